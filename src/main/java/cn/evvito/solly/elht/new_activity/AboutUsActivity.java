/*
 * Shows the about screen with a themed status bar, a title, and this app's version name read from
 * the package manager. A back icon closes the screen.
 */
package cn.evvito.solly.elht.new_activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;

import cn.evvito.solly.elht.R;

/**
 * About us: app name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_color), 0);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.about);
        // Stays empty if the package lookup fails, so the version text is still set, just without
        // a number.
        String version = "";
        try {
            // Looks up this app's own package. Flag 0 asks for no extra package details.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.newcls_version, version));
        // The back icon behaves the same as the system back key.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
