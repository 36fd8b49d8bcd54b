/*
 * Checks WelActivity's two start paths. On the first run it stores the channel list and shows the
 * guide pager, whose last page starts MainActivity. On later runs, signalled by a false
 * "isFirstRun" flag in the "isfirst" preferences, the banner stays hidden and a timer starts
 * MainActivity. Each test builds the activity under Robolectric and inspects the database, view
 * visibility and the Intents the activity starts.
 */
package cn.evvito.solly.elht.new_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import cn.evvito.solly.elht.PortalTest;
import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.dbflowModel.TabDBModel;
import cn.evvito.solly.elht.dbflowModel.TabDBModel_Table;

@RunWith(RobolectricTestRunner.class)
public class WelActivityTest extends PortalTest {

    @Test
    public void firstRunStoresTheChannelsAndTheLastGuidePageOpensTheMainScreen() {
        WelActivity activity = Robolectric.buildActivity(WelActivity.class).setup().get();
        String[] names = activity.getResources().getStringArray(R.array.main_tab_name);
        // One TabDBModel row per name in main_tab_name is expected. The wait is needed because the
        // rows do not appear synchronously with setup.
        waitUntil("the channel rows", () -> SQLite.select().from(TabDBModel.class).queryList().size() == names.length);
        List<TabDBModel> selected = SQLite.select().from(TabDBModel.class)
                .where(TabDBModel_Table.newsChannelSelect.eq(true)).orderBy(TabDBModel_Table.newsindex, true).queryList();
        // Exactly three channels start selected: the first is the first array name, and the third
        // is marked fixed.
        assertEquals(3, selected.size());
        assertEquals(names[0], selected.get(0).newsChannelName);
        assertTrue(selected.get(2).newsChannelFixed);

        ViewPager pager = activity.findViewById(R.id.vp);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_normal).getVisibility());
        // Jumps straight to page 3 without smooth scrolling, and the test treats it as the last
        // guide page.
        pager.setCurrentItem(3, false);
        waitUntil("the last guide page", () -> pager.getCurrentItem() == 3);
        // Child order in a ViewPager need not follow item position, so every attached page is
        // clicked. The test expects only the last page's click to start MainActivity.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterRunsShowTheSplashThenTheMainScreenUnlessBackClosedIt() {
        // commit() writes synchronously, so the flag is in place before either activity below
        // reads it.
        org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences("isfirst", 0).edit().putBoolean("isFirstRun", false).commit();
        ActivityController<WelActivity> left = Robolectric.buildActivity(WelActivity.class).setup();
        // This first instance is backed out and destroyed before its timer fires, and the final
        // assertion checks that it never started MainActivity.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        WelActivity activity = Robolectric.buildActivity(WelActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.banner_normal).getVisibility());
        // peekNextStartedActivity leaves the Intent in place, so the assertion below can still
        // consume it.
        waitUntil("the timer", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }
}
