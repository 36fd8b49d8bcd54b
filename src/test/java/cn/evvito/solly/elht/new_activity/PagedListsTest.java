/*
 * Robolectric tests for the paged list screens, each opened with the url, title and from extras
 * that point it at a path on the fake portal. assertShows searches the list's views for an item
 * title taken from portal data. failPath makes a single request fail. One test edits the shared
 * portal data and restores it in finally. pullToRefresh simulates the end of a pull, because the
 * spinner alone does not reach the screen's listener.
 */
package cn.evvito.solly.elht.new_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import cn.evvito.solly.elht.PortalTest;
import cn.evvito.solly.elht.R;

/** The paged lists, opened with the extras HDFrag's footers (and, for "rsxx", the catalogue) give them. */
@RunWith(RobolectricTestRunner.class)
public class PagedListsTest extends PortalTest {

    /** The end of the pull gesture: the layout shows its spinner and calls its listener. */
    static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // Setting refreshing from code shows the spinner but does not call the listener. The
        // listener is therefore read from the private mListener field and called directly.
        layout.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static <T extends Activity> T open(Class<T> screen, String path, String title, String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("url", "http://app.portal.example" + path).putExtra("title", title).putExtra("from", from);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static boolean shows(View view, String text) {
        // Depth-first over the whole view tree: true if any TextView shows exactly the text. The
        // walk continues after a match.
        boolean found = view instanceof TextView && ((TextView) view).getText().toString().equals(text);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found |= shows(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    private static void assertShows(Activity screen, JsonArray items, int i) {
        String title = items.get(i).getAsJsonObject().get("title").getAsString();
        // Only laid-out rows are in the tree, so an item further down has to be scrolled to first.
        waitUntil(title, () -> shows(screen.findViewById(R.id.news_rv), title));
    }

    @Test
    public void eachListShowsItsFirstPage() {
        assertShows(open(PubLetterActivity.class, "/hdjl/sjxx/", "书记信箱", "qyzc"), channel("/hdjl/sjxx/").getAsJsonArray("articles"), 0);
        assertShows(open(PubListActivity.class, "/hdjl/myzj/", "意见征集", "qyzc"), channel("/hdjl/myzj/").getAsJsonArray("articles"), 0);
        JBFTListActivity jbft = open(JBFTListActivity.class, "/hdjl/jbft/", "嘉宾访谈", "qyzc");
        assertShows(jbft, channel("/hdjl/jbft/").getAsJsonArray("articles"), 0);
        assertEquals("嘉宾访谈", ((TextView) jbft.findViewById(R.id.tv_title)).getText().toString());
        JsonArray files = new JsonArray();
        // The personnel screen lists the documents whose theme is "rsxx", in data order.
        portal.data.getAsJsonArray("documents").forEach(d -> {
            if (d.getAsJsonObject().get("theme").getAsString().equals("rsxx")) {
                files.add(d);
            }
        });
        assertShows(open(PubFlieListActivity.class, "/city_info_2018/yddts/zfxxgkml_5527/rsxx/index.html", "人事信息", "rsxx"),
                files, 0);
    }

    @Test
    public void aFirstPageThatFailedComesBackOnReload() {
        String[] paths = {"/hdjl/sjxx/", "/hdjl/myzj/", "/hdjl/jbft/"};
        List<Class<? extends Activity>> screens = Arrays.asList(PubLetterActivity.class, PubListActivity.class, JBFTListActivity.class);
        for (int i = 0; i < paths.length; i++) {
            // Only the first request for the channel's index.html fails, so the reload after it
            // succeeds.
            failPath(paths[i] + "index.html", 1);
            Activity screen = open(screens.get(i), paths[i], "", "qyzc");
            reload(screen);
            assertShows(screen, channel(paths[i]).getAsJsonArray("articles"), 0);
        }
    }

    @Test
    public void aRefreshThatFailsStopsItsSpinner() throws Exception {
        String rsxx = "/city_info_2018/yddts/zfxxgkml_5527/rsxx/index.html";
        String[] paths = {"/hdjl/sjxx/", "/hdjl/myzj/", "/hdjl/jbft/", rsxx, "/zwfws/bmfw/"};
        List<Class<? extends Activity>> screens = Arrays.asList(PubLetterActivity.class, PubListActivity.class,
                JBFTListActivity.class, PubFlieListActivity.class, BmfwListActivity.class);
        for (int i = 0; i < paths.length; i++) {
            // Index 3 is the screen opened with from "rsxx"; the others use "qyzc".
            Activity screen = open(screens.get(i), paths[i], "", i == 3 ? "rsxx" : "qyzc");
            RecyclerView list = screen.findViewById(R.id.news_rv);
            // More than one adapter item means the first page has arrived.
            waitUntil("the first page", () -> list.getAdapter().getItemCount() > 1);
            // The request each refresh makes: the rsxx page itself, the bmfw json for index 4, and
            // index.html under the path for the others.
            failPath(i == 3 ? rsxx : i == 4 ? "/zwfws/bmfw/index_1176.json" : paths[i] + "index.html", 1);
            SwipeRefreshLayout layout = screen.findViewById(R.id.swipe_refresh_layout);
            pullToRefresh(layout);
            // The reload view exists only once the screen has put in its empty view.
            waitUntil("the empty view", () -> screen.findViewById(R.id.reload) != null);
            // The path in the message names the screen whose spinner kept running.
            assertFalse(paths[i], layout.isRefreshing());
        }
    }

    @Test
    public void aSecondPageIsAppendedAndPagingEndsOnThe404UntilARefresh() throws Exception {
        JsonArray articles = channel("/hdjl/myzj/").getAsJsonArray("articles");
        PubListActivity screen = open(PubListActivity.class, "/hdjl/myzj/", "意见征集", "qyzc");
        RecyclerView list = screen.findViewById(R.id.news_rv);
        // The first page holds 10 articles plus the load-more row, so 11 items.
        waitUntil("the first page and the load-more row", () -> list.getAdapter().getItemCount() == 10 + 1);
        // Scrolling to position 10, the load-more row, asks for the second page.
        list.scrollToPosition(10);
        // The second page brings the remaining articles; with 15 articles that makes 16 items,
        // load-more row included.
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == articles.size() + 1);
        // the third page (index_2.html) answers 404: a second later the load-more row goes
        waitUntil("the end of paging", () -> {
            // Each poll lets a second pass, so the delay before the load-more row is removed can
            // run out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return list.getAdapter().getItemCount() == articles.size();
        });
        // The last row has to be laid out before assertShows can find it.
        list.scrollToPosition(articles.size() - 1);
        assertShows(screen, articles, articles.size() - 1);

        pullToRefresh(screen.findViewById(R.id.swipe_refresh_layout));
        // The adapter is read again after the refresh, and paging must restart from the first
        // page.
        RecyclerView.Adapter again = list.getAdapter();
        waitUntil("the first page again", () -> again.getItemCount() == 10 + 1);
        list.scrollToPosition(10);
        waitUntil("the second page again", () -> again.getItemCount() == articles.size() + 1);
    }

    @Test
    public void aFailedOrEmptyFirstPageShowsTheEmptyViewUntilTheListComesBack() throws Exception {
        JsonObject sjxx = channel("/hdjl/sjxx/");
        JsonObject jbft = channel("/hdjl/jbft/");
        JsonArray interviews = jbft.getAsJsonArray("articles");
        // portal.data is shared with other tests, so both changes made here are undone in finally.
        sjxx.addProperty("path", "/hdjl/gone/"); // its pages answer 404
        jbft.add("articles", new JsonArray());
        try {
            PubLetterActivity failed = open(PubLetterActivity.class, "/hdjl/sjxx/", "书记信箱", "qyzc");
            JBFTListActivity empty = open(JBFTListActivity.class, "/hdjl/jbft/", "嘉宾访谈", "qyzc");
            // The failed first page and the empty first page both end in the empty view.
            waitUntil("the empty views", () -> failed.findViewById(R.id.reload) != null && empty.findViewById(R.id.reload) != null);
            sjxx.addProperty("path", "/hdjl/sjxx/");
            jbft.add("articles", interviews);
            // The failed screen comes back through a refresh, the empty one through its reload
            // button.
            pullToRefresh(failed.findViewById(R.id.swipe_refresh_layout));
            assertShows(failed, sjxx.getAsJsonArray("articles"), 0);
            empty.findViewById(R.id.reload).performClick();
            assertShows(empty, interviews, 0);
        } finally {
            sjxx.addProperty("path", "/hdjl/sjxx/");
            jbft.add("articles", interviews);
        }
    }
}
