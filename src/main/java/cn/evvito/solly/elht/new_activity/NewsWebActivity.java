/*
 * Shows one article, whose URL arrives in the launching Intent, inside a scroll-aware WebView, and
 * lets the user bookmark it, share it and go back. onCreate binds the views and reads the Intent
 * extras into fields. It then calls updateCollectIcon, which checks the bookmark table and in turn
 * configures and loads the WebView, so the extras must be read before either step. The bookmark
 * button adds or deletes a NewsDBModel row keyed by the post URL, and onDestroy writes a
 * HistroyDBModel row for the same URL on an IO thread. Finger releases after upward or downward
 * scrolls slide the toolbar and the WebView together by the toolbar's height.
 */
package cn.evvito.solly.elht.new_activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;

import com.nineoldandroids.view.ViewHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.dbflowModel.HistroyDBModel;
import cn.evvito.solly.elht.dbflowModel.HistroyDBModel_Table;
import cn.evvito.solly.elht.dbflowModel.NewsDBModel;
import cn.evvito.solly.elht.dbflowModel.NewsDBModel_Table;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ObservableWebView;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.bumptech.glide.Glide;

/**
 * The WebView reports its scroll gestures to this activity, which drives the toolbar animation;
 * the activity is also registered as the page's script interface.
 */
public class NewsWebActivity extends BaseActivity implements ObservableScrollViewCallbacks {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_share)
    ImageView share;
    @BindView(R.id.iv_collect)
    ImageView collect;
    @BindView(R.id.web_view)
    ObservableWebView mWebView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.home)
    FrameLayout mFrameLayout;
    /**
     * The Post url.
     */
    private String postUrl;
    private String title;
    private String date;
    /**
     * Comes from the "imgshare" extra and may be null, in which case saved rows get an empty
     * picture field.
     */
    private String imageShareUrl;
    private String docId;
    private String zfwjId;
    private String zfwjComplete;
    private String zfwjPost;
    private String duty;
    private String source;
    private String blankText;
    /**
     * The From page.
     */
    private String fromPage;
    /**
     * Assigned in configureWebSettings; both text size methods dereference it, so they must only
     * run after the WebView is configured.
     */
    private WebSettings webSettings;
    /**
     * The News db.
     */
    NewsDBModel newsDB;
    /**
     * The Histroy model.
     */
    HistroyDBModel histroyModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_web);
        //设置状态栏背景色
        StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_color), 0);
        // The bound views are null until this runs, so every line below that touches a view must
        // stay after it.
        ButterKnife.bind(this);
        mWebView.setScrollViewCallbacks(this);
        // Must come before updateCollectIcon, which queries by postUrl and then loads it.
        readIntentExtras();
        updateCollectIcon();

        setClickListeners();


    }

    private void updateCollectIcon() {
        //处理收藏按钮状态
        if (isCollected()) {
            Glide.with(this).load(R.drawable.iv_collected)
                    .into(collect);
        } else {
            Glide.with(this).load(R.drawable.iv_un_collect)
                    .into(collect);
        }
        // The WebView is configured and loaded from here rather than from onCreate, so removing
        // this call leaves the page blank.
        setupWebView();
    }

    private void setupWebView() {
        configureWebSettings();
        loadWebContent();
    }

    private void loadWebContent() {
        mWebView.loadUrl(postUrl);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps every link inside this WebView instead of handing it to
                // another app, so page history builds up for onBackPressed to walk back through.
                if (url != null) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            //隐藏页面中的 .m_app 元素
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Injects a script that hides the first element with class m_app; if the page has
                // no such element, querySelector returns null and the script fails inside the page
                // only.
                view.loadUrl("javascript:" + "function setTop(){document.querySelector('.m_app').style.display=\"none\";}" + "setTop();");
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The same script is injected on every progress step, so the element is hidden
                // while the page is still loading and not only once it finishes.
                view.loadUrl("javascript:" + "function setTop(){document.querySelector('.m_app').style.display=\"none\";}" + "setTop();");
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden; any lower value shows it at that value, e.g. 40 fills
                // the bar to 40.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }

        });
        // Page scripts can reach this activity's @JavascriptInterface methods under the name nmg;
        // openImage is the only annotated one.
        mWebView.addJavascriptInterface(this, "nmg");//注册Js交互接口
    }

    @JavascriptInterface
    public void openImage(String[] urls, String current) {
    }

    private void configureWebSettings() {
        webSettings = mWebView.getSettings();
        // Wide viewport together with overview mode scales the page to fit the screen width.
        webSettings.setUseWideViewPort(true);   //设置页面自适应
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setAppCacheEnabled(true);
        // With LOAD_NO_CACHE, each load ignores the HTTP cache and goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private void readIntentExtras() {
        // The "postid" extra holds the full page URL, which is used as is by loadUrl and in the
        // database queries.
        postUrl = getIntent().getStringExtra("postid");
        title = getIntent().getStringExtra("title");
        docId = getIntent().getStringExtra("DOC_ID");
        fromPage = getIntent().getStringExtra("from");
        source = getIntent().getStringExtra("source");
        date = getIntent().getStringExtra("date");
        imageShareUrl = getIntent().getStringExtra("imgshare");//分享url
        zfwjId = getIntent().getStringExtra("zfwj_id");
        zfwjComplete = getIntent().getStringExtra("zfwj_complete");
        zfwjPost = getIntent().getStringExtra("zfwj_post");
        duty = getIntent().getStringExtra("duty");
        blankText = "";
        // source and date fall back to empty strings so saved rows never hold null for them;
        // title, postUrl and the other extras may still be null.
        if (source == null) source = "";
        if (date == null) date = "";
        newsDB = new NewsDBModel();
        histroyModel = new HistroyDBModel();
    }

    private void setClickListeners() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From the welcome flow, MainActivity is started before finishing; SINGLE_TOP
                // reuses it if it is already on top of the task instead of creating another.
                if ("welcome".equals(fromPage)) {
                    startActivity(new Intent(NewsWebActivity.this, MainActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                } else {
                    finish();
                }
            }
        });

        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bookmark state is read from the database again on every tap rather than kept
                // in a field.
                if (isCollected()) {//已经收藏则删除收藏数据库数据
                    // Deletes every bookmark row whose newsUrl equals the post URL asynchronously,
                    // so the icon and toast below change without waiting for the delete.
                    SQLite.delete()//取消收藏
                            .from(NewsDBModel.class)
                            .where(NewsDBModel_Table.newsUrl.eq(postUrl))
                            .async()
                            .execute();
                    Glide.with(NewsWebActivity.this).load(R.drawable.iv_un_collect)
                            .dontAnimate().into(collect);
                    Toast.makeText(NewsWebActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                } else { //未收藏则存入收藏数据库
                    // The save runs on an IO thread, and the icon and toast update right away.
                    saveCollectedNews();
                    Glide.with(NewsWebActivity.this).load(R.drawable.iv_collected)
                            .dontAnimate().into(collect);
                    Toast.makeText(NewsWebActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                }
            }
        });

        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both branches build the same web card and differ only in the thumbnail: the
                // imgshare extra when it is present and non-empty, otherwise the launcher icon.
                if (getIntent().getStringExtra("imgshare")!= null&&!getIntent().getStringExtra("imgshare").isEmpty()) {
                    UMImage image = new UMImage(NewsWebActivity.this, getIntent().getStringExtra("imgshare"));
                    UMWeb web = new UMWeb(postUrl);
                    web.setTitle(title);
                    web.setThumb(image);
                    web.setDescription(title);
                    // Offers QQ, WeChat, WeChat Moments and Qzone as targets and reports the
                    // outcome to shareListener.
                    new ShareAction(NewsWebActivity.this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE)
                            .withMedia(web).setCallback(shareListener).open();
                } else {

                    UMImage image = new UMImage(NewsWebActivity.this, R.mipmap.ic_launcher);
                    UMWeb web = new UMWeb(postUrl);
                    web.setTitle(title);
                    web.setThumb(image);
                    web.setDescription(title);
                    new ShareAction(NewsWebActivity.this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE)
                            .withMedia(web).setCallback(shareListener).open();
                }

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView's extra processing while the screen is hidden; the analytics pause
        // pairs with the onResume call below to time the session.
        mWebView.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        MobclickAgent.onResume(this);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
        // saveHistory reads only String fields and histroyModel, never the destroyed WebView, so
        // it can run after destroy.
        saveHistory();
    }

    private void saveHistory() {
        // The work runs on an IO thread; the subscriber's callbacks are all empty, so no result or
        // error reaches the screen.
        Observable.create(new Observable.OnSubscribe<HistroyDBModel>() {
            @Override
            public void call(Subscriber<? super HistroyDBModel> historyModelSubscriber) {
                //先删除数据库相同数据，再存储
                SQLite.delete()
                        .from(HistroyDBModel.class)
                        .where(HistroyDBModel_Table.newsUrl.eq(postUrl))
                        .query();
                histroyModel.isText = true;
                // Strips the red highlight tags from the title, e.g. "<font color=red>tax</font>
                // rules" becomes "tax rules".
                histroyModel.newsId = title.replace("<font color=red>", "").replace("</font>", "");
                histroyModel.newsUrl = postUrl;
                histroyModel.source = source;
                histroyModel.date = date;
                if (imageShareUrl != null) {
                    histroyModel.picUrl = imageShareUrl;
                } else {
                    histroyModel.picUrl = "";
                }
                histroyModel.source = source;
                histroyModel.date = date;
                histroyModel.save();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HistroyDBModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HistroyDBModel historyModel) {

                    }
                });
    }

    private void saveCollectedNews() {
        Observable.create(new Observable.OnSubscribe<NewsDBModel>() {

            @Override
            public void call(Subscriber<? super NewsDBModel> subscriber) {
                newsDB.title = title.replace("<font color=red>", "").replace("</font>", "");
                newsDB.newsUrl = postUrl;
                newsDB.newsid = docId;
                // Only a from extra equal to "zt" gives type "zt"; null or any other value gives
                // "text".
                if (fromPage != null) {
                    if (fromPage.equals("zt")) {
                        newsDB.type = "zt";//zt
                    } else {
                        newsDB.type = "text";//text
                    }
                } else {
                    newsDB.type = "text";//text
                }
                if (imageShareUrl != null) {
                    newsDB.img = imageShareUrl;
                } else {
                    newsDB.img = "";
                }
                newsDB.source = source;
                newsDB.date = date;
                newsDB.save();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewsDBModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed save is only logged under tag e; String.valueOf turns a null
                        // message into the text "null".
                        Log.e("e", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(NewsDBModel newsDBModel) {

                    }
                });
    }

    /**
     * Applies the stored level one size step up from its name: "" and "smaller" give NORMAL,
     * "smallest" gives SMALLER, "normal" gives LARGER and "largest" gives LARGEST; any other
     * stored value leaves the size unchanged.
     */
    private void applyTextSize() {
        if ("".equals(getFontSize())) {
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        } else if ("smallest".equals(getFontSize())) {
            webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        } else if ("smaller".equals(getFontSize())) {
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        } else if ("normal".equals(getFontSize())) {
            webSettings.setTextSize(WebSettings.TextSize.LARGER);
        } else if ("largest".equals(getFontSize())) {
            webSettings.setTextSize(WebSettings.TextSize.LARGEST);
        }
    }

    /**
     * Moves the stored level one step and applies its size: "" and "normal" go to "smallest"
     * (SMALLER), "smallest" goes to "smaller" (NORMAL), "smaller" goes to "normal" (LARGER), and
     * "largest" stays put. Each applied size equals what applyTextSize gives for the new stored
     * value, so the two stay in step; commit writes synchronously.
     */
    private void changeTextSize() {
        if ("".equals(getFontSize())) {
            webSettings.setTextSize(WebSettings.TextSize.SMALLER);
            SharedPreferences sharedPreferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor sharedEdit = sharedPreferences.edit();
            sharedEdit.putString("fontsize", "smallest");
            sharedEdit.commit();
        } else if ("smallest".equals(getFontSize())) {
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
            SharedPreferences sharedPreferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor sharedEdit = sharedPreferences.edit();
            sharedEdit.putString("fontsize", "smaller");
            sharedEdit.commit();
        } else if ("smaller".equals(getFontSize())) {
            webSettings.setTextSize(WebSettings.TextSize.LARGER);
            SharedPreferences sharedPreferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor sharedEdit = sharedPreferences.edit();
            sharedEdit.putString("fontsize", "normal");
            sharedEdit.commit();
        } else if ("normal".equals(getFontSize())) {
            webSettings.setTextSize(WebSettings.TextSize.SMALLER);
            SharedPreferences sharedPreferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor sharedEdit = sharedPreferences.edit();
            sharedEdit.putString("fontsize", "smallest");
            sharedEdit.commit();
        } else if ("largest".equals(getFontSize())) {
            webSettings.setTextSize(WebSettings.TextSize.LARGEST);
            SharedPreferences sharedPreferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor sharedEdit = sharedPreferences.edit();
            sharedEdit.putString("fontsize", "largest");
            sharedEdit.commit();
        }
    }


    /**
     * Gets font size.
     *
     * @return the font size
     */
    public String getFontSize() {
        // An unset key returns the empty string, which both size methods treat as the starting
        // level.
        SharedPreferences sharedPreferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        return sharedPreferences.getString("fontsize", "");
    }

    /**
     * Is collected boolean.
     *
     * @return the boolean
     */
    private boolean isCollected() {
        // querySingle returns null when no row has this URL, and that null is the only
        // not-collected signal.
        NewsDBModel newsModel = SQLite.select()
                .from(NewsDBModel.class)
                .where(NewsDBModel_Table.newsUrl.eq(postUrl))
                .querySingle();
        if (newsModel != null) {
            return true;
        } else {
            return false;
        }
    }


    /* (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rtnVal = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only a back key-down from the welcome flow is handled here; every other back
                // event falls through to the framework's default handling, which leads to
                // onBackPressed.
                if (event.getAction() == KeyEvent.ACTION_DOWN && "welcome".equals(fromPage)) {
                    startActivity(new Intent(this, MainActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                    rtnVal = true;
                    // The break sits inside the if, so an unhandled back event falls through into
                    // default.
                    break;
                }
            default:
                rtnVal = super.onKeyDown(keyCode, event);
        }
        return rtnVal;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the share library so it can finish shares and call
        // shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * onError first asks for a fixed permission list with request code 123 on API 23 and above,
     * then shows the error message.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(NewsWebActivity.this, "分享成功!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (Build.VERSION.SDK_INT >= 23) {
                String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
                ActivityCompat.requestPermissions(NewsWebActivity.this, mPermissionList, 123);
            }
            Toast.makeText(NewsWebActivity.this, "失败" + t.getMessage(), Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(NewsWebActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * alpha runs from 0, fully transparent, to 1, opaque; FLAG_DIM_BEHIND is added here and not
     * cleared.
     */
    public void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        // Steps back through pages opened inside the WebView before leaving the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onScrollChanged(int i, boolean b, boolean b1) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        Log.e("DEBUG", "onUpOrCancelMotionEvent: " + scrollState);
        // UP hides the toolbar and DOWN shows it; STOP and any other state change nothing.
        if (scrollState == ScrollState.UP) {
            if (isToolbarShown()) {
                hideToolbar();
            }
        } else if (scrollState == ScrollState.DOWN) {
            if (isToolbarHidden()) {
                showToolbar();
            }
        }
    }

    private boolean isToolbarShown() {
        // The exact float comparisons work because animations end at exactly 0 or minus the
        // height; values in between match neither test, so gestures during an animation start
        // nothing new.
        return ViewHelper.getTranslationY(mToolbar) == 0;
    }

    private boolean isToolbarHidden() {
        return ViewHelper.getTranslationY(mToolbar) == -mToolbar.getHeight();
    }

    private void showToolbar() {
        animateToolbar(0);
    }

    private void hideToolbar() {
        animateToolbar(-mToolbar.getHeight());
    }

    private void animateToolbar(final float toY) {
        float layoutTranslationY = ViewHelper.getTranslationY(mToolbar);
        // No animator is started when the toolbar is already at the target.
        if (layoutTranslationY != toY) {
            ValueAnimator animator = ValueAnimator.ofFloat(ViewHelper.getTranslationY(mToolbar), toY).setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float translationY = (float) valueAnimator.getAnimatedValue();
                    // Translate Toolbar
                    ViewHelper.setTranslationY(mToolbar, translationY);
                    // Translate Content
                    ViewHelper.setTranslationY(mWebView, translationY);
                    // Update container height
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mWebView.getLayoutParams();
                    // Grows the WebView as it slides up so its bottom stays at the bottom of the
                    // content: with content height 1000 and a top margin of 100, a translation of
                    // -100 gives 100 + 1000 - 100 = 1000, and a translation of 0 gives 900.
                    lp.height = (int) -translationY + getContentHeight() - lp.topMargin;
                    mWebView.requestLayout();
                }
            });
            animator.start();
        }
    }

    protected int getContentHeight() {
        // Height of the window's content root, which is 0 before the first layout.
        return findViewById(android.R.id.content).getHeight();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait clears the window's fullscreen flag and the immersive flags; landscape sets
        // both.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                setFullScreen(true);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setFullScreen(false);
                break;
        }
    }

    // true clears the immersive/fullscreen system UI flags, false sets them
    private void setFullScreen(boolean fullScreen) {
        int flag;
        if (Build.VERSION.SDK_INT >= 16) {
            // Starts from the current flags, so bits other than these three are kept.
            flag = getWindow().getDecorView().getSystemUiVisibility();
            int immersiveFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            if (fullScreen) {
                flag &= ~immersiveFlags;
            } else {
                flag |= immersiveFlags;
            }
            getWindow().getDecorView().setSystemUiVisibility(flag);
        }
    }
}
