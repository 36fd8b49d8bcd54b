package app.model;

/**
 * Posted on RxBus when a filter of the government-service drawer is picked: the query values of
 * the service list. Every field is stored as given and may be null.
 */
public class ServiceFilterEvent {
    private String type;
    private String title;
    private String org;
    private String ggSign;
    private String keyWord;

    public ServiceFilterEvent(String type, String title, String org, String ggSign, String keyWord) {
        this.type = type;
        this.title = title;
        this.org = org;
        this.ggSign = ggSign;
        this.keyWord = keyWord;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getGgSign() {
        return ggSign;
    }

    public void setGgSign(String ggSign) {
        this.ggSign = ggSign;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
