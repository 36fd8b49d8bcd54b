package model;

/**
 * One item of the left or right menu: title and icon.
 */
public class MenuItem {
    private String title; // title
    private int icon; // icon resource id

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
