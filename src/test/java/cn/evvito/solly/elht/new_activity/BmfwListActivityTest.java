/*
 * Robolectric tests for the screen that lists service channels, each channel row holding its own
 * grid of links. Expected values come from the portal data shared through PortalTest. The list
 * fills asynchronously, so each test polls with waitUntil before it asserts.
 */
package cn.evvito.solly.elht.new_activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.evvito.solly.elht.PortalTest;
import cn.evvito.solly.elht.R;

@RunWith(RobolectricTestRunner.class)
public class BmfwListActivityTest extends PortalTest {

    @Test
    public void aFailedLoadComesBackOnReload() {
        // The first request for the channel index fails once, so the screen opens in its failed
        // state and only the reload can bring the channels.
        failPath("/zwfws/bmfw/index_1176.json", 1);
        BmfwListActivity activity = Robolectric.buildActivity(BmfwListActivity.class).setup().get();
        reload(activity);
        RecyclerView list = activity.findViewById(R.id.news_rv);
        // The adapter holds one row per entry of the bmfwChannels array.
        waitUntil("the channels", () -> list.getAdapter().getItemCount() == portal.data.getAsJsonArray("bmfwChannels").size());
    }

    @Test
    public void channelsEachShowTheirGridOfLinksWhichOpenTheArticle() {
        BmfwListActivity activity = Robolectric.buildActivity(BmfwListActivity.class).setup().get();
        JsonArray channels = portal.data.getAsJsonArray("bmfwChannels");
        RecyclerView list = activity.findViewById(R.id.news_rv);
        // A row's view holder is null until the row is laid out, so the wait also requires
        // position 0 to be bound before it is read below.
        waitUntil("the channels", () -> list.getAdapter().getItemCount() == channels.size()
                && list.findViewHolderForAdapterPosition(0) != null);
        JsonObject channel = channels.get(0).getAsJsonObject();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(channel.get("name").getAsString(), ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView grid = row.findViewById(R.id.rv_pub);
        // The nested grid holds one item per entry in the channel's links array.
        assertEquals(channel.getAsJsonArray("links").size(), grid.getAdapter().getItemCount());

        waitUntil("the grid's links", () -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("http://app.portal.example" + channel.getAsJsonArray("links").get(0).getAsJsonObject().get("url").getAsString(),
                shadowOf(activity).getNextStartedActivity().getStringExtra("postid"));
    }
}
