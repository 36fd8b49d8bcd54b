/*
 * Robolectric tests for the favourites screen. It lists NewsDBModel rows newest first, and a tap
 * opens NewsWebActivity with the stored url. Its edit mode picks rows for deletion. open() saves
 * rows before the screen is created, so the screen reads them when it is built. stored() reads the
 * titles back after a delete. Several tests check that picks do not survive leaving edit mode.
 */
package cn.evvito.solly.elht.new_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.evvito.solly.elht.PortalTest;
import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.dbflowModel.NewsDBModel;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest extends PortalTest {

    /** Favourites stored as NewsWebActivity stores them (oldest first), then the screen the drawer opens. */
    private static CollectActivity open(String... titles) {
        // Rows are saved in argument order, so the last title is the newest and shows at position
        // 0.
        for (String title : titles) {
            NewsDBModel news = new NewsDBModel();
            news.title = title;
            // Each url is built from the title, so the row for C has url ".../content/C.html".
            news.newsUrl = "http://app.citynews.example/content/" + title + ".html";
            news.type = "text";
            news.img = "";
            news.save();
        }
        return Robolectric.buildActivity(CollectActivity.class).setup().get();
    }

    private static View row(CollectActivity activity, int position) {
        // Idling first runs pending main-thread work, so the row is bound before its holder is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) activity.findViewById(R.id.rv_collect)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> stored() {
        // Titles in the order the query returns them; the expected lists below are written in that
        // order.
        return NewsWebActivityTest.column(NewsDBModel.class, news -> news.title);
    }

    /** The delete bar: a toast, and the screen restarts itself. */
    private static void deleteSelected(CollectActivity activity) {
        activity.findViewById(R.id.rl_select).performClick();
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        // The old instance is finishing; the delete ends it rather than updating its list in
        // place.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newestFirstATapOpensTheArticleAndEditModeDeletesTheSelected() {
        CollectActivity activity = open("A", "B", "C");
        // With A, B and C stored, position 0 is C.
        row(activity, 0).performClick(); // the newest
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://app.citynews.example/content/C.html", article.getStringExtra("postid"));

        activity.findViewById(R.id.tv_editor).performClick();
        // In edit mode a tap picks the row instead of opening it; position 1 is B.
        row(activity, 1).performClick(); // B
        deleteSelected(activity);
        assertEquals(List.of("A", "C"), stored());
    }

    @Test
    public void deleteWithoutPicksOnlyWarnsAndClearAllLeavesTheEmptyView() {
        CollectActivity activity = open("A", "B");
        activity.findViewById(R.id.tv_editor).performClick();
        // With nothing picked, the delete only shows the warning toast and removes no row.
        activity.findViewById(R.id.rl_select).performClick();
        assertEquals("没有选择任何栏目！", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tv_clear_all).performClick();
        assertTrue(stored().isEmpty());
        // A fresh screen is built because the cleared database must be read on create; it hides
        // the list and shows the empty text.
        CollectActivity restarted = Robolectric.buildActivity(CollectActivity.class).setup().get();
        assertEquals(View.GONE, restarted.findViewById(R.id.rv_collect).getVisibility());
        assertEquals("没有任何数据", ((TextView) restarted.findViewById(R.id.tv)).getText());
    }

    @Test
    public void aCancelledEditLeavesNoPicksForTheNextDelete() {
        CollectActivity activity = open("A", "B");
        activity.findViewById(R.id.tv_editor).performClick();
        // Newest first, so position 0 is B. The cancel must drop this pick; otherwise B would be
        // deleted together with A below.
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
        row(activity, 0).performLongClick(); // enters edit mode with B picked
        row(activity, 0).performLongClick(); // leaves it
        row(activity, 1).performLongClick(); // enters it with A picked
        // Only A is picked at this point, so only A is removed.
        deleteSelected(activity);
        assertEquals(List.of("B"), stored());
    }
}
