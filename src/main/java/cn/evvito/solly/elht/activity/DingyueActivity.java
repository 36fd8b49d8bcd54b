/*
 * Shows a fixed list of nine columns, each with a plus or minus switch, and keeps the subscribed
 * ones as rows of the columns table in the local elht.db database. loadColumns reads that table
 * once at creation to set each entry's "show" flag. After that, each tap on a switch flips the
 * in-memory flag, changes the icon, and writes through saveColumn or deleteColumn. The name and
 * url arrays are paired by index, so a column's list position and its stored url come from the
 * same slot.
 */
package cn.evvito.solly.elht.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.util.ToastUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// 栏目订阅界面
public class DingyueActivity extends Activity implements View.OnClickListener {
	private ImageView backButton;// 返回按钮
	private ListView columnListView;// 栏目ListView
	private ColumnAdapter adapter;// 栏目ListView适配器
	/**
	 * Each map holds "name", "url" and a Boolean "show". getView casts "show" without a null
	 * check, so every entry must have it set, which loadColumns does.
	 */
	private ArrayList<Map<String, Object>> columnItems = new ArrayList<Map<String, Object>>(); // 栏目集合
	/**
	 * columnNames and columnUrls must keep the same length and order, because loadColumns pairs
	 * them by index.
	 */
	private String[] columnNames = { "外事活动", "口岸动态", "它山之石", "重要新闻", "通知公告",
			"政府文件", "政府办文件", "政策法规", "社会公益" };// 栏目名称数组
	private String[] columnUrls = { "zhxw_4117/wshd_4121/",
			"zhxw_4117/kadt_4123/kadt_4125/", "zhxw_4117/kadt_4123/tszs_4127/",
			"zhxw_4117/zyxw_4129/", "zwgk/tzgg_4205/", "zwgk/zfwj_4237/zfwj_4241/",
			"zwgk/zfwj_4237/zfbwj_4239/", "zwgk/zcfg_4229/dfgfxwj_4235/",
			"zwgk/shgy_4257/" };// 栏目网址数组

	// 栏目holder
	class ColumnHolder {
		TextView nameView; // 栏目名称
		ImageView switchView; // 栏目订阅开关
	}

	// 栏目适配器
	class ColumnAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return columnItems.size();
		}

		@Override
		public Object getItem(int index) {
			return null;
		}

		@Override
		public long getItemId(int index) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater
						.from(getApplicationContext())
						.inflate(R.layout.dingyue_common_item, null);
				holder = new ColumnHolder();
				holder.nameView = (TextView) convertView
						.findViewById(R.id.dingyue_column_name);
				holder.switchView = (ImageView) convertView
						.findViewById(R.id.dingyue_button);
				convertView.setTag(holder);
			} else {
				holder = (ColumnHolder) convertView.getTag();
			}
			holder.nameView.setText((String) columnItems.get(position).get(
					"name"));
			// The minus icon marks a subscribed column, and tapping it unsubscribes. The plus icon
			// marks an unsubscribed one.
			if ((Boolean) columnItems.get(position).get("show")) {
				holder.switchView.setImageResource(R.drawable.dingyue_minus);
			} else {
				holder.switchView.setImageResource(R.drawable.dingyue_plus);
			}
			// A new listener is attached on every bind so that it captures this row's position.
			// Without it, a recycled row view would keep the position of the row it showed before.
			holder.switchView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ImageView button = (ImageView) view;
					// The icon is changed directly on the clicked view and the map is updated, so
					// the row stays right without notifyDataSetChanged.
					if (!(Boolean) columnItems.get(position).get("show")) {
						button.setImageResource(R.drawable.dingyue_minus);
						columnItems.get(position).put("show", true);
						saveColumn(
								(String) columnItems.get(position).get("name"),
								(String) columnItems.get(position).get("url"));
						ToastUtil.show(getApplicationContext(), "栏目订阅成功");
					} else {
						button.setImageResource(R.drawable.dingyue_plus);
						columnItems.get(position).put("show", false);
						deleteColumn((String) columnItems.get(position).get(
								"name"));
						ToastUtil.show(getApplicationContext(), "栏目取消订阅成功");
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Shared by all getView calls and only meaningful inside a single call.
	 */
	private ColumnHolder holder; // 栏目holder

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dingyue);
		initViews(); // 初始化视图
		loadColumns(); // 加载栏目
	}

	// 加载栏目
	private void loadColumns() {
		// Cleared first so that a repeated load does not append a second copy of the nine entries.
		columnItems.clear();
		SQLiteDatabase db = openOrCreateDatabase("elht.db",
				Context.MODE_PRIVATE, null);
		for (int i = 0; i < columnNames.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("name", columnNames[i]);
			item.put("url", columnUrls[i]);
			Cursor cursor = db.rawQuery("select * from columns where name='"
					+ columnNames[i] + "'", null);
			// Any matching row counts as subscribed. If a name has duplicate rows, one entry still
			// shows, and deleteColumn removes all of them at once.
			if (cursor.getCount() > 0) {
				item.put("show", true);
			} else {
				item.put("show", false);
			}
			cursor.close();
			columnItems.add(item);
		}
		db.close();
		// Relies on initViews having created columnListView and adapter, which is why onCreate
		// calls initViews first.
		columnListView.setAdapter(adapter);
	}

	// 初始化视图
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.dingyue_back);
		backButton.setOnClickListener(this);
		columnListView = (ListView) findViewById(R.id.dingyue_listview);
		adapter = new ColumnAdapter();
	}

	// 点击事件处理
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.dingyue_back: // 返回
			// Back starts HomeActivity again and then finishes this screen, instead of only
			// finishing.
			startActivity(new Intent(this, HomeActivity.class));
			finish();
			break;
		}
	}

	// 保存栏目
	private void saveColumn(String name, String url) {
		SQLiteDatabase db = openOrCreateDatabase("elht.db",
				Context.MODE_PRIVATE, null);
		// Each subscription appends a row. The columns table is expected to exist already;
		// HomeActivity.init creates it.
		db.execSQL("insert into columns (name, url) values ('" + name + "','"
				+ url + "')");
		db.close();
	}

	// 删除栏目
	private void deleteColumn(String name) {
		SQLiteDatabase db = openOrCreateDatabase("elht.db",
				Context.MODE_PRIVATE, null);
		db.execSQL("delete from columns where name='" + name + "'");
		db.close();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
