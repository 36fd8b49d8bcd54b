package bean;

/**
 * 魅力二连栏目格子的一项：名称、栏目网址与图标。
 */
public class ColumnItem {
    private String name; // 栏目名称
    private String url; // 栏目网址
    private int icon; // 图标资源id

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
