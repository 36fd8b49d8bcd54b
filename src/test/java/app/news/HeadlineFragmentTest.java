package app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.activity.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class HeadlineFragmentTest extends OldClientTest {
    static final String SZYW = "/sy/tjzx/szyw/"; // the channel of the headline column zhxw_4117/szyw_4119/
    static final String PAGE_ONE = "/newmobile/zhxw_4117/szyw_4119/";

    @After
    public void noFailures() {
        portal.data.remove("fails");
    }

    private static ListView headlines(HomeActivity home) {
        waitUntil("the headline list", () -> home.findViewById(R.id.news_list) != null);
        return home.findViewById(R.id.news_list);
    }

    @Test
    public void showsTheBannerWithTitlesAndIndicatorsAndTheFirstPage() {
        HomeActivity home = home();
        ListView list = headlines(home);
        assertEquals(article(SZYW, 0, "title"), rowTitle(list, 1)); // row 0 is the banner
        TextView title = home.findViewById(R.id.banner_title);
        assertEquals(article(SZYW, 0, "title"), text(title));
        ViewGroup indicators = home.findViewById(R.id.banner_indicators);
        assertEquals(5, indicators.getChildCount());
        ((ViewPager) home.findViewById(R.id.banner_pager)).setCurrentItem(2);
        assertEquals(article(SZYW, 2, "title"), text(title)); // the second article with a picture
        assertEquals(R.drawable.page_indicator_focused,
                shadowOf(indicators.getChildAt(1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.page_indicator_unfocused,
                shadowOf(indicators.getChildAt(0).getBackground()).getCreatedFromResId());
    }

    /** Issue 8, slip 2: the portal's second page is index_1.html. */
    @Test
    public void loadMoreAppendsThePortalsSecondPage() {
        ListView list = headlines(home());
        int first = list.getCount();
        list.setSelection(first - 1);
        waitUntil("the next page", () -> list.getCount() > first);
        assertEquals(article(SZYW, 10, "title"), rowTitle(list, 11)); // row 0 is the banner, 1-10 the first page
    }

    private static JsonObject failFirstPage(int times) {
        JsonObject fails = new JsonObject();
        fails.addProperty(PAGE_ONE, times);
        portal.data.add("fails", fails);
        return fails;
    }

    @Test
    public void aPageThatFailsOnceIsTriedAgain() {
        JsonObject fails = failFirstPage(1);
        ListView list = headlines(home());
        assertEquals(0, fails.get(PAGE_ONE).getAsInt());
        assertEquals(article(SZYW, 0, "title"), rowTitle(list, 1));
    }

    @Test
    public void whenEveryTryFailsTheProgressStays() throws InterruptedException {
        JsonObject fails = failFirstPage(3); // RetryLoader's three tries
        HomeActivity home = home();
        awaitWorkers("app.news.HeadlineFragment$PageLoadThread");
        assertEquals(0, fails.get(PAGE_ONE).getAsInt());
        assertNull(home.findViewById(R.id.news_list));
        ViewGroup container = home.findViewById(R.id.headline_container);
        assertEquals(ProgressBar.class, container.getChildAt(0).getClass());
    }
}
