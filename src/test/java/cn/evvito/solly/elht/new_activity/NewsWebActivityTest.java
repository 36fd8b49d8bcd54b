/*
 * Robolectric tests for the article screen. It loads the postid url in its WebView, toggles a
 * favourite row, shares, records a reading history row when closed, and hides its toolbar on
 * scroll. The static start(), close() and column() are package-level so other tests can use them;
 * CollectActivityTest uses column(). Database rows may appear after the triggering action, so the
 * tests poll for them with waitUntil.
 */
package cn.evvito.solly.elht.new_activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import cn.evvito.solly.elht.PortalTest;
import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.dbflowModel.HistroyDBModel;
import cn.evvito.solly.elht.dbflowModel.NewsDBModel;

@RunWith(RobolectricTestRunner.class)
public class NewsWebActivityTest extends PortalTest {
    /**
     * Both the postid extra and the url that the favourite and history rows must hold.
     */
    static final String URL = "http://app.citynews.example/content/10122.html";

    /** The extras new_frag.NewsListFragment's click handler builds. */
    static ActivityController<NewsWebActivity> start(String title) {
        // DOC_ID repeats the number in URL, and the date extra is what the favourite row stores.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsWebActivity.class)
                .putExtra("postid", URL).putExtra("title", title).putExtra("DOC_ID", "10122")
                .putExtra("imgshare", "http://app.citynews.example/img/a10122.png")
                .putExtra("source", "示例市融媒体中心").putExtra("date", "2024-06-28");
        return Robolectric.buildActivity(NewsWebActivity.class, intent).setup();
    }

    /** Back, then the host destroys the screen. */
    static void close(ActivityController<NewsWebActivity> screen) {
        screen.get().onBackPressed();
        // The lifecycle is driven to destroy, so work the screen does when it closes has run
        // before history is checked.
        screen.pause().stop().destroy();
    }

    /** A field of every stored row. */
    static <T> List<String> column(Class<T> table, Function<T, String> field) {
        List<String> values = new ArrayList<>();
        // Rows come in the order the query returns them, with no sorting.
        for (T row : SQLite.select().from(table).queryList()) {
            values.add(field.apply(row));
        }
        return values;
    }

    @Test
    public void loadsThePageCollectsSharesAndStoresTheReadingOnClose() {
        ActivityController<NewsWebActivity> screen = start("市委常委会召开会议");
        NewsWebActivity activity = screen.get();
        assertEquals(URL, shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The click waits until the icon has its drawable.
        waitUntil("the collect icon", () -> ((ImageView) activity.findViewById(R.id.iv_collect)).getDrawable() != null);
        activity.findViewById(R.id.iv_collect).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // A favourite stores the url, the title extra and the date extra.
        waitUntil("the favourite", () -> column(NewsDBModel.class, n -> n.newsUrl + " " + n.title + " " + n.date)
                .equals(List.of(URL + " 市委常委会召开会议 2024-06-28")));
        activity.findViewById(R.id.iv_share).performClick();
        // Sharing ends with the same cancel toast as the home's share menu.
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
        close(screen);
        waitUntil("the reading history", () -> column(HistroyDBModel.class, h -> h.newsUrl).equals(List.of(URL)));
    }

    @Test
    public void uncollectRemovesTheRow() {
        View collect = start("t").get().findViewById(R.id.iv_collect);
        collect.performClick();
        waitUntil("the favourite", () -> column(NewsDBModel.class, n -> n.newsUrl).equals(List.of(URL)));
        // A second click on the same icon removes the favourite.
        collect.performClick();
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        waitUntil("the favourite removed", () -> column(NewsDBModel.class, n -> n.newsUrl).isEmpty());
    }

    @Test
    public void readingAnArticleAgainKeepsOneHistoryRowWithoutTheSearchMark() {
        // Each pair is the title passed in and the newsId expected in the history. The second
        // title carries a font tag that the stored value lacks.
        String[][] reads = {{"first", "first"}, {"市委<font color=red>常委会</font>", "市委常委会"}};
        for (String[] read : reads) {
            close(start(read[0]));
            // Both reads use the same URL, so after each one exactly one history row must exist,
            // holding that read's cleaned title.
            waitUntil("one history row " + read[1], () -> column(HistroyDBModel.class, h -> h.newsId).equals(List.of(read[1])));
        }
    }

    @Test
    public void toolbarHidesWhenScrollingUpAndShowsWhenScrollingDown() {
        NewsWebActivity activity = start("t").get();
        View toolbar = activity.findViewById(R.id.toolbar);
        View web = activity.findViewById(R.id.web_view);
        // Without layout the toolbar's height is 0, and both assertions below would pass
        // trivially.
        waitUntil("the layout", () -> toolbar.getHeight() > 0);
        scroll(web, 300);
        // At scroll position 300 the toolbar is moved up by its full height.
        assertEquals(-toolbar.getHeight(), toolbar.getTranslationY(), 0f);
        scroll(web, 0);
        assertEquals(0f, toolbar.getTranslationY(), 0f);
    }

    private static void scroll(View web, int y) {
        // Down and up both use time 0 at (10, 200), and the scroll happens between them.
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 200, 0));
        web.scrollTo(0, y);
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the 200 ms animation
    }
}
