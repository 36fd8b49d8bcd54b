/*
 * Builds a scrolling page of government-information sections inside one vertical container: a
 * fixed header of four entry links first, then the sections of one network response, and, when any
 * remain, a paged tab area last. onCreateView adds the header and starts the request.
 * handleResponse sends each section to addFocusSection, which draws "rsxxlist" sections inline at
 * once and keeps every other type in tabFocusList. setupTabs then turns those kept sections into
 * pages. The three lists and mSectionContainer are shared state; a pull to refresh empties them
 * all and runs the same sequence again.
 */
package cn.evvito.solly.elht.new_frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.SyBean;
import cn.evvito.solly.elht.new_activity.BMXXGKActivity;
import cn.evvito.solly.elht.new_activity.NewsWebActivity;
import cn.evvito.solly.elht.new_activity.PubListActivity;
import cn.evvito.solly.elht.new_activity.XxgkActivity;
import cn.evvito.solly.elht.new_adapter.NewsAdapter;
import cn.evvito.solly.elht.new_adapter.TabFragmentAdapter;
import cn.evvito.solly.elht.widget.ViewPagerForScrollView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import app.network.EmptySubscriber;
import app.network.RxRequestHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ZWFrag extends Fragment {

    /**
     * Parent of every block this fragment draws; addView appends, so blocks appear in the order
     * they are added, and a refresh removes them all.
     */
    @BindView(R.id.news_rv)
    LinearLayout mSectionContainer;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout mSwipeRefreshLayout;

    /**
     * Replaced for each inline news section, so it refers only to the adapter of the last one
     * built.
     */
    private NewsAdapter newsAdapter;

    private TabFragmentAdapter pagerAdapter;

    /**
     * Holds one section per entry of the response's first list, in response order, so index tabNum
     * is the section just added in handleResponse.
     */
    private List<SyBean.FirstListBean.FocusListBean> focusList = new ArrayList<>();

    /**
     * Sections whose type is not "rsxxlist", in response order; page i of the tab area shows
     * element i.
     */
    private ArrayList<SyBean.FirstListBean.FocusListBean> tabFocusList = new ArrayList<>();

    /**
     * Pages handed to the pager adapter; emptied before each rebuild so old pages are not kept.
     */
    private List<Fragment> tabFragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.frag_sy, container, false);
        ButterKnife.bind(this, rootView);
        // The header must be added before the request is sent so it stays at the top; sections and
        // the tab area arrive later and are appended below it.
        setupHeader();
        setupRefresh();
        loadFocusData();
        return rootView;
    }

    /**
     * Fetches the section list and builds the column from it. On error the message is logged and
     * the progress bar and the refresh indicator stop, as on success.
     */
    private void loadFocusData() {
        // The reply reaches the subscriber below as a Response<String> through onNext.
        Request<String> request = NoHttp.createStringRequest("http://www.city-portal.example/city_info_2018/yddts/zfxxgkml_5527/", RequestMethod.GET);
        RxRequestHelper.executeRequest(getActivity(), request, new EmptySubscriber() {
            @Override
            public void onNext(Object o) {
                handleResponse((Response<String>) o);
            }

            public void handleResponse(Response<String> response) {
                Log.e("str", response.get());
                SyBean syBean = new Gson().fromJson(response.get(), SyBean.class);
                // Cleared first, also when the view is created again for this same fragment, so
                // the lists hold only this response's sections and pages.
                focusList.clear();
                tabFocusList.clear();
                tabFragments.clear();
                // Each entry becomes one section. For example, four entries with one of type
                // "rsxxlist" give one inline news block and three tab pages.
                for (int tabNum = 0; tabNum < syBean.getFirstList().size(); tabNum++) {
                    focusList.add(syBean.getFirstList().get(tabNum).getFocusList());

                    addFocusSection(focusList.get(tabNum), tabNum);
                }
                // The tab area is built only when at least one section was kept for it; a response
                // with only "rsxxlist" sections gets no tab area.
                if (!tabFocusList.isEmpty()) {
                    setupTabs();
                }
                // The bar is only ever hidden here and in onError, so it stays hidden during later
                // refreshes.
                mProgressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                // The base handling runs first, then the same cleanup as on success, so a failed
                // refresh still ends the refresh animation.
                super.onError(e);
                Log.e("err", String.valueOf(e.getMessage()));
                mProgressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Builds the tab area: one ZwVpListFrag page per collected section, switched by three fixed
     * buttons for pages 0, 1 and 2.
     */
    private void setupTabs() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated against the container for its layout params but not attached; it is appended
        // once fully set up.
        View tabView = inflater.inflate(R.layout.zw_vp, mSectionContainer, false);
        final LinearLayout llZfcg = tabView.findViewById(R.id.ll_zfcg);
        final LinearLayout llZcjd = tabView.findViewById(R.id.ll_zcjd);
        final LinearLayout llHygq = tabView.findViewById(R.id.ll_hygq);
        final ImageView ivZfcg = tabView.findViewById(R.id.iv_zfcg);
        final ImageView ivZcjd = tabView.findViewById(R.id.iv_zcjd);
        final ImageView ivHygq = tabView.findViewById(R.id.iv_hygq);
        final TextView tvZfcg = tabView.findViewById(R.id.tv_zfcg);
        final TextView tvZcjd = tabView.findViewById(R.id.tv_zcjd);
        final TextView tvHygq = tabView.findViewById(R.id.tv_hygq);

        final ViewPagerForScrollView viewPager = tabView.findViewById(R.id.viewpager);

        // One page per kept section, in the same order, so tabFocusList.get(i) becomes the
        // arguments of page i.
        for (int tabNum = 0; tabNum < tabFocusList.size(); tabNum++) {
            ZwVpListFrag tabFragment = new ZwVpListFrag();
            Bundle bundle = new Bundle();
            // The key "list" is what ZwVpListFrag.loadArguments reads.
            bundle.putParcelable("list", tabFocusList.get(tabNum));
            tabFragment.setArguments(bundle);
            tabFragments.add(tabFragment);
        }
        // The child fragment manager keeps the pages owned by this fragment rather than by the
        // activity.
        pagerAdapter = new TabFragmentAdapter(getChildFragmentManager(), tabFragments);
        viewPager.setAdapter(pagerAdapter);//给ViewPager设置适配器
        viewPager.setOffscreenPageLimit(3);//至少预加载（左右各预留）3个page
        pagerAdapter.notifyDataSetChanged();

        llZfcg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        llZcjd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        llHygq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
            }
        });

        //为ViewPager绑定改变页面事件监听器(左右滑动)
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any other position leaves the icons as they were.
                switch (position) {
                    case 0:
                        ivZfcg.setSelected(true);
                        ivZcjd.setSelected(false);
                        ivHygq.setSelected(false);
                        break;
                    case 1:
                        ivZcjd.setSelected(true);
                        ivZfcg.setSelected(false);
                        ivHygq.setSelected(false);
                        break;
                    case 2:
                        ivHygq.setSelected(true);
                        ivZfcg.setSelected(false);
                        ivZcjd.setSelected(false);
                        break;
                }
                // Text colour follows the icon's selected state, so only the chosen tab's label
                // gets the highlight colour.
                if (ivZfcg.isSelected()) {
                    tvZfcg.setTextColor(getResources().getColor(R.color.right));
                } else {
                    tvZfcg.setTextColor(getResources().getColor(R.color.title_gray));
                }
                if (ivZcjd.isSelected()) {
                    tvZcjd.setTextColor(getResources().getColor(R.color.right));
                } else {
                    tvZcjd.setTextColor(getResources().getColor(R.color.title_gray));
                }
                if (ivHygq.isSelected()) {
                    tvHygq.setTextColor(getResources().getColor(R.color.right));
                } else {
                    tvHygq.setTextColor(getResources().getColor(R.color.title_gray));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Page 0 is already current after setAdapter, so this call does not reach onPageSelected;
        // the lines below therefore set the first tab's look by hand.
        viewPager.setCurrentItem(0);
        ivZfcg.setSelected(true);
        if (ivZfcg.isSelected()) {
            tvZfcg.setTextColor(getResources().getColor(R.color.right));
        } else {
            tvZfcg.setTextColor(getResources().getColor(R.color.title_gray));
        }
        if (ivZcjd.isSelected()) {
            tvZcjd.setTextColor(getResources().getColor(R.color.right));
        } else {
            tvZcjd.setTextColor(getResources().getColor(R.color.title_gray));
        }
        if (ivHygq.isSelected()) {
            tvHygq.setTextColor(getResources().getColor(R.color.right));
        } else {
            tvHygq.setTextColor(getResources().getColor(R.color.title_gray));
        }
        mSectionContainer.addView(tabView);
    }


    /**
     * A refresh rebuilds the whole page from nothing: it empties the lists and the container, then
     * adds the header and requests the data again.
     */
    private void setupRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                focusList.clear();
                tabFocusList.clear();
                tabFragments.clear();
                // Dropping every child view removes the old header, sections and tab area, so the
                // rebuild does not show them twice.
                mSectionContainer.removeAllViews();
                setupHeader();
                setupRefresh();
                loadFocusData();
            }
        });
    }

    /**
     * Each of the four entries opens its own screen with a fixed address and title; the bundle
     * keys differ by target screen.
     */
    private void setupHeader() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View headerView = inflater.inflate(R.layout.header_zw, mSectionContainer, false);
        LinearLayout ldzc = headerView.findViewById(R.id.ll_ldzc);
        LinearLayout zfjg = headerView.findViewById(R.id.ll_zfjg);
        LinearLayout zfxxgkml = headerView.findViewById(R.id.ll_zfxxgkml);
        LinearLayout bmxxgk = headerView.findViewById(R.id.ll_bmxxgk);
        ldzc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // NewsWebActivity reads its address under "postid", while the list screens below
                // read it under "url".
                bundle.putString("postid", "http://app.city-portal.example/zwgk/ldzc/");
                bundle.putString("title", "领导之窗");
                bundle.putString("DOC_ID", "9988998");
                bundle.putString("imgshare", "");
                bundle.putString("source", "领导之窗");
                // Today's month and day, for example "03-05" on the fifth of March.
                bundle.putString("date", new SimpleDateFormat("MM-dd").format(new Date(System.currentTimeMillis())));
                startActivity(new Intent(getActivity(), NewsWebActivity.class).putExtras(bundle));
            }
        });
        zfjg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://app.city-portal.example/zwgk/zfjg/");
                bundle.putString("title", "政府机构");
                bundle.putString("from", "xw");
                startActivity(new Intent(getContext(), PubListActivity.class).putExtras(bundle));
            }
        });
        zfxxgkml.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://www.city-portal.example/city_info_2018/yddts/zfxxgkml_5527/index_1168.html");
                bundle.putString("title", "政府信息公开目录");
                bundle.putString("from", "rsxx");
                startActivity(new Intent(getContext(), XxgkActivity.class).putExtras(bundle));
            }
        });
        bmxxgk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://www.city-portal.example/city_info_2018/bmgk/index_1183.html");
                bundle.putString("title", "部门信息公开");
                bundle.putString("from", "rsxx");
                startActivity(new Intent(getContext(), BMXXGKActivity.class).putExtras(bundle));
            }
        });
        mSectionContainer.addView(headerView);
    }


    /**
     * getType() must not be null, since equals is called on it.
     */
    private void addFocusSection(final SyBean.FirstListBean.FocusListBean focus, int position) {
        // Only "rsxxlist" sections are drawn inline here; every other type is kept for the tab
        // area.
        if (focus.getType().equals("rsxxlist")) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View newsView = inflater.inflate(R.layout.layout_sy_news, mSectionContainer, false);
            RecyclerView rvPub = newsView.findViewById(R.id.rv_pub);
            // With an empty item list, the view is still added, but its RecyclerView has no
            // adapter.
            if (!focus.getList().isEmpty()) {
                String title = focus.getName();
                final List<SyBean.FirstListBean.FocusListBean.ListBean> newsList = new ArrayList<>();
                for (int newsNum = 0; newsNum < focus.getList().size() - 1; newsNum++) {
                    newsList.add(focus.getList().get(newsNum));
                }
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                // With nested scrolling off, the list scrolls together with the outer page instead
                // of on its own.
                rvPub.setNestedScrollingEnabled(false);
                rvPub.setLayoutManager(layoutManager);
                newsAdapter = new NewsAdapter(newsList);
                View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_rsxx, rvPub, false);
                View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.read_more_footer, rvPub, false);
                // "Read more" opens the full list behind the section's channel link, using the
                // section name as the title.
                footerView.findViewById(R.id.tv_read_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", focus.getChannelink());
                        bundle.putString("title", focus.getName());
                        bundle.putString("from", "rsxx");
                        startActivity(new Intent(getContext(), PubListActivity.class).putExtras(bundle));
                    }
                });
                rvPub.setAdapter(newsAdapter);
                newsAdapter.addHeaderView(headerView);
                newsAdapter.addFooterView(footerView);
                newsAdapter.notifyDataSetChanged();
                newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Bundle bundle = new Bundle();
                        bundle.putString("postid", newsList.get(position).getUrl());
                        bundle.putString("title", newsList.get(position).getTitle());
                        bundle.putString("DOC_ID", newsList.get(position).getNewsid());
                        bundle.putString("imgshare", newsList.get(position).getImg());
                        bundle.putString("source", newsList.get(position).getSource());
                        bundle.putString("date", newsList.get(position).getDate());
                        startActivity(new Intent(getActivity(), NewsWebActivity.class).putExtras(bundle));
                    }
                });
            }
            // Appended after the header and any earlier sections, in response order.
            mSectionContainer.addView(newsView);
        } else {
            tabFocusList.add(focus);
        }

    }
}
