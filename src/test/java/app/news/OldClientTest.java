package app.news;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cn.evvito.solly.elht.PortalTest;
import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.activity.HomeActivity;

/** The older client's screens as its user reaches them, and the portal's articles. */
public abstract class OldClientTest extends PortalTest {

    /**
     * Glide outlives a test: a picture whose answer was still queued for the main thread at a test's end never
     * arrives, and later loads of the same picture would wait for it. Each test gets a new Glide.
     */
    @After
    public void newGlide() throws ReflectiveOperationException {
        Field glide = Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        glide.set(null, null);
    }

    protected static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** A tap on a row of a menu (row 0 is its header) or list. */
    protected static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(TextView view) {
        return view.getText().toString();
    }

    protected static String rowTitle(ListView list, int position) {
        return text(list.getAdapter().getView(position, null, list).findViewById(R.id.tvTitle));
    }

    protected static List<String> tabs(FragmentActivity activity) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(text((TextView) strip.getChildAt(i)));
        }
        return titles;
    }

    /** The filled list of a page of that type (ArticleListFragment: of that column). */
    protected static ListView list(FragmentActivity activity, Class<?> type, String columnUrl) {
        ListView[] list = new ListView[1];
        waitUntil("the list of " + type.getSimpleName() + " " + columnUrl, () -> {
            for (Fragment f : fragments(activity.getSupportFragmentManager())) {
                if (type.isInstance(f) && f.getView() != null
                        && (columnUrl == null || columnUrl.equals(f.getArguments().getString("columnUrl")))) {
                    list[0] = f.getView().findViewById(columnUrl == null ? R.id.list : R.id.news_list);
                }
            }
            return list[0] != null && list[0].getAdapter() != null;
        });
        return list[0];
    }

    /** The fragments of that manager and, nested, those of their pagers. */
    protected static List<Fragment> fragments(FragmentManager manager) {
        List<Fragment> all = new ArrayList<>();
        for (Fragment f : manager.getFragments()) {
            all.add(f);
            if (f.isAdded()) all.addAll(fragments(f.getChildFragmentManager()));
        }
        return all;
    }

    /** A field (title, id) of the i-th article of a channel in the portal's store. */
    protected static String article(String channel, int i, String field) {
        return channel(channel).getAsJsonArray("articles").get(i).getAsJsonObject().get(field).getAsString();
    }

    /** Waits for the worker threads of that class to end, then lets the main thread take their results. */
    protected static void awaitWorkers(String threadClass) throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getName().equals(threadClass)) {
                t.join(15000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
