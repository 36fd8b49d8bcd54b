package cn.evvito.solly.elht.new_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.evvito.solly.elht.PortalTest;
import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.dbflowModel.NewsDBModel;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest extends PortalTest {

    /** Favourites as NewsWebActivity stores them, oldest first; the screen opened from the drawer. */
    private static CollectActivity open(String... titles) {
        for (String title : titles) {
            NewsDBModel news = new NewsDBModel();
            news.title = title;
            news.newsUrl = "http://app.citynews.example/content/" + title + ".html";
            news.type = "text";
            news.img = "";
            news.source = "示例市融媒体中心";
            news.date = "2024-06-28";
            news.save();
        }
        return Robolectric.buildActivity(CollectActivity.class).setup().get();
    }

    private static View row(CollectActivity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) activity.findViewById(R.id.rv_collect)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(CollectActivity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.news_summary_title_tv)).getText().toString();
    }

    private static List<String> stored() {
        List<String> titles = new ArrayList<>();
        for (NewsDBModel news : SQLite.select().from(NewsDBModel.class).queryList()) {
            titles.add(news.title);
        }
        return titles;
    }

    private static void deleteSelected(CollectActivity activity) {
        activity.findViewById(R.id.rl_select).performClick();
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(CollectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newestFirstATapOpensTheArticleAndEditModeDeletesTheSelected() {
        CollectActivity activity = open("A", "B", "C");
        assertEquals("C", title(activity, 0));
        assertEquals("A", title(activity, 2));
        row(activity, 0).performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://app.citynews.example/content/C.html", article.getStringExtra("postid"));

        activity.findViewById(R.id.tv_editor).performClick();
        row(activity, 1).performClick();
        deleteSelected(activity);
        assertEquals(List.of("A", "C"), stored());
    }

    @Test
    public void clearAllEmptiesTheListAndDeleteWithoutPicksOnlyWarns() {
        CollectActivity activity = open("A", "B");
        activity.findViewById(R.id.tv_editor).performClick();
        activity.findViewById(R.id.rl_select).performClick();
        assertEquals("没有选择任何栏目！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.tv_clear_all).performClick();
        assertTrue(stored().isEmpty());
        assertTrue(activity.isFinishing());
        CollectActivity restarted = Robolectric.buildActivity(CollectActivity.class).setup().get();
        assertEquals(View.GONE, restarted.findViewById(R.id.rv_collect).getVisibility());
        assertEquals(View.GONE, restarted.findViewById(R.id.tv_editor).getVisibility());
        assertEquals("没有任何数据", ((TextView) restarted.findViewById(R.id.tv)).getText().toString());
    }

    @Test
    public void aCancelledEditLeavesNoPicksForTheNextDelete() {
        CollectActivity activity = open("A", "B");
        activity.findViewById(R.id.tv_editor).performClick();
        row(activity, 0).performClick();
        activity.findViewById(R.id.tv_cancel).performClick();
        activity.findViewById(R.id.tv_editor).performClick();
        row(activity, 1).performClick();
        deleteSelected(activity);
        assertEquals(List.of("B"), stored());
    }

    @Test
    public void theLongPressThatLeavesEditModeLeavesNoPicks() {
        CollectActivity activity = open("A", "B");
        row(activity, 0).performLongClick();
        row(activity, 0).performLongClick();
        row(activity, 1).performLongClick();
        deleteSelected(activity);
        assertEquals(List.of("B"), stored());
    }
}
