/*
 * Mirrors one public-service channel as Gson parses it: a channel object holding a name and its
 * list of link entries. Each entry has title, date, source, image and address strings. Only
 * getters exist, so the values stay as parsed.
 */
package cn.evvito.solly.elht.bean;

import java.util.List;

/**
 * One public-service channel and its links (the response is a JSON array of these, parsed one by one by Gson).
 */
public class BmFwListModel {
    /**
     * Null when the JSON object has no channelList key, so callers must check it before reading
     * the name or the list.
     */
    private ChannelListBean channelList;

    public ChannelListBean getChannelList() {
        return channelList;
    }

    public static class ChannelListBean {
        private String name;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String title;
            private String date;
            private String source;
            private String img;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getDate() {
                return date;
            }

            public String getSource() {
                return source;
            }

            public String getImg() {
                return img;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
