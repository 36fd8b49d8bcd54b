package config;

import java.util.List;

/**
 * The channel table of the recommended news and its version (parsed by Gson).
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
     * One channel: name and list address.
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
