/*
 * Holds one banner item's title, link and image address as Gson fills them; there are no setters,
 * so the fields stay as parsed.
 */
package app.data;

/**
 * One headline banner item: {"title","url","image"}.
 */
public class Article {
    private String title;
    private String url;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }
}
