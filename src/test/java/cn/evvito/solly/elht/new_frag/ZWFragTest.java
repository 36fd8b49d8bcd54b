/*
 * Tests for the government tab. @Before builds MainActivity, opens the tab by its bottom button,
 * checks that the pager shows page 1 and waits for the column's three sections: header, personnel
 * info and the section pager. Each test clicks a view and compares next(), a one-line summary of
 * the started intent, with the expected target.
 */
package cn.evvito.solly.elht.new_frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.evvito.solly.elht.PortalTest;
import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.new_activity.BMXXGKActivity;
import cn.evvito.solly.elht.new_activity.MainActivity;
import cn.evvito.solly.elht.new_activity.NewsWebActivity;
import cn.evvito.solly.elht.new_activity.PubListActivity;
import cn.evvito.solly.elht.new_activity.XxgkActivity;

@RunWith(RobolectricTestRunner.class)
public class ZWFragTest extends PortalTest {
    /**
     * This is set anew for each test by openTheTab.
     */
    private MainActivity main;
    private LinearLayout column;

    /** The government tab, reached by its bottom tab, once its sections are in. */
    @Before
    public void openTheTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_pic).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        // This keeps the last ZWFrag found. If none is found, column stays null and the wait below
        // throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ZWFrag) {
                column = f.getView().findViewById(R.id.news_rv);
            }
        }
        waitUntil("the sections", () -> column.getChildCount() == 3);
    }

    private String next() {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next.getComponent().getClassName() + " " + next.getStringExtra("url") + next.getStringExtra("postid");
    }

    @Test
    public void headerLinksPersonnelSectionAndTheSectionPager() {
        View header = column.getChildAt(0);
        header.findViewById(R.id.ll_ldzc).performClick();
        // The leadership link carries only a postid.
        assertEquals(NewsWebActivity.class.getName() + " nullhttp://app.city-portal.example/zwgk/ldzc/", next());
        header.findViewById(R.id.ll_zfjg).performClick();
        assertEquals(PubListActivity.class.getName() + " http://app.city-portal.example/zwgk/zfjg/null", next());
        header.findViewById(R.id.ll_zfxxgkml).performClick();
        assertEquals(XxgkActivity.class.getName()
                + " http://www.city-portal.example/city_info_2018/yddts/zfxxgkml_5527/index_1168.htmlnull", next());
        header.findViewById(R.id.ll_bmxxgk).performClick();
        assertEquals(BMXXGKActivity.class.getName()
                + " http://www.city-portal.example/city_info_2018/bmgk/index_1183.htmlnull", next());

        // personnel info: header, 4 rows, "查看更多"
        RecyclerView personnel = column.getChildAt(1).findViewById(R.id.rv_pub);
        // The header, 4 rows and the footer give 6 items.
        assertEquals(6, personnel.getAdapter().getItemCount());

        View pager = column.getChildAt(2);
        ViewPager sections = pager.findViewById(R.id.viewpager);
        assertEquals(3, sections.getAdapter().getCount());
        // the purchases page: the pager has a height, and the page holds its articles
        waitUntil("the pager's height", () -> sections.getHeight() > 0);
        // Child 0 is the purchases page, the one whose icon iv_zfcg starts selected.
        RecyclerView purchases = sections.getChildAt(0).findViewById(R.id.rv_pub);
        assertEquals("全民健身项目公开招标公告", ((TextView) purchases.getChildAt(0).findViewById(R.id.news_summary_title_tv)).getText().toString());
        assertTrue(pager.findViewById(R.id.iv_zfcg).isSelected());
        // Tapping this tab moves to page 2, and both the selected state and the text color pass
        // from the purchases tab to this one.
        pager.findViewById(R.id.ll_hygq).performClick();
        assertEquals(2, sections.getCurrentItem());
        assertTrue(pager.findViewById(R.id.iv_hygq).isSelected());
        assertEquals(false, pager.findViewById(R.id.iv_zfcg).isSelected());
        assertEquals(main.getResources().getColor(R.color.right),
                ((TextView) pager.findViewById(R.id.tv_hygq)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.title_gray),
                ((TextView) pager.findViewById(R.id.tv_zfcg)).getCurrentTextColor());
    }

    @Test
    public void personnelRowOpensTheArticleAndReadMoreTheChannel() {
        RecyclerView personnel = column.getChildAt(1).findViewById(R.id.rv_pub);
        // getChildAt reads laid-out rows, not adapter items, so the test waits until all 6 are on
        // screen.
        waitUntil("the rows laid out", () -> personnel.getChildCount() == 6);
        // Child 0 is the header, so child 1 is the first row.
        personnel.getChildAt(1).performClick();
        assertTrue(next().startsWith(NewsWebActivity.class.getName() + " nullhttp://app.citynews.example/content/"));
        // Child 5 is the footer.
        personnel.getChildAt(5).findViewById(R.id.tv_read_more).performClick();
        assertEquals(PubListActivity.class.getName() + " http://app.portal.example/city_info_2018/yddts/rsxx/index.htmlnull",
                next());
    }
}
