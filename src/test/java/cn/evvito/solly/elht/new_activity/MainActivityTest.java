/*
 * Robolectric tests for the home activity. They cover pager tabs and swipes, the search and avatar
 * buttons, double Back to exit, the version check's update dialog, the channel table refresh
 * driven by the portal's tabVersion, and the drawer menu. Requests reach the fake portal through
 * the http proxy port. One test points that port at a closed socket, and restore() sets it back
 * after each test. Two tests make RxJava's io scheduler immediate so answers arrive before the
 * main looper idles. The hook is reset afterwards so later tests run their requests off-thread
 * again.
 */
package cn.evvito.solly.elht.new_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.evvito.solly.elht.PortalTest;
import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.dbflowModel.TabDBModel;
import cn.evvito.solly.elht.dbflowModel.TabDBModel_Table;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends PortalTest {

    @After
    public void restore() {
        // Passing null removes the io scheduler hook set by startWithRequestsInline.
        RxJavaHooks.setOnIOScheduler(null);
        // Points the proxy back at the portal after the test that used a closed port.
        System.setProperty("http.proxyPort", String.valueOf(portal.port()));
    }

    @Test
    public void tabsAndSwipesSwitchThePagesSearchAndAvatarOpenTheirTargets() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        int theme = activity.getResources().getColor(R.color.theme_color);
        pager.beginFakeDrag();
        // A drag to the left by 70% of the page width goes past half a page, so the pager settles
        // on the next page, 1.
        pager.fakeDragBy(-pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        assertEquals(1, pager.getCurrentItem());
        // The selected tab's text takes the theme colour and the home tab's text turns gray.
        assertEquals(theme, ((TextView) activity.findViewById(R.id.tab_pic_text)).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.gray_text),
                ((TextView) activity.findViewById(R.id.tab_sy_text)).getCurrentTextColor());
        // Tapping a tab selects its page directly; tab_zq is page 3.
        activity.findViewById(R.id.tab_zq).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(theme, ((TextView) activity.findViewById(R.id.tab_tab_zq_text)).getCurrentTextColor());
        assertTrue(theme != ((TextView) activity.findViewById(R.id.tab_pic_text)).getCurrentTextColor());

        activity.findViewById(R.id.iv_search).performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.iv_tx).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS); // the slide's time passes, then a frame
        View decor = activity.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        // The avatar opens the drawer on the end side.
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.END));
    }

    @Test
    public void backOnceWarnsAndBackTwiceWithinTwoSecondsLeaves() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first Back only shows the toast and keeps the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The previous manager is put back in finally, even when the exception escapes
        // dispatchKeyEvent.
        SecurityManager kept = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() { // the second Back calls System.exit: stop it here
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The message carries the status, so "exit 0" below shows that System.exit(0) was
                // called.
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            System.setSecurityManager(kept);
        }
        assertEquals("exit 0", exit);
        // The activity is already finishing when the exit call is made.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewerVersionShowsItsLogAndOkOpensTheDownload() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        JsonObject newest = null;
        for (JsonElement e : portal.data.getAsJsonArray("versions")) {
            // Keeps the entry with the highest versioncode; with codes 3 and 5 the entry with code
            // 5 wins.
            if (newest == null || e.getAsJsonObject().get("versioncode").getAsInt() > newest.get("versioncode").getAsInt()) {
                newest = e.getAsJsonObject();
            }
        }
        // The version check answers off the main thread, so the dialog is awaited.
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(newest.get("update_log").getAsString(),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // OK starts an ACTION_VIEW intent whose data is the newest entry's apk_file_url.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(newest.get("apk_file_url").getAsString(), download.getDataString());
    }

    @Test
    public void aHigherChannelVersionReplacesTheRowsFirstFourFixed() {
        // A row that is already stored must be replaced, because the portal's tabVersion is higher
        // than any stored value.
        storeOldRow();
        Robolectric.buildActivity(MainActivity.class).setup();
        List<String> names = new ArrayList<>();
        for (JsonElement e : portal.data.getAsJsonArray("channels")) {
            // Only channels with a "tab" key become rows, and they keep their order in the data.
            if (e.getAsJsonObject().has("tab")) {
                names.add(e.getAsJsonObject().get("name").getAsString());
            }
        }
        waitUntil("the new channel rows", () -> names.equals(rowNames()));
        List<TabDBModel> rows = rows();
        for (int i = 0; i < rows.size(); i++) {
            // Rows are read by ascending newsindex. The first four are fixed and selected; the
            // others are neither.
            assertEquals(i < 4, rows.get(i).newsChannelFixed);
            assertEquals(i < 4, rows.get(i).newsChannelSelect);
        }
        assertEquals("szyw/", rows.get(0).newsChannelId);
        // After the replacement the preference holds the portal's tabVersion.
        assertEquals(portal.data.get("tabVersion").getAsInt(), prefs().getInt("tab_version", -1));
    }

    @Test
    public void versionsNotNewerChangeNothing() throws Exception {
        // portal.data is shared, so its versions array is kept here and put back in finally.
        JsonArray versions = portal.data.getAsJsonArray("versions");
        JsonArray same = new JsonArray();
        JsonObject own = new JsonObject();
        // The only version offered is the installed app's own code, written as a string, so no
        // newer version exists.
        own.addProperty("versioncode", String.valueOf(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode));
        same.add(own);
        portal.data.add("versions", same);
        int stored = portal.data.get("tabVersion").getAsInt();
        // The stored tab version equals the portal's, so the channel rows must be left alone.
        prefs().edit().putInt("tab_version", stored).commit();
        storeOldRow();
        try {
            startWithRequestsInline();
        } finally {
            portal.data.add("versions", versions);
        }
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("[旧频道]", rowNames().toString());
        // The preference keeps the value written above.
        assertEquals(stored, prefs().getInt("tab_version", -1));
    }

    @Test
    public void failedRequestsShowNoDialogAndKeepTheRows() throws Exception {
        // Port 0 binds any free loopback port. Closing the socket after reading its port leaves
        // nothing listening there, so proxied requests fail to connect.
        ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        closed.close();
        storeOldRow();
        MainActivity activity = startWithRequestsInline();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("[旧频道]", rowNames().toString());
        // The preference was never written, so no tab version is recorded when the requests fail.
        assertFalse(prefs().contains("tab_version"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void drawerItemsOpenAboutClearTheCacheAndShare() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A 2048-byte file under the cache directory gives the clear something to remove.
        File cached = new File(activity.getCacheDir(), "pages/page.html");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        clickMenu(activity, R.string.about);
        assertEquals(AboutUsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        clickMenu(activity, R.string.clear);
        // The toast is "清除缓存", digits, an optional two decimals with a K, M or G, then B, e.g.
        // "清除缓存2.00KB". The first argument puts the actual text in the failure message.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("清除缓存\\d+(\\.\\d\\d[KMG])?B"));
        assertFalse(cached.exists());
        clickMenu(activity, R.string.share);
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast()); // the share stand-in has no platforms: the panel closes
    }

    /** Requests run on the calling thread, so the screen's answers are in once the main looper idles. */
    private static MainActivity startWithRequestsInline() {
        // Work subscribed on the io scheduler runs on the calling thread, so the requests finish
        // inside setup.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the main-thread callbacks that the inline requests posted.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void clickMenu(MainActivity activity, int title) {
        RecyclerView menu = activity.findViewById(R.id.rv_setting);
        // Only children already laid out are searched, and every child whose title matches the
        // string resource is clicked.
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView text = menu.getChildAt(i).findViewById(R.id.textview_behind_title);
            if (text != null && text.getText().toString().equals(activity.getString(title))) {
                menu.getChildAt(i).performClick();
            }
        }
    }

    private static SharedPreferences prefs() {
        // The "isfirst" preferences file; mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("isfirst", 0);
    }

    private static void storeOldRow() {
        // Only the name is set, so the other columns keep their defaults.
        TabDBModel old = new TabDBModel();
        old.newsChannelName = "旧频道";
        old.save();
    }

    private static List<TabDBModel> rows() {
        return SQLite.select().from(TabDBModel.class).orderBy(TabDBModel_Table.newsindex, true).queryList();
    }

    private static List<String> rowNames() {
        List<String> names = new ArrayList<>();
        for (TabDBModel row : rows()) {
            names.add(row.newsChannelName);
        }
        return names;
    }
}
