package cn.evvito.solly.elht;

import android.app.Application;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 应用入口：在任何界面之前初始化代码所需的组件
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FlowManager.init(this);
        // 下拉刷新的默认头部（SmartRefreshLayout 2.x 不再自带）
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
    }
}
