package config;

import java.util.List;

/**
 * 推荐资讯的频道表及其版本号（Gson 解析）。
 */
public class TabConfig {
    private String version;
    private List<TabItem> tabs;

    public String getVersion() {
        return version;
    }

    public List<TabItem> getTabs() {
        return tabs;
    }

    /**
     * 一个频道：名称和列表地址。
     */
    public static class TabItem {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
