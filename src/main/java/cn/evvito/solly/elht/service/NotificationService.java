/*
 * Runs a bound service that, when created, fetches the latest items once on a background thread
 * and notifies the user if the newest item's docid is higher than any stored one. FetchThread
 * loads a ColumnData into result and posts notifyIfNewer to the handler; that runnable drops the
 * last item, reads the highest docid from the notification table in elht.db, and on a newer id
 * records the item and calls showNotification. buildPendingIntent reads the title, date, source
 * and docId fields, so they must be set before a notification is built. Clients reach the instance
 * through LocalBinder.
 */
package cn.evvito.solly.elht.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.new_activity.NewsWebActivity;

import java.util.ArrayList;
import java.util.Timer;

import util.retry.RetryLoader;

import app.data.NewsItem;
import app.data.ColumnData;

public class NotificationService extends Service {

    /** LocalBinder **/
    public LocalBinder binder;

    private String title;
    private String date;
    private String source;
    private String url;
    /**
     * Docid of the last item recorded and notified; it goes into the DOC_ID extra of the
     * notification intent.
     */
    private int docId;

    /**
     * Holds the latest trimmed fetch; it is replaced only when a fetch yields at least two items.
     */
    private ArrayList<NewsItem> items = new ArrayList<NewsItem>();
    /**
     * handler
     */
    private Handler handler = new Handler();
    /**
     * 放回从网络抓取到的资讯与通知的内容，记录于一个ColumnData类中
     */
    private ColumnData result;

    public NotificationService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new LocalBinder();
        Timer timer = new Timer();

        // One fetch per service creation; nothing in the shown code repeats it.
        new FetchThread().start();
    }



    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
    public class LocalBinder extends Binder {

        public NotificationService getService() {

            return NotificationService.this;
        }
    }

    class FetchThread extends Thread {
        public void run() {
            try {
                // A failed load throws before the post, so result is left null and notifyIfNewer
                // is never posted.
                result = null;
                result = RetryLoader.loadResult("http://203.0.113.10/city_newmobile/tsxx/index.html");
                handler.post(notifyIfNewer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    Runnable notifyIfNewer = new Runnable() {
        @Override
        public void run() {

            if (result != null) {
                ArrayList<NewsItem> arr = result.getNewsItems();
                // trimLastItem returns null for fewer than two items, leaving items with its
                // previous contents.
                arr = trimLastItem(arr);

                if(arr != null){
                    items.clear();
                    items.addAll(arr);
                }

                if(items.size() != 0){
                    // The docid must be a numeric string, since it is parsed with Integer.parseInt
                    // and compared as an int.
                    String xindocid = items.get(0).getDocId();
                    if(xindocid != null){
                        int docid = Integer.parseInt(xindocid) ;
                        SQLiteDatabase db = openOrCreateDatabase("elht.db", MODE_PRIVATE, null);
                        // Reads only the row with the highest docid stored so far.
                        Cursor cursor = db.rawQuery("select * from notification order by docid desc limit 1", null);
                        if (cursor != null) {
                            //当最新的docid大于数据库中最新的notification数据时，发送通知
                            if (cursor.moveToNext()) {
                                String dbdocid = cursor.getString(cursor.getColumnIndex("docid"));
                                int dbid = Integer.parseInt(dbdocid);
                                if(docid > dbid){
                                    //更新数据为最新一条消息并提醒
                                    title = items.get(0).getTitle();
                                    date = items.get(0).getDate();
                                    source = items.get(0).getSource();
                                    url = items.get(0).getUrl();
                                    docId = docid;
                                    // Storing the id here makes the next run compare against it,
                                    // so the same item is not notified twice.
                                    db.execSQL("insert into notification (title,date,source,url,docid) values (?,?,?,?,?)",
                                            new Object[]{title, date, source, url, String.valueOf(docId)});
                                    showNotification(title,source,url);
                                }
                            }

                            //关闭cursor,db释放内存
                            cursor.close();
                        }
                        //注意关闭SQLite
                        db.close();
                    }
                }
            }
        }
    };

    /**
     * 去掉arr的最后一个元素，元素不足两个时返回null
     */
    private ArrayList<NewsItem> trimLastItem(ArrayList<NewsItem> arr) {
        ArrayList<NewsItem> res = null;
        // Example: 3 items give a new list of the first 2; 1 or 0 items give null.
        if (arr.size() > 1) {
            res = new ArrayList<NewsItem>();
            for (int i = 0; i < arr.size() - 1; i++) {
                res.add(arr.get(i));
            }
        }

        return res;

    }

    /**
     * 显示通知
     */
    public void showNotification(String title, String content, String url) {

        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle(title)
                .setContentText(content)
                .setContentIntent(buildPendingIntent(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, url))
                .setTicker(title)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.ic_launcher_mini);
        Notification notification = builder.build();
        // A fixed id of 1 means each new notification replaces the one before.
        nm.notify(1, notification);

    }

    /**
     * The given flags are passed to PendingIntent.getActivity as its flags, with request code 1
     * each time.
     */
    public PendingIntent buildPendingIntent(int flags, String url) {

        Intent i = new Intent(this, NewsWebActivity.class);
        Bundle b = new Bundle();
        b.putString("postid",url);
        b.putString("title",title);
        b.putString("date",date);
        b.putString("source",source);
        // Turns the int docId into a string, as NewsListFragment also passes DOC_ID as a string.
        b.putString("DOC_ID",""+docId);
        b.putString("imgshare","");
        i.putExtras(b);

        return PendingIntent.getActivity(this, 1, i, flags);
    }
}
