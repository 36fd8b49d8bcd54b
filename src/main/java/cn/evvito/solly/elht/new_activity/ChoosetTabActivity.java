/*
 * Lets the user choose and order news tabs stored as TabDBModel rows. initData loads the selected
 * rows, ordered by newsindex, into a three-column grid and the unselected rows into a vertical
 * list. Tapping a row moves it between the two lists, writes its select flag to the database at
 * once and sets the change flags, which grid drags also set. If anything changed, the back icon
 * renumbers newsindex in both lists from their current order, posts a ChannelChangedEvent on RxBus
 * and returns result 4388. initListeners depends on the lists and adapters that initData builds,
 * so the calls in onCreate must stay in this order.
 */
package cn.evvito.solly.elht.new_activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;

import com.jaeger.library.StatusBarUtil;

import app.model.ChannelChangedEvent;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.database.TabDatabase;
import cn.evvito.solly.elht.dbflowModel.TabDBModel;
import cn.evvito.solly.elht.dbflowModel.TabDBModel_Table;
import cn.evvito.solly.elht.new_adapter.TabAdapter;
import cn.evvito.solly.elht.new_adapter.UnTabAdapter;
import cn.evvito.solly.elht.util.RxBus;
import cn.evvito.solly.elht.util.TabDragCallback;
import cn.evvito.solly.elht.widget.WrapContentLinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChoosetTabActivity extends BaseActivity{
    private RecyclerView mineRecyclerView;
    private RecyclerView unchooseRecyclerView;
    private TabAdapter tabAdapter;
    private UnTabAdapter unTabAdapter;

    /**
     * orderChanged gates the newsindex rewrite in saveOrder; every place that sets it also sets
     * dataChanged.
     */
    private boolean orderChanged;
    /**
     * dataChanged decides on the back icon whether any save and RxBus notice happen at all; when
     * it is false the icon just calls onBackPressed.
     */
    private boolean dataChanged;

    private ImageView ivBack;

    private List<TabDBModel> unselectedList;
    private List<TabDBModel> selectedList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooset_tab);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.theme_color), 25);
        initViews();
        initData();
        bindAdapters();
        initListeners();
    }
    private void initViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        mineRecyclerView = (RecyclerView) this.findViewById(R.id.rv_mine);

        unchooseRecyclerView = (RecyclerView) this.findViewById(R.id.rv_unchoose);

        // With three columns the first row holds positions 0 to 2, the channels the grid tap
        // handler refuses to move.
        mineRecyclerView.setLayoutManager(new GridLayoutManager(this,3));
        unchooseRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));

    }
    private void initData() {
        unselectedList = new ArrayList<>();
        selectedList = new ArrayList<>();

        //已选择的tab页面
        selectedList = SQLite.select().from(TabDBModel.class).where(TabDBModel_Table.newsChannelSelect.eq(true)).orderBy(TabDBModel_Table.newsindex,true).queryList();

        //未选择的tab界面
       unselectedList = SQLite.select().from(TabDBModel.class).where(TabDBModel_Table.newsChannelSelect.eq(false)).queryList();

        // The unselected query has no ORDER BY, so that list comes back in whatever order the
        // database returns.
        unTabAdapter = new UnTabAdapter(R.layout.item_news_channel_us, unselectedList);
        unTabAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        // The grid gets the query result sorted ascending by newsindex, so it opens in the order
        // saveOrder last wrote.
        tabAdapter = new TabAdapter(R.layout.item_news_channel,selectedList);
        tabAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

    }
    private void bindAdapters() {
        mineRecyclerView.setAdapter(tabAdapter);
        unchooseRecyclerView.setAdapter(unTabAdapter);
    }
    private void initListeners() {
        // Drag and swipe are attached only when a list is non-empty at creation; a list that
        // starts empty gets neither for the rest of the session, even after taps fill it.
        if (!unselectedList.isEmpty()) {
            ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback(unTabAdapter);
            ItemTouchHelper helper = new ItemTouchHelper(callback);
            helper.attachToRecyclerView(unchooseRecyclerView);
            //enable drag
            unTabAdapter.enableDragItem(helper, R.id.news_channel_tv, true);
            // The drag and swipe listeners on this list have empty bodies, so reordering or
            // swiping here never sets dataChanged or orderChanged.
            unTabAdapter.setOnItemDragListener(new OnItemDragListener() {
                @Override
                public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {}
                @Override
                public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {}
                @Override
                public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {}
            });
            //enable swipe
            unTabAdapter.enableSwipeItem();
            unTabAdapter.setOnItemSwipeListener(new OnItemSwipeListener() {
                @Override
                public void onItemSwipeStart(RecyclerView.ViewHolder h, int pos) {}
                @Override
                public void clearView(RecyclerView.ViewHolder viewHolder, int i) {}
                @Override
                public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int i) {}
                @Override
                public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float v, float v1, boolean b) {}
            });
        }
        if (!selectedList.isEmpty()) {
            // TabDragCallback drives the grid, and swipe is not enabled for tabAdapter, so grid
            // rows can only be dragged or tapped.
            TabDragCallback tabCallback = new TabDragCallback(tabAdapter);
            ItemTouchHelper helper = new ItemTouchHelper(tabCallback);
            helper.attachToRecyclerView(mineRecyclerView);
            //enable drag
            tabAdapter.enableDragItem(helper, R.id.news_channel_tv, true);
            tabAdapter.setOnItemDragListener(new OnItemDragListener() {
                @Override
                public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {}
                @Override
                public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {}
                @Override
                public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                    // A drag ending in the selected grid sets orderChanged, as a tap that moves a
                    // tab does.
                    orderChanged = true;
                    // dataChanged must be set as well, or the back icon would skip the save
                    // entirely.
                    dataChanged = true;
                }
            });



        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 如果 data 发生改变：order 发生改变时更新数据库的 order，并通过 RxBus 通知更新选择Tab 页面
                if (dataChanged) {
                    // just emits selectedList and then unselectedList before completing, so
                    // doOnNext and onNext each run once per list, in that order.
                    Observable.just(selectedList, unselectedList)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(new Action1<List<TabDBModel>>() {
                                @Override
                                public void call(List<TabDBModel> browseHistory) {
                                    saveOrder(browseHistory);
                                }

                                private void saveOrder(List<TabDBModel> browseHistory) {
                                    // saveOrder loops over a snapshot taken now rather than the
                                    // live list. For a grid of [A, B, C] it writes newsindex 0, 1,
                                    // 2, and the unselected list is then numbered from 0 as well.
                                    final List<TabDBModel> copy = new ArrayList<>();
                                    if (orderChanged) {
                                        copy.addAll(browseHistory);
                                        FlowManager.getDatabase(TabDatabase.class).executeTransaction(new ITransaction() {
                                            @Override
                                            public void execute(DatabaseWrapper databaseWrapper) {
                                                for (int i = 0; i < copy.size(); i++) {
                                                    // Each row's index becomes its position in the list
                                                    // at exit.
                                                    copy.get(i).newsindex = i;
                                                    copy.get(i).update();
                                                }
                                            }
                                        });
                                        copy.clear();
                                    }
                                }
                            }).subscribe(new Subscriber<List<TabDBModel>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<TabDBModel> browseHistory) {
                            finishSelection(browseHistory);
                        }

                        private void finishSelection(List<TabDBModel> list) {
                            // Lists compare by element equality, so the event goes out for the
                            // selectedList emission and not for unselectedList, unless both hold
                            // equal elements.
                            if (list.equals(selectedList)) {
                                RxBus.getInstance().post(new ChannelChangedEvent());
                            }
                            // Result code 4388 with an empty intent is set only on this path,
                            // where dataChanged was true.
                            ChoosetTabActivity.this.setResult(4388, new Intent());
                            onBackPressed();
                        }
                    });
                } else {
                    // With nothing changed there is nothing to write, and no event or result is
                    // sent.
                    onBackPressed();
                }
            }
        });
        unchooseRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                dataChanged = true;
                orderChanged = true;
                // The select flag is written to the database at once, while newsindex waits for
                // the back icon. Leaving by any other route keeps the move but not the new
                // numbering.
                unselectedList.get(position).newsChannelSelect = true;
                unselectedList.get(position).update();


                // The tab goes to the end of the selected grid. Both lists are renumbered in the
                // order shown on exit.
                selectedList.add(unselectedList.get(position));
                // The tab is removed by object after it is added elsewhere, because get(position)
                // must still refer to it at that point.
                unselectedList.remove(unselectedList.get(position));

                // Both adapters redraw in full, since one list lost an item and the other gained
                // one.
                unTabAdapter.notifyDataSetChanged();
                tabAdapter.notifyDataSetChanged();
            }
        });
        mineRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

//                前三个频道固定，不可移除
                if(position>2) {
                    dataChanged = true;
                    orderChanged = true;
                    selectedList.get(position).newsChannelSelect = false;
                    selectedList.get(position).update();

                    // Example: tapping position 3 in [A, B, C, D, E] appends D to the unselected
                    // list and leaves [A, B, C, E] in the grid.
                    unselectedList.add(selectedList.get(position));
                    selectedList.remove(selectedList.get(position));

                    tabAdapter.notifyDataSetChanged();
                    unTabAdapter.notifyDataSetChanged();
                }else{
                    // A tap on a fixed channel changes nothing: the row is made unclickable and
                    // any pending long press is cancelled.
                    view.setClickable(false);
                    view.cancelLongPress();
                }

            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /*
     * add Activity's life cycle in Umeng statistics
     * 添加Activity 友盟统计的生命周期调用
     *
     * */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
