/*
 * Shows one of two leader mailbox pages in a WebView under a title bar. The page and the title
 * both come from the starting intent, and the back button just finishes the activity.
 */
package cn.evvito.solly.elht.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvito.solly.elht.R;

// 领导信箱写信界面：source 为 "shuji" 时打开书记信箱，否则打开市长信箱
public class ShizhangActivity extends Activity {
	private ImageView backButton; // 返回按钮
	private TextView titleView; // 标题控件
	private WebView webView; // 信箱页面

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since window features cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shizhang);
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		titleView = (TextView) findViewById(R.id.title);
		webView = (WebView) findViewById(R.id.mailbox_web);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link clicks loading inside this WebView instead of handing
		// them to an outside browser.
		webView.setWebViewClient(new WebViewClient());
		// Comparing from the literal means a missing source extra gives null and falls to the
		// mayor's mailbox rather than throwing.
		if ("shuji".equals(getIntent().getStringExtra("source"))) {
			titleView.setText("书记信箱");
			webView.loadUrl("http://203.0.113.10:8018/apply/sqgk/sj_mailbox_notice_phone.html");
		} else {
			titleView.setText("市长信箱");
			webView.loadUrl("http://203.0.113.10:8018/apply/sqgk/sz_mailbox_notice_phone.html");
		}
	}
}
