package util.retry;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;

import java.io.IOException;

import app.data.ColumnData;

/**
 * 旧版客户端的栏目加载：失败时重试几次，取不到返回 null。
 */
public class RetryLoader {
    private static final int TRIES = 3; // 最多请求次数
    private static final long PAUSE = 500; // 两次请求之间的间隔（毫秒）

    /** 取栏目页并解析成 ColumnData；取不到或解析不了时返回 null */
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

    /** 取页面文本；重试后仍失败时返回 null */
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
