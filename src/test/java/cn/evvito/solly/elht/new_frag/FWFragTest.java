package cn.evvito.solly.elht.new_frag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import cn.evvito.solly.elht.new_activity.NewsWebActivity;
import cn.evvito.solly.elht.new_activity.ZwfwActivity;

@RunWith(RobolectricTestRunner.class)
public class FWFragTest extends PortalTest {

    @Test
    public void serviceTabShowsTheGridAndTheItemsAndItsLinksOpenTheirPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_video).performClick();
        Fragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FWFrag) {
                page = f;
            }
        }
        View view = page.getView();
        RecyclerView grid = view.findViewById(R.id.rv);
        RecyclerView items = view.findViewById(R.id.rv_zwfw);
        int links = portal.data.getAsJsonArray("bianmin").size();
        int firstPage = Math.min(10, portal.data.getAsJsonObject("services").getAsJsonArray("items").size());
        waitUntil("the grid", () -> grid.getAdapter().getItemCount() == links);
        waitUntil("the items and their footer", () -> items.getAdapter().getItemCount() == firstPage + 1);

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://app.portal.example" + portal.data.getAsJsonArray("bianmin").get(1).getAsJsonObject()
                .get("url").getAsString(), article.getStringExtra("postid"));

        view.findViewById(R.id.tv_more).performClick();
        assertEquals("http://app.portal.example/sy/bmfw/index_1204.html",
                shadowOf(activity).getNextStartedActivity().getStringExtra("postid"));
        view.findViewById(R.id.tv_zwfw_more).performClick();
        assertEquals(ZwfwActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        items.findViewHolderForAdapterPosition(firstPage).itemView.findViewById(R.id.tv_read_more).performClick();
        assertEquals(ZwfwActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
