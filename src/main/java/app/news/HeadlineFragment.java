/*
 * Shows a headline column as a looping image banner above a news list that grows one page at a
 * time. onCreateView builds the banner pager and its dots, then starts a PageLoadThread that
 * fetches page 1 in the background. That thread posts the result through handler to the main
 * thread, which appends banners and news. After the first page, the main thread either builds the
 * list with initList or calls showEmptyView. Scrolling to the very bottom starts the next
 * PageLoadThread, guarded by loading. The banner pager has wrap pages at both ends: onPageSelected
 * maps positions back to real banners, and onPageScrollStateChanged jumps there once the swipe
 * settles.
 */
package app.news;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import app.data.Article;
import app.data.ColumnData;
import app.data.NewsItem;
import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.new_activity.NewsWebActivity;

import java.util.ArrayList;

import util.retry.RetryLoader;

public class HeadlineFragment extends BaseFragment implements ViewPager.OnPageChangeListener{
	private ListView newsList;
	/**
	 * Bound to the looper of the thread that creates the fragment, so Runnables posted from
	 * PageLoadThread run there and may touch views.
	 */
	private Handler	handler = new Handler();
	private Context context;
	/**
	 * Shared by every getView call and valid only for the row currently being bound.
	 */
	private ViewHolder holder;
	private NewsAdapter newsAdapter;
	private ArrayList<NewsItem> newsItems = new ArrayList<NewsItem>();
	private ArrayList<Article> bannerItems = new ArrayList<Article>();
	/**
	 * Written by the loading thread or AsyncTask and read later on the main thread when the result
	 * is handled.
	 */
	private ColumnData response;
	private LinearLayout listContainer;
	private View headerView;
	private FrameLayout bannerContainer;
	private LinearLayout indicatorContainer;
	private RelativeLayout headerContainer; 
	private ImageView[] indicators;
	private View rootView;
	/**
	 * Appended to the server base URL. Page n above 1 also adds "index_(n-1).html".
	 */
	private String urlPath = "zhxw_4117/szyw_4119/";
	private int pageNumber = 1;
	/**
	 * The number of pages requested so far. It rises before each load and falls back when a later
	 * page fails.
	 */
	private int pageCount = 0;
	private ViewPager bannerPager;
	private ImageView[] banners;
	/**
	 * A pager position in minBanner..maxBanner. It starts at 1, the first real banner, so position
	 * 0 stays the wrap page.
	 */
	private int currentBanner = 1;
	/**
	 * Always currentBanner - 1, the zero-based index into bannerItems that the banner click opens.
	 */
	private int bannerIndex = 0; //banner的index
	private int minBanner = 1;
	/**
	 * Also sizes the indicators array. It only shrinks, down to the number of loaded banners.
	 */
	private int maxBanner = 5;
	private BannerAdapter bannerAdapter;
	private TextView titleView;
	private int[] pageSizes;
	/**
	 * Set on each page selection, so the next idle state performs the jump to the mapped position.
	 */
	private boolean needsSnap = false;
	private boolean loading = false; // a page load runs, so scrolling starts no second one
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_szyw, container, false);
		// Inflated without a parent because initList later adds it to the list as a header.
		bannerContainer = (FrameLayout) inflater.inflate(R.layout.banner, null, false);
		context = getActivity();
		listContainer = (LinearLayout) rootView.findViewById(R.id.headline_container);
		bannerPager = (ViewPager) bannerContainer.findViewById(R.id.banner_pager);
		titleView = (TextView) bannerContainer.findViewById(R.id.banner_title);
		indicatorContainer = (LinearLayout) bannerContainer.findViewById(R.id.banner_indicators);
		// The dots are created once at the largest size. Later shrinking hides the extra dots
		// rather than removing them.
		indicators = new ImageView[maxBanner];
		for (int i = 0; i < maxBanner; i++) {
			indicators[i] = new ImageView(context);
			indicatorContainer.addView(indicators[i]);
		}
		highlightIndicator(0);
		bannerAdapter = new BannerAdapter();
		bannerPager.setAdapter(bannerAdapter);
		// Starting at position 1 leaves wrap page 0 to the left of the first banner.
		bannerPager.setCurrentItem(currentBanner);
		bannerPager.addOnPageChangeListener(this);
		// The list is not built until this first load returns.
		new PageLoadThread().start();
		return rootView;
	}
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}
	@Override
	public void onPageSelected(int position) {
		// With maxBanner 5, position 6 maps to 1, position 0 maps to 5, and 1..5 stay as they are.
		// The title and dot change at once, but the pager jump waits for idle.
		this.needsSnap = true;
		//现在的位置
		if (position > maxBanner){
			currentBanner = minBanner;
		}else if(position < minBanner){
			currentBanner = maxBanner;
		}else{
			currentBanner = position;
		}
		
		// 切换指示器、标题
		if(bannerItems.size() != 0)
			titleView.setText(bannerItems.get(currentBanner-1).getTitle());
		this.bannerIndex = currentBanner-1;
		highlightIndicator(currentBanner - 1);
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		if( state == ViewPager.SCROLL_STATE_IDLE ){
			if(this.needsSnap){
				this.needsSnap = false;
				// The jump waits for idle so the swipe animation finishes first. It is not
				// animated because the wrap page shows the same image as its target, for example
				// wrap page 6 showing banner 0 before the jump to position 1.
				bannerPager.setCurrentItem( this.currentBanner, false);
			}
		}
	}
	
	/**
	 * 更新指示器
	 * */
	public void highlightIndicator(int position){
		// position is a zero-based dot index. Any value outside the array leaves every dot
		// unfocused.
		int i = 0;
		for(i = 0;i < indicators.length;i++){
			if(i == position){
				indicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
			}else {
				indicators[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
		}
	}
	private void initList() {
		// Builds the list once, after the first page brings news, and does nothing while context
		// is null. The banner is added as a header before setAdapter, which older platform
		// versions require.
		if(context != null){
			headerView = LayoutInflater.from(context).inflate(R.layout.fragment_classic_header_with_list_view, null);
			newsList = (ListView) headerView.findViewById(R.id.news_list);
			newsAdapter = new NewsAdapter();
			newsList.addHeaderView(bannerContainer);
			newsList.setAdapter(newsAdapter);
			listContainer.removeAllViews();
			listContainer.addView(headerView);
			newsList.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					
				}
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						int totalItemCount) {
					// 滑到列表底部时加载下一页
					if(firstVisibleItem + visibleItemCount == totalItemCount){
						View v = newsList.getChildAt(newsList.getChildCount() - 1);
						if(!loading && newsList.getBottom() == v.getBottom()){
							loading = true;
							new PageLoadThread().start();
		            	}
					}
				}
				
			});
		}
	}
	/**
	 * Positions here count from the first news row, because the list wraps this adapter together
	 * with its banner header.
	 */
	class NewsAdapter extends BaseAdapter{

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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// The row views are looked up once and cached in a ViewHolder tag. Recycled rows reuse
			// the cached holder.
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.news_common_item, null);
				holder = new ViewHolder();
				holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
				holder.dateView = (TextView) convertView.findViewById(R.id.tvDate);
				holder.sourceView = (TextView)convertView.findViewById(R.id.tvSource);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.titleView.setText(newsItems.get(position).getTitle());
			holder.dateView.setText(newsItems.get(position).getDate());
			holder.sourceView.setText(newsItems.get(position).getSource());
			
			//点击传参数并跳转到新闻详细页面
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),NewsWebActivity.class);
					Bundle bData = new Bundle();
					bData.putString("postid", newsItems.get(position).getUrl());
					bData.putString("title", newsItems.get(position).getTitle());
					bData.putString("date", newsItems.get(position).getDate());
					bData.putString("source", newsItems.get(position).getSource());
					intent.putExtras(bData);
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(com.ms.banner.R.anim.abc_fade_in, com.ms.banner.R.anim.abc_fade_out);
				}
			});
			return convertView;
		}
		
	}
	class ViewHolder{
		TextView titleView;
		TextView dateView;
		TextView sourceView;
	}
	/**
	 * 首次加载没有数据时调用
	 */
	private void showEmptyView() {
	}
	//加载首页数据
	public void loadFirstPage(View view) {
		// Loads the bare column path on the AsyncTask background thread, then handles the result
		// in onPostExecute on the main thread.
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>(){

			@Override
			protected Void doInBackground(Void... params) {
				try {
					response = RetryLoader.loadResult("http://203.0.113.10/newmobile/"+urlPath);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				if(response != null) {
					// This replaces the list rather than appending, so earlier pages are
					// discarded; an answer without items keeps the rows shown.
					ArrayList<NewsItem> firstNews = dropLastNews(response.getNewsItems());
					if(firstNews != null) {
						newsItems = firstNews;
						newsAdapter.notifyDataSetChanged();
					}
				}
			}
			
		};
		task.execute();
	}
	class PageLoadThread extends Thread {
		@Override
		public void run() {
			try {
				// pageCount is raised before the URL is built. The first load uses the bare column
				// path, and the third load requests urlPath + "index_2.html".
				pageCount++;
				// Cleared first so that a failed load reaches the posted Runnable as null.
				response = null;
				String msUrl = "http://203.0.113.10/newmobile/" + urlPath;
				if(pageCount > 1) msUrl += "index_"+(pageCount-1)+".html";
				response = RetryLoader.loadResult(msUrl);
				handler.post(new Runnable() {

					@Override
					public void run() {
						// Cleared on the main thread before handling, so the next bottom scroll
						// may start another load.
						loading = false;
						if(response != null) {
							ArrayList<NewsItem> msNews = dropLastNews(response.getNewsItems());
							ArrayList<Article> bItems = dropLastBanners(response.getBannerItems());
							if(bItems != null) {
								bannerItems.addAll(bItems);
								// Fewer banners than maxBanner: the pager and its indicators shrink to them.
								maxBanner = Math.min(maxBanner, bannerItems.size());
								// With 3 banners loaded, maxBanner becomes 3, dots 3 and 4 are
								// hidden, and the pager has 5 pages.
								for (int i = maxBanner; i < indicators.length; i++) indicators[i].setVisibility(View.GONE);
								titleView.setText(bannerItems.get(0).getTitle());
								bannerAdapter.notifyDataSetChanged();	
							}
							if(msNews != null) {
								newsItems.addAll(msNews);
							}
							// Only the first page builds the list. Later pages just refresh the
							// adapter over the grown newsItems.
							if(pageCount == 1) {
								if(newsItems != null && newsItems.size() > 0) {
									initList();
								} else {
									showEmptyView();
								}
							} else {
								newsAdapter.notifyDataSetChanged();
							}
						} else {
							// A failed first load shows the empty state and leaves pageCount at 1.
							if(pageCount == 1) showEmptyView();
							// A later page that failed is asked for again at the next scroll.
							else pageCount--;
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	//去除最后一条多余的新闻信息
	private ArrayList<NewsItem> dropLastNews(ArrayList<NewsItem> msData) {
		// Copies all but the last item into a new list, for example 11 items give 10. It returns
		// null for 0 or 1 items, which callers treat as no data. A null input throws
		// NullPointerException.
		ArrayList<NewsItem> allButLast = null;
		if(msData.size() > 1) {
			allButLast = new ArrayList<NewsItem>();
			for(int i = 0; i < msData.size() - 1; i++) {
				allButLast.add(msData.get(i));
			}
		}
		return allButLast;
	}
	//去除最后一条数据的banner信息
	private ArrayList<Article> dropLastBanners(ArrayList<Article> msData) {
		// Works like dropLastNews, so a response with a single banner adds none.
		ArrayList<Article> allButLast = null;
		if (msData.size() > 1) {
			allButLast = new ArrayList<Article>();
			for (int i = 0; i < msData.size() - 1; i++) {
				allButLast.add(msData.get(i));
			}
		}
		return allButLast;
	}
	class BannerAdapter extends PagerAdapter{
		@Override
		public int getCount() {
			// maxBanner banner pages, plus a wrap page at each end
			return maxBanner + 2;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is the view that instantiateItem returns.
			return view == object;
		}
		//移除指定位置view
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			//设置初始化
			int actualPosition = position - 1;
			// Maps a pager position to a banner index. With maxBanner 5, position 0 gives 4,
			// positions 1..5 give 0..4, and position 6 gives 0.
			if (actualPosition == -1){
				actualPosition = maxBanner - 1;
			}
			if(actualPosition == maxBanner){
				actualPosition = 0;
			}
			System.out.println("position: " + position);
			System.out.println("actualP: " + actualPosition);
			View view = getLayoutInflater(Bundle.EMPTY).inflate(R.layout.pic_item, null);
			// Until banners load, the page keeps the layout's own image. Glide loads into the root
			// view of pic_item as an ImageView.
			if(bannerItems.size() != 0) {
				Glide.with(context).load(bannerItems.get(actualPosition).getImage()).into((ImageView) view);
			}
			container.addView(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			//点击传参数并跳转到新闻详细页面
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// No banner loaded (no picture in the column): nothing to open.
					if(bannerItems.size() == 0) return;
					Intent intent = new Intent(getActivity(),NewsWebActivity.class);
					Bundle bData = new Bundle();
					// Opens the banner selected through onPageSelected.
					bData.putString("postid", bannerItems.get(bannerIndex).getUrl());
					bData.putString("title", bannerItems.get(bannerIndex).getTitle());
					intent.putExtras(bData);
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(com.ms.banner.R.anim.abc_fade_in, com.ms.banner.R.anim.abc_fade_out);
				}
			});
			return view;
		}
	}
}
