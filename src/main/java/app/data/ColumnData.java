package app.data;

import java.util.ArrayList;

/**
 * 一个栏目页的数据：{"newsItems":[...], "bannerItems":[...]}，由 Gson 解析。
 */
public class ColumnData {
    private ArrayList<NewsItem> newsItems;
    private ArrayList<Article> bannerItems;

    public ArrayList<NewsItem> getNewsItems() {
        return newsItems;
    }

    public ArrayList<Article> getBannerItems() {
        return bannerItems;
    }
}
