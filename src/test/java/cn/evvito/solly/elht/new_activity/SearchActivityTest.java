/*
 * Drives SearchActivity under Robolectric against the portal stub from PortalTest, covering
 * keyword search with paging, the stored search history and the history list's rows. open() seeds
 * SearchHistroyModel rows before the activity is built, search() types and submits a keyword, and
 * list() drains the main looper before the RecyclerView is read. shown() flattens every TextView
 * under the list into one "|"-joined string, so a whole screen state is compared in a single
 * assertion. History lives in the database, and stored() reads it back through
 * NewsWebActivityTest.column.
 */
package cn.evvito.solly.elht.new_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;

import cn.evvito.solly.elht.PortalTest;
import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.dbflowModel.SearchHistroyModel;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends PortalTest {
    /**
     * These are the shown() forms of the history list's first and last rows. An empty history
     * renders neither of them, so its shown() result is "".
     */
    static final String HEADER = "搜索历史|", FOOTER = "清除搜索历史|";

    /**
     * Rows are saved in argument order before the activity is built, so the list already holds
     * them when it first binds. The tests expect the last argument to be shown first.
     */
    private static SearchActivity open(String... history) {
        for (String text : history) {
            SearchHistroyModel row = new SearchHistroyModel();
            row.searchText = text;
            row.save();
        }
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    private static RecyclerView list(SearchActivity activity) {
        // Idling the main looper runs posted adapter and layout work, so the list reflects the
        // latest change before a caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.rv_search);
    }

    private static void search(SearchActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.et)).setText(keyword);
        activity.findViewById(R.id.tv_search).performClick();
    }

    /** The texts the list shows, in order. */
    private static String shown(View view) {
        // A TextView adds its text and a separator, and a ViewGroup recurses depth-first into its
        // children, so the result follows view order. For example, header, one entry with its
        // delete label and footer give "搜索历史|安全|删除|清除搜索历史|".
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        // The instanceof test sits in the loop condition, so a plain View that is not a TextView,
        // such as an image, adds nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    private static String shown(SearchActivity activity) {
        return shown(list(activity));
    }

    private static List<String> stored() {
        return NewsWebActivityTest.column(SearchHistroyModel.class, row -> row.searchText);
    }

    private static View row(SearchActivity activity, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // callers only pass rows that are on screen.
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void searchPagesTheResultsAndKeepsTheKeyword() {
        SearchActivity activity = open();
        search(activity, "安全");
        RecyclerView list = list(activity);
        // 28 titles with 安全 in the portal, 10 a page, then the load-more row
        waitUntil("the first page", () -> list.getAdapter().getItemCount() == 11);
        // Position 10 is the load-more row after the first 10 results, and scrolling to it
        // requests page two. That gives 20 results plus the row, hence 21.
        list.scrollToPosition(10);
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 21);
        waitUntil("the history row", () -> stored().equals(List.of("安全")));
    }

    @Test
    public void historyShowsNewestFirstAndATapSearchesAgainKeepingOneRowPerKeyword() {
        SearchActivity activity = open("召开", "安全");
        // Position 0 is the header, 1 is 安全 because it was saved last, and 2 is 召开, which the next
        // line taps.
        assertEquals(HEADER + "安全|删除|召开|删除|" + FOOTER, shown(activity));
        row(activity, 2).performClick();
        waitUntil("the results of 召开", () -> shown(activity).startsWith("市委常委会召开会议 研究部署营商环境工作|"));
        // Searching 召开 again keeps a single 召开 row, and it now comes after 安全 in stored order.
        waitUntil("召开 newest", () -> stored().equals(List.of("安全", "召开")));
    }

    @Test
    public void deletingAnEntryKeepsTheHeaderAndFooterUntilTheLastGoesAndClearAllEmptiesIt() {
        SearchActivity activity = open("a", "b", "c");
        row(activity, 1).findViewById(R.id.iv_delete).performClick(); // the first entry, below the header
        // The tap at position 1 removed c, the newest entry, from the database at once, so
        // stored() needs no wait.
        assertEquals(List.of("a", "b"), stored());
        assertEquals(HEADER + "b|删除|a|删除|" + FOOTER, shown(activity));
        row(activity, 1).findViewById(R.id.iv_delete).performClick();
        row(activity, 1).findViewById(R.id.iv_delete).performClick();
        assertTrue(stored().isEmpty());
        // Deleting the last entry also drops the header and footer, so the list shows nothing at
        // all.
        assertEquals("", shown(activity));

        SearchActivity other = open("a", "b");
        // With two entries the rows are header, b, a and footer, so the clear-all control is in
        // row 3.
        row(other, 3).findViewById(R.id.ll_clear).performClick();
        assertEquals("清除搜索历史记录成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(stored().isEmpty());
        assertEquals("", shown(other));
    }

    @Test
    public void anEmptyKeywordOnlyToastsNoMatchShowsTheEmptyViewAndAFailureSaysSo() throws Exception {
        SearchActivity activity = open();
        search(activity, "");
        assertEquals("搜索内容不能为空！", ShadowToast.getTextOfLatestToast());
        search(activity, "无此关键词");
        waitUntil("the empty view", () -> shown(activity).equals(activity.getString(R.string.no_data) + "|"));
        waitUntil("the history row", () -> stored().equals(List.of("无此关键词")));
        // Binding port 0 takes a free local port, and the socket closes when the try block ends.
        // Pointing the HTTP proxy at that port should make the next search request fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            search(activity, "安全");
            waitUntil("the failure toast", () -> "获取不到检索结果!".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Done in finally so the proxy points back at the portal stub even if the wait times
            // out.
            System.setProperty("http.proxyPort", String.valueOf(portal.port()));
        }
        // The failed search still stores its keyword after the earlier one.
        waitUntil("the history rows", () -> stored().equals(List.of("无此关键词", "安全")));
    }
}
