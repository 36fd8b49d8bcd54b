package cn.evvito.solly.elht.new_activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 新版各页面的基类。
 */
public class BaseActivity extends AppCompatActivity {
}
