/*
 * Holds the disclosure departments as Gson parses them: a list of named groups, each with its
 * departments. Each department gives a title, an address and an id string. Every field is
 * read-only and is null when its key is absent.
 */
package cn.evvito.solly.elht.bean;

import java.util.List;

/**
 * Department information disclosure: departments listed by group (parsed by Gson).
 */
public class XXgkModel {
    private List<ChannelListBean> channelList;

    public List<ChannelListBean> getChannelList() {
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

        /**
         * One department: name, its catalogue's address and number.
         */
        public static class ListBean {
            private String title;
            private String url;
            private String newsid;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getNewsid() {
                return newsid;
            }
        }
    }
}
