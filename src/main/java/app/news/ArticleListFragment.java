/*
 * Shows one news column as a list that is fetched page by page, with each later page appended to
 * the rows. newInstance stores the column path in the arguments, and onCreateView reads it back
 * and starts a LoadNewsThread. That thread builds the page URL from pageIndex, fetches on its own
 * thread, and posts the result to the main thread through handler. If the first page brings items,
 * setupList builds the list and its scroll listener; later pages are appended to newsItems and the
 * adapter is notified. The loading flag keeps the scroll listener from starting a second load
 * while one is pending.
 */
package app.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.new_activity.NewsWebActivity;
import cn.evvito.solly.elht.util.ContextUtil;

import java.util.ArrayList;

import app.data.ColumnData;
import app.data.NewsItem;
import util.retry.RetryLoader;

public class ArticleListFragment extends BaseFragment {

    private ListView listView;
    private NewsItemAdapter adapter;
    private NewsItemHolder holder;
    private Context context;
    /**
     * Holds the last fetched page. It is written on the worker thread and read in the Runnable
     * posted to handler, and each LoadNewsThread sets it to null before fetching.
     */
    private ColumnData response;
    /**
     * Created when the fields are initialised, so posted results run on the looper of the thread
     * that built the fragment.
     */
    private Handler handler = new Handler();
    /**
     * These are the rows the adapter draws; the position in getView and in the click handlers
     * indexes into this list.
     */
    private ArrayList<NewsItem> newsItems = new ArrayList<>();
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();

    private LinearLayout container;
    private String columnUrl;
    private int startPage = 1;
    /**
     * Counts the pages requested so far. It is 0 before any load, so the first LoadNewsThread sees
     * 1.
     */
    private int pageIndex = 0;
    private View headerView;
    private boolean loading = false; // a page load runs, so scrolling starts no second one

    /**
     * These are the picture columns. When columnUrl equals one of these two paths exactly, getView
     * inflates the image row layout and loads each item's image.
     */
    private String picColumnUrlA = "zhxw_4117/tpxw_4131/";
    private String picColumnUrlB = "mlel_4278/tsel_4093/";

    public ArticleListFragment() {
    }

    /**
     * Passes the column path to the new fragment under "columnUrl", for example
     * "zhxw_4117/szyw_4119/", and onCreateView reads it back.
     */
    public static Fragment newInstance(String columnUrl) {
        Fragment fragment = new ArticleListFragment();
        Bundle data = new Bundle();
        data.putString("columnUrl", columnUrl);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used to inflate rows and for Glide. setupList does nothing while it is null.
        this.context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shows the progress container until setupList replaces its children with the list.
        View rootView = inflater.inflate(R.layout.fragment_progress_container, null);
        this.container = (LinearLayout) rootView.findViewById(android.support.design.R.id.container);
        columnUrl = getArguments().getString("columnUrl");
        ContextUtil.init(this.context);
        // Starts the first page load; its result decides between setupList and showEmpty, because
        // no list exists yet.
        LoadNewsThread thread = new LoadNewsThread();
        thread.start();
        return rootView;
    }

    /**
     * Runs once the first page brings items. It builds the list inside the header layout, swaps it
     * into container, and adds the scroll listener that loads further pages.
     */
    private void setupList() {
        if (this.context != null) {
            headerView = LayoutInflater.from(context).inflate(R
                    .layout.fragment_classic_header_with_list_view, null);
            listView = (ListView) headerView.findViewById(R.id.news_list);

            adapter = new NewsItemAdapter();
            listView.setAdapter(adapter);
            // Drops the progress views before the list layout is added.
            this.container.removeAllViews();
            this.container.addView(headerView);

            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    //当滚动到最底端时加载新页面数据
                    if (firstVisibleItem + visibleItemCount == totalItemCount) {

                        //根据listView 最后一个元素是否全显示决定是否请求数据
                        View lastVisibleItemView = listView.getChildAt(listView.getChildCount() - 1);
                        // loading is set before the thread starts, so onScroll calls that arrive
                        // during the fetch are ignored.
                        if (!loading && lastVisibleItemView != null && listView.getBottom() == lastVisibleItemView.getBottom()) {
                            loading = true;
                            new LoadNewsThread().start();
                        }
                    }
                }
            });
        }
    }


    /*去掉列表最后一项*/
    private ArrayList<NewsItem> dropLast(ArrayList<NewsItem> items) {

        // Returns null rather than an empty list for zero or one item, so callers must check for
        // null. Otherwise it copies all items but the last; for 3 items the result holds the first
        // 2.
        ArrayList<NewsItem> allButLast;
        if (items.size() <= 1) {
            allButLast = null;
        } else {
            allButLast = new ArrayList<>();
            for (int i = 0; i < items.size() - 1; i++) {
                allButLast.add(items.get(i));
            }
        }
        return allButLast;
    }

    /*新闻条目适配器*/
    class NewsItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count is read from newsItems on every call, so the adapter must be notified
            // after that list changes.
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

            View view;
            // A new row uses a layout that depends on whether this column is one of the two
            // picture columns.
            if (convertView == null) {
                if (!columnUrl.equals(picColumnUrlA) && !columnUrl.equals(picColumnUrlB)) {
                    view = LayoutInflater.from(context).inflate(R.layout.news_common_item, null);
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.news_common_item_img, null);
                }
                // holder is a fragment field that is reassigned for each row, so it refers to the
                // current row only while getView runs.
                holder = new NewsItemHolder();
                holder.titleView = (TextView) view.findViewById(R.id.tvTitle);
                holder.dateView = (TextView) view.findViewById(R.id.tvDate);
                holder.sourceView = (TextView) view.findViewById(R.id.tvSource);
                // imageView stays null for text rows, and the binding below uses that to decide
                // whether to load a picture.
                if (columnUrl.equals(picColumnUrlA) || columnUrl.equals(picColumnUrlB))
                    holder.imageView = (ImageView) view.findViewById(R.id.news_list_img);
                view.setTag(holder);

            } else {
                view = convertView;
                holder = (NewsItemHolder) view.getTag();
            }
            // Every call rebinds the row, because a recycled view still shows its previous item.
            holder.titleView.setText(newsItems.get(position).getTitle());
            holder.dateView.setText(newsItems.get(position).getDate());
            holder.sourceView.setText(newsItems.get(position).getSource());
            // Glide loads the item's image URL into the row's ImageView asynchronously.
            if (holder.imageView != null)
                Glide.with(context).load(newsItems.get(position).getImage()).into(holder.imageView);
            // A new listener is set on every bind. Because position is final, each listener opens
            // the item the row was bound to.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the article page, passing the item's URL under "postid" and its image
                    // under "imgshare".
                    Intent intent = new Intent(getActivity(), NewsWebActivity.class);
                    Bundle data = new Bundle();
                    data.putString("postid", newsItems.get(position).getUrl());
                    data.putString("title", newsItems.get(position).getTitle());
                    data.putString("date", newsItems.get(position).getDate());
                    data.putString("source", newsItems.get(position).getSource());
                    data.putString("imgshare", newsItems.get(position).getImage());
                    intent.putExtras(data);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(com.ms.banner.R.anim.abc_fade_in,
                            com.ms.banner.R.anim.abc_fade_out);
                }
            });
            return view;
        }
    }

    /*新闻条目holder*/
    class NewsItemHolder {

        TextView titleView;
        TextView dateView;
        TextView sourceView;
        ImageView imageView;
    }

    /**
     * Fetches the column root and replaces newsItems instead of appending to it. An answer without
     * items keeps the rows shown.
     */
    public void loadNews(View v) {
        // Fetches on the AsyncTask worker; onPostExecute then runs on the main thread and calls
        // adapter, so it needs setupList to have run already.
        new AsyncTask<Void, Void, Void>() {

            protected Void doInBackground(Void... params) {

                try {

                    response = RetryLoader.loadResult("http://203.0.113.1/elht_newmobile/" + columnUrl);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (response != null) {
                    ArrayList<NewsItem> items = dropLast(response.getNewsItems());
                    if (items != null) {
                        // The adapter reads the field on every call, so swapping the reference and
                        // notifying is enough to redraw.
                        newsItems = items;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }.execute();
    }

    /**
     * Loads the next page on its own thread and hands the result to the main thread through
     * handler.
     */
    class LoadNewsThread extends Thread {

        @Override
        public void run() {
            try {
                String url = null;

                // Incremented before the fetch. Page 1 uses the column root, and page n > 1
                // appends "index_(n-1).html" as the portal numbers them; for example, pageIndex 3
                // gives columnUrl + "index_2.html".
                pageIndex++;
                // Cleared so that a null return from loadResult is not mistaken for the previous
                // page in the posted Runnable.
                response = null;
                url = "http://203.0.113.1/elht_newmobile/" + columnUrl;
                if (pageIndex > 1) {
                    url = url + "index_" + (pageIndex - 1) + ".html";
                }

                // This blocking network call runs on this thread so the main thread is not held
                // up.
                response = RetryLoader.loadResult(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared first, so the next scroll to the bottom can request another
                        // page.
                        loading = false;
                        if (response != null) {
                            // The last item of every page is dropped, so a page with one or no
                            // item adds nothing.
                            ArrayList<NewsItem> items = dropLast(response.getNewsItems());
                            if (items != null)
                                newsItems.addAll(items);
                            // For example, a first page of 11 items gives 10 rows and setupList. A
                            // later page of 8 items adds 7 rows and only refreshes the existing
                            // adapter.
                            if (pageIndex == 1) {
                                if (newsItems != null && newsItems.size() > 0) {
                                    setupList();
                                } else {
                                    showEmpty();
                                }
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A later page that returns nothing keeps the rows already shown and is
                            // asked for again at the next scroll.
                            if (pageIndex == 1) {
                                showEmpty();
                            } else {
                                // For example, a failed pageIndex 3 falls back to 2, so the next
                                // load asks for "index_2.html" again.
                                pageIndex--;
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showEmpty() {

    }
}
