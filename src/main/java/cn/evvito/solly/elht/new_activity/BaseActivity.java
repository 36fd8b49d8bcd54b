package cn.evvito.solly.elht.new_activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base class of the newer client's screens.
 */
public class BaseActivity extends AppCompatActivity {
}
