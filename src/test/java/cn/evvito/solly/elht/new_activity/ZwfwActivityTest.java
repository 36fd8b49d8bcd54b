/*
 * Tests ZwfwActivity's service-item list: paging, the filter drawer with a personal-service page
 * and a public-service page, keyword search, failure handling, and expanding an item into its
 * sub-items. start() builds the screen and waits for the first page and the drawer adapter; the
 * fields it sets are used by every test, and each test calls it first. Expected rows are derived
 * from the "services" object in portal.data. assertRows filters its "items" array with the rule
 * the screen should apply, then compares the count and the first name.
 */
package cn.evvito.solly.elht.new_activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import cn.evvito.solly.elht.PortalTest;
import cn.evvito.solly.elht.R;

@RunWith(RobolectricTestRunner.class)
public class ZwfwActivityTest extends PortalTest {
    private ZwfwActivity activity;
    private RecyclerView list;
    private ViewPager drawer;

    /** Opened as FWFrag's "more" opens it: the first page (10 items and the load-more row) and the filter pages. */
    private void start() {
        activity = Robolectric.buildActivity(ZwfwActivity.class).setup().get();
        list = activity.findViewById(R.id.news_rv);
        drawer = activity.findViewById(R.id.vp);
        waitUntil("the first page and the filters", () -> list.getAdapter().getItemCount() == 11 && drawer.getAdapter() != null);
    }

    private static List<JsonElement> services(String what) {
        List<JsonElement> all = new ArrayList<>();
        // Copies the array into a mutable list, so callers can use removeIf without changing the
        // stub's data.
        portal.data.getAsJsonObject("services").getAsJsonArray(what).forEach(all::add);
        return all;
    }

    private View row(int position) {
        // Waits until the row is laid out, because a row that is not on screen has no holder.
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View row) {
        return ((TextView) row.findViewById(R.id.tv)).getText().toString();
    }

    private void assertRows(Predicate<JsonObject> match) {
        List<JsonElement> items = services("items");
        items.removeIf(e -> !match.test(e.getAsJsonObject()));
        // One is added for the load-more row, for example four matching items give five adapter
        // items.
        waitUntil(items.size() + " items", () -> list.getAdapter().getItemCount() == items.size() + 1);
        assertEquals(items.get(0).getAsJsonObject().get("NAME").getAsString(), text(row(0)));
    }

    /** Taps the first button on a page of the drawer; returns the filter it names. */
    private JsonElement tapFilter(int page, String filters, String name) {
        // ll_zwfw selects drawer page 0 and ll_ggfw selects page 1, and the wait confirms that the
        // pager switched.
        activity.findViewById(page == 0 ? R.id.ll_zwfw : R.id.ll_ggfw).performClick();
        waitUntil("filter page " + page, () -> drawer.getCurrentItem() == page);
        ViewGroup flow = ((FragmentStatePagerAdapter) drawer.getAdapter()).getItem(page).getView().findViewById(R.id.rv_grbs);
        flow.getChildAt(0).findViewById(R.id.tv).performClick();
        List<JsonElement> all = services(filters);
        // Keeps the filters whose name field equals the tapped button's text and returns the first
        // of them.
        all.removeIf(e -> !e.getAsJsonObject().get(name).getAsString().equals(text(flow.getChildAt(0))));
        return all.get(0);
    }

    @Test
    public void itemsFilteredByPersonOrPublicServiceAndSearchedByKeyword() {
        start();
        // ll_sx opens the filter drawer before any filter is tapped.
        activity.findViewById(R.id.ll_sx).performClick();
        JsonElement person = tapFilter(0, "persons", "NAME").getAsJsonObject().get("CODE");
        // The person filter should list items that include that person code and are not public
        // services ("gg" false).
        assertRows(i -> i.getAsJsonArray("persons").contains(person) && !i.get("gg").getAsBoolean());
        JsonElement org = tapFilter(1, "orgs", "ORG_NAME").getAsJsonObject().get("ORG_CODE");
        // The public-service filter should list items of that organisation code with "gg" true.
        assertRows(i -> i.get("org").equals(org) && i.get("gg").getAsBoolean());

        search("");
        assertEquals("您没有输入内容", ShadowToast.getTextOfLatestToast());
        search("登记");
        // The expected matches are items whose JSON text contains the keyword anywhere.
        assertRows(i -> i.toString().contains("登记"));
        search("没有这样的事项");
        // With no match, row 0 is the empty view: it has a reload control and the text 无相关数据.
        waitUntil("the empty view", () -> row(0).findViewById(R.id.reload) != null);
        assertEquals("无相关数据", text(row(0)));
    }

    private void search(String keyword) {
        ((EditText) activity.findViewById(R.id.et)).setText(keyword);
        activity.findViewById(R.id.tv_search).performClick();
    }

    @Test
    public void aPageThatFailsEndsPagingAndStopsTheSpinners() throws Exception {
        start();
        // Page two fails, so paging ends: the load-more row goes and the 10 items stay.
        failPath("/zwfw/api/item/appItems", 1);
        list.scrollToPosition(10);
        waitUntil("the load-more row gone", () -> list.getAdapter().getItemCount() == 10);
        // Two failures are set up, for the search and for the pull-to-refresh after it; both must
        // stop their progress indicators.
        failPath("/zwfw/api/item/appItems", 2);
        search("登记");
        waitUntil("the progress bar gone", () -> activity.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        SwipeRefreshLayout layout = activity.findViewById(R.id.swipe_refresh_layout);
        PagedListsTest.pullToRefresh(layout);
        waitUntil("the refresh's end", () -> !layout.isRefreshing());
    }

    @Test
    public void pullToRefreshLeavesOneServicePageAndOnePublicServicePage() throws Exception {
        start();
        PagerAdapter first = drawer.getAdapter();
        PagedListsTest.pullToRefresh((SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_layout));
        // Refreshing rebuilds the drawer adapter, so identity tells the new one from the first. It
        // must still have two pages, not pages added to the old ones.
        waitUntil("the filters again", () -> drawer.getAdapter() != first);
        assertEquals(2, drawer.getAdapter().getCount());
    }

    @Test
    public void anItemExpandsToItsSubItemsWhichOpenTheirPageAndCollapses() {
        start();
        List<JsonElement> subs = new ArrayList<>();
        // The sub-items of the first stub item are what expanding row 0 should insert.
        services("items").get(0).getAsJsonObject().getAsJsonArray("sub").forEach(subs::add);
        row(0).performClick();
        // The sub-items are inserted after row 0, so the count grows from 11 by their number.
        waitUntil("the sub-items", () -> list.getAdapter().getItemCount() == 11 + subs.size());
        JsonObject sub = subs.get(0).getAsJsonObject();
        assertEquals(sub.get("NAME").getAsString(), text(row(1)));
        row(1).performClick();
        // A sub-item opens a page whose "postid" extra is built from its CODE.
        assertEquals("http://www.news-portal.example/zwfw/item/" + sub.get("CODE").getAsString() + ".html",
                shadowOf(activity).getNextStartedActivity().getStringExtra("postid"));
        // Tapping the parent again removes its sub-items and returns the count to 11.
        row(0).performClick();
        waitUntil("collapsed", () -> list.getAdapter().getItemCount() == 11);
    }
}
