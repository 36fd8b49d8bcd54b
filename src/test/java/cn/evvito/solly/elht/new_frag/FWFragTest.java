package cn.evvito.solly.elht.new_frag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.evvito.solly.elht.PortalTest;
import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.new_activity.MainActivity;
import cn.evvito.solly.elht.new_activity.ZwfwActivity;

@RunWith(RobolectricTestRunner.class)
public class FWFragTest extends PortalTest {

    /** The main screen with the page of this tab shown, as the user opens it. */
    static View page(MainActivity activity, int tab, Class<?> page) {
        activity.findViewById(tab).performClick();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView();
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
        int links = portal.data.getAsJsonArray("bianmin").size();
        waitUntil("the grid", () -> grid.getAdapter().getItemCount() == links);
        // the first page of service items, and the "more" footer
        waitUntil("the items", () -> items.getAdapter().getItemCount() == 10 + 1);

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("http://app.portal.example" + portal.data.getAsJsonArray("bianmin").get(1).getAsJsonObject()
                .get("url").getAsString(), shadowOf(activity).getNextStartedActivity().getStringExtra("postid"));
        view.findViewById(R.id.tv_more).performClick();
        assertEquals("http://app.portal.example/sy/bmfw/index_1204.html",
                shadowOf(activity).getNextStartedActivity().getStringExtra("postid"));
        view.findViewById(R.id.tv_zwfw_more).performClick();
        assertEquals(ZwfwActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
