/*
 * Drives the older client's list screens under Robolectric against the local portal server and
 * checks each list against the articles in the portal's JSON store. Each test builds a
 * HomeActivity, or hosts one fragment in a bare FragmentActivity, then uses the inherited helpers
 * to run the main looper until a list fills and reads titles back from adapter rows. Failures are
 * set up with failPath, which gives a path a count of 503 answers whose remainder the test can
 * read afterwards. Store edits are undone in finally blocks, because the static portal and its
 * data are shared by every test.
 */
package app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.activity.HomeActivity;
import cn.evvito.solly.elht.activity.LdzcActivity;
import cn.evvito.solly.elht.activity.ShizhangActivity;
import cn.evvito.solly.elht.new_activity.NewsWebActivity;

/** The older client's lists: the headline, the column pages, the city columns and the leaders' mailbox. */
@RunWith(RobolectricTestRunner.class)
public class ColumnListsTest extends OldClientTest {
    static final String SZYW = "/sy/tjzx/szyw/"; // the portal's channel of the headline column zhxw_4117/szyw_4119/
    /**
     * HEADLINE is the path the client requests for the headline's first page, and its second page
     * adds index_1.html; failPath is keyed by these request paths, while article() is keyed by the
     * store's channel path SZYW.
     */
    static final String HEADLINE = "/newmobile/zhxw_4117/szyw_4119/";

    /**
     * The list is inflated only once the first page has loaded, which
     * whenEveryTryFailsTheProgressStays relies on when it expects no list after every try fails.
     */
    private static ListView headlines(HomeActivity home) {
        waitUntil("the headline list", () -> home.findViewById(R.id.news_list) != null);
        return home.findViewById(R.id.news_list);
    }

    @Test
    public void headlineShowsTheBannerWithTitlesAndIndicatorsAndTheFirstPage() {
        HomeActivity home = home();
        assertEquals(article(SZYW, 0, "title"), rowTitle(headlines(home), 1)); // row 0 is the banner
        TextView title = home.findViewById(R.id.banner_title);
        assertEquals(article(SZYW, 0, "title"), text(title));
        ViewGroup indicators = home.findViewById(R.id.banner_indicators);
        assertEquals(5, indicators.getChildCount());
        ((ViewPager) home.findViewById(R.id.banner_pager)).setCurrentItem(2);
        assertEquals(article(SZYW, 2, "title"), text(title)); // the second article with a picture
        // Pager item 0 is the wrap page before the first real page, so item 2 is the second real
        // page and indicator index 1 must carry the focused drawable.
        assertEquals(R.drawable.page_indicator_focused, shadowOf(indicators.getChildAt(1).getBackground()).getCreatedFromResId());
        ViewGroup pager = home.findViewById(R.id.banner_pager);
        // Waits for a drawable on the outermost attached pages before their count is checked
        // below.
        waitUntil("the banner pictures", () -> ((ImageView) pager.getChildAt(0)).getDrawable() != null
                && ((ImageView) pager.getChildAt(pager.getChildCount() - 1)).getDrawable() != null);
        // ViewPager's default offscreen page limit is one, which gives these three children.
        assertEquals(3, pager.getChildCount()); // the page shown and one on each side
    }

    @Test
    public void twoPicturesMakeTwoBannerPagesAndWithoutPicturesATapOpensNothing() {
        JsonObject szyw = channel(SZYW);
        // The deep copy is taken before any edit, so the finally block can put back the untouched
        // array.
        JsonArray saved = szyw.getAsJsonArray("articles").deepCopy();
        try {
            // Indices 0 to 2 keep their fields, and of these only 0 and 2 carry a picture, which
            // yields the two real banner pages.
            for (int i = 3; i < saved.size(); i++) {
                szyw.getAsJsonArray("articles").get(i).getAsJsonObject().remove("img"); // pictures: articles 0 and 2
            }
            HomeActivity home = home();
            headlines(home);
            ViewPager pager = home.findViewById(R.id.banner_pager);
            assertEquals(2 + 2, pager.getAdapter().getCount()); // and a wrap page at each end
            pager.setCurrentItem(3); // the wrap page after the second
            // Landing on the trailing wrap page shows the first real page's title, so item 3 maps
            // back to article 0.
            assertEquals(article(SZYW, 0, "title"), text(home.findViewById(R.id.banner_title)));
            // Indicators past the page count are hidden rather than removed, so index 2 still
            // exists but is GONE.
            assertEquals(View.GONE, ((ViewGroup) home.findViewById(R.id.banner_indicators)).getChildAt(2).getVisibility());

            szyw.getAsJsonArray("articles").forEach(a -> a.getAsJsonObject().remove("img"));
            // A new HomeActivity loads the headline again, so its banner is built from the store
            // with no pictures at all.
            HomeActivity plain = home();
            headlines(plain);
            ((ViewGroup) plain.findViewById(R.id.banner_pager)).getChildAt(0).performClick();
            // The click on the banner's first child must record no started activity.
            assertNull(shadowOf(plain).getNextStartedActivity());
        } finally {
            // Restores the saved array whatever the outcome, since later tests read the same
            // channel.
            szyw.add("articles", saved);
        }
    }

    /** The portal's second page is index_1.html. */
    @Test
    public void loadMoreAppendsThePortalsSecondPage() {
        ListView list = headlines(home());
        // The count includes the banner row, so any growth past it means rows were appended.
        int first = list.getCount();
        // Selecting the last row is the scroll to the end that asks for the next page.
        list.setSelection(first - 1);
        waitUntil("the next page", () -> list.getCount() > first);
        assertEquals(article(SZYW, 10, "title"), rowTitle(list, 11)); // row 0 is the banner, 1-10 the first page
        assertEquals(1 + 20, list.getCount()); // every article of both pages
    }

    @Test
    public void aLaterPageThatFailsIsAskedForAgainAtTheNextScroll() throws InterruptedException {
        // Three 503s use up every try of the first load, so the second scroll meets a server that
        // answers.
        failPath(HEADLINE + "index_1.html", 3); // RetryLoader's three tries
        ListView list = headlines(home());
        int first = list.getCount();
        list.setSelection(first - 1);
        // Lets the scroll post its load, then waits for the load thread to end, so the retry below
        // starts only after the failed load is over.
        shadowOf(Looper.getMainLooper()).idle();
        awaitWorkers(HeadlineFragment.class.getName() + "$PageLoadThread");
        // Only this second request can succeed, so growth of the list shows the failed page is
        // asked for again.
        list.setSelection(first - 1);
        waitUntil("the next page", () -> list.getCount() > first);
        assertEquals(article(SZYW, 10, "title"), rowTitle(list, 11));
    }

    @Test
    public void aPageThatFailsOnceIsTriedAgain() {
        JsonObject fails = failPath(HEADLINE, 1);
        assertEquals(article(SZYW, 0, "title"), rowTitle(headlines(home()), 1));
        // A count of 0 shows that the single 503 was consumed, so the title above came from a
        // second request.
        assertEquals(0, fails.get(HEADLINE).getAsInt());
    }

    @Test
    public void whenEveryTryFailsTheProgressStays() throws InterruptedException {
        JsonObject fails = failPath(HEADLINE, 3); // RetryLoader's three tries
        HomeActivity home = home();
        waitUntil("the headline page", () -> home.findViewById(R.id.headline_container) != null);
        awaitWorkers(HeadlineFragment.class.getName() + "$PageLoadThread");
        // All three 503s were used up, so each try reached the server before the loader gave up.
        assertEquals(0, fails.get(HEADLINE).getAsInt());
        assertNull(home.findViewById(R.id.news_list));
        // After the loader gave up, the progress bar is still the container's first child.
        assertEquals(ProgressBar.class, ((ViewGroup) home.findViewById(R.id.headline_container)).getChildAt(0).getClass());
    }

    @Test
    public void columnPagesListTheirColumnsAndATapOpensTheArticle() {
        HomeActivity home = home();
        ListView menu = home.findViewById(R.id.left_drawer);
        tap(menu, 2); // Erlian news
        assertEquals(6, tabs(home).size());
        // list() looks through nested pager fragments too and picks the ArticleListFragment whose
        // columnUrl argument equals this path.
        ListView news = list(home, ArticleListFragment.class, "zhxw_4117/szyw_4119/");
        assertEquals(article(SZYW, 0, "title"), rowTitle(news, 0));
        // The row view carries its own click listener, so performClick on it is enough to open the
        // article.
        news.getAdapter().getView(0, null, news).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsWebActivity.class.getName(), open.getComponent().getClassName());
        // postid is a full URL whose last segment is the article's id plus .html.
        assertTrue(open.getStringExtra("postid").endsWith("/" + article(SZYW, 0, "id") + ".html"));
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(5).performClick(); // picture news
        ListView pictures = list(home, ArticleListFragment.class, "zhxw_4117/tpxw_4131/");
        assertEquals(article("/sy/tjzx/tpxw/", 0, "title"), rowTitle(pictures, 0));
        // getChildAt needs laid-out rows, so the wait covers the first row being attached as well
        // as its image.
        waitUntil("the row's picture", () -> pictures.getChildCount() > 0
                && ((ImageView) pictures.getChildAt(0).findViewById(R.id.news_list_img)).getDrawable() != null);

        tap(menu, 4); // government affairs: the first tab is the leaders' list
        assertEquals("领导之窗", tabs(home).get(0));
        // A null column makes list() take the fragment's R.id.list instead of R.id.news_list.
        assertEquals(article("/zwgk/ldzc/zf/", 0, "title"), rowTitle(list(home, NewsListFragment.class, null), 0));
        tap(menu, 5); // public services
        assertEquals(2, tabs(home).size());
        // Both public-service tabs are ArticleListFragments, told apart only by their columnUrl
        // argument.
        assertEquals(article("/sy/bmgg/", 0, "title"), rowTitle(list(home, ArticleListFragment.class, "bmfw_4139/bmgg_4141/"), 0));
        ListView query = list(home, ArticleListFragment.class, "bmfw_4139/bmcx_4143/");
        assertEquals(2, query.getCount()); // every article of the column
        assertEquals(article("/bmfw/bmcx/", 1, "title"), rowTitle(query, 1));
    }

    @Test
    public void aCityColumnOpensItsList() {
        HomeActivity home = home();
        tap(home.findViewById(R.id.left_drawer), 3); // charming Erlian
        GridView grid = home.findViewById(R.id.column_list);
        String[] names = home.getResources().getStringArray(R.array.mlel_column_name);
        assertEquals(names.length, grid.getCount());
        // The grid shows the names in reverse order, so child 0 carries the array's last entry.
        String last = names[names.length - 1]; // shown first
        assertEquals(last, text(grid.getChildAt(0).findViewById(R.id.column_name)));
        grid.getChildAt(0).performClick();
        // Robolectric only records a started activity, so the recorded intent is handed to a newly
        // built LdzcActivity.
        LdzcActivity column = Robolectric.buildActivity(LdzcActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(last, text(column.findViewById(R.id.title)));
        ListView list = column.findViewById(R.id.list);
        waitUntil("the column's list", () -> list.getAdapter() != null && list.getCount() > 0);
        assertEquals(3, list.getCount()); // every article of the column
        assertEquals(article("/mlel/klzx/", 2, "title"), rowTitle(list, 2));
    }

    /**
     * commitNow makes the fragment's view exist before this returns, so list() can search at once.
     */
    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        return host;
    }

    @Test
    public void theLeadersListMadeAgainShowsItsRowsOnce() {
        NewsListFragment leaders = new NewsListFragment();
        FragmentActivity host = host(leaders);
        int rows = list(host, NewsListFragment.class, null).getCount();
        // Detach destroys the fragment's view but keeps the instance, and attach builds the view
        // again; filling the list on top of kept rows would double the count checked below.
        host.getSupportFragmentManager().beginTransaction().detach(leaders).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(leaders).commitNow(); // as back from the back stack
        assertEquals(rows, list(host, NewsListFragment.class, null).getCount());
    }

    @Test
    public void leaderMailboxListsBothWriteOpensTheLetterPageAndMessageServiceIsStatic() {
        FragmentActivity host = host(new LeaderMailboxFragment());
        assertEquals(Arrays.asList("书记信箱", "市长信箱"), tabs(host));
        assertEquals(article("/hdjl/sjxx/", 0, "title"), rowTitle(list(host, ArticleListFragment.class, "zmhdfw_4415/mstd_4417/"), 0));
        assertEquals(article("/hdjl/szxx/", 0, "title"), rowTitle(list(host, ArticleListFragment.class, "zmhdfw_4415/szxx_4419/"), 0));
        // With the first tab selected, the write button opens the letter screen titled with that
        // tab's name.
        host.findViewById(R.id.write_message).performClick();
        ShizhangActivity letter = Robolectric.buildActivity(ShizhangActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("书记信箱", text(letter.findViewById(R.id.title)));
        // Only the end of the last loaded URL is compared, so the host part is not pinned.
        assertTrue(shadowOf((WebView) letter.findViewById(R.id.mailbox_web)).getLastLoadedUrl().endsWith("/sj_mailbox_notice_phone.html"));

        MessageServiceFragment page = new MessageServiceFragment();
        host(page);
        // The static page is checked only by its top text: the first child of the root's first
        // child.
        assertEquals("留言服务", text((TextView) ((ViewGroup) ((ViewGroup) page.getView()).getChildAt(0)).getChildAt(0)));
    }
}
