package bean;

/**
 * One cell of the Charming Erlian column grid: name, column URL and icon.
 */
public class ColumnItem {
    private String name; // column name
    private String url; // column URL
    private int icon; // icon resource id

    public ColumnItem(String name, String url, int icon) {
        this.name = name;
        this.url = url;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getIcon() {
        return icon;
    }
}
