/*
 * Tests for the home feed. startHome plays the first run: WelActivity stores one TabDBModel row
 * per channel name, and tab_version is set to the portal's tabVersion. MainActivity is then built,
 * and the helper waits until the recommended list shows one title per selected channel. The
 * helpers home, recommended, titles and types find sections and text in the view tree.
 * newestOfSelected derives the expected recommended titles from the stored rows and the portal
 * content, so the tests compare views against data, not fixed strings.
 */
package cn.evvito.solly.elht.new_frag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.model.ChannelChangedEvent;
import cn.evvito.solly.elht.PortalTest;
import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.dbflowModel.TabDBModel;
import cn.evvito.solly.elht.dbflowModel.TabDBModel_Table;
import cn.evvito.solly.elht.new_activity.MainActivity;
import cn.evvito.solly.elht.new_activity.NewsWebActivity;
import cn.evvito.solly.elht.new_activity.PubListActivity;
import cn.evvito.solly.elht.new_activity.WelActivity;
import cn.evvito.solly.elht.new_adapter.FwAdapter;
import cn.evvito.solly.elht.new_adapter.HengFuAdapter;
import cn.evvito.solly.elht.util.RxBus;

@RunWith(RobolectricTestRunner.class)
public class SYFragTest extends PortalTest {

    @Test
    public void theHomeShowsTheSectionsByTypeRefreshesThemAndOpensArticlesAndLists() {
        MainActivity main = startHome();
        LinearLayout feed = home(main).findViewById(R.id.news_rv);
        List<String> expected = new ArrayList<>();
        for (JsonElement s : portal.data.getAsJsonObject("sections").getAsJsonArray("/sy/")) {
            expected.add(s.getAsJsonObject().get("type").getAsString());
        }
        // The section order must match the order of the types in the portal's "/sy/" array.
        assertEquals(expected, types(feed));

        // a notice opens its article; the image above, the notices' list
        View notices = feed.getChildAt(expected.indexOf("tzgglist"));
        View row = ((RecyclerView) notices.findViewById(R.id.rv_tzgg)).getChildAt(0);
        row.performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(((TextView) row.findViewById(R.id.tv_title)).getText().toString(), article.getStringExtra("title"));
        notices.findViewById(R.id.iv).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(PubListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("http://app.portal.example/sy/tjzx/tzgg/", list.getStringExtra("url"));

        // The old first child is kept so that the rebuilt feed can be told apart: a new object at
        // index 0 with the same type order.
        View first = feed.getChildAt(0);
        ((SmartRefreshLayout) home(main).findViewById(R.id.swipe_refresh_layout)).autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the pull animation
        waitUntil("the rebuilt feed", () -> feed.getChildAt(0) != first && types(feed).equals(expected));
    }

    @Test
    public void theRecommendedNewsAreTheNewestOfEachSelectedChannelNewestFirst() {
        MainActivity main = startHome();
        // This checks the fixture: three selected channels, so the order check below compares more
        // than one title.
        assertEquals(3, newestOfSelected().size());
        assertEquals(newestOfSelected(), titles(recommended(main)));
    }

    @Test
    public void changedChannelsDropTheOldRowsAtOnceAndAChannelWithoutNewsAddsNoRow() {
        MainActivity main = startHome();
        List<String> expected = newestOfSelected();
        // These are the DBFlow rows of the channels currently selected.
        List<TabDBModel> selected = SQLite.select().from(TabDBModel.class)
                .where(TabDBModel_Table.newsChannelSelect.eq(true)).queryList();
        // the channels' news don't come (also not to the home pages of the earlier tests): no row of the old list stays shown
        JsonObject fails = failPath("/sy/tjzx/" + selected.get(0).newsChannelId, 9);
        selected.forEach(row -> fails.addProperty("/sy/tjzx/" + row.newsChannelId, 9));
        // The event makes the home reload its channels. With every load failing, the old rows must
        // still disappear.
        RxBus.getInstance().post(new ChannelChangedEvent());
        waitUntil("the old rows gone", () -> titles(recommended(main)).isEmpty());
        noFails();

        // the first channel has no news now (its list is only the portal's empty placeholder)
        JsonArray articles = articles(selected.get(0).newsChannelId);
        JsonArray kept = articles.deepCopy();
        // The first channel's newest title, which is kept.get(0), drops out of the expected list,
        // since this channel now yields no row.
        expected.remove(kept.get(0).getAsJsonObject().get("title").getAsString());
        // The array is emptied element by element rather than replaced, so the same array held by
        // the portal data becomes empty.
        while (articles.size() > 0) {
            articles.remove(0);
        }
        try {
            RxBus.getInstance().post(new ChannelChangedEvent());
            long replies = System.currentTimeMillis() + 1000; // every channel's reply is in
            // The condition only turns true after 1000 ms, so waitUntil serves as a fixed wait
            // here; no view change marks the end.
            waitUntil("the others' news", () -> System.currentTimeMillis() > replies);
            assertEquals(expected, titles(recommended(main)));
        } finally {
            articles.addAll(kept);
        }
    }

    /** The app's first run: WelActivity stores the channel rows; then the main screen with the home feed. */
    public static MainActivity startHome() {
        WelActivity splash = Robolectric.buildActivity(WelActivity.class).setup().get();
        // WelActivity stores one row per entry of main_tab_name, so the row count shows that it is
        // done.
        int channels = splash.getResources().getStringArray(R.array.main_tab_name).length;
        waitUntil("the channel rows", () -> SQLite.select().from(TabDBModel.class).queryList().size() == channels);
        // the stored channel list is as new as the portal's: no sync replaces these rows
        RuntimeEnvironment.getApplication().getSharedPreferences("isfirst", 0).edit()
                .putInt("tab_version", portal.data.get("tabVersion").getAsInt()).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // recommended() is null until that section exists, so it is checked before its titles.
        waitUntil("the home feed", () -> recommended(main) != null
                && titles(recommended(main)).size() == newestOfSelected().size());
        return main;
    }

    static View home(MainActivity main) { // the first page
        // This assumes the home fragment is the first in the manager's list.
        return main.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /** The recommended news list (its header holds the subscribe icon). */
    public static RecyclerView recommended(MainActivity main) {
        // The first section containing iv_dy is the recommended one. Its rv_pub is returned, or
        // null if no section has the icon.
        ViewGroup feed = home(main).findViewById(R.id.news_rv);
        for (int i = 0; i < feed.getChildCount(); i++) {
            if (feed.getChildAt(i).findViewById(R.id.iv_dy) != null) {
                return feed.getChildAt(i).findViewById(R.id.rv_pub);
            }
        }
        return null;
    }

    /**
     * This is a depth-first walk in child order. A group holding two rows, each with one
     * news_summary_title_tv, gives those two texts in row order.
     */
    public static List<String> titles(View view) {
        List<String> titles = new ArrayList<>();
        if (view.getId() == R.id.news_summary_title_tv) {
            titles.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            titles.addAll(titles(((ViewGroup) view).getChildAt(i)));
        }
        return titles;
    }

    /** From the portal's content: the newest article's title of each selected channel, newest first. */
    public static List<String> newestOfSelected() {
        List<JsonObject> newest = new ArrayList<>();
        for (TabDBModel row : SQLite.select().from(TabDBModel.class)
                .where(TabDBModel_Table.newsChannelSelect.eq(true)).queryList()) {
            // get(0) throws IndexOutOfBoundsException on an empty list. The channel test empties a
            // list only after taking its expected titles.
            newest.add(articles(row.newsChannelId).get(0).getAsJsonObject()); // the portal's lists are newest first
        }
        // The dates are compared as strings, newest first. This matches time order only for a
        // fixed-width, year-first format.
        newest.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        List<String> titles = new ArrayList<>();
        newest.forEach(a -> titles.add(a.get("title").getAsString()));
        return titles;
    }

    public static JsonArray articles(String channelId) {
        return channel("/sy/tjzx/" + channelId).getAsJsonArray("articles");
    }

    private static List<String> types(LinearLayout feed) {
        List<String> types = new ArrayList<>();
        for (int i = 0; i < feed.getChildCount(); i++) {
            View s = feed.getChildAt(i);
            // list is null for a section without rv_pub, and such a section falls through to
            // "szywlist".
            RecyclerView.Adapter list = s.findViewById(R.id.rv_pub) == null ? null
                    : ((RecyclerView) s.findViewById(R.id.rv_pub)).getAdapter();
            // The first marker found wins, so the marker ids are tested before the adapter class.
            types.add(s.findViewById(R.id.banner_normal) != null ? "focuslist"
                    : s.findViewById(R.id.rv_tzgg) != null ? "tzgglist"
                    : s.findViewById(R.id.ll_bmfw) != null ? "bmfwlist"
                    : s.findViewById(R.id.iv_dy) != null ? "tjzxlist"
                    : list instanceof HengFuAdapter ? "ztList"
                    : list instanceof FwAdapter ? "zwfwlist" : "szywlist");
        }
        return types;
    }
}
