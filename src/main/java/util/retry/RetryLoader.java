package util.retry;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;

import java.io.IOException;

import app.data.ColumnData;

/**
 * Column loading of the older client: retries on failure, null if nothing comes.
 */
public class RetryLoader {
    private static final int TRIES = 3; // max number of requests
    private static final long PAUSE = 500; // pause between requests (ms)

    /** Fetches a column page as ColumnData; null when it cannot be fetched or parsed */
    public static ColumnData loadResult(String url) {
        String text = loadString(url);
        if (text == null) {
            return null;
        }
        try {
            return new Gson().fromJson(text, ColumnData.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Fetches the page text; null when retries still fail */
    public static String loadString(String url) {
        for (int i = 0; i < TRIES; i++) {
            try {
                return NoHttp.startRequestSync(NoHttp.createStringRequest(url, RequestMethod.GET)).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (i < TRIES - 1) {
                try {
                    Thread.sleep(PAUSE);
                } catch (InterruptedException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
