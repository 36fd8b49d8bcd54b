package cn.evvito.solly.elht;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import portal.PortalServer;

/**
 * The host's part for the tests: the portal stand-in on a free port of 127.0.0.1, and the proxy setting that
 * sends every host the app names to it; a bounded wait that runs the paused main looper.
 */
public abstract class PortalTest {
    protected static PortalServer portal;

    @BeforeClass
    public static void startPortal() throws IOException {
        if (portal == null) {
            portal = PortalServer.start(0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(portal.port()));
    }

    /** The portal answers path with a 503 that many times (till the test's end); the count left is in the result. */
    protected static JsonObject failPath(String path, int times) {
        JsonObject fails = new JsonObject();
        fails.addProperty(path, times);
        portal.data.add("fails", fails);
        return fails;
    }

    /** A channel of the portal's store. */
    protected static JsonObject channel(String path) {
        for (JsonElement c : portal.data.getAsJsonArray("channels")) {
            if (c.getAsJsonObject().get("path").getAsString().equals(path)) {
                return c.getAsJsonObject();
            }
        }
        throw new AssertionError(path);
    }

    @After
    public void noFails() {
        portal.data.remove("fails");
    }

    /** A tap on 重新加载 once the empty view is there. */
    protected static void reload(Activity screen) {
        waitUntil("the empty view", () -> screen.findViewById(R.id.reload) != null);
        screen.findViewById(R.id.reload).performClick();
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
