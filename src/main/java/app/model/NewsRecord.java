package app.model;

/**
 * Mutable holder for one news entry. Every field is stored as given and may be null. The date is
 * kept as text and is never parsed here.
 */
public class NewsRecord {
    private String title;
    private String date;
    private String url;
    private String source;
    private String image;

    public NewsRecord(String title, String date, String url, String source, String image) {
        this.title = title;
        this.date = date;
        this.url = url;
        this.source = source;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
