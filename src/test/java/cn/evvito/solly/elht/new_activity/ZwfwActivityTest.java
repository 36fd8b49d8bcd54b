package cn.evvito.solly.elht.new_activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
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
import org.robolectric.RuntimeEnvironment;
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

    /** Opened as FWFrag's "more" opens it; waits for the first page and the filter pages. */
    private void start() {
        activity = Robolectric.buildActivity(ZwfwActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ZwfwActivity.class)).setup().get();
        list = activity.findViewById(R.id.news_rv);
        drawer = activity.findViewById(R.id.vp);
        waitUntil("the first page and the filters", () -> list.getAdapter().getItemCount() == 11 && drawer.getAdapter() != null);
    }

    /** The names of the service items the portal holds that match. */
    private static List<String> items(Predicate<JsonObject> match) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : portal.data.getAsJsonObject("services").getAsJsonArray("items")) {
            if (match.test(e.getAsJsonObject())) {
                names.add(e.getAsJsonObject().get("NAME").getAsString());
            }
        }
        return names;
    }

    /** The code of the filter the portal lists under this name. */
    private static JsonElement code(String filters, String code, String name, String shown) {
        for (JsonElement e : portal.data.getAsJsonObject("services").getAsJsonArray(filters)) {
            if (e.getAsJsonObject().get(name).getAsString().equals(shown)) {
                return e.getAsJsonObject().get(code);
            }
        }
        return null;
    }

    private View row(int position) {
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void assertRows(List<String> names) {
        waitUntil(names + " shown", () -> list.getAdapter().getItemCount() == names.size() + 1);
        assertEquals(names.get(0), ((TextView) row(0).findViewById(R.id.tv)).getText().toString());
    }

    /** Taps the first button of the drawer's first flow on a filter page; returns its text. */
    private String tapFilter(int page) {
        activity.findViewById(page == 0 ? R.id.ll_zwfw : R.id.ll_ggfw).performClick();
        waitUntil("filter page " + page, () -> drawer.getCurrentItem() == page);
        ViewGroup flow = ((FragmentStatePagerAdapter) drawer.getAdapter()).getItem(page).getView().findViewById(R.id.rv_grbs);
        TextView button = flow.getChildAt(0).findViewById(R.id.tv);
        button.performClick();
        return button.getText().toString();
    }

    @Test
    public void pagedItemsFilteredByPersonOrPublicServiceAndSearchedByKeyword() {
        start();
        activity.findViewById(R.id.ll_sx).performClick();
        JsonElement person = code("persons", "CODE", "NAME", tapFilter(0));
        assertRows(items(i -> i.getAsJsonArray("persons").contains(person) && !i.get("gg").getAsBoolean()));

        JsonElement org = code("orgs", "ORG_CODE", "ORG_NAME", tapFilter(1));
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.tv_ggfw)).getCurrentTextColor());
        assertRows(items(i -> i.get("gg").getAsBoolean() && i.get("org").equals(org)));

        ((EditText) activity.findViewById(R.id.et)).setText("登记");
        activity.findViewById(R.id.tv_search).performClick();
        assertRows(items(i -> i.toString().contains("登记")));
    }

    @Test
    public void anEmptyKeywordOnlyToastsAndAKeywordWithoutItemsShowsTheEmptyView() {
        start();
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals("您没有输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(11, list.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.et)).setText("没有这样的事项");
        activity.findViewById(R.id.tv_search).performClick();
        waitUntil("the empty view", () -> row(0).findViewById(R.id.reload) != null);
        assertEquals("无相关数据", ((TextView) row(0).findViewById(R.id.tv)).getText().toString());
        assertEquals(View.GONE, row(0).findViewById(R.id.reload).getVisibility());
    }

    @Test
    public void pullToRefreshLeavesOneServicePageAndOnePublicServicePage() throws Exception {
        start();
        PagerAdapter first = drawer.getAdapter();
        PagedListsTest.pullToRefresh((SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_layout));
        waitUntil("the filters again", () -> drawer.getAdapter() != first);
        assertEquals(2, drawer.getAdapter().getCount());
        waitUntil("the first page again", () -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void aServiceItemExpandsToItsSubItemsWhichOpenTheirPageAndCollapses() {
        start();
        JsonObject item = portal.data.getAsJsonObject("services").getAsJsonArray("items").get(0).getAsJsonObject();
        JsonObject sub = item.getAsJsonArray("sub").get(0).getAsJsonObject();
        int subs = item.getAsJsonArray("sub").size();
        row(0).performClick();
        waitUntil("the sub-items", () -> list.getAdapter().getItemCount() == 11 + subs);
        assertEquals(sub.get("NAME").getAsString(), ((TextView) row(1).findViewById(R.id.tv)).getText().toString());
        row(1).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.news-portal.example/zwfw/item/" + sub.get("CODE").getAsString() + ".html",
                page.getStringExtra("postid"));

        row(0).performClick();
        waitUntil("collapsed", () -> list.getAdapter().getItemCount() == 11);
    }
}
