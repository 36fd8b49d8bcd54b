/*
 * Checks the interaction tab's four sections. Each section is a RecyclerView with a header, its
 * rows and a footer. Each footer opens a list activity whose url and title come from the portal's
 * "/hdjl/" section data, in the same order as the views.
 */
package cn.evvito.solly.elht.new_frag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.evvito.solly.elht.PortalTest;
import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.new_activity.JBFTListActivity;
import cn.evvito.solly.elht.new_activity.MainActivity;
import cn.evvito.solly.elht.new_activity.PubLetterActivity;
import cn.evvito.solly.elht.new_activity.PubListActivity;

@RunWith(RobolectricTestRunner.class)
public class HDFragTest extends PortalTest {

    @Test
    public void interactionTabShowsItsSectionsWhoseFootersOpenTheirLists() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This reuses FWFragTest.page to open the tab by its bottom button.
        ViewGroup sections = FWFragTest.page(activity, R.id.tab_zq, HDFrag.class).findViewById(R.id.news_rv);
        waitUntil("the sections", () -> sections.getChildCount() == 4);
        // The first two footers open PubLetterActivity, the third PubListActivity and the fourth
        // JBFTListActivity.
        Class<?>[] lists = {PubLetterActivity.class, PubLetterActivity.class, PubListActivity.class, JBFTListActivity.class};
        for (int i = 0; i < 4; i++) {
            JsonObject s = portal.data.getAsJsonObject("sections").getAsJsonArray("/hdjl/").get(i).getAsJsonObject();
            View section = sections.getChildAt(i);
            // header, the section's rows, footer
            assertEquals(s.get("count").getAsInt() + 2, ((RecyclerView) section.findViewById(R.id.rv_pub)).getAdapter().getItemCount());
            // The footer is only found once the list has laid it out, so the test waits for it.
            waitUntil("footer " + i, () -> section.findViewById(R.id.tv_read_more) != null);
            section.findViewById(R.id.tv_read_more).performClick();
            Intent list = shadowOf(activity).getNextStartedActivity();
            assertEquals(lists[i].getName(), list.getComponent().getClassName());
            assertEquals("http://app.portal.example" + s.get("channel").getAsString(), list.getStringExtra("url"));
            assertEquals(s.get("name").getAsString(), list.getStringExtra("title"));
        }
        // The letter entry sits in the first section and starts an intent with a fixed title.
        sections.getChildAt(0).findViewById(R.id.ll_sjxx).performClick();
        assertEquals("给书记写信", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
    }
}
