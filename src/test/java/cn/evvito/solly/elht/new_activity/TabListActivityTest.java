/*
 * Opens TabListActivity the way the home screen's recommended-news "more" link does, then checks
 * one tab per selected channel, each channel's first page, pull-to-refresh and load-more. open()
 * starts MainActivity through SYFragTest, replays the Intent it fired, and queries the selected
 * TabDBModel rows ordered by newsindex, so tab i is matched with selected.get(i). Expected titles
 * come from SYFragTest.articles, the portal stub's data for a channel id.
 */
package cn.evvito.solly.elht.new_activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import cn.evvito.solly.elht.PortalTest;
import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.dbflowModel.TabDBModel;
import cn.evvito.solly.elht.dbflowModel.TabDBModel_Table;
import cn.evvito.solly.elht.new_frag.SYFragTest;

@RunWith(RobolectricTestRunner.class)
public class TabListActivityTest extends PortalTest {
    /**
     * Both fields are set by open(), which each test calls first.
     */
    private TabListActivity tabs;
    private List<TabDBModel> selected;

    /** The recommended news' "more" opens the screen. */
    private void open() {
        MainActivity main = SYFragTest.startHome();
        SYFragTest.recommended(main).findViewById(R.id.tv_read_more).performClick();
        // getNextStartedActivity consumes the Intent that MainActivity fired, so the screen is
        // built with exactly the extras the tap supplied.
        tabs = Robolectric.buildActivity(TabListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        selected = SQLite.select().from(TabDBModel.class).where(TabDBModel_Table.newsChannelSelect.eq(true))
                .orderBy(TabDBModel_Table.newsindex, true).queryList();
    }

    @Test
    public void aTabPerSelectedChannelEachListingItsFirstPageAndRefreshing() {
        open();
        assertEquals("推荐资讯", ((TextView) tabs.findViewById(R.id.tv_title)).getText().toString());
        // The tab layout's first child holds one title view per tab, so its child count must equal
        // the number of selected channels.
        ViewGroup strip = (ViewGroup) ((ViewGroup) tabs.findViewById(R.id.tl_2)).getChildAt(0);
        assertEquals(selected.size(), strip.getChildCount());
        for (int i = 0; i < selected.size(); i++) {
            assertEquals(selected.get(i).newsChannelName, ((TextView) strip.getChildAt(i)).getText().toString());
            RecyclerView list = list(i);
            waitUntil("the first page of " + selected.get(i).newsChannelName, () -> rows(list) == 10);
            // Row 0 of each tab must carry the channel's first article title from the stub data.
            assertEquals(title(selected.get(i), 0), SYFragTest.titles(list).get(0));
        }

        RecyclerView list = list(0);
        // Refreshing installs a new adapter, so comparing identity with the old one tells the
        // reloaded page from the page already shown.
        RecyclerView.Adapter before = list.getAdapter();
        ((SmartRefreshLayout) tab(0).findViewById(R.id.swipe_refresh_layout)).autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the pull animation
        waitUntil("the reloaded first page", () -> list.getAdapter() != before && rows(list) == 10);
    }

    @Test
    public void loadMoreInAChannelTabAppendsTheChannelsSecondPage() {
        open();
        RecyclerView list = list(0);
        waitUntil("the first page", () -> rows(list) == 10);
        list.scrollToPosition(10); // to the end: the load-more row asks for the next page
        // The check is at least 20 rows rather than exactly 20, so a channel holding more articles
        // still passes.
        waitUntil("the second page", () -> rows(list) >= 20);
        // After the append, position 10 is the first article of page two rather than the load-more
        // row, so the list is scrolled there again to lay it out.
        list.scrollToPosition(10);
        waitUntil("row 11 shown", () -> list.getLayoutManager().findViewByPosition(10) != null);
        // That row must show the channel's eleventh article, index 10 in the stub data.
        assertEquals(title(selected.get(0), 10), SYFragTest.titles(list.getLayoutManager().findViewByPosition(10)).get(0));
    }

    private static String title(TabDBModel channel, int article) {
        return SYFragTest.articles(channel.newsChannelId).get(article).getAsJsonObject().get("title").getAsString();
    }

    private View tab(int i) {
        // Fragment i in the manager is taken as tab i.
        return tabs.getSupportFragmentManager().getFragments().get(i).getView();
    }

    private RecyclerView list(int i) {
        return tab(i).findViewById(R.id.news_rv);
    }

    /** The data rows (the load-more row follows them). */
    private static int rows(RecyclerView list) {
        // Subtracts the trailing load-more row, for example 11 items give 10 rows. Math.max keeps
        // an adapter with no items at 0 rather than -1.
        return Math.max(0, list.getAdapter().getItemCount() - 1);
    }
}
