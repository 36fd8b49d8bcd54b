/*
 * Builds a home feed in which each row is a FocusListBean whose view type picks one of seven
 * layouts, and most types fill a banner or a nested RecyclerView from the row's entries. focusList
 * holds the same list as the adapter's data, so the item handed to convert and
 * focusList.get(getAdapterPosition()) are read interchangeably. Type 5 differs: it reads the
 * selected channels from the local TabDBModel table and sends one GET per channel. Each reply adds
 * that channel's first item to newsList, which is re-sorted newest first and pushed into
 * tjzxAdapter. Child views and nested adapters live in fields that every bind overwrites.
 */
package cn.evvito.solly.elht.new_adapter;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ui.holder.BannerImageHolder;
import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.PubNewsModel;
import cn.evvito.solly.elht.bean.SyBean;
import cn.evvito.solly.elht.dbflowModel.TabDBModel;
import cn.evvito.solly.elht.dbflowModel.TabDBModel_Table;
import cn.evvito.solly.elht.util.DateUtils;
import app.network.EmptySubscriber;
import app.network.RxRequestHelper;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;
import com.ms.banner.listener.OnBannerListener;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Registers its layouts in the constructor; which one a row uses is the item's own view type, read
 * back in bindItemView through helper.getItemViewType().
 */
public class PubAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Replaced in the constructor by the data list itself, so this initial empty list is never
     * read.
     */
    List<SyBean.FirstListBean.FocusListBean> focusList = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a FocusListBean; any other object fails the cast with a
        // ClassCastException.
        bindItemView(helper, (SyBean.FirstListBean.FocusListBean) item);
    }


    public PubAdapter(List data) {
        super(data);
        // Shares the reference rather than copying, so rows added to or removed from the adapter's
        // data show up here too.
        focusList = data;
        // Types 2, 3, 5 and 6 share layout_sy_news, which is why each of those branches looks up
        // the same rv_pub view.
        addItemType(0, R.layout.layout_banner);
        addItemType(1, R.layout.layout_tzgg);
        addItemType(2, R.layout.layout_sy_news);
        addItemType(3, R.layout.layout_sy_news);
        addItemType(4, R.layout.item_bmfw);
        addItemType(5, R.layout.layout_sy_news);
        addItemType(6, R.layout.layout_sy_news);

    }


    /**
     * Each case builds a fresh child list and, for most types, a fresh nested adapter on every
     * bind, so scrolling a row back into view rebuilds its contents. Cases 0 to 4 and 6 do nothing
     * when the row's list is empty; case 5 does not check the list.
     */
    protected void bindItemView(BaseViewHolder helper, SyBean.FirstListBean.FocusListBean data) {
        switch (helper.getItemViewType()) {
            case 0:
                List banners = new ArrayList();
                if (!data.getList().isEmpty()) {
                    final String channelName = focusList.get(helper.getAdapterPosition()).getName();
                    // Copies every entry but the last: a row with 5 entries yields 4 banner pages.
                    for (int i = 0; i < focusList.get(helper.getAdapterPosition()).getList().size()-1; i++) {
                         banners.add(focusList.get(helper.getAdapterPosition()).getList().get(i));
                    }
                    List<String> listTitle = new ArrayList<String>();
                    List listImg = new ArrayList<String>();
                    // data is the row at this position, so this bound matches the one above and i
                    // stays inside banners.
                    for (int i = 0; i < data.getList().size()-1; i++) {
                        listTitle.add(((SyBean.FirstListBean.FocusListBean.ListBean) banners.get(i)).getTitle());
                        listImg.add(((SyBean.FirstListBean.FocusListBean.ListBean) banners.get(i)).getImg());
                    }
                    banner=helper.getView(R.id.banner_normal);
                    // The offscreen limit equals the page count, so every page stays alive instead
                    // of being recreated while the banner cycles.
                    banner.setAutoPlay(true)
                            .setOffscreenPageLimit(banners.size())
                            .setBannerTitles(listTitle)
                            .setBannerStyle(3)
                            .setBannerAnimation(Transformer.Scale)
                            .setPages(banners, new HolderCreator<BannerViewHolder>() {
                                @Override
                                public BannerViewHolder createViewHolder() {
                                    // One BannerImageHolder is created per page, with the
                                    // adapter's context.
                                    return new BannerImageHolder(mContext);
                                }
                            })
                            .start();
                    // position indexes data.getList() directly; that lines up with the pages
                    // because banners is a prefix of that list in the same order.
                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void onBannerClick(int position) {
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("postid", data.getList().get(position).getUrl());
                            bundle2.putString("title", data.getList().get(position).getTitle());
                            bundle2.putString("DOC_ID", data.getList().get(position).getNewsid());
                            bundle2.putString("imgshare", data.getList().get(position).getImg());
                            bundle2.putString("source", data.getList().get(position).getSource());
                            bundle2.putString("date", data.getList().get(position).getDate());
                            // channelName is final so the anonymous listener can capture it.
                            bundle2.putString("channel",channelName);
                            bundle2.putString("type","news");
                        }
                    });
                    banner.start();
                }
                break;
            case 1://通知公告
                List listTzgg = new ArrayList<>();
                if (!data.getList().isEmpty()) {
                    String channelName = focusList.get(helper.getAdapterPosition()).getName();
                    for (int i = 0; i < focusList.get(helper.getAdapterPosition()).getList().size()-1; i++) {
                        listTzgg.add(focusList.get(helper.getAdapterPosition()).getList().get(i));
                    }
                    // The field keeps only the notice list bound most recently; an earlier one is
                    // no longer reachable through it.
                    rvTzgg = helper.getView(R.id.rv_tzgg);
                    LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                    linearLayoutManager1.setSmoothScrollbarEnabled(false);
                    rvTzgg.setLayoutManager(linearLayoutManager1);
                    tzggAdapter = new TzggHomeAdapter(R.layout.item_tzgg, listTzgg);
                    rvTzgg.setAdapter(tzggAdapter);
                    tzggAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                List list = new ArrayList<>();
                if (!data.getList().isEmpty()) {
                    String channelName = focusList.get(helper.getAdapterPosition()).getName();
                    for (int i = 0; i < focusList.get(helper.getAdapterPosition()).getList().size()-1; i++) {
                        list.add(focusList.get(helper.getAdapterPosition()).getList().get(i));
                    }
                    rvPubNews = helper.getView(R.id.rv_pub);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                    linearLayoutManager.setSmoothScrollbarEnabled(false);
                    rvPubNews.setLayoutManager(linearLayoutManager);
                    newsAdapter = new NewsAdapter(list);
                    // Both views are inflated with rvPubNews as parent but attachToRoot false, so
                    // they take its layout params without being added to it; the adapter adds them
                    // below as header and footer.
                    View headerView = LayoutInflater.from(mContext).inflate(R.layout.hander_szyw, rvPubNews, false);
                    ImageView iv = (ImageView) headerView.findViewById(R.id.iv);
                    View footerView = LayoutInflater.from(mContext).inflate(R.layout.read_more_footer, rvPubNews, false);
                    TextView mMoreTv = (TextView) footerView.findViewById(R.id.tv_read_more);
                    mMoreTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    rvPubNews.setAdapter(newsAdapter);
                    // Header and footer are added after setAdapter; the library counts them as
                    // extra positions around the news rows, so 3 rows give an item count of 5.
                    newsAdapter.addHeaderView(headerView);
                    newsAdapter.addFooterView(footerView);
                    newsAdapter.notifyDataSetChanged();
                }
                break;
            case 3:
                List listHengFu = new ArrayList<>();
                if (!data.getList().isEmpty()) {
                    String channelName = focusList.get(helper.getAdapterPosition()).getName();
                    for (int i = 0; i < focusList.get(helper.getAdapterPosition()).getList().size()-1; i++) {
                        listHengFu.add(focusList.get(helper.getAdapterPosition()).getList().get(i));
                    }
                    // Type 3 looks up rv_pub as well, since its layout is layout_sy_news too.
                    rvHengFu = helper.getView(R.id.rv_pub);
                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                    linearLayoutManager2.setSmoothScrollbarEnabled(false);
                    rvHengFu.setLayoutManager(linearLayoutManager2);
                    hengFuAdapter = new HengFuAdapter(R.layout.item_hengfu, listHengFu);
                    rvHengFu.setAdapter(hengFuAdapter);
                    hengFuAdapter.notifyDataSetChanged();
                }
                break;
            case 4:
                if (!data.getList().isEmpty()) {
                    // These four views come from item_bmfw; the fields are overwritten on each
                    // bind.
                    llBmgg = helper.getView(R.id.ll_bmgg);
                    llBmfw = helper.getView(R.id.ll_bmfw);
                    tvBmfw = helper.getView(R.id.tv_bmfw);
                    tvBmgg = helper.getView(R.id.tv_bmgg);
                    List listBmfw = new ArrayList();
                    // Same all-but-last copy as the other types, so listBmfw.get(1) below needs at
                    // least three entries in the row; with two, listBmfw holds one and get(1)
                    // throws IndexOutOfBoundsException.
                    for (int i = 0; i < focusList.get(helper.getAdapterPosition()).getList().size()-1; i++) {
                        listBmfw.add(focusList.get(helper.getAdapterPosition()).getList().get(i));
                    }
                    // The click handler is attached only when the text already shown in tv_bmgg
                    // equals the title of the first entry.
                    if (tvBmgg.getText().equals(((SyBean.FirstListBean.FocusListBean.ListBean) listBmfw.get(0)).getTitle())) {
                        llBmgg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                    }
                    if (tvBmfw.getText().equals(((SyBean.FirstListBean.FocusListBean.ListBean) listBmfw.get(1)).getTitle())) {

                    }
                }
                break;
            case 5:
                // This branch writes rvPubNews too, so after a type 5 bind the field no longer
                // points at a type 2 list.
                rvPubNews = helper.getView(R.id.rv_pub);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                linearLayoutManager.setSmoothScrollbarEnabled(false);
                rvPubNews.setLayoutManager(linearLayoutManager);
                List<String> channelIdList = new ArrayList<String>();
                // Only selected channels are read, ordered by newsindex ascending; channelIdList
                // keeps that order.
                List queryList = SQLite.select()
                        .from(TabDBModel.class)
                        .where(TabDBModel_Table.newsChannelSelect.eq(true))
                        .orderBy(TabDBModel_Table.newsindex, true)
                        .queryList();
                for (int i = 0; i < queryList.size(); i++) {
                    channelIdList.add(((TabDBModel) queryList.get(i)).newsChannelId);
                }
                // Cleared before the requests go out, so a bind again replaces the rows instead of
                // appending a second copy of each.
                newsList.clear();
                // Replies arrive in whatever order the network returns them, so the final row
                // order comes from sortByDate, not from this loop; a channel whose request fails
                // adds no row.
                for (int i = 0; i < channelIdList.size(); i++) {
                    loadChannelNews(channelIdList.get(i));
                }
                // The adapter wraps the shared newsList field. Replies that arrive later replace
                // its data through setNewData. It has a field of its own, so a type 2 bind in
                // between does not receive these replies.
                tjzxAdapter = new NewsAdapter(newsList);
                rvPubNews.setAdapter(tjzxAdapter);
                break;
            case 6:
                List listFw = new ArrayList();
                if (!data.getList().isEmpty()) {
                    for (int i = 0; i < focusList.get(helper.getAdapterPosition()).getList().size()-1; i++) {
                        listFw.add(focusList.get(helper.getAdapterPosition()).getList().get(i));
                    }

                    rvFw = helper.getView(R.id.rv_pub);
                    // Two columns filled row by row: 5 entries make 3 rows, with one cell in the
                    // last.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
                    rvFw.setLayoutManager(gridLayoutManager);
                    fwAdapter = new FwAdapter(R.layout.item_bsfw, listFw);
                    rvFw.setAdapter(fwAdapter);
                    fwAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Views found during the latest bind of each type; rvPubNews is written by both type 2 and
     * type 5 binds.
     */
    private RecyclerView rvTzgg, rvPubNews, rvHengFu, rvFw;
    private TzggHomeAdapter tzggAdapter;
    private NewsAdapter newsAdapter, tjzxAdapter;
    private HengFuAdapter hengFuAdapter;
    private FwAdapter fwAdapter;
    private LinearLayout llBmgg, llBmfw;
    private TextView tvBmgg, tvBmfw;
    private Banner banner;
    /**
     * Gains at most one entry per channel reply and is emptied at the start of each type 5 bind.
     */
    private ArrayList<SyBean.FirstListBean.FocusListBean.ListBean> newsList = new ArrayList<>();

    /**
     * Appends the channel id to the base URL and sends a GET through RxRequestHelper; onNext
     * receives the raw Response, whose String body is parsed into PubNewsModel.
     */
    private void loadChannelNews(String channelId) {
        final Request<String> request = NoHttp.createStringRequest("http://app.portal.example/sy/tjzx/" + channelId, RequestMethod.GET);
        RxRequestHelper.executeRequest(mContext, request, new EmptySubscriber() {
            @Override
            public void onNext(Object o) {
                handleResponse((Response) o);
            }

            public void handleResponse(Response<String> response) {
                // Logs the whole body at error level under the tag "str".
                Log.e("str", response.get());
                PubNewsModel recModel = new Gson().fromJson(response.get(), PubNewsModel.class);
                // The list ends with the portal's empty placeholder: a channel without news adds
                // no row.
                if (recModel.getNewsList().size() - 1 < 1) {
                    return;
                }
                // Reached only with at least two entries: 2 entries give 2 - 1 = 1, which is not
                // below 1. Only get(0), the channel's first item, is copied, field by field, into
                // the row type NewsAdapter shows.
                SyBean.FirstListBean.FocusListBean.ListBean subBean = new SyBean.FirstListBean.FocusListBean.ListBean();
                subBean.setDate(recModel.getNewsList().get(0).getDate());
                subBean.setImg(recModel.getNewsList().get(0).getImg());
                subBean.setNewsid(recModel.getNewsList().get(0).getNewsid());
                subBean.setSource(recModel.getNewsList().get(0).getSource());
                subBean.setTitle(recModel.getNewsList().get(0).getTitle());
                subBean.setUrl(recModel.getNewsList().get(0).getUrl());
                newsList.add(subBean);
                // sortByDate sorts in place and returns the list it was given, so this
                // reassignment keeps the same object that tjzxAdapter already holds.
                newsList = sortByDate(newsList);
                // setNewData swaps the adapter's data to this list and refreshes it, once per
                // reply.
                tjzxAdapter.setNewData(newsList);
            }

            @Override
            public void onError(Throwable e) {
                // The base handling runs first; String.valueOf makes a null message log as the
                // text "null".
                super.onError(e);
                Log.e("err", String.valueOf(e.getMessage()));
            }
        });
    }

    /**
     * Collections.sort sorts in place and is stable, so items with equal dates keep the order they
     * were added in; DateUtils.parseDate runs on both dates in every comparison.
     */
    private ArrayList<SyBean.FirstListBean.FocusListBean.ListBean> sortByDate(ArrayList<SyBean.FirstListBean.FocusListBean.ListBean> newsList) {
        Collections.sort(newsList, new Comparator() {
            @Override
            public int compare(Object first, Object second) {
                return compareDate((SyBean.FirstListBean.FocusListBean.ListBean) first, (SyBean.FirstListBean.FocusListBean.ListBean) second);
            }

            public int compareDate(SyBean.FirstListBean.FocusListBean.ListBean first, SyBean.FirstListBean.FocusListBean.ListBean second) {
                Date firstDate = DateUtils.parseDate(first.getDate());
                Date secondDate = DateUtils.parseDate(second.getDate());

                // newest first
                return secondDate.compareTo(firstDate);
            }
        });
        return newsList;
    }

}
