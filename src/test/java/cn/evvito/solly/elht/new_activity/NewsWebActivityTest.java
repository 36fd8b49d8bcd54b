package cn.evvito.solly.elht.new_activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import cn.evvito.solly.elht.PortalTest;
import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.dbflowModel.HistroyDBModel;
import cn.evvito.solly.elht.dbflowModel.NewsDBModel;

@RunWith(RobolectricTestRunner.class)
public class NewsWebActivityTest extends PortalTest {
    static final String URL = "http://app.citynews.example/content/10122.html";

    /** The extras a list builds for an article (new_frag.NewsListFragment's click handler). */
    static Intent article(String title) {
        return new Intent(RuntimeEnvironment.getApplication(), NewsWebActivity.class)
                .putExtra("postid", URL).putExtra("title", title).putExtra("DOC_ID", "10122")
                .putExtra("imgshare", "http://app.citynews.example/img/a10122.png")
                .putExtra("source", "示例市融媒体中心").putExtra("date", "2024-06-28");
    }

    static <T> List<T> rows(Class<T> table) {
        return SQLite.select().from(table).queryList();
    }

    @Test
    public void loadsThePageCollectsSharesAndStoresTheReadingOnClose() {
        ActivityController<NewsWebActivity> controller = Robolectric.buildActivity(NewsWebActivity.class, article("市委常委会召开会议")).setup();
        NewsWebActivity activity = controller.get();
        assertEquals(URL, shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());

        activity.findViewById(R.id.iv_collect).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        waitUntil("the favourite", () -> !rows(NewsDBModel.class).isEmpty());
        NewsDBModel saved = rows(NewsDBModel.class).get(0);
        assertEquals(URL + " 市委常委会召开会议 2024-06-28 text", saved.newsUrl + " " + saved.title + " " + saved.date + " " + saved.type);

        activity.findViewById(R.id.iv_share).performClick();
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());

        controller.pause().stop().destroy();
        waitUntil("the reading history", () -> !rows(HistroyDBModel.class).isEmpty());
        assertEquals("市委常委会召开会议", rows(HistroyDBModel.class).get(0).newsId);
    }

    @Test
    public void uncollectRemovesTheRow() {
        NewsWebActivity activity = Robolectric.buildActivity(NewsWebActivity.class, article("t")).setup().get();
        View collect = activity.findViewById(R.id.iv_collect);
        collect.performClick();
        waitUntil("the favourite", () -> !rows(NewsDBModel.class).isEmpty());
        collect.performClick();
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        waitUntil("the favourite removed", () -> rows(NewsDBModel.class).isEmpty());
    }

    @Test
    public void readingTheSameArticleTwiceKeepsOneHistoryRowWithoutTheSearchMark() {
        String[][] reads = {{"first", "first"}, {"市委<font color=red>常委会</font>", "市委常委会"}};
        for (String[] read : reads) {
            Robolectric.buildActivity(NewsWebActivity.class, article(read[0])).setup().pause().stop().destroy();
            waitUntil("one history row " + read[1], () -> {
                List<HistroyDBModel> rows = rows(HistroyDBModel.class);
                return rows.size() == 1 && rows.get(0).newsId.equals(read[1]);
            });
        }
    }

    @Test
    public void toolbarHidesWhenScrollingUpAndShowsWhenScrollingDown() {
        NewsWebActivity activity = Robolectric.buildActivity(NewsWebActivity.class, article("t")).setup().get();
        View toolbar = activity.findViewById(R.id.toolbar);
        View web = activity.findViewById(R.id.web_view);
        waitUntil("the layout", () -> toolbar.getHeight() > 0);
        scroll(web, 300);
        assertEquals(-toolbar.getHeight(), toolbar.getTranslationY(), 0f);
        scroll(web, 0);
        assertEquals(0f, toolbar.getTranslationY(), 0f);
    }

    private static void scroll(View web, int y) {
        long now = SystemClock.uptimeMillis();
        web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 200, 0));
        web.scrollTo(0, y);
        web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
