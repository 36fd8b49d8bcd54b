/*
 * Runs the app's main screen: a drawer layout holding a four-page ViewPager, a bottom row of four
 * tab buttons, a search button and a right-side drawer menu. onCreate binds the views, fills the
 * drawer list and builds the pager, then starts two background GET requests. One compares a remote
 * version code with the installed one and may offer an APK download dialog. The other fetches a
 * tab list and, when its version beats the one stored in the "isfirst" preferences, rewrites the
 * TabDBModel table on an IO thread. The selected tab is held in the selected state of the four tab
 * icons, and back presses use a two-press exit backed by a static flag.
 */
package cn.evvito.solly.elht.new_activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.bean.UpdateModel;
import cn.evvito.solly.elht.dbflowModel.TabDBModel;
import cn.evvito.solly.elht.new_adapter.DrawerMenuAdapter;
import cn.evvito.solly.elht.new_adapter.TabFragmentAdapter;
import cn.evvito.solly.elht.new_frag.FWFrag;
import cn.evvito.solly.elht.new_frag.HDFrag;
import cn.evvito.solly.elht.new_frag.SYFrag;
import cn.evvito.solly.elht.new_frag.ZWFrag;
import cn.evvito.solly.elht.util.CacheUtils;
import cn.evvito.solly.elht.util.DateUtils;

import app.network.EmptySubscriber;
import app.network.RxRequestHelper;

import com.jaeger.library.StatusBarUtil;

import com.google.gson.Gson;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import config.TabConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity {
    TabFragmentAdapter pagerAdapter;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.rv_setting) RecyclerView mRecyclerView;

    @BindView(R.id.iv_search)   ImageView search;
    @BindView(R.id.iv_tx)   ImageView iv_setting;
    @BindView(R.id.tab_sy)
    LinearLayout sy;
    @BindView(R.id.tab_sy_iv)
    ImageView  sy_iv;
    @BindView(R.id.tab_sy_text)
    TextView sy_tv;
    @BindView(R.id.tab_pic)
    LinearLayout pic;
    @BindView(R.id.tab_pic_iv)
    ImageView  pic_iv;
    @BindView(R.id.tab_pic_text)
    TextView pic_tv;
    @BindView(R.id.tab_video)
    LinearLayout video;
    @BindView(R.id.tab_video_iv)
    ImageView  video_iv;
    @BindView(R.id.tab_video_text)
    TextView video_tv;
    @BindView(R.id.tab_zq)
    LinearLayout zq;
    @BindView(R.id.tab_tab_zq_iv)
    ImageView  zq_iv;
    @BindView(R.id.tab_tab_zq_text)
    TextView zq_tv;
    /**
     * Only fragments is filled here; its order (home, then the pic, video and zq pages) fixes the
     * page indices 0 to 3 that the tab buttons and the page-change switch rely on.
     */
    List<String> tabTitles = new ArrayList<String>();
    List<String> tabNames = new ArrayList<String>();
    List<Fragment> fragments = new ArrayList<Fragment>();
    private ActionBarDrawerToggle drawerToggle;
    private  SYFrag syFragment;
    private ZWFrag zwFragment;
    private FWFrag fwFragment;
    private HDFrag hdFragment;
    private String savedText;
    /**
     * Appended to by handleTabConfig on the main thread, then read by saveTabsToDb's loop on an IO
     * thread.
     */
    private List<TabConfig.TabItem> tabChannels = new ArrayList<>();
    /**
     * Static, so all instances of this activity share it; set on the first back press and reset by
     * a Timer thread after 2000 ms.
     */
    private static Boolean exitPressed = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawerlayout);
        // Must run before any step below, since each of them touches @BindView fields that stay
        // null until binding.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.theme_color), 0);
        setupRecyclerView();
        initTabs();
        fetchTabConfig();
        bindClickListeners();
        // The first tab is highlighted by hand because the page-change listener does not fire for
        // the page shown at start.
        sy_iv.setSelected(true);
        updateTabColors();

        checkUpdate();

    }

    private void checkUpdate() {
        Request<String> request;
        // The response body is parsed as JSON into an UpdateModel, and only the first entry of its
        // news list is used.
        request = NoHttp.createStringRequest("http://app.portal.example/bbgx/androidbb/gxbb/", RequestMethod.GET);
        RxRequestHelper.executeRequest(this, request, new EmptySubscriber<Response<String>>() {


            @Override
            public void onNext(Response<String> stringResponse) {
                handleUpdate(stringResponse);
            }

            public void handleUpdate(Response<String> resp) {

                Log.e("update", resp.get());
                final UpdateModel updateModel=new Gson().fromJson(resp.get(),UpdateModel.class);
                // The remote versioncode is a string parsed to int and compared with the installed
                // code, so remote "12" against installed 11 shows the dialog, while 11 or lower
                // does nothing. A non-numeric code throws NumberFormatException, and an empty list
                // throws on get(0).
                if (Integer.parseInt(updateModel.getNewsList().get(0).getVersioncode()) > DateUtils.getVersionCode(getApplicationContext())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("版本更新").setMessage(updateModel.getNewsList().get(0).getUpdate_log()).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Hands the APK URL to whatever app resolves an ACTION_VIEW intent;
                            // this activity does not download anything itself.
                            Uri uri = Uri.parse(updateModel.getNewsList().get(0).getApk_file_url());
                            Intent downloadApkIntent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(downloadApkIntent);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();

                }

            }
        });


    }

    /**
     * Falls back to 1 when no version has been saved yet, so on a first run a remote version of 2
     * or more triggers a rewrite and 1 or less does not.
     */
    private int getTabVersion() {

        return  getSharedPreferences("isfirst", MODE_PRIVATE).getInt("tab_version",1);
    }

    private void fetchTabConfig() {
        Request<String> request;

        request = NoHttp.createStringRequest("http://app.portal.example/sy/tjzx/", RequestMethod.GET);

        RxRequestHelper.executeRequest(this, request, new EmptySubscriber<Response<String>>() {


            @Override
            public void onNext(Response<String> stringResponse) {
                handleTabConfig(stringResponse);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            // Parses the body into a TabConfig. Only when the remote version is higher does it
            // append the tabs, schedule the database rewrite and store the new version. Because
            // saveTabsToDb works asynchronously, the version is committed before the rows are
            // written.
            public void handleTabConfig(Response<String> resp) {

                TabConfig tabConfig=new Gson().fromJson(resp.get(),TabConfig.class);

                if (getTabVersion()<Integer.parseInt(tabConfig.getVersion())){
                    tabChannels.addAll(tabConfig.getTabs());
                    saveTabsToDb();
                    SharedPreferences.Editor edit=getSharedPreferences("isfirst", MODE_PRIVATE).edit();
                    edit.putInt("tab_version",Integer.parseInt(tabConfig.getVersion()));
                    // commit() writes synchronously, so the next getTabVersion call already sees
                    // the new number.
                    edit.commit();
                }

            }

        });



    }

    /**
     * Runs on Schedulers.io: it empties the TabDBModel table, then saves one row per entry of
     * tabChannels, in order, with newsindex holding its position. The OnSubscribe never signals
     * its subscriber, so the empty callbacks below only serve to start the work.
     */
    private void saveTabsToDb() {
        Observable.create(new Observable.OnSubscribe<List<TabConfig.TabItem>>() {
            @Override
            public void call(Subscriber<? super List<TabConfig.TabItem>> subscriber) {
                Delete.tables(TabDBModel.class);
                for (int i=0;i<tabChannels.size();i++) {
                    TabDBModel tabDBModel = new TabDBModel();
                    tabDBModel.newsChannelName=tabChannels.get(i).getName();
                    // The channel id is the tab URL with the tab-config endpoint prefix stripped,
                    // so a URL of that prefix followed by "abc/" stores "abc/". A URL lacking the
                    // prefix is stored whole.
                    tabDBModel.newsChannelId=tabChannels.get(i).getUrl().replace("http://app.portal.example/sy/tjzx/","");
                    tabDBModel.newsindex=i;

                    // The first four channels (indices 0 to 3) are stored as fixed and selected;
                    // every later one is stored as neither.
                    if (i<4){
                        tabDBModel.newsChannelFixed=true;
                        tabDBModel.newsChannelSelect=true;
                    }else {
                        tabDBModel.newsChannelFixed=false;
                        tabDBModel.newsChannelSelect=false;
                    }
                    tabDBModel.save();
                }


            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<TabConfig.TabItem>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<TabConfig.TabItem> newsChannelTables) {
            }



            });
    }

    /**
     * The drawer menu lists its items vertically, and each click goes to DrawerItemClickListener.
     */
    private void setupRecyclerView() {
        DrawerMenuAdapter adapter = new DrawerMenuAdapter(MainActivity.this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new DrawerItemClickListener());
    }

    private void initTabs() {
        setupViewPager();

    }

    /**
     * The fragments are created once and added in index order. An offscreen limit of 5 is above
     * the four pages, so every page stays alive once created and switching tabs never rebuilds
     * one.
     */
    private void setupViewPager() {
        syFragment = new SYFrag();
        zwFragment=new ZWFrag();
        fwFragment=new FWFrag();
        hdFragment=new HDFrag();
        fragments.add(syFragment);
        fragments.add(zwFragment);
        fragments.add(fwFragment);
        fragments.add(hdFragment);
         pagerAdapter = new TabFragmentAdapter(
                getSupportFragmentManager(), fragments);

        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(5);
    }

    private void bindClickListeners() {
        iv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the drawer at the right edge; DrawerItemClickListener closes it with
                // Gravity.END, which is the same side in left-to-right layouts.
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
        // Tab buttons only move the pager; the highlight changes in onPageSelected, so a swipe and
        // a tap take the same path.
        sy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(0);
            }
        });
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
            }
        });
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(2);
            }
        });
        zq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(3);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageSelected(int position) {
                // Each case selects one icon and clears the other three, so exactly one stays
                // selected before the labels are recolored; a position outside 0 to 3 changes
                // nothing.
                switch (position){
                    case 0:
                        sy_iv.setSelected(true);
                        pic_iv.setSelected(false);
                        video_iv.setSelected(false);
                        zq_iv.setSelected(false);
                        updateTabColors();
                        break;
                    case 1:
                        pic_iv.setSelected(true);
                        sy_iv.setSelected(false);
                        video_iv.setSelected(false);
                        zq_iv.setSelected(false);
                        updateTabColors();
                        break;
                    case 2:
                        video_iv.setSelected(true);
                        sy_iv.setSelected(false);
                        pic_iv.setSelected(false);
                        zq_iv.setSelected(false);
                        updateTabColors();
                        break;
                    case 3:
                        zq_iv.setSelected(true);
                        sy_iv.setSelected(false);
                        pic_iv.setSelected(false);
                        video_iv.setSelected(false);
                        updateTabColors();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * Gives each label the theme color when its icon is selected and gray_text otherwise. It reads
     * only the icons' state, so callers must set that state first.
     */
    public void updateTabColors(){
        if (sy_iv.isSelected()){
            sy_tv.setTextColor(getResources().getColor(R.color.theme_color));
        }else {
            sy_tv.setTextColor(getResources().getColor(R.color.gray_text));
        }

        if (pic_iv.isSelected()){
            pic_tv.setTextColor(getResources().getColor(R.color.theme_color));
        }else {
            pic_tv.setTextColor(getResources().getColor(R.color.gray_text));
        }

        if (video_iv.isSelected()){
            video_tv.setTextColor(getResources().getColor(R.color.theme_color));
        }else {
            video_tv.setTextColor(getResources().getColor(R.color.gray_text));
        }

        if (zq_iv.isSelected()){
            zq_tv.setTextColor(getResources().getColor(R.color.theme_color));
        }else {
            zq_tv.setTextColor(getResources().getColor(R.color.gray_text));
        }
    }


    /**
     * Back is routed to handleBackPress. Every key returns false and super is never called, so
     * this method does no default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            handleBackPress();
        }
        return false;
    }


    /**
     * The first press sets the flag, shows a toast and schedules a reset on a Timer thread. A
     * second press before the reset finishes the activity and ends the process with
     * System.exit(0). For example, presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s
     * just show the toast again.
     */
    private void handleBackPress() {
        if (!exitPressed) {
            exitPressed = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // 两秒后重置退出状态
            new Timer().schedule(new TimerTask() {

                @Override
                public void run() {
                    exitPressed = false;
                }
            }, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * Inner (non-static) class, so it can start activities and show toasts through
     * MainActivity.this. It dispatches on the item's title string resource.
     */
    public class DrawerItemClickListener implements DrawerMenuAdapter.OnMenuItemClickListener {

        @Override
        public void onMenuItemClick(DrawerMenuAdapter.MenuItem item) {
            // Stays null if the size lookup throws, and the toast then shows the text followed by
            // "null".
            String cache = null;
            switch (item.titleRes) {
                case R.string.about:
                    Intent intent=new Intent(MainActivity.this, AboutUsActivity.class);
                    startActivity(intent);
                    break;
                case R.string.collect:
                    Intent collectIntent=new Intent(MainActivity.this, CollectActivity.class);
                    startActivity(collectIntent);
                    break;
                case R.string.share:

                    // Shares a web page card with the launcher icon as thumbnail, offering four
                    // share targets; the outcome is reported through shareListener.
                    UMImage image = new UMImage(MainActivity.this, R.mipmap.ic_launcher);//资源文件
                    UMWeb web = new UMWeb("http://app.portal.example/index_1257.html");
                    web.setTitle("示例城市资讯");//标题
                    web.setThumb(image);  //缩略图
                    web.setDescription("我在“示例城市资讯”发现了喜欢的新闻，快下载一起看吧！");//描述
                    new ShareAction(MainActivity.this)
                            .withMedia(web)
                            .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE)
                            .setCallback(shareListener)
                            .open();
                    break;
                case R.string.clear:
                    try {
                        // The size is read before clearing so that the toast reports how much was
                        // removed.
                        cache = CacheUtils.getTotalCacheSize(getApplicationContext());
                        CacheUtils.clearAllCache(getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(MainActivity.this, "清除缓存" + cache, Toast.LENGTH_SHORT).show();
                    break;
            }

            // Runs for every item, including titles the switch does not match.
            mDrawerLayout.closeDrawer(Gravity.END);
        }
    }


    /**
     * Initialised when the activity object is constructed, before onCreate, so it is set before
     * any share click can use it.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(MainActivity.this,"分享成功!",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // On API 23 and above a share failure requests this permission list with request code
            // 123; the failure toast is shown on every version.
            if (Build.VERSION.SDK_INT >= 23) {
                String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
                ActivityCompat.requestPermissions(MainActivity.this, mPermissionList, 123);
            }
            Toast.makeText(MainActivity.this,"失败"+t.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MainActivity.this,"取消分享",Toast.LENGTH_SHORT).show();
        }
    };
}
