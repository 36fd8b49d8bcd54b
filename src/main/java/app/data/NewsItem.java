package app.data;

/**
 * 栏目里的一条新闻：{"title","date","source","url","image","docId"}，都是字符串。
 */
public class NewsItem {
    private String title;
    private String date;
    private String source;
    private String url;
    private String image;
    private String docId;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getSource() {
        return source;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getDocId() {
        return docId;
    }
}
