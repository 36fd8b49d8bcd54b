package cn.evvito.solly.elht.new_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import cn.evvito.solly.elht.PortalTest;
import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.dbflowModel.SearchHistroyModel;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends PortalTest {

    private static SearchActivity open(String... history) {
        for (String text : history) {
            SearchHistroyModel row = new SearchHistroyModel();
            row.searchText = text;
            row.save();
        }
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    private static RecyclerView list(SearchActivity activity) {
        return activity.findViewById(R.id.rv_search);
    }

    private static void search(SearchActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.et)).setText(keyword);
        activity.findViewById(R.id.tv_search).performClick();
    }

    /** The texts the list shows, row by row. */
    private static String shown(SearchActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder sb = new StringBuilder();
        collect(list(activity), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    private static List<String> stored() {
        List<String> texts = new ArrayList<>();
        for (SearchHistroyModel row : SQLite.select().from(SearchHistroyModel.class).queryList()) {
            texts.add(row.searchText);
        }
        return texts;
    }

    @Test
    public void searchPagesTheResultsKeepsTheKeywordAndATapOpensTheArticle() {
        SearchActivity activity = open();
        search(activity, "安全");
        RecyclerView list = list(activity);
        // the portal has 28 titles with 安全, 10 a page; the last row is the load-more row
        waitUntil("the first page", () -> list.getAdapter().getItemCount() == 11);
        waitUntil("the history row", () -> stored().equals(List.of("安全")));
        list.scrollToPosition(10);
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 21);

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsWebActivity.class.getName(), article.getComponent().getClassName());
        assertTrue(article.getStringExtra("title").contains("<font color=red>安全</font>"));
        assertTrue(article.getStringExtra("postid").startsWith("http://app.citynews.example/content/"));
    }

    @Test
    public void noMatchShowsTheEmptyViewAndAnEmptyKeywordOnlyToasts() {
        SearchActivity activity = open();
        search(activity, "");
        assertEquals("搜索内容不能为空！", ShadowToast.getTextOfLatestToast());
        search(activity, "无此关键词");
        waitUntil("the empty view", () -> shown(activity).equals(activity.getString(R.string.no_data) + "|"));
        waitUntil("the history row", () -> stored().equals(List.of("无此关键词")));
    }

    @Test
    public void aRepeatedKeywordKeepsOneNewestHistoryRowAndATapSearchesAgain() {
        SearchActivity first = open();
        String[] keywords = {"安全", "召开", "安全"};
        List<List<String>> after = List.of(List.of("安全"), List.of("安全", "召开"), List.of("召开", "安全"));
        for (int i = 0; i < keywords.length; i++) {
            search(first, keywords[i]);
            List<String> expected = after.get(i);
            waitUntil("history " + expected, () -> stored().equals(expected));
        }
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        String history = activity.getString(R.string.search_history);
        String footer = activity.getString(R.string.clear_history);
        assertEquals(history + "|安全|删除|召开|删除|" + footer + "|", shown(activity));

        list(activity).findViewHolderForAdapterPosition(2).itemView.performClick();
        waitUntil("the results of 召开", () -> shown(activity).contains("<font color=red>召开</font>") || shown(activity).contains("召开|示例"));
        waitUntil("召开 newest", () -> stored().equals(List.of("安全", "召开")));
    }

    @Test
    public void deletingAnEntryKeepsTheHeaderAndFooterUntilTheLastGoesAndClearAllEmptiesIt() {
        SearchActivity activity = open("a", "b", "c");
        String header = activity.getString(R.string.search_history);
        String footer = activity.getString(R.string.clear_history);
        list(activity).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_delete).performClick();
        assertEquals(List.of("a", "b"), stored());
        assertEquals(header + "|b|删除|a|删除|" + footer + "|", shown(activity));
        list(activity).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_delete).performClick();
        list(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        assertTrue(stored().isEmpty());
        assertEquals("", shown(activity));

        SearchActivity other = open("a", "b");
        shown(other);
        list(other).findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ll_clear).performClick();
        assertEquals("清除搜索历史记录成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(stored().isEmpty());
        assertEquals("", shown(other));
    }

    @Test
    public void aFailedSearchSaysSo() throws Exception {
        SearchActivity activity = open();
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closed));
        try {
            search(activity, "安全");
            waitUntil("the failure toast", () -> "获取不到检索结果!".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(portal.port()));
        }
        waitUntil("the history row", () -> stored().equals(List.of("安全")));
        assertFalse(shown(activity).contains("安全|示例"));
    }
}
