/*
 * Checks ZFXXGKSearchActivity's three search scopes, chosen by the caller's "from" extra: the
 * whole catalogue ("zfxxgk"), all departments ("bmxxgk") and one department ("bm_item" with an
 * "id"). search() builds the screen from a caller Intent, then types and submits a keyword.
 * Results are read with XxgkActivityTest's rows and text helpers, which wait for exact counts that
 * include the load-more row.
 */
package cn.evvito.solly.elht.new_activity;

import static cn.evvito.solly.elht.new_activity.XxgkActivityTest.rows;
import static cn.evvito.solly.elht.new_activity.XxgkActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.evvito.solly.elht.PortalTest;
import cn.evvito.solly.elht.R;

@RunWith(RobolectricTestRunner.class)
public class ZFXXGKSearchActivityTest extends PortalTest {

    /** The search screen as its caller opens it, with keyword typed and searched. */
    private static ZFXXGKSearchActivity search(Intent caller, String keyword) {
        ZFXXGKSearchActivity screen = Robolectric.buildActivity(ZFXXGKSearchActivity.class, caller).setup().get();
        ((EditText) screen.findViewById(R.id.et)).setText(keyword);
        screen.findViewById(R.id.tv_search).performClick();
        return screen;
    }

    @Test
    public void catalogueSearchPagesTheResults() {
        ZFXXGKSearchActivity screen = search(new Intent().putExtra("from", "zfxxgk"), "关于");
        // 11 files: 10 on the first page and the load-more row
        RecyclerView results = rows(screen, R.id.rv_search, 11);
        assertEquals("关于加强口岸经济管理的实施意见", text(results, 0, R.id.tv_title));
        // The keyword field is cleared once the search has been submitted.
        assertEquals("", ((EditText) screen.findViewById(R.id.et)).getText().toString());
        results.scrollToPosition(10);
        // Reaching the load-more row fetches page two, which holds one file, so the list becomes
        // 11 files plus the row, 12 items.
        rows(screen, R.id.rv_search, 12);
        results.scrollToPosition(11);
        // the third page is empty: the load-more row says no more
        waitUntil("the paging end", () -> {
            View last = results.getLayoutManager().findViewByPosition(11);
            // Position 11 is now the load-more row itself, a TextView whose text turns to 没有更多数据
            // once the empty third page arrives.
            return last != null && "没有更多数据".contentEquals(((TextView) last).getText());
        });
        assertEquals("关于冬季供暖工作的批复", text(results, 10, R.id.tv_title));
    }

    @Test
    public void departmentsAndOneDepartmentSearchOnlyTheirDocuments() {
        // files titled with "冬季供暖": 7 in the city, 3 of departments, 1 of the education bureau (5202)
        rows(search(new Intent().putExtra("from", "bmxxgk"), "冬季供暖"), R.id.rv_search, 3 + 1);
        RecyclerView one = rows(search(new Intent().putExtra("from", "bm_item").putExtra("id", "5202"), "冬季供暖"),
                R.id.rv_search, 1 + 1);
        assertEquals("冬季供暖部门预算公开说明", text(one, 0, R.id.tv_title));
    }

    @Test
    public void noResultsShowTheEmptyViewAndAnEmptyKeywordOnlyAToast() {
        ZFXXGKSearchActivity none = search(new Intent().putExtra("from", "zfxxgk"), "不存在的文件");
        // The single item is the adapter's empty view, identified by its view type rather than its
        // text.
        RecyclerView results = rows(none, R.id.rv_search, 1);
        assertEquals(BaseQuickAdapter.EMPTY_VIEW, results.getAdapter().getItemViewType(0));

        ZFXXGKSearchActivity empty = search(new Intent().putExtra("from", "zfxxgk"), "");
        assertEquals("搜索内容不能为空！", ShadowToast.getTextOfLatestToast());
        // An empty keyword stops at the toast before any adapter is set on the list.
        assertNull(((RecyclerView) empty.findViewById(R.id.rv_search)).getAdapter());
    }
}
