package cn.evvito.solly.elht.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.news.OldClientTest;
import cn.evvito.solly.elht.activity.HomeActivity;
import cn.evvito.solly.elht.new_activity.NewsWebActivity;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest extends OldClientTest {

    private static long stored(Context context, String where) {
        SQLiteDatabase db = context.openOrCreateDatabase("elht.db", Context.MODE_PRIVATE, null);
        try {
            return DatabaseUtils.queryNumEntries(db, "notification", where);
        } finally {
            db.close();
        }
    }

    @Test
    public void aNewerPushIsStoredAndNotifiedAndANotNewerOneIsNot() throws InterruptedException {
        HomeActivity home = home(); // it stores the docid 0 row and starts the service
        Intent start = shadowOf(home).getNextStartedService();
        Robolectric.buildService(NotificationService.class, start).create();
        waitUntil("the newest push stored", () -> stored(home, "docid = 30005") == 1); // the portal's newest push
        NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getNotification(1);
        assertEquals("中小学暑假时间公布", shadowOf(shown).getContentTitle().toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NewsWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://app.citynews.example/content/30005.html", open.getStringExtra("postid"));

        nm.cancelAll();
        Robolectric.buildService(NotificationService.class, start).create(); // the same push again
        awaitWorkers(NotificationService.class.getName() + "$FetchThread");
        assertEquals(2, stored(home, null));
        assertEquals(0, shadowOf(nm).size());
    }
}
