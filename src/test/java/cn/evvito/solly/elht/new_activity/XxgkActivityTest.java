/*
 * Exercises the government-information catalogue screens against the portal stub: XxgkActivity's
 * theme list, ZFXXGK3Activity's tabbed file lists, ZfxxgkNoChildActivity and BMXXGKActivity's
 * department groups. A typical path builds a screen, waits for its RecyclerView to reach an exact
 * item count, taps a row, and builds the next screen from the Intent that tap started. The static
 * helpers rows, text, next and catalogue are also used by ZFXXGKSearchActivityTest. PortalTest's
 * failPath makes the stub fail requests to a path, which drives the error and reload cases.
 */
package cn.evvito.solly.elht.new_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.evvito.solly.elht.PortalTest;
import cn.evvito.solly.elht.R;

@RunWith(RobolectricTestRunner.class)
public class XxgkActivityTest extends PortalTest {

    /** The list's rows once count rows are there (waits for the portal). */
    static RecyclerView rows(Activity screen, int id, int count) {
        // The count is compared exactly and includes any load-more row. A null adapter is
        // tolerated until the screen installs one.
        RecyclerView list = screen.findViewById(id);
        waitUntil(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    static String text(RecyclerView list, int row, int id) {
        // findViewByPosition returns null for a row that is not laid out, so callers only ask for
        // rows on screen.
        return ((TextView) list.getLayoutManager().findViewByPosition(row).findViewById(id)).getText().toString();
    }

    static Intent next(Activity screen) {
        // getNextStartedActivity consumes the Intent, so each call returns the next unread one, or
        // null once none are left.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The government information catalogue as the government tab opens it. */
    static XxgkActivity catalogue() {
        // The extras match what the government tab passes: a catalogue page, a title and the
        // "rsxx" origin.
        return Robolectric.buildActivity(XxgkActivity.class, new Intent()
                .putExtra("url", "http://www.city-portal.example/city_info_2018/yddts/zfxxgkml_5527/index_1168.html")
                .putExtra("title", "政府信息公开目录").putExtra("from", "rsxx")).setup().get();
    }

    @Test
    public void catalogueThemesOpenTheirFilesAndTheSearch() {
        XxgkActivity screen = catalogue();
        // six themes; "应急管理", without files, is not listed
        RecyclerView themes = rows(screen, R.id.news_rv, 5);
        assertEquals("机构职能", text(themes, 0, R.id.tv));

        // Child indexes equal adapter positions here because the list has not scrolled. Theme 1
        // has sub-categories and opens ZFXXGK3Activity, while theme 0 has none and opens
        // ZfxxgkNoChildActivity with its own list URL.
        themes.getChildAt(1).performClick();
        Intent withChildren = next(screen);
        assertEquals(ZFXXGK3Activity.class.getName(), withChildren.getComponent().getClassName());
        themes.getChildAt(0).performClick();
        Intent leaf = next(screen);
        assertEquals(ZfxxgkNoChildActivity.class.getName(), leaf.getComponent().getClassName());
        assertEquals("http://app.portal.example/city_info_2018/yddts/zfxxgkml_5527/jgzn/index.html",
                leaf.getStringExtra("url"));
        screen.findViewById(R.id.iv_search).performClick();
        // The catalogue's search button opens the search screen with "zfxxgk" as its scope.
        assertEquals("zfxxgk", next(screen).getStringExtra("from"));

        // policy files: "废止文件" has no files, so two tabs; the first tab has 13 files
        ZFXXGK3Activity tabs = Robolectric.buildActivity(ZFXXGK3Activity.class, withChildren).setup().get();
        ViewPager pager = tabs.findViewById(R.id.view_pager);
        // Only two pages exist because a sub-category without files gets no tab.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("其他文件", pager.getAdapter().getPageTitle(1));
        // 10 files and the load-more row
        RecyclerView files = rows(tabs, R.id.news_rv, 11);
        assertEquals("关于加强口岸经济管理的实施意见", text(files, 0, R.id.tv_title));

        ZfxxgkNoChildActivity one = Robolectric.buildActivity(ZfxxgkNoChildActivity.class, leaf).setup().get();
        // The leaf screen loads the same five rows and takes its title from the tapped theme.
        rows(one, R.id.news_rv, 5);
        assertEquals("机构职能", ((TextView) one.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aFailedLoadComesBackOnReloadAndAFailedRefreshStopsItsSpinner() throws Exception {
        // The first catalogue request fails, so the screen opens without rows, and reload() then
        // brings back the five themes.
        failPath("/city_info_2018/yddts/zfxxgkml_5527/index_1168.html", 1);
        XxgkActivity screen = catalogue();
        reload(screen);
        rows(screen, R.id.news_rv, 5);
        // A second failure, this time during pull-to-refresh, must show the empty view with its
        // reload control and leave the spinner stopped.
        failPath("/city_info_2018/yddts/zfxxgkml_5527/index_1168.html", 1);
        SwipeRefreshLayout layout = screen.findViewById(R.id.swipe_refresh_layout);
        PagedListsTest.pullToRefresh(layout);
        waitUntil("the empty view", () -> screen.findViewById(R.id.reload) != null);
        assertFalse(layout.isRefreshing());
        reload(screen);
        // Tapping theme 1 queues the Intent that the file-list screen is built from below, after
        // its first request has been set to fail.
        rows(screen, R.id.news_rv, 5).getChildAt(1).performClick();
        failPath("/city_info_2018/yddts/zfxxgkml_5527/zcwj/gfxwj/index.html", 1);
        ZFXXGK3Activity tabs = Robolectric.buildActivity(ZFXXGK3Activity.class, next(screen)).setup().get();
        reload(tabs);
        rows(tabs, R.id.news_rv, 11);
        // a failed pull to refresh stops its indicator
        failPath("/city_info_2018/yddts/zfxxgkml_5527/zcwj/gfxwj/index.html", 1);
        SwipeRefreshLayout pull = tabs.findViewById(R.id.swipe_refresh_layout);
        PagedListsTest.pullToRefresh(pull);
        waitUntil("the indicator off", () -> !pull.isRefreshing());
    }

    @Test
    public void fileListAppendsTheSecondPageAndEndsOnThe404() {
        XxgkActivity screen = catalogue();
        rows(screen, R.id.news_rv, 5).getChildAt(1).performClick();
        ZFXXGK3Activity tabs = Robolectric.buildActivity(ZFXXGK3Activity.class, next(screen)).setup().get();
        RecyclerView files = rows(tabs, R.id.news_rv, 11);
        // Position 10 is the load-more row, and reaching it fetches page two, which adds three
        // files to give 13 plus the row.
        files.scrollToPosition(10);
        // index_1.html: the last 3 files are appended
        rows(tabs, R.id.news_rv, 14);
        files.scrollToPosition(13);
        // index_2.html answers 404: the load-more row goes after a second, no more paging
        waitUntil("the paging end", () -> {
            // Each poll advances the looper by a second so that the delayed removal of the
            // load-more row can run. A count of 13 means files only, with no row after them.
            shadowOf(tabs.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return files.getAdapter().getItemCount() == 13;
        });
        // Row 12 is the last appended file, confirming the append kept page order.
        assertEquals("关于加强教育发展管理的实施意见", text(files, 12, R.id.tv_title));
    }

    @Test
    public void departmentsOpenTheirOwnCatalogueAndSearch() {
        BMXXGKActivity departments = Robolectric.buildActivity(BMXXGKActivity.class, new Intent()
                .putExtra("url", "http://www.city-portal.example/city_info_2018/bmgk/index_1183.html")
                .putExtra("title", "部门信息公开").putExtra("from", "rsxx")).setup().get();
        // Two groups are listed, with the 苏木镇 group at position 1.
        RecyclerView groups = rows(departments, R.id.news_rv, 2);
        assertEquals("苏木镇", text(groups, 1, R.id.tv_title));
        // Group 0 holds a nested grid of five departments.
        RecyclerView grid = groups.getChildAt(0).findViewById(R.id.rv);
        assertEquals(5, grid.getAdapter().getItemCount());
        departments.findViewById(R.id.iv_search).performClick();
        assertEquals("bmxxgk", next(departments).getStringExtra("from"));

        // Tapping the first department opens XxgkActivity titled with that department's name.
        grid.getChildAt(0).performClick();
        Intent dept = next(departments);
        assertEquals(XxgkActivity.class.getName(), dept.getComponent().getClassName());
        assertEquals("发展和改革委员会", dept.getStringExtra("title"));
        XxgkActivity catalogue = Robolectric.buildActivity(XxgkActivity.class, dept).setup().get();
        // the development commission's themes with files: 机构职能, 政策文件, 规划计划, 财政资金
        RecyclerView themes = rows(catalogue, R.id.news_rv, 4);
        assertEquals("财政资金", text(themes, 3, R.id.tv));
        catalogue.findViewById(R.id.iv_search).performClick();
        Intent search = next(catalogue);
        // A department catalogue searches with the "bm_item" scope and passes the department's id.
        assertEquals("bm_item", search.getStringExtra("from"));
        assertEquals("5201", search.getStringExtra("id"));
    }
}
