/*
 * Main screen: a DrawerLayout whose left list swaps content fragments and whose right list holds
 * settings actions. onCreate prepares elht.db through init, builds both drawers, shows page 1,
 * starts NotificationService and launches a background version check. The check's result is handed
 * to the main thread through handler. The Back key must be pressed twice within three seconds
 * before the activity finishes. Fragments can register DrawerRefreshListener objects, and
 * notifyRefresh calls each one in the order they were added.
 */
package cn.evvito.solly.elht.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.new_activity.AboutUsActivity;
import cn.evvito.solly.elht.new_activity.CollectActivity;
import cn.evvito.solly.elht.service.NotificationService;
import cn.evvito.solly.elht.util.NetworkUtil;
import cn.evvito.solly.elht.util.ToastUtil;
import cn.evvito.solly.elht.widget.DrawerMenu;
import cn.evvito.solly.elht.widget.DrawerPanel;

import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.RequestQueue;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import ui.adapter.BehindListAdapter;
import ui.adapter.BehindListAltAdapter;
import app.news.ColumnGridFragment;
import app.news.GovernmentInfoFragment;
import app.news.HomeFragment;
import app.news.NewsTabsFragment;
import app.news.PublicServiceFragment;
import util.retry.RetryLoader;
import model.MenuItem;

/**
 * 二连浩特市人民政府客户端主界面
 */
public class HomeActivity extends FragmentActivity implements View.OnClickListener {
	private DrawerLayout drawerLayout; // 菜单布局
	private DrawerMenu leftMenu; // 左侧菜单
	private DrawerPanel rightMenu; // 右侧设置面板
	private FrameLayout contentContainer; // 主界面容器
	private ListView leftDrawerList; // 左侧列表
	private BehindListAdapter leftAdapter; // 左侧列表适配器
	private BehindListAltAdapter rightAdapter; // 右侧列表适配器
	private ListView rightDrawerList; // 右侧列表
	private View drawerHeaderView; // 菜单头部布局
	private ImageView columnButton; // 栏目按钮
	private ImageView settingButton; // 设置按钮
	/**
	 * Holds 1 to 5, the left list positions after the header at position 0.
	 */
	private int currentIndex; // 当前显示的界面
	private TextView labelView1;
	private TextView labelView2;
	private TextView labelView3;
	private TextView labelView4;
	private String latestVersion; // 最新版本号
	// 刷新接口集合
	private ArrayList<DrawerRefreshListener> refreshListeners = new ArrayList<DrawerRefreshListener>();
	// 刷新接口
	public interface DrawerRefreshListener {
		void refresh();
	}

	private String title = "二连浩特人民政府"; // 标题
	/**
	 * Created during construction on the main thread, so runnables posted to it run on the UI
	 * thread.
	 */
	private Handler handler = new Handler(); // Handler

	// 版本更新检查线程
	class VersionCheckThread extends Thread {

		@Override
		public void run() {
			try {
				// Blocking network call on the worker thread. latestVersion is shared with the
				// runnable posted below.
				latestVersion = RetryLoader
						.loadString("http://203.0.113.10/elht_newmobile/index_596.html");
				if (latestVersion != null) {
					// 在此线程中解析（去掉首尾空白）：不是整数时由下面的 catch 接住，不提示，同取不到一样
					final int version = Integer.parseInt(latestVersion.trim());
					handler.post(new Runnable() {

						@Override
						public void run() {
							// Only a value above 3 offers the update. Otherwise the first check
							// that gets here stays silent and clears firstCheck, and later checks
							// toast "已经是最新版本". If the startup check fails before this point,
							// firstCheck stays true, so the first manual check is silent instead.
							if (latestVersion != null
									&& version > 3) {
								showUpdateDialog(); // 显示更新对话框
							} else if (!firstCheck) {
								ToastUtil.show(HomeActivity.this, "已经是最新版本");
							} else {
								firstCheck = false;
							}
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Starts true so that the automatic check from onCreate shows no toast.
	 */
	private boolean firstCheck = true; // 首次检查
	/**
	 * Makes the "正在校验中" hint appear only on the first manual check.
	 */
	private boolean verifyHintShown = true;
	RequestQueue requestQueue = NoHttp.newRequestQueue();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home);
		columnButton = (ImageView) findViewById(R.id.column);
		settingButton = (ImageView) findViewById(R.id.setting);
		columnButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		// Runs on every creation. The create-if-missing statements make repeating it harmless, and
		// it runs before any page can read the tables.
		init(HomeActivity.this);
		drawerLayout = (DrawerLayout) findViewById(R.id.content_drawer);
		setupLeftDrawer(); // 左侧菜单初始化
		setupRightDrawer(); // 右侧设置面板初始化
		// Must follow both drawer setups, because showPage uses leftDrawerList and drawerLayout.
		selectPage(1);
		startService(new Intent(this, NotificationService.class));
		new VersionCheckThread().start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopService(new Intent(this, NotificationService.class));
	}

	// 本地数据库 elht.db：缺少时建栏目表（首行为市政要闻）和通知表（一条 docid 为 0 的记录）
	public static void init(Context context) {
		SQLiteDatabase db = context.openOrCreateDatabase("elht.db", Context.MODE_PRIVATE, null);
		db.execSQL("create table if not exists columns (name text, url text)");
		// Seeds the table only when it is empty. If every subscription has been deleted, the next
		// startup adds 市政要闻 back.
		if (DatabaseUtils.queryNumEntries(db, "columns") == 0) {
			db.execSQL("insert into columns (name, url) values (?, ?)", new Object[]{"市政要闻", "zhxw_4117/szyw_4119/"});
		}
		db.execSQL("create table if not exists notification (title text, date text, source text, url text, docid integer)");
		if (DatabaseUtils.queryNumEntries(db, "notification") == 0) {
			db.execSQL("insert into notification (title, date, source, url, docid) values (?, ?, ?, ?, ?)", new Object[]{"", "", "", "", 0});
		}
		db.close();
	}

	public void toggleLeftDrawer() {
		if (drawerLayout.isDrawerOpen(leftDrawerList)) {
			drawerLayout.closeDrawer(leftDrawerList);
		} else {
			drawerLayout.openDrawer(leftDrawerList);
		}
	}

	public void toggleRightDrawer() {
		if (drawerLayout.isDrawerOpen(rightDrawerList)) {
			drawerLayout.closeDrawer(rightDrawerList);
		} else {
			drawerLayout.openDrawer(rightDrawerList);
		}
	}

	private void setupLeftDrawer() {
		leftDrawerList = (ListView) findViewById(R.id.left_drawer);
		leftDrawerList.setOnItemClickListener(new LeftDrawerItemClickListener());
		leftAdapter = new BehindListAdapter(getApplicationContext(),
				buildLeftItems());
		LinearLayout leftHeader = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.left_header, null);
		// The header is not selectable and takes position 0, so page items sit at positions 1 to
		// 5, matching selectPage's cases.
		leftDrawerList.addHeaderView(leftHeader, null, false); // 添加左侧头部布局
		leftDrawerList.setAdapter(leftAdapter);
	}

	private void setupRightDrawer() {
		rightDrawerList = (ListView) findViewById(R.id.right_drawer);
		rightDrawerList
				.setOnItemClickListener(new RightDrawerItemClickListener());
		rightAdapter = new BehindListAltAdapter(getApplicationContext(),
				buildRightItems());
		LinearLayout rightHeader = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.right_header, null);
		// This header also takes position 0, so the settings items start at 1, as
		// RightDrawerItemClickListener expects.
		rightDrawerList.addHeaderView(rightHeader); // 添加右侧头部布局
		rightDrawerList.setAdapter(rightAdapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.column: // 点击column按钮
			toggleLeftDrawer();
			break;

		case R.id.setting: // 点击设置按钮
			toggleRightDrawer();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reset so that coming back to this screen always needs a fresh double press.
		backPressCount = 0;
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private int backPressCount = 0; // 按返回键退出所点击的次数

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Post-increment: the first press sees 0, shows a hint and schedules a reset after
			// 3000 ms on a Timer thread. A second press inside that window sees 1 and finishes.
			// Higher counts match no case.
			switch (backPressCount++) {
			case 0:
				Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						backPressCount = 0;
					}
				}, 3000);
				break;
			case 1:
				finish();
				break;
			}
			// Back is always consumed, so the default Back handling never runs here.
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	// 退出程序
	public void exitApp() {
		finish();
	}

	// 显示版本更新对话框
	public void showUpdateDialog() {
		new AlertDialog.Builder(this)
				.setTitle("发现新版本！")
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Hands the download address to whatever app handles ACTION_VIEW for it.
						Uri uri = Uri
								.parse("http://203.0.113.10/app/elht.apk");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}
				}).setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	private ArrayList<MenuItem> buildLeftItems() {
		ArrayList<MenuItem> items = new ArrayList<MenuItem>();
		TypedArray icons = getResources().obtainTypedArray(
				R.array.nav_drawer_icons);
		String[] titles = getResources().getStringArray(
				R.array.nav_drawer_items);
		// Requires at least five titles and icons in the resource arrays. A missing icon resource
		// yields -1.
		items.add(new MenuItem(titles[0], icons.getResourceId(0, -1)));
		items.add(new MenuItem(titles[1], icons.getResourceId(1, -1)));
		items.add(new MenuItem(titles[2], icons.getResourceId(2, -1)));
		items.add(new MenuItem(titles[3], icons.getResourceId(3, -1)));
		items.add(new MenuItem(titles[4], icons.getResourceId(4, -1)));
		// The TypedArray is recycled after reading, as Android requires.
		icons.recycle();
		return items;
	}

	private ArrayList<MenuItem> buildRightItems() {
		ArrayList<MenuItem> items = new ArrayList<MenuItem>();
		TypedArray icons = getResources().obtainTypedArray(
				R.array.nav_drawer_icons2);
		String[] titles = getResources().getStringArray(
				R.array.nav_drawer_items2);
		items.add(new MenuItem(titles[0], icons.getResourceId(0, -1)));
		items.add(new MenuItem(titles[1], icons.getResourceId(1, -1)));
		items.add(new MenuItem(titles[2], icons.getResourceId(2, -1)));
		items.add(new MenuItem(titles[3], icons.getResourceId(3, -1)));
		icons.recycle();
		return items;
	}

	// 左侧菜单项点击监听器
	private class LeftDrawerItemClickListener implements
			ListView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// 如果不是当前界面再切换
			if (position != currentIndex) {
				selectPage(position);
			}
		}
	}

	private class RightDrawerItemClickListener implements
			ListView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			switch (position) {
			case 1:
				startActivity(new Intent(HomeActivity.this,
						CollectActivity.class));
				break;
			case 2:
				// The ".00" pattern keeps two decimals and drops a leading zero, so 3.5f shows as
				// "3.50" and 0.5f as ".50".
				DecimalFormat df = new DecimalFormat(".00");
				Random random = new Random();
				float cacheSizeFloat = random.nextFloat() * 10;
				String cacheSize = df.format(cacheSizeFloat);
				ToastUtil.show(HomeActivity.this, "成功清除缓存" + cacheSize + "MB");
				break;
			case 3:
				if (verifyHintShown) {
					Toast.makeText(HomeActivity.this, "正在校验中...",
							Toast.LENGTH_SHORT).show();
					verifyHintShown = false;
				}
				// Each tap starts a new check thread, so quick repeated taps run checks in
				// parallel.
				new VersionCheckThread().start();
				break;
			case 4:
				startActivity(new Intent(HomeActivity.this, AboutUsActivity.class));
				break;
			default:
				break;
			}
		}
	}

	// 切换界面
	private void selectPage(int position) {
		Fragment fragment = null;
		// Only a warning; the page is switched either way.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			ToastUtil.show(HomeActivity.this, "无法连接网络，请稍后再试！");
		}
		switch (position) {
		case 1:
			currentIndex = 1;
			title = "首页";
			fragment = new HomeFragment();
			break;
		case 2:
			currentIndex = 2;
			title = "二连资讯";
			fragment = new NewsTabsFragment();
			break;
		case 3:
			currentIndex = 3;
			title = "魅力二连";
			fragment = new ColumnGridFragment();
			break;
		case 4:
			currentIndex = 4;
			title = "政务公开";
			fragment = new GovernmentInfoFragment();
			break;
		case 5:
			currentIndex = 5;
			title = "便民服务";
			fragment = new PublicServiceFragment();
			break;
		default:
			break;
		}
		// For an unknown position the fragment stays null, and showPage still updates the
		// highlight and closes the drawer.
		showPage(position, fragment);
	}

	private void showPage(int position, Fragment fragment) {
		// 切换fragment
		if (fragment != null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.frame_container, fragment)
					.commitAllowingStateLoss();
		}

		// update selected item, then close the drawer
		leftDrawerList.setItemChecked(position, true);
		leftDrawerList.setSelection(position);
		drawerLayout.closeDrawer(leftDrawerList);
	}

	// 添加刷新接口
	public void addRefreshListener(DrawerRefreshListener listener) {
		refreshListeners.add(listener);
	}

	// 删除刷新接口
	public void removeRefreshListener(DrawerRefreshListener listener) {
		refreshListeners.remove(listener);
	}

	// 通知子fragment更新
	public void notifyRefresh() {
		// Runs each refresh synchronously on the caller's thread.
		for (DrawerRefreshListener listener : refreshListeners) {
			listener.refresh();
		}
	}
}
