/*
 * Checks the older client's main screen under Robolectric: the left menu swapping pages in the
 * frame container, the right menu's actions, the exit on a second back, subscriptions changing the
 * home tabs, the version check driven by the store's oldVersion value, and the push service
 * writing to the app's SQLite table. Tests share the static portal store, so restoreVersion resets
 * oldVersion after each one. Services and follow-up activities are built by hand from the intents
 * the shadows recorded.
 */
package cn.evvito.solly.elht.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.news.ArticleListFragment;
import app.news.ColumnGridFragment;
import app.news.GovernmentInfoFragment;
import app.news.HeadlineFragment;
import app.news.HomeFragment;
import app.news.NewsTabsFragment;
import app.news.OldClientTest;
import app.news.PublicServiceFragment;
import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.new_activity.AboutUsActivity;
import cn.evvito.solly.elht.new_activity.CollectActivity;
import cn.evvito.solly.elht.new_activity.NewsWebActivity;
import cn.evvito.solly.elht.service.NotificationService;

/** The older client's main screen, its home tabs and subscribe screen, and the push service it starts. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends OldClientTest {

    /**
     * Put back after every test, since versionCheckSaysLatestOrOffersTheUpdate changes the value
     * the check compares against.
     */
    @After
    public void restoreVersion() {
        portal.data.addProperty("oldVersion", "3"); // the app's own version
    }

    /**
     * Reads the next recorded intent; with nothing started, getComponent is called on null and
     * throws.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void menusSwitchPagesAndOpenTheirScreensAndBackTwiceLeaves() {
        HomeActivity home = home();
        // The service is started during setup, so its intent is recorded before any menu is
        // touched.
        assertEquals(NotificationService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        ListView left = home.findViewById(R.id.left_drawer);
        Class<?>[] pages = {HomeFragment.class, NewsTabsFragment.class, ColumnGridFragment.class,
                GovernmentInfoFragment.class, PublicServiceFragment.class};
        // Going from 5 down to 1 makes each tap replace a different page and ends on the home
        // page.
        for (int i = 5; i >= 1; i--) {
            tap(left, i);
            // pages[i - 1] because menu row 0 is the header.
            assertEquals(pages[i - 1], home.getSupportFragmentManager().findFragmentById(R.id.frame_container).getClass());
        }
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof ArticleListFragment || f instanceof HeadlineFragment); // held by their page, so they go with it
        }
        ListView right = home.findViewById(R.id.right_drawer);
        tap(right, 1);
        assertEquals(CollectActivity.class.getName(), started(home));
        tap(right, 2);
        // Only the prefix is compared, so any text after it is allowed.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("成功清除缓存"));
        tap(right, 4);
        assertEquals(AboutUsActivity.class.getName(), started(home));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back only shows the toast and leaves the activity running; the second call
        // finishes it.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeTabsComeFromTheColumnsTableAndSubscribingAddsOne() {
        HomeActivity home = home();
        assertEquals(Arrays.asList("市政要闻"), tabs(home)); // the table's first row: the headline page
        waitUntil("the headline page", () -> home.findViewById(R.id.headline_container) != null);
        // The subscribe button finishes the home screen, so the subscribe screen is built from the
        // recorded intent.
        home.findViewById(R.id.dingyue).performClick();
        assertTrue(home.isFinishing());
        DingyueActivity dingyue = Robolectric.buildActivity(DingyueActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = dingyue.findViewById(R.id.dingyue_listview);
        list.getChildAt(0).findViewById(R.id.dingyue_button).performClick(); // foreign affairs +
        assertEquals("栏目订阅成功", ShadowToast.getTextOfLatestToast());
        // Tapping the same row twice subscribes and then unsubscribes, so only the first row's
        // column stays added.
        list.getChildAt(1).findViewById(R.id.dingyue_button).performClick(); // port news +
        list.getChildAt(1).findViewById(R.id.dingyue_button).performClick(); // port news -
        assertEquals("栏目取消订阅成功", ShadowToast.getTextOfLatestToast());

        dingyue.findViewById(R.id.dingyue_back).performClick();
        // Going back starts a new HomeActivity, which reads the columns table again and now shows
        // two tabs.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(dingyue).getNextStartedActivity()).setup().get();
        assertEquals(Arrays.asList("市政要闻", "外事活动"), tabs(again));
        ListView column = list(again, ArticleListFragment.class, "zhxw_4117/wshd_4121/");
        assertEquals(3, column.getCount()); // every article of the column
        assertEquals(article("/zhxw/wshd/", 2, "title"), rowTitle(column, 2));
    }

    @Test
    public void versionCheckSaysLatestOrOffersTheUpdate() throws InterruptedException {
        HomeActivity home = home();
        tap(home.findViewById(R.id.right_drawer), 3);
        waitUntil("the latest toast", () -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        portal.data.addProperty("oldVersion", "<html>503</html>"); // no number: no answer, as when none comes
        tap(home.findViewById(R.id.right_drawer), 3);
        // Waits for the check thread to end and runs the main looper, so any dialog it posted
        // would already exist.
        awaitWorkers(HomeActivity.class.getName() + "$VersionCheckThread");
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        portal.data.addProperty("oldVersion", "4\n"); // the page may end with a line break
        home = home(); // the check at start
        waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本！", shadowOf(dialog).getTitle().toString());
        // The positive button starts a view activity whose data is the download URL.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(home.getMainLooper()).idle();
        assertEquals("http://203.0.113.10/app/elht.apk", shadowOf(home).getNextStartedActivity().getDataString());
    }

    /**
     * Counts rows of the notification table in the app's elht.db, with where as the SQL filter or
     * null for all rows; the database is closed in finally even when the query throws.
     */
    private static long pushes(Context context, String where) {
        SQLiteDatabase db = context.openOrCreateDatabase("elht.db", Context.MODE_PRIVATE, null);
        try {
            return DatabaseUtils.queryNumEntries(db, "notification", where);
        } finally {
            db.close();
        }
    }

    @Test
    public void aNewerPushIsStoredAndNotifiedAndANotNewerOneIsNot() throws InterruptedException {
        HomeActivity home = home(); // stores the docid 0 row, starts the service
        Intent start = shadowOf(home).getNextStartedService();
        // Only create() is called, and that is enough for the fetch to begin.
        Robolectric.buildService(NotificationService.class, start).create();
        // Waits until exactly one row with docid 30005 is stored.
        waitUntil("the newest push stored", () -> pushes(home, "docid = 30005") == 1);
        NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shown notification is looked up by id 1.
        Notification shown = shadowOf(nm).getNotification(1);
        assertEquals("中小学暑假时间公布", shadowOf(shown).getContentTitle().toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NewsWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://app.citynews.example/content/30005.html", open.getStringExtra("postid"));

        // Cleared so the size checked below counts only what the second run posts.
        nm.cancelAll();
        Robolectric.buildService(NotificationService.class, start).create(); // the same push again
        awaitWorkers(NotificationService.class.getName() + "$FetchThread");
        // Two rows: the docid 0 row stored at start and the one push; the repeated push added
        // none.
        assertEquals(2, pushes(home, null));
        // No notification is posted for a push that is not newer than the stored one.
        assertEquals(0, shadowOf(nm).size());
    }
}
