/*
 * Robolectric tests for the service tab and the failure paths of the other tabs. They open a tab
 * by clicking its bottom button, find its fragment among MainActivity's fragments and wait for the
 * lists to fill from PortalTest's portal data. Then they check the intents that clicks start. The
 * failure tests mark portal paths in the object returned by failPath before the loads run, then
 * check that each page hides its spinner.
 */
package cn.evvito.solly.elht.new_frag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import cn.evvito.solly.elht.PortalTest;
import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.new_activity.MainActivity;
import cn.evvito.solly.elht.new_activity.ZwfwActivity;

@RunWith(RobolectricTestRunner.class)
public class FWFragTest extends PortalTest {

    /** The main screen with the page of this tab shown, as the user opens it. */
    static View page(MainActivity activity, int tab, Class<?> page) {
        // Clicking the bottom tab brings its page up; the view returned is that of the first
        // fragment that is an instance of page.
        activity.findViewById(tab).performClick();
        return fragment(activity, page).getView();
    }

    /**
     * This is a linear scan of the fragment manager's list that returns the first match, or null
     * if there is none, so page() then throws NullPointerException on getView().
     */
    static Fragment fragment(MainActivity activity, Class<?> page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void serviceTabShowsTheGridAndTheItemsAndItsLinksOpenTheirPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View view = page(activity, R.id.tab_video, FWFrag.class);
        RecyclerView grid = view.findViewById(R.id.rv);
        RecyclerView items = view.findViewById(R.id.rv_zwfw);
        // The grid shows one cell per entry of the portal's "bianmin" array.
        int links = portal.data.getAsJsonArray("bianmin").size();
        waitUntil("the grid", () -> grid.getAdapter().getItemCount() == links);
        // the first page of service items, and the "more" footer
        waitUntil("the items", () -> items.getAdapter().getItemCount() == 10 + 1);

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("http://app.portal.example" + portal.data.getAsJsonArray("bianmin").get(1).getAsJsonObject()
                .get("url").getAsString(), shadowOf(activity).getNextStartedActivity().getStringExtra("postid"));
        // getNextStartedActivity takes started intents off a queue in order, so each assertion
        // reads the intent of the click just before it.
        view.findViewById(R.id.tv_more).performClick();
        assertEquals("http://app.portal.example/sy/bmfw/index_1204.html",
                shadowOf(activity).getNextStartedActivity().getStringExtra("postid"));
        view.findViewById(R.id.tv_zwfw_more).performClick();
        assertEquals(ZwfwActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHomeGovernmentAndInteractionPagesStopTheirSpinnerWhenTheLoadFails() {
        // All three paths get the same value 1 before the activity is built, so the first loads of
        // the home, government and interaction pages already see the failure.
        JsonObject fails = failPath("/sy/", 1);
        fails.addProperty("/city_info_2018/yddts/zfxxgkml_5527/", 1);
        fails.addProperty("/hdjl/", 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.tab_sy, R.id.tab_pic, R.id.tab_zq};
        List<Class<?>> pages = Arrays.asList(SYFrag.class, ZWFrag.class, HDFrag.class);
        // tabs and pages are parallel: tab i opens page i.
        for (int i = 0; i < tabs.length; i++) {
            View view = page(activity, tabs[i], pages.get(i));
            waitUntil(pages.get(i).getSimpleName() + "'s spinner gone",
                    () -> view.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        }
    }

    @Test
    public void aViewMadeAgainStopsItsSpinnerOnFailureAndShowsTheGridOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page(activity, R.id.tab_video, FWFrag.class);
        Fragment fw = fragment(activity, FWFrag.class);
        int links = portal.data.getAsJsonArray("bianmin").size();
        waitUntil("the grid", () -> ((RecyclerView) fw.getView().findViewById(R.id.rv)).getAdapter().getItemCount() == links);
        // The first pass sets both of the tab's loads to 1 (fail). The second sets them to 0, so
        // the remade view must load normally.
        for (int fail = 1; fail >= 0; fail--) { // the view made again (detach, attach): its loads fail, then succeed
            failPath("/zwfws/bmfw/index_1186.json", fail).addProperty("/zwfw/api/item/appItems", fail);
            // Detach and then attach with commitNow destroy and recreate the fragment's view at
            // once. This is why every check below reads fw.getView() again instead of a saved
            // view.
            activity.getSupportFragmentManager().beginTransaction().detach(fw).commitNow();
            activity.getSupportFragmentManager().beginTransaction().attach(fw).commitNow();
            waitUntil("the spinner gone", () -> fw.getView().findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        }
        waitUntil("the items", () -> ((RecyclerView) fw.getView().findViewById(R.id.rv_zwfw)).getAdapter().getItemCount() == 10 + 1);
        // After two remade views the grid still has exactly one cell per link, not one set per
        // load.
        assertEquals(links, ((RecyclerView) fw.getView().findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}
