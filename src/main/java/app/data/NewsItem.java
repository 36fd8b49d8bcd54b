/*
 * Holds one news item of a column as Gson parses it. Every field is a string, including the date
 * and docId, and has only a getter, so the values stay as parsed and read null when a key is
 * absent.
 */
package app.data;

/**
 * One news item of a column: {"title","date","source","url","image","docId"}, all strings.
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
