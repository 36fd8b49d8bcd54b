package app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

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

/** The column pages of the left menu, the city columns grid and the leaders' mailbox. */
@RunWith(RobolectricTestRunner.class)
public class ColumnListsTest extends OldClientTest {

    @Test
    public void columnPagesListTheirColumnsAndATapOpensTheArticle() {
        HomeActivity home = home();
        ListView menu = home.findViewById(R.id.left_drawer);
        tap(menu, 2); // 二连资讯
        assertEquals(6, tabs(home).size());
        ListView news = list(home, ArticleListFragment.class, "zhxw_4117/szyw_4119/");
        assertEquals(article("/sy/tjzx/szyw/", 0, "title"), rowTitle(news, 0));
        news.getAdapter().getView(0, null, news).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsWebActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("postid").endsWith("/" + article("/sy/tjzx/szyw/", 0, "id") + ".html"));

        tap(menu, 4); // 政务公开: the first tab is the leaders' list
        assertEquals("领导之窗", tabs(home).get(0));
        ListView leaders = list(home, NewsListFragment.class, null);
        leaders.getAdapter().getView(0, null, leaders).performClick();
        assertEquals(NewsWebActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        tap(menu, 5); // 便民服务
        assertEquals(2, tabs(home).size());
        assertEquals(article("/sy/bmgg/", 0, "title"), rowTitle(list(home, ArticleListFragment.class, "bmfw_4139/bmgg_4141/"), 0));
    }

    @Test
    public void aCityColumnOpensItsList() {
        HomeActivity home = home();
        tap(home.findViewById(R.id.left_drawer), 3); // 魅力二连
        GridView grid = home.findViewById(R.id.column_list);
        String[] names = home.getResources().getStringArray(R.array.mlel_column_name);
        assertEquals(names.length, grid.getCount());
        assertEquals(names[names.length - 1], text(grid.getChildAt(0).findViewById(R.id.column_name))); // last first
        grid.getChildAt(0).performClick();
        LdzcActivity column = Robolectric.buildActivity(LdzcActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(names[names.length - 1], text(column.findViewById(R.id.title)));
        ListView list = column.findViewById(R.id.list);
        waitUntil("the column's list", () -> list.getAdapter() != null);
        assertTrue(list.getCount() > 0);
    }

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        return host;
    }

    @Test
    public void leaderMailboxListsBothWriteOpensTheLetterPageAndMessageServiceIsStatic() {
        FragmentActivity host = host(new LeaderMailboxFragment());
        assertEquals(Arrays.asList("书记信箱", "市长信箱"), tabs(host));
        assertTrue(list(host, ArticleListFragment.class, "zmhdfw_4415/mstd_4417/").getCount() > 0);
        assertEquals(article("/hdjl/szxx/", 0, "title"), rowTitle(list(host, ArticleListFragment.class, "zmhdfw_4415/szxx_4419/"), 0));
        host.findViewById(R.id.write_message).performClick();
        Intent write = shadowOf(host).getNextStartedActivity();
        assertEquals("shuji", write.getStringExtra("source"));
        ShizhangActivity letter = Robolectric.buildActivity(ShizhangActivity.class, write).setup().get();
        assertEquals("书记信箱", text(letter.findViewById(R.id.title)));
        assertTrue(shadowOf((WebView) letter.findViewById(R.id.mailbox_web)).getLastLoadedUrl()
                .endsWith("/apply/sqgk/sj_mailbox_notice_phone.html"));

        MessageServiceFragment page = new MessageServiceFragment();
        host(page);
        assertEquals("留言服务", text((TextView) ((ViewGroup) ((ViewGroup) page.getView()).getChildAt(0)).getChildAt(0)));
    }
}
