/*
 * Walks through a first launch. The welcome guide is paged to its end and its views are clicked to
 * record the intent for MainActivity, whose feed is then awaited, after which HomeActivity is
 * built and awaited until a banner picture is drawn. For each screen, show prints every visible
 * non-empty text in tree order and renders the decor view into a PNG, asserting the file is not
 * empty.
 */
package cn.evvito.solly.elht;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.evvito.solly.elht.activity.HomeActivity;
import cn.evvito.solly.elht.new_activity.MainActivity;
import cn.evvito.solly.elht.new_activity.WelActivity;

/**
 * The start: launches the app as a phone would (WelActivity, the launcher; then HomeActivity, the older client's
 * entry) against the portal stand-in, prints what the main screens show and writes target/start-*.png.
 * Run: mvn -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartExample extends PortalTest {

    @Test
    public void start() throws IOException {
        // first run: the guide; a tap on its last page opens the main screen
        WelActivity splash = Robolectric.buildActivity(WelActivity.class).setup().get();
        ViewPager guide = splash.findViewById(R.id.vp);
        // Jumps without animation; the wait below runs the looper until the pager reports the last
        // item.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
        waitUntil("the last guide page", () -> guide.getCurrentItem() == guide.getAdapter().getCount() - 1);
        // Child order need not match page order, so every attached child is clicked; the last
        // page's click records the intent read below.
        for (int i = 0; i < guide.getChildCount(); i++) {
            guide.getChildAt(i).performClick();
        }
        Intent main = shadowOf(splash).getNextStartedActivity();
        // Robolectric does not launch a started activity itself, so the recorded intent builds
        // MainActivity here.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        LinearLayout feed = activity.findViewById(R.id.news_rv);
        waitUntil("the home feed", () -> feed.getChildCount() > 0);
        show("MainActivity", activity);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil("the headline list and its banner picture", () -> {
            ViewGroup banner = home.findViewById(R.id.banner_pager);
            return banner != null && banner.getChildCount() > 0 && ((ImageView) banner.getChildAt(0)).getDrawable() != null;
        });
        show("HomeActivity", home);
    }

    private static void show(String name, Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " ==\n" + texts(root, new StringBuilder()));
        // Needs a laid-out decor view, since a width or height of 0 makes createBitmap throw; the
        // w360dp-h640dp qualifier fixes the screen size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-" + name + ".png");
        // Creates target/ when it does not exist yet, so the stream below can open the file.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(png.length() > 0);
        System.out.println("screen: " + png.getPath());
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Texts are appended depth first, parents before their children, one per line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
