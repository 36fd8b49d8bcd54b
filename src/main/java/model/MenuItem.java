package model;

/**
 * 左右侧菜单的一项：标题与图标。
 */
public class MenuItem {
    private String title; // 标题
    private int icon; // 图标资源id

    public MenuItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
