/*
 * Robolectric tests for the channel subscription screen opened from the home's subscribe icon. It
 * has two lists: the chosen channels (rv_mine) and the rest (rv_unchoose). Taps move a channel
 * between the lists, and drags reorder the chosen ones. The tests drive the lists with synthetic
 * touch events and read the shown names back from the laid-out rows. After Back they compare those
 * names with the selected TabDBModel rows, sorted by newsindex. The fields hold the home and the
 * screen of the current test; open() sets them, and the reorder test replaces them when it reopens
 * the screen.
 */
package cn.evvito.solly.elht.new_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.evvito.solly.elht.PortalTest;
import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.dbflowModel.TabDBModel;
import cn.evvito.solly.elht.dbflowModel.TabDBModel_Table;
import cn.evvito.solly.elht.new_frag.SYFragTest;

@RunWith(RobolectricTestRunner.class)
public class ChoosetTabActivityTest extends PortalTest {
    /**
     * Kept so a test can check the home's recommended news after the screen closes.
     */
    private MainActivity main;
    private ChoosetTabActivity choose;
    private RecyclerView mine;
    private RecyclerView rest;

    /** The home's subscribe icon opens the screen. */
    private void open() {
        main = SYFragTest.startHome();
        SYFragTest.recommended(main).findViewById(R.id.iv_dy).performClick();
        // The screen is built from the intent the home actually started, so it gets the same
        // extras it would get in the app.
        choose = Robolectric.buildActivity(ChoosetTabActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        mine = choose.findViewById(R.id.rv_mine);
        rest = choose.findViewById(R.id.rv_unchoose);
    }

    @Test
    public void aTapMovesAChannelToMineAndBackSavesItAndRefreshesTheHome() {
        open();
        tap(rest, names(rest).indexOf("政务动态"));
        // The chosen list starts with three channels, so one tap makes four and appends the
        // channel at index 3.
        waitUntil("the channel in mine", () -> names(mine).size() == 4);
        assertEquals("政务动态", names(mine).get(3));
        assertFalse(names(rest).contains("政务动态"));

        choose.findViewById(R.id.iv_back).performClick();
        waitUntil("the screen closed", () -> choose.isFinishing());
        // After Back the home reloads its recommended news, now for four channels.
        waitUntil("the recommended news of four channels",
                () -> SYFragTest.titles(SYFragTest.recommended(main)).size() == 4);
        // The home's titles must equal what SYFragTest derives from the selected channels.
        assertEquals(SYFragTest.newestOfSelected(), SYFragTest.titles(SYFragTest.recommended(main)));
    }

    @Test
    public void aDragReordersMineAndBackStoresTheOrderByNewsindex() {
        open();
        tap(rest, names(rest).indexOf("政务动态"));
        waitUntil("one channel in mine", () -> names(mine).size() == 4);
        tap(rest, names(rest).indexOf("民生热点"));
        waitUntil("two channels in mine", () -> names(mine).size() == 5);
        List<String> order = names(mine);
        // Expected order after the drag: the last chosen channel moves in front of the one before
        // it, so [a, b, c, 政务动态, 民生热点] becomes [a, b, c, 民生热点, 政务动态].
        order.add(3, order.remove(4));

        drag(mine, 4, 3);
        waitUntil("the new order", () -> names(mine).equals(order));
        choose.findViewById(R.id.iv_back).performClick();
        waitUntil("the screen closed", () -> choose.isFinishing());
        // Back has stored the dragged order: the selected rows sorted by newsindex match it.
        assertEquals(order, selected());

        // reopened: taps (after the drag renumbered the rest from 0) are stored in the order shown
        choose = Robolectric.buildActivity(ChoosetTabActivity.class).setup().get();
        // A reopened screen gets new lists, so both fields must be read again.
        mine = choose.findViewById(R.id.rv_mine);
        rest = choose.findViewById(R.id.rv_unchoose);
        tap(rest, 0);
        waitUntil("the tapped channel in mine", () -> names(mine).size() == 6);
        // Position 3 is the first chosen channel after the three that stay, so this tap sends it
        // back and leaves five.
        tap(mine, 3);
        waitUntil("one channel back in the rest", () -> names(mine).size() == 5);
        List<String> shown = names(mine);
        // Only the three leading channels are compared with the earlier order; the rest depends on
        // the renumbering the comment above describes.
        assertEquals(order.subList(0, 3), shown.subList(0, 3));
        choose.findViewById(R.id.iv_back).performClick();
        waitUntil("the screen closed again", () -> choose.isFinishing());
        assertEquals(shown, selected());
    }

    @Test
    public void theFirstThreeOfMineStayAndALaterOneGoesBack() {
        open();
        List<String> fixed = names(mine);
        for (int i = 0; i < 3; i++) {
            tap(mine, i);
        }
        // Taps on the first three neither move them on screen nor change the stored selection,
        // which is read here without pressing Back.
        assertEquals(fixed, names(mine));
        assertEquals(fixed, selected());

        tap(rest, 0);
        waitUntil("the channel in mine", () -> names(mine).size() == 4);
        tap(mine, 3);
        waitUntil("the channel back in the rest", () -> names(mine).size() == 3);
        assertEquals(fixed, names(mine));
        assertEquals(fixed, selected());
    }

    /**
     * Names of the TabDBModel rows marked selected; the true passed to orderBy sorts them by
     * newsindex in ascending order.
     */
    private static List<String> selected() {
        List<String> names = new ArrayList<>();
        for (TabDBModel row : SQLite.select().from(TabDBModel.class).where(TabDBModel_Table.newsChannelSelect.eq(true))
                .orderBy(TabDBModel_Table.newsindex, true).queryList()) {
            names.add(row.newsChannelName);
        }
        return names;
    }

    /**
     * Only rows the layout manager has laid out are counted, so the result can be shorter than the
     * adapter's count.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            if (row != null) { // shown
                // The chosen list shows a name in news_channel_tv, the other list in title_tv.
                names.add(((TextView) row.findViewById(list.getId() == R.id.rv_mine ? R.id.news_channel_tv : R.id.title_tv))
                        .getText().toString());
            }
        }
        return names;
    }

    /**
     * Every event of one gesture carries the same down time, the current uptime as event time, the
     * given coordinates and meta state 0.
     */
    private static void touch(RecyclerView list, int action, long down, float[] at) {
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0], at[1], 0));
    }

    private static void tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        // A row's left and top are relative to the list, which is the frame the list's touch
        // events use, so this is the row's centre within the list.
        float[] at = {row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f};
        long down = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, down, at);
        touch(list, MotionEvent.ACTION_UP, down, at);
    }

    /** A long press on the row's name, then a move onto the other row (past its left edge) and the drop. */
    private static void drag(RecyclerView list, int from, int to) {
        View row = list.getLayoutManager().findViewByPosition(from);
        View target = list.getLayoutManager().findViewByPosition(to);
        // The drop point lies a quarter of the way into the target row, at the dragged row's
        // vertical middle.
        float[] onto = {target.getLeft() + target.getWidth() / 4f, row.getTop() + row.getHeight() / 2f};
        long down = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, down, new float[]{row.getLeft() + row.getWidth() / 2f, onto[1]});
        // The long click on the name is performed after the down, so the drag starts inside a
        // gesture that is already in progress.
        row.findViewById(R.id.news_channel_tv).performLongClick();
        touch(list, MotionEvent.ACTION_MOVE, down, onto);
        touch(list, MotionEvent.ACTION_MOVE, down, onto);
        touch(list, MotionEvent.ACTION_UP, down, onto);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the drop animation
    }
}
