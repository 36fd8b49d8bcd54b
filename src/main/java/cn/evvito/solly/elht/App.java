package cn.evvito.solly.elht;

import android.app.Application;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Application entry: sets up what the code needs before any screen
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FlowManager.init(this);
        // Default pull-to-refresh header (SmartRefreshLayout 2.x no longer sets one)
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
    }
}
