package cn.evvito.solly.elht.new_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import cn.evvito.solly.elht.PortalTest;
import cn.evvito.solly.elht.R;

/** N17: PubListActivity, PubLetterActivity, JBFTListActivity, PubFlieListActivity. */
@RunWith(RobolectricTestRunner.class)
public class PagedListsTest extends PortalTest {
    static final String PORTAL = "http://app.portal.example";

    /** The pull gesture's end: the refresh layout calls its listener. */
    static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Opened with the extras HDFrag's footers (and the catalogue, for "rsxx") put in. */
    private static <T extends Activity> T open(Class<T> screen, String url, String title, String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("url", url).putExtra("title", title).putExtra("from", from);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static JsonObject channel(String path) {
        for (JsonElement e : portal.data.getAsJsonArray("channels")) {
            if (e.getAsJsonObject().get("path").getAsString().equals(path)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String title(JsonObject channel, int i) {
        return channel.getAsJsonArray("articles").get(i).getAsJsonObject().get("title").getAsString();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void assertFirstPage(Activity screen, String title, String first) {
        waitUntil(title + "'s first page", () -> shows(screen.findViewById(R.id.news_rv), first));
        assertEquals(title, ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void eachListShowsItsFirstPageFromThePortal() {
        assertFirstPage(open(PubLetterActivity.class, PORTAL + "/hdjl/sjxx/", "书记信箱", "qyzc"),
                "书记信箱", title(channel("/hdjl/sjxx/"), 0));
        assertFirstPage(open(PubListActivity.class, PORTAL + "/hdjl/myzj/", "意见征集", "qyzc"),
                "意见征集", title(channel("/hdjl/myzj/"), 0));
        assertFirstPage(open(JBFTListActivity.class, PORTAL + "/hdjl/jbft/", "嘉宾访谈", "qyzc"),
                "嘉宾访谈", title(channel("/hdjl/jbft/"), 0));
        String rsxx = null;
        for (JsonElement doc : portal.data.getAsJsonArray("documents")) {
            if (rsxx == null && doc.getAsJsonObject().get("theme").getAsString().equals("rsxx")) {
                rsxx = doc.getAsJsonObject().get("title").getAsString();
            }
        }
        assertFirstPage(open(PubFlieListActivity.class, PORTAL + "/city_info_2018/yddts/zfxxgkml_5527/rsxx/index.html",
                "人事信息", "rsxx"), "人事信息", rsxx);
    }

    @Test
    public void aSecondPageIsAppendedAndPagingEndsOnThe404UntilARefresh() throws Exception {
        int articles = channel("/hdjl/myzj/").getAsJsonArray("articles").size();
        PubListActivity screen = open(PubListActivity.class, PORTAL + "/hdjl/myzj/", "意见征集", "qyzc");
        RecyclerView list = screen.findViewById(R.id.news_rv);
        waitUntil("the first page and the load-more row", () -> list.getAdapter().getItemCount() == 10 + 1);
        list.scrollToPosition(10);
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == articles + 1);
        // index_2.html answers 404: after its second the load-more row goes and no page is asked for again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.scrollToPosition(articles - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(articles, list.getAdapter().getItemCount());
        assertTrue(shows(list, title(channel("/hdjl/myzj/"), articles - 1)));

        pullToRefresh((SwipeRefreshLayout) screen.findViewById(R.id.swipe_refresh_layout));
        RecyclerView.Adapter again = list.getAdapter();
        waitUntil("the first page again", () -> again.getItemCount() == 10 + 1);
        list.scrollToPosition(10);
        waitUntil("the second page again", () -> again.getItemCount() == articles + 1);
    }

    @Test
    public void aFailedOrEmptyFirstPageShowsTheEmptyViewUntilTheListComesBack() throws Exception {
        JsonObject sjxx = channel("/hdjl/sjxx/");
        JsonObject jbft = channel("/hdjl/jbft/");
        JsonArray interviews = jbft.getAsJsonArray("articles");
        sjxx.addProperty("path", "/hdjl/gone/");
        jbft.add("articles", new JsonArray());
        try {
            PubLetterActivity failed = open(PubLetterActivity.class, PORTAL + "/hdjl/sjxx/", "书记信箱", "qyzc");
            JBFTListActivity empty = open(JBFTListActivity.class, PORTAL + "/hdjl/jbft/", "嘉宾访谈", "qyzc");
            waitUntil("the empty views", () -> failed.findViewById(R.id.reload) != null && empty.findViewById(R.id.reload) != null);
            assertEquals(View.GONE, failed.findViewById(R.id.progress_bar).getVisibility());
            sjxx.addProperty("path", "/hdjl/sjxx/");
            jbft.add("articles", interviews);

            pullToRefresh((SwipeRefreshLayout) failed.findViewById(R.id.swipe_refresh_layout));
            assertFirstPage(failed, "书记信箱", title(sjxx, 0));
            empty.findViewById(R.id.reload).performClick();
            assertFirstPage(empty, "嘉宾访谈", title(jbft, 0));
        } finally {
            sjxx.addProperty("path", "/hdjl/sjxx/");
            jbft.add("articles", interviews);
        }
    }
}
