/*
 * Shows the news list of one column, named by the intent extras "columnName" and "columnUrl".
 * onCreate sets the title and starts NewsLoadThread. That thread fetches the column page through
 * RetryLoader.loadResult and posts the result to the main thread. There the last item is dropped,
 * the rest are appended to newsItems, and only then is the list given its adapter. Tapping a row
 * opens NewsWebActivity with that item's url, title, date and source.
 */
package cn.evvito.solly.elht.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.new_activity.NewsWebActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import util.retry.RetryLoader;
import app.data.ColumnData;
import app.data.NewsItem;

// 栏目新闻列表界面
public class LdzcActivity extends Activity {
	private ImageView backButton; // 返回按钮
	private TextView titleView; // 标题控件
	private ListView listView; // 新闻ListView
	private NewsAdapter adapter; // ListView适配器
	private ArrayList<NewsItem> newsItems = new ArrayList<NewsItem>(); // 新闻条目集合
	/**
	 * Written by the loader thread and read in the runnable it posts to the main thread.
	 */
	private ColumnData newsResult; // 新闻加载结果集
	private String columnName; // 栏目名称
	private String columnUrl; // 栏目网址
	private Handler handler = new Handler(); // 主线程Handler

	// 新闻条目holder
	class NewsHolder {
		TextView titleText; // 新闻标题
		TextView sourceText; // 来源
	}

	/**
	 * Shared by all getView calls and only meaningful inside a single call.
	 */
	private NewsHolder holder; // 新闻条目holder

	// 新闻适配器
	class NewsAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return newsItems.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(LdzcActivity.this).inflate(
						R.layout.news_common_item2, null);
				holder = new NewsHolder();
				holder.titleText = (TextView) convertView
						.findViewById(R.id.tvTitle);
				holder.sourceText = (TextView) convertView
						.findViewById(R.id.tvSource);
				convertView.setTag(holder);
			} else {
				holder = (NewsHolder) convertView.getTag();
			}
			holder.titleText.setText(newsItems.get(position).getTitle());
			holder.sourceText.setText(newsItems.get(position).getSource());
			// A listener is attached per bind so that it captures this row's position, since row
			// views are recycled.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent intent = new Intent(LdzcActivity.this,
							NewsWebActivity.class);
					Bundle bundle = new Bundle();
					// NewsWebActivity receives the item's url under the key "postid".
					bundle.putString("postid", newsItems.get(position).getUrl());
					bundle.putString("title", newsItems.get(position).getTitle());
					bundle.putString("date", newsItems.get(position).getDate());
					bundle.putString("source", newsItems.get(position).getSource());
					intent.putExtras(bundle);
					startActivity(intent);
					// Replaces the default transition with a fade. It must be called right after
					// startActivity.
					overridePendingTransition(R.anim.abc_fade_in,
							R.anim.abc_fade_out);
				}
			});
			return convertView;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ldzc);
		initViews();
		new NewsLoadThread().start();
	}

	// 初始化视图
	private void initViews() {
		Intent intent = getIntent();
		columnName = intent.getStringExtra("columnName");
		columnUrl = intent.getStringExtra("columnUrl");
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(columnName);
	}

	// 初始化新闻列表
	private void setupList() {
		// Called only after the load finishes, so until then the list has no adapter and stays
		// empty.
		listView = (ListView) findViewById(R.id.list);
		adapter = new NewsAdapter();
		listView.setAdapter(adapter);
	}

	// 新闻加载线程
	class NewsLoadThread extends Thread {
		@Override
		public void run() {
			try {
				newsResult = null;
				String url = "http://203.0.113.10/elht_newmobile/"
						+ columnUrl;
				// Runs off the main thread because loadResult blocks on the network.
				newsResult = RetryLoader.loadResult(url);
				handler.post(new Runnable() {

					@Override
					public void run() {
						// A null result leaves the list without an adapter.
						if (newsResult != null) {
							ArrayList<NewsItem> items = dropLastItem(newsResult
									.getNewsItems());
							if (items != null) {
								newsItems.addAll(items);
							}
							setupList();
						}

					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 去掉List中最后一个元素
	private ArrayList<NewsItem> dropLastItem(ArrayList<NewsItem> items) {
		// Example: five items give back the first four. Zero or one item gives null, so nothing is
		// added, but setupList still attaches an empty list.
		if (items.size() <= 1) {
			return null;
		} else {
			ArrayList<NewsItem> itemsNew = new ArrayList<NewsItem>();
			for (int i = 0; i < items.size() - 1; i++) {
				itemsNew.add(items.get(i));
			}
			return itemsNew;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics session calls are paired in onResume and onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
