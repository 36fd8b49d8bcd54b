/*
 * Runs the launch screen and chooses its path from a stored first-run flag. On the first launch it
 * clears the flag, writes the default channel rows to the database on an IO thread, and shows an
 * image pager with a circle indicator. On later launches it shows a background image and, after 2
 * seconds, opens MainActivity and finishes. A CloseEvent posted on RxBus finishes the screen at
 * any time. onDestroy cancels the timer, the pending message and that subscription.
 */
package cn.evvito.solly.elht.new_activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.dbflowModel.TabDBModel;
import cn.evvito.solly.elht.new_adapter.BannerPagerAdapter;
import cn.evvito.solly.elht.util.RxBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.model.CloseEvent;

import me.relex.circleindicator.CircleIndicator;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import com.bumptech.glide.Glide;

/**
 * 闪屏启动页面
 */
public class WelActivity extends BaseActivity {
    Subscription subscription;

    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.banner_normal)
    FrameLayout mFrameLayout;
    @BindView(R.id.vp)
    ViewPager mViewPager;
    @BindView(R.id.indicator)
    CircleIndicator mCircleIndicator;

    BannerPagerAdapter guideAdapter;
    private Timer timer;
    /**
     * The handler is created on the main thread, so the timer's message is handled there and
     * startActivity runs on the UI thread; only what == 1 is acted on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                startActivity(new Intent(WelActivity.this, MainActivity.class));
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wel);
        ButterKnife.bind(this);
        checkFirstRun();
        subscribeCloseEvent();

    }

    private void subscribeCloseEvent() {
        // The subscription is kept in a field so onDestroy can unsubscribe; until then every
        // CloseEvent on the bus reaches this activity.
        subscription = RxBus.getInstance().toObservable(CloseEvent.class)
                .subscribe(new Action1<CloseEvent>() {
                    @Override
                    public void call(CloseEvent closeEvent) {
                        handleCloseEvent(closeEvent);
                    }

                    public void handleCloseEvent(CloseEvent event) {
                        finish();
                    }
                });
    }

    private void checkFirstRun() {
        SharedPreferences sharedPreferences = getSharedPreferences("isfirst", MODE_PRIVATE);
        boolean isFirstRun = sharedPreferences.getBoolean("isFirstRun", true);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The flag is written before the rows are saved, so later launches take the timer path
        // whether or not the save succeeded; commit writes synchronously.
        if (isFirstRun) {
            Log.d("debug", "第一次运行");
            editor.putBoolean("isFirstRun", false);
            editor.commit();
            saveTabsToDb();
            // Only the else branch starts the timer, so this path does not open MainActivity by
            // itself.
            initGuide();
        } else {
            Glide.with(this).load(Integer.valueOf(R.drawable.wel_bg)).into(iv_img);
            startTimer();
        }
    }

    private void startTimer() {
        timer = new Timer();
        // The TimerTask runs on the timer's own thread, which is why it hands off through the
        // handler instead of starting the activity here.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);

            }
        }, 2000);
    }

    private void initGuide() {
        List<Integer> imagesRes = new ArrayList<>();
        TypedArray array = getResources().obtainTypedArray(R.array.guideimg);
        for (int i = 0; i < array.length(); i++) {
            // Entries that are not resources come back as -1.
            imagesRes.add(array.getResourceId(i, -1));
        }
        guideAdapter = new BannerPagerAdapter(imagesRes);
        mViewPager.setAdapter(guideAdapter);
        mCircleIndicator.setViewPager(mViewPager);
        mFrameLayout.setVisibility(View.VISIBLE);
    }


    private void saveTabsToDb() {
        // The two arrays are read together by index, so main_tab_url needs at least as many
        // entries as main_tab_name.
        final List<String> tabNames = Arrays.asList(getApplicationContext().getResources()
                .getStringArray(R.array.main_tab_name));
        final List<String> tabUrls = Arrays.asList(getApplicationContext().getResources()
                .getStringArray(R.array.main_tab_url));

        Observable.create(new Observable.OnSubscribe<List<TabDBModel>>() {
            @Override
            public void call(Subscriber<? super List<TabDBModel>> subscriber) {
                for (int i = 0; i < tabNames.size(); i++) {
                    TabDBModel model = new TabDBModel();
                    model.newsChannelName = tabNames.get(i);
                    model.newsChannelId = tabUrls.get(i);
                    // newsindex keeps the array order that TabListActivity sorts by. For example,
                    // with six names, rows 0 to 2 are fixed and selected and rows 3 to 5 are
                    // neither, so only the first three appear as tabs there.
                    model.newsindex = i;
                    if (i < 3) {
                        model.newsChannelFixed = true;
                        model.newsChannelSelect = true;
                    } else {
                        model.newsChannelFixed = false;
                        model.newsChannelSelect = false;
                    }
                    Log.d("xd", model.newsindex + "");
                    // Each row is saved on the IO scheduler; the subscriber below only logs
                    // results.
                    model.save();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TabDBModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("error", String.valueOf(e.getMessage()));
                        Log.e("error", "数据库加载错误");
                    }

                    @Override
                    public void onNext(List<TabDBModel> list) {
                        Log.e("success", "成功存储");
                    }
                });

    }

    /**
     * Drops the RxBus subscription so the bus no longer refers to this finished activity, and
     * cancels the splash timer, so a splash closed within 2 s opens nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        handler.removeMessages(1);
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
