/*
 * Builds a home screen from a feed fetched over HTTP: each entry of the feed's first list becomes
 * one section view, appended in feed order to a vertical container, with its layout, adapter and
 * tap targets chosen by the entry's type string. Tapping an article row opens NewsWebActivity with
 * postid, title, DOC_ID, imgshare, source and date extras, while header images and read-more
 * footers open list screens. The recommended-news section is filled differently: one request per
 * channel marked selected in the local TabDBModel table, each adding its first article to the
 * shared tjzxNewsList, which is re-sorted newest first after every arrival. An RxBus
 * ChannelChangedEvent rebuilds that list the same way, and pull-to-refresh clears the container
 * and reloads the whole feed.
 */
package cn.evvito.solly.elht.new_frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.model.ChannelChangedEvent;
import app.network.EmptySubscriber;
import app.network.RxRequestHelper;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.PubNewsModel;
import cn.evvito.solly.elht.bean.SyBean;
import cn.evvito.solly.elht.dbflowModel.TabDBModel;
import cn.evvito.solly.elht.dbflowModel.TabDBModel_Table;
import cn.evvito.solly.elht.new_activity.ChoosetTabActivity;
import cn.evvito.solly.elht.new_activity.NewsWebActivity;
import cn.evvito.solly.elht.new_activity.PubListActivity;
import cn.evvito.solly.elht.new_activity.TabListActivity;
import cn.evvito.solly.elht.new_adapter.FwAdapter;
import cn.evvito.solly.elht.new_adapter.HengFuAdapter;
import cn.evvito.solly.elht.new_adapter.NewsAdapter;
import cn.evvito.solly.elht.new_adapter.PubAdapter;
import cn.evvito.solly.elht.new_adapter.TzggHomeAdapter;
import cn.evvito.solly.elht.util.DateUtils;
import cn.evvito.solly.elht.util.RxBus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;
import com.ms.banner.listener.OnBannerListener;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import ui.holder.BannerImageHolder;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Home tab fragment. It fetches the home feed and stacks one child view per section into
 * mSectionContainer, choosing each section's layout by its type string. The tjzx section is built
 * separately, from one request per selected news channel.
 */
public class SYFrag extends Fragment {


    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    /**
     * Sections are added as child views in feed order, so every reload has to remove the old
     * children first.
     */
    @BindView(R.id.news_rv)
    LinearLayout mSectionContainer;


    /**
     * Created only by the tjzxlist case, so it stays null until a feed containing that section has
     * been built; the channel-change handler checks for null, while loadNewsItem calls it
     * directly.
     */
    private NewsAdapter tjzxAdapter;
    /**
     * Each of these holds the adapter of the most recently built section of its type; a feed with
     * two sections of the same type leaves only the second one referenced here.
     */
    private NewsAdapter newsAdapter;
    private PubAdapter pubAdapter;
    private TzggHomeAdapter tzggAdapter;
    private HengFuAdapter hengFuAdapter;
    private FwAdapter fwAdapter;
    /**
     * Set in onCreateView and released in onDestroyView, so each view lifetime holds exactly one
     * subscription.
     */
    private Subscription channelSubscription;
    /**
     * Refilled from the feed on every load; the loop in loadHomeData adds entry i and then passes
     * that same entry to addSection.
     */
    private List<SyBean.FirstListBean.FocusListBean> focusList = new ArrayList<>();
    //推荐咨询
    private ArrayList<SyBean.FirstListBean.FocusListBean.ListBean> tjzxNewsList = new ArrayList<>();


    //必须要有一个无参构造函数！！
    public SYFrag() {

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frag_sy, container, false);
        // Binding must come before the calls below, because initRefreshLayout and the feed
        // callbacks use the @BindView fields.
        ButterKnife.bind(this, view);
        initViews();
        initRefreshLayout();
        // The feed is requested before the channel subscription exists, so channel events only
        // take effect on the tjzx list after this point.
        loadHomeData();
        subscribeChannelChanges();
        return view;
    }

    /**
     * 订阅频道变更
     */
    private void subscribeChannelChanges() {
        // Each event re-reads the selected channels from the database and issues one loadNewsItem
        // request per channel; the rebuilt list reaches the screen through loadNewsItem, not here.
        channelSubscription = RxBus.getInstance().toObservable(ChannelChangedEvent.class)
                .subscribe(new Action1<ChannelChangedEvent>() {
                    @Override
                    public void call(ChannelChangedEvent event) {
                        // Cleared before the requests go out, so the old entries are dropped
                        // rather than merged with the new ones. The adapter (there once the feed
                        // is in) is told at once, so no row of the old list stays shown (and
                        // tappable) till a response arrives.
                        tjzxNewsList.clear();
                        if (tjzxAdapter != null) {
                            tjzxAdapter.notifyDataSetChanged();
                        }
                        List<String> channelIds = new ArrayList<>();
                        // Only rows with newsChannelSelect set, in ascending newsindex; since
                        // loadNewsItem re-sorts by date on every response, this order only decides
                        // the order in which requests go out.
                        List<TabDBModel> items = SQLite.select()
                                .from(TabDBModel.class)
                                .where(TabDBModel_Table.newsChannelSelect.eq(true))
                                .orderBy(TabDBModel_Table.newsindex, true).queryList();
                        //查出了新闻栏目的列表  加入到channelids 里面
                        for (int j = 0; j < items.size(); j++) {
                            channelIds.add(items.get(j).newsChannelId);
                        }

                        // With no selected channels the list stays empty and no request is made.
                        for (int i = 0; i < channelIds.size(); i++) {
                            loadNewsItem(channelIds.get(i));
                        }
                    }
                });
    }

    private void initViews() {

    }

    private void initRefreshLayout() {
        // The listener runs on pull-to-refresh; the refresh header is closed again by
        // loadHomeData's callbacks.
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // addSection only appends, so the old sections must be removed first or every
                // refresh would stack a second copy of the page; if the request then fails, the
                // container stays empty until a later load succeeds.
                mSectionContainer.removeAllViews();
                loadHomeData();
            }
        });
    }

    /**
     * Fetches the feed, rebuilds focusList and hands each section to addSection in feed order,
     * then hides the progress bar and stops the refresh animation.
     */
    private void loadHomeData() {
        //请求头条
        Request<String> request = NoHttp.createStringRequest("http://app.portal.example/sy/", RequestMethod.GET);
        RxRequestHelper.executeRequest(getActivity(), request, new EmptySubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> response) {
                Log.e("str", response.get());

                // Gson maps the body onto SyBean; each first-list entry carries exactly one
                // section as its focus list.
                SyBean urlBean = new Gson().fromJson(response.get(), SyBean.class);
                // Cleared so repeated loads don't grow the list; after clearing, index i in the
                // loop refers to the entry just added.
                focusList.clear();
                for (int i = 0; i < urlBean.getFirstList().size(); i++) {
                    focusList.add(urlBean.getFirstList().get(i).getFocusList());
                    addSection(focusList.get(i), i);
                }

                // Hidden and finished on both success and error, so neither the first-load spinner
                // nor a pull-to-refresh stays visible after the request ends.
                mProgressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.finishRefresh();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("err", String.valueOf(e.getMessage()));
                mProgressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Builds one section view from its type and appends it to mSectionContainer. An unknown type adds
     * nothing. Sections of type focuslist, tzgglist, szywlist and tjzxlist are appended even when
     * their list is empty. ztList, bmfwlist and zwfwlist are appended only when their list is
     * non-empty.
     */
    private void addSection(final SyBean.FirstListBean.FocusListBean focusList, final int index) {

        // A string switch is case-sensitive, so the types must match exactly, including the
        // capital L in ztList.
        switch (focusList.getType()) {
            case "focuslist":
                final View head = LayoutInflater.from(getActivity()).inflate(R.layout.layout_banner, mSectionContainer, false);
                String focuslist = focusList.getName();
                // The copy stops one short of the end: for a list of 5 entries, indices 0 to 3 are
                // shown; a list of 1 or 0 entries gives an empty banner.
                final List<SyBean.FirstListBean.FocusListBean.ListBean> items = new ArrayList<>();
                for (int i = 0; i < focusList.getList().size() - 1; i++) {

                    items.add(focusList.getList().get(i));
                }
                List<String> titles = new ArrayList<>();
                List<String> images = new ArrayList<>();
                // Same bound as the copy above, so titles, images and items line up index for
                // index.
                for (int j = 0; j < focusList.getList().size() - 1; j++) {
                    titles.add(items.get(j).getTitle());
                    images.add(items.get(j).getImg());
                }
                // The offscreen limit is set to the page count, so every banner page stays loaded
                // rather than being recreated while autoplay cycles.
                Banner banner = (Banner) head.findViewById(R.id.banner_normal);

                //设置图片集合
                banner.setAutoPlay(true)
                        .setOffscreenPageLimit(items.size())
                        .setBannerTitles(titles)
                        .setBannerStyle(3)
                        .setBannerAnimation(Transformer.Scale)
                        .setPages(items, new HolderCreator<BannerViewHolder>() {
                            @Override
                            public BannerViewHolder createViewHolder() {
                                return new BannerImageHolder(getContext());
                            }
                        })
                        .start();
                //设置点击监听，使用item中的url
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void onBannerClick(int position) {


                        Bundle bundle = new Bundle();
                        // position indexes items, the same list given to setPages, so it reads the
                        // entry of the tapped page.
                        bundle.putString("postid", items.get(position).getUrl());
                        bundle.putString("title", items.get(position).getTitle());
                        bundle.putString("DOC_ID", items.get(position).getNewsid());
                        bundle.putString("imgshare", items.get(position).getImg());
                        bundle.putString("source", items.get(position).getSource());
                        bundle.putString("date", items.get(position).getDate());

                        startActivity(new Intent(getActivity(), NewsWebActivity.class).putExtras(bundle));

                    }
                });
                banner.start();
                mSectionContainer.addView(head);

                break;
            case "tzgglist":
                // Notice section: a header image plus a vertical list of entries.
                final View tzgg = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tzgg, mSectionContainer, false);
                ImageView imageView = (ImageView) tzgg.findViewById(R.id.iv);
                RecyclerView rv = (RecyclerView) tzgg.findViewById(R.id.rv_tzgg);

                // With an empty list the section is still appended, but it has no adapter and
                // neither the image nor the list reacts to taps.
                if (!focusList.getList().isEmpty()) {
                    final List<SyBean.FirstListBean.FocusListBean.ListBean> tzggItems = new ArrayList<>();
                    // As in the banner, the last entry is left out: 4 entries show 3 rows.
                    for (int j = 0; j < focusList.getList().size() - 1; j++) {

                        tzggItems.add(focusList.getList().get(j));
                    }
                    LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    // Nested scrolling is turned off for the list so it does not run its own
                    // nested-scroll gestures inside the page.
                    rv.setNestedScrollingEnabled(false);
                    rv.setLayoutManager(manager);
                    tzggAdapter = new TzggHomeAdapter(R.layout.item_tzgg, tzggItems);
                    rv.setAdapter(tzggAdapter);
                    tzggAdapter.notifyDataSetChanged();
                    tzggAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                            Bundle bundle = new Bundle();
                            bundle.putString("postid", tzggItems.get(position).getUrl());
                            bundle.putString("title", tzggItems.get(position).getTitle());
                            bundle.putString("DOC_ID", tzggItems.get(position).getNewsid());
                            bundle.putString("imgshare", tzggItems.get(position).getImg());
                            bundle.putString("source", tzggItems.get(position).getSource());
                            bundle.putString("date", tzggItems.get(position).getDate());

                            startActivity(new Intent(getActivity(), NewsWebActivity.class).putExtras(bundle));

                        }
                    });

                    // The header image opens the section's channel list in PubListActivity, keyed
                    // by the channel link.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", focusList.getChannelink());
                            bundle.putString("title", focusList.getName());
                            bundle.putString("from", "qyzc");
                            startActivity(new Intent(getContext(), PubListActivity.class).putExtras(bundle));
                        }
                    });

                }
                mSectionContainer.addView(tzgg);

                break;
            case "szywlist":
                // News section: the list gets a logo header and a read-more footer, both added
                // through the adapter.
                final View szyw = LayoutInflater.from(getActivity()).inflate(R.layout.layout_sy_news, mSectionContainer, false);
                RecyclerView rvSzyw = (RecyclerView) szyw.findViewById(R.id.rv_pub);

                if (!focusList.getList().isEmpty()) {
                    String name = focusList.getName();
                    final List<SyBean.FirstListBean.FocusListBean.ListBean> szywItems = new ArrayList<>();
                    for (int j = 0; j < focusList.getList().size() - 1; j++) {
                        szywItems.add(focusList.getList().get(j));
                    }
                    LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    rvSzyw.setNestedScrollingEnabled(false);
                    rvSzyw.setLayoutManager(manager);
                    newsAdapter = new NewsAdapter(szywItems);
                    // Inflated against the RecyclerView with attach set to false, so it gets
                    // RecyclerView layout params but is added only by addHeaderView below.
                    View header = LayoutInflater.from(getActivity()).inflate(R.layout.hander_szyw, rvSzyw, false);
                    ImageView logo = (ImageView) header.findViewById(R.id.iv);
                    // Glide loads the section logo into the header image from the feed's logo
                    // value.
                    Glide.with(getActivity()).load(focusList.getLogo()).into(logo);

                    View footView = LayoutInflater.from(getActivity()).inflate(R.layout.read_more_footer, rvSzyw, false);
                    TextView tv = (TextView) footView.findViewById(R.id.tv_read_more);

                    // Read-more opens the same channel list screen as the notice header image.
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", focusList.getChannelink());
                            bundle.putString("title", focusList.getName());
                            bundle.putString("from", "qyzc");
                            startActivity(new Intent(getContext(), PubListActivity.class).putExtras(bundle));
                        }
                    });

                    // Header and footer are added after the adapter is attached, so the notify
                    // call afterwards redraws the list with them in place.
                    rvSzyw.setAdapter(newsAdapter);
                    newsAdapter.addHeaderView(header);
                    newsAdapter.addFooterView(footView);
                    newsAdapter.notifyDataSetChanged();

                    newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                            Bundle bundle = new Bundle();
                            // position indexes szywItems, the list the adapter was built with.
                            bundle.putString("postid", szywItems.get(position).getUrl());
                            bundle.putString("title", szywItems.get(position).getTitle());
                            bundle.putString("DOC_ID", szywItems.get(position).getNewsid());
                            bundle.putString("imgshare", szywItems.get(position).getImg());
                            bundle.putString("source", szywItems.get(position).getSource());
                            bundle.putString("date", szywItems.get(position).getDate());
                            startActivity(new Intent(getActivity(), NewsWebActivity.class).putExtras(bundle));
                        }
                    });
                }

                mSectionContainer.addView(szyw);

                break;
            case "ztList":
                // Reuses the news layout but without header or footer, and is appended only when
                // its list is non-empty.
                final View zt = LayoutInflater.from(getActivity()).inflate(R.layout.layout_sy_news, mSectionContainer, false);
                RecyclerView rvZt = (RecyclerView) zt.findViewById(R.id.rv_pub);

                if (!focusList.getList().isEmpty()) {
                    String name = focusList.getName();
                    final List<SyBean.FirstListBean.FocusListBean.ListBean> ztItems = new ArrayList<>();
                    for (int j = 0; j < focusList.getList().size() - 1; j++) {
                        ztItems.add(focusList.getList().get(j));
                    }
                    LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    rvZt.setNestedScrollingEnabled(false);
                    rvZt.setLayoutManager(manager);
                    // HengFuAdapter renders each entry with the item_hengfu row layout.
                    hengFuAdapter = new HengFuAdapter(R.layout.item_hengfu, ztItems);
                    rvZt.setAdapter(hengFuAdapter);
                    hengFuAdapter.notifyDataSetChanged();

                    hengFuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                            Bundle bundle = new Bundle();
                            bundle.putString("postid", ztItems.get(position).getUrl());
                            bundle.putString("title", ztItems.get(position).getTitle());
                            bundle.putString("DOC_ID", ztItems.get(position).getNewsid());
                            bundle.putString("imgshare", ztItems.get(position).getImg());
                            bundle.putString("source", ztItems.get(position).getSource());
                            bundle.putString("date", ztItems.get(position).getDate());
                            // Only taps in this section add a from value of zt to the article
                            // extras.
                            bundle.putString("from", "zt");

                            startActivity(new Intent(getActivity(), NewsWebActivity.class).putExtras(bundle));
                        }
                    });
                    mSectionContainer.addView(zt);
                }
                break;
            case "bmfwlist":
                // Service section: two fixed tap areas instead of a list.
                final View bmfw = LayoutInflater.from(getActivity()).inflate(R.layout.item_bmfw, mSectionContainer, false);

                if (!focusList.getList().isEmpty()) {
                    LinearLayout ll_bmgg = (LinearLayout) bmfw.findViewById(R.id.ll_bmgg);
                    LinearLayout ll_bmfw = (LinearLayout) bmfw.findViewById(R.id.ll_bmfw);
                    TextView bmfwtv = (TextView) bmfw.findViewById(R.id.tv_bmfw);
                    TextView bmggtv = (TextView) bmfw.findViewById(R.id.tv_bmgg);
                    List<SyBean.FirstListBean.FocusListBean.ListBean> bmfwItems = new ArrayList<>();
                    // bmfwItems is filled here but nothing in this section reads it.
                    for (int j = 0; j < focusList.getList().size() - 1; j++) {
                        bmfwItems.add(focusList.getList().get(j));
                    }

                    // The getter below reads entry 0; the list was non-empty when this listener
                    // was set, as checked just above.
                    ll_bmgg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", "http://app.portal.example/sy/bmgg/");
                            bundle.putString("title", focusList.getList().get(0).getSource());
                            bundle.putString("from", "qyzc");
                            startActivity(new Intent(getContext(), PubListActivity.class).putExtras(bundle));
                        }
                    });


                    ll_bmfw.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            Bundle bundle = new Bundle();
                            // Opens a fixed service page through the article screen, with a fixed
                            // DOC_ID and an empty share image.
                            bundle.putString("postid", "http://app.portal.example/sy/bmfw/index_1204.html");
                            bundle.putString("title", "便民服务");
                            bundle.putString("DOC_ID", "bmfw");
                            bundle.putString("imgshare", "");
                            bundle.putString("source", "便民服务");
                            // The date extra is today's month and day, two digits each joined by a
                            // hyphen, formatted in the device's default time zone.
                            bundle.putString("date", new SimpleDateFormat("MM-dd").format(new Date(System.currentTimeMillis())));

                            startActivity(new Intent(getActivity(), NewsWebActivity.class).putExtras(bundle));
                        }
                    });

                    mSectionContainer.addView(bmfw);
                }
                break;

            case "tjzxlist":
                // Recommended section: its rows come from per-channel requests rather than from
                // the feed's own list, so the feed entry supplies only the section name.
                final View tjzx = LayoutInflater.from(getActivity()).inflate(R.layout.layout_sy_news, mSectionContainer, false);
                RecyclerView rvTjzx = (RecyclerView) tjzx.findViewById(R.id.rv_pub);
                LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                rvTjzx.setNestedScrollingEnabled(false);
                rvTjzx.setLayoutManager(manager);
                List<String> channelIds = new ArrayList<>();
                // Same query as in the channel-change handler: selected channels in ascending
                // newsindex.
                List<TabDBModel> selectedChannels = SQLite.select()
                        .from(TabDBModel.class)
                        .where(TabDBModel_Table.newsChannelSelect.eq(true))
                        .orderBy(TabDBModel_Table.newsindex, true).queryList();
                //查出了新闻栏目的列表  加入到channelids 里面
                for (int j = 0; j < selectedChannels.size(); j++) {
                    channelIds.add(selectedChannels.get(j).newsChannelId);
                }
                // Cleared before the requests go out, so a reloaded feed starts without the rows
                // of the previous load.
                tjzxNewsList.clear();
                for (int i = 0; i < channelIds.size(); i++) {
                    loadNewsItem(channelIds.get(i));
                }
                // The adapter wraps tjzxNewsList itself, the list that loadNewsItem appends to and
                // sorts.
                tjzxAdapter = new NewsAdapter(tjzxNewsList);

                View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_tjzx, rvTjzx, false);
                View footer = LayoutInflater.from(getActivity()).inflate(R.layout.read_more_footer, rvTjzx, false);


                ImageView iv = (ImageView) header.findViewById(R.id.iv_dy);
                // The header icon opens ChoosetTabActivity.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(), ChoosetTabActivity.class));
                    }
                });
                TextView tvReadMore = (TextView) footer.findViewById(R.id.tv_read_more);
                // Read-more opens TabListActivity, passing only the section name and a from value
                // of qyzc.
                tvReadMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", focusList.getName());
                        bundle.putString("from", "qyzc");
                        startActivity(new Intent(getContext(), TabListActivity.class).putExtras(bundle));
                    }
                });


                tjzxAdapter.addHeaderView(header);
                tjzxAdapter.addFooterView(footer);
                rvTjzx.setAdapter(tjzxAdapter);
                tjzxAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        Bundle bundle = new Bundle();
                        // position indexes tjzxNewsList, so it reads the field's current,
                        // date-sorted contents at tap time.
                        bundle.putString("postid", tjzxNewsList.get(position).getUrl());
                        bundle.putString("title", tjzxNewsList.get(position).getTitle());
                        bundle.putString("DOC_ID", tjzxNewsList.get(position).getNewsid());
                        bundle.putString("imgshare", tjzxNewsList.get(position).getImg());
                        bundle.putString("source", tjzxNewsList.get(position).getSource());
                        bundle.putString("date", tjzxNewsList.get(position).getDate());

                        startActivity(new Intent(getActivity(), NewsWebActivity.class).putExtras(bundle));
                    }
                });

                mSectionContainer.addView(tjzx);
                break;

            case "zwfwlist":
                // Service grid section, appended only when its list is non-empty.
                final View zwfw =LayoutInflater.from(getActivity()).inflate(R.layout.layout_sy_news, mSectionContainer, false);
                RecyclerView rvZwfw =(RecyclerView)zwfw.findViewById(R.id.rv_pub);
                if (!focusList.getList().isEmpty()) {
                    final List<SyBean.FirstListBean.FocusListBean.ListBean> zwfwItems = new ArrayList<>();
                    for (int j = 0; j < focusList.getList().size() - 1; j++) {
                        zwfwItems.add(focusList.getList().get(j));
                    }

                    // Two columns: a list of 6 entries copies 5, laid out in rows of 2, 2 and 1.
                    rvZwfw.setLayoutManager(new GridLayoutManager(getActivity(),2));
                    rvZwfw.setNestedScrollingEnabled(false);
                    fwAdapter = new FwAdapter(R.layout.item_bsfw, zwfwItems);
                    rvZwfw.setAdapter(fwAdapter);
                    fwAdapter.notifyDataSetChanged();

                    fwAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Bundle bundle = new Bundle();
                            // position indexes zwfwItems, the list the adapter was built with.
                            bundle.putString("postid", zwfwItems.get(position).getUrl());
                            bundle.putString("title", zwfwItems.get(position).getTitle());
                            bundle.putString("DOC_ID", zwfwItems.get(position).getNewsid());
                            bundle.putString("imgshare", zwfwItems.get(position).getImg());
                            bundle.putString("source", zwfwItems.get(position).getSource());
                            bundle.putString("date", zwfwItems.get(position).getDate());
                            startActivity(new Intent(getActivity(), NewsWebActivity.class).putExtras(bundle));

                        }
                    });

                    mSectionContainer.addView(zwfw);
                }
                break;
        }


    }


    /**
     * Requests one channel's news and adds only its first article to the tjzx list, then re-sorts
     * the list. A channel without news (only the portal's empty placeholder) adds no row.
     */
    private void loadNewsItem(String channelId) {


        //按栏目 id 请求推荐资讯
        Request<String> request = NoHttp.createStringRequest("http://app.portal.example/sy/tjzx/" + channelId, RequestMethod.GET);
        // Responses from different channels can come back in any order; the sort after each one
        // settles the final order.
        RxRequestHelper.executeRequest(getActivity(), request, new EmptySubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> response) {
                Log.e("str", response.get());

                PubNewsModel urlBean = new Gson().fromJson(response.get(), PubNewsModel.class);
                // Needs at least two entries: a size of 1 gives 0, a size of 0 gives -1, and both
                // are below 1; with two or more entries only entry 0 is used.
                if (urlBean.getNewsList().size() - 1 < 1) {
                    return;
                }

                //取该栏目的第一条新闻
                SyBean.FirstListBean.FocusListBean.ListBean newsbean = new SyBean.FirstListBean.FocusListBean.ListBean();
                // Copies the six fields that the tap handlers put into the article extras.
                newsbean.setDate(urlBean.getNewsList().get(0).getDate());
                newsbean.setImg(urlBean.getNewsList().get(0).getImg());
                newsbean.setNewsid(urlBean.getNewsList().get(0).getNewsid());
                newsbean.setSource(urlBean.getNewsList().get(0).getSource());
                newsbean.setTitle(urlBean.getNewsList().get(0).getTitle());
                newsbean.setUrl(urlBean.getNewsList().get(0).getUrl());
                // Appended and then sorted, so after all responses the rows run newest first
                // whatever the order of arrival.
                tjzxNewsList.add(newsbean);

                // sortNewsByDate sorts in place and returns the list it was given, so the field
                // still refers to the list the adapter was created with.
                tjzxNewsList = sortNewsByDate(tjzxNewsList);
                // Depends on tjzxAdapter having been created by the tjzxlist case.
                tjzxAdapter.setNewData(tjzxNewsList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed channel request is only logged and adds no row; the other channels are
                // unaffected.
                Log.e("err", String.valueOf(e.getMessage()));
            }
        });
    }


    /**
     * 新闻按日期倒序排序
     *
     * @param newsList 新闻
     * @return 排序后的同一列表
     */
    private ArrayList<SyBean.FirstListBean.FocusListBean.ListBean> sortNewsByDate(ArrayList<SyBean.FirstListBean.FocusListBean.ListBean> newsList) {
        // Sorts in place with Collections.sort, which is stable, so entries with equal dates keep
        // the order in which they were added.
        Collections.sort(newsList, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                SyBean.FirstListBean.FocusListBean.ListBean n1 = (SyBean.FirstListBean.FocusListBean.ListBean) o1;
                SyBean.FirstListBean.FocusListBean.ListBean n2 = (SyBean.FirstListBean.FocusListBean.ListBean) o2;
                Date date1 = DateUtils.parseDate(n1.getDate());
                Date date2 = DateUtils.parseDate(n2.getDate());
                // Returns 1 when the first date is earlier, which puts later dates first: for A
                // earlier than B, compare(A, B) is 1 and B comes before A; equal dates give 0.
                if (date1.before(date2)) {
                    return 1;
                }
                return date1.equals(date2) ? 0 : -1;
            }
        });
        return newsList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, RxBus would keep calling the handler, which touches this fragment's list
        // and adapter, after the view is gone, and each new onCreateView would add one more
        // subscription.
        if (!channelSubscription.isUnsubscribed()) {
            channelSubscription.unsubscribe();
        }
    }
}
