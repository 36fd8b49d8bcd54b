/*
 * Shows one fixed news column as a plain list of titles and sources. onCreateView starts a
 * NewsFetchThread, which fetches the column on its own thread and posts the result to mainHandler.
 * The posted Runnable fills newsItems with every item but the last and creates the adapter.
 * Tapping a row opens the article page, and onResume and onPause report the page to the analytics
 * agent.
 */
package app.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.new_activity.NewsWebActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import app.data.ColumnData;
import app.data.NewsItem;
import util.retry.RetryLoader;

public class NewsListFragment extends Fragment {

    /**
     * Created when the fields are initialised, so posted work runs on the looper of the thread
     * that built the fragment.
     */
    private Handler mainHandler = new Handler();
    private View rootView;
    private ListView listView;
    private ColumnData response;
    /**
     * The adapter reads rows from this list, which is refilled in place on each successful load.
     */
    private ArrayList<NewsItem> newsItems = new ArrayList<NewsItem>();
    private NewsViewHolder holder;
    private NewsListAdapter adapter;
    private ImageView imageView;
    private TextView titleView;
    private String cachedUrl;
    private String cachedTitle;

    public NewsListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view.
        rootView = inflater.inflate(R.layout.fragment_ldzc, container, false);
        listView = (ListView) rootView.findViewById(R.id.list);
        NewsFetchThread thread = new NewsFetchThread();
        thread.start();
        return rootView;
    }

    /**
     * Called only from the posted Runnable, after newsItems is filled, so the new adapter shows
     * the rows at once; each load creates a fresh adapter.
     */
    private void setupAdapter() {

        adapter = new NewsListAdapter();
        listView.setAdapter(adapter);
    }

    /*去掉列表最后一项*/
    private ArrayList<NewsItem> dropLast(ArrayList<NewsItem> items) {

        // Returns null for zero or one item; otherwise it returns a copy without the last item, so
        // 4 items give 3.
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

    @Override
    public void onResume() {
        super.onResume();
        //统计页面
        MobclickAgent.onResume(getActivity());

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    class NewsListAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            // Read on each layout pass, which is why the adapter is set only after newsItems is
            // filled.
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
            if (convertView == null) {
                // New rows use the text-only layout with a title and a source.
                view = LayoutInflater.from(getActivity()).inflate(R.layout.news_common_item2, null);

                // holder is a fragment field reassigned for each row, so it refers to the current
                // row only while getView runs.
                holder = new NewsViewHolder();
                holder.titleView = (TextView) view.findViewById(R.id.tvTitle);
                holder.sourceView = (TextView) view.findViewById(R.id.tvSource);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (NewsViewHolder) view.getTag();
            }
            // Rebinds on every call, because recycled views still hold the old text.
            holder.titleView.setText(newsItems.get(position).getTitle());
            holder.sourceView.setText(newsItems.get(position).getSource());

            // A new listener is set on each bind, and the final position ties it to the item bound
            // here.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), NewsWebActivity.class);
                    Bundle data = new Bundle();
                    // Passes the URL, title, date and source; unlike ArticleListFragment, no
                    // "imgshare" extra is added.
                    data.putString("postid", newsItems.get(position).getUrl());
                    data.putString("title", newsItems.get(position).getTitle());
                    data.putString("date", newsItems.get(position).getDate());
                    data.putString("source", newsItems.get(position).getSource());
                    intent.putExtras(data);
                    startActivity(intent);
                    getActivity().overridePendingTransition(com.ms.banner.R.anim.abc_fade_in,
                            com.ms.banner.R.anim.abc_fade_out);
                }
            });
            return view;
        }
    }

    class NewsViewHolder {
        TextView titleView;
        TextView sourceView;
    }

    /**
     * 新闻列表获取
     */
    class NewsFetchThread extends Thread {

        @Override
        public void run() {

            try {

                // Reset so that a null return from loadResult is not confused with an earlier
                // response in the posted Runnable.
                response = null;
                // A blocking fetch of one fixed column path. If it throws, the catch below runs
                // and nothing is posted, so the list stays as it was.
                response = RetryLoader.loadResult("http://203.0.113.1/elht_newmobile/zwgk/ldzc_4203/zf/");
                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {

                        // A null response leaves the rows and the adapter unchanged.
                        if (response != null) {
                            ArrayList<NewsItem> items = dropLast(response.getNewsItems());
                            // Each view creation loads the column again, so its rows replace the earlier ones.
                            newsItems.clear();
                            if (items != null)
                                newsItems.addAll(items);
                            setupAdapter();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
