package app.data;

import java.util.ArrayList;

/**
 * A column page's data: {"newsItems":[...], "bannerItems":[...]}, parsed by Gson.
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
