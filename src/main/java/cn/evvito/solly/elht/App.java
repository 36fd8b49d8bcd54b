package cn.evvito.solly.elht;

import android.app.Application;

/**
 * 应用入口：在任何界面之前初始化代码所需的组件
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
