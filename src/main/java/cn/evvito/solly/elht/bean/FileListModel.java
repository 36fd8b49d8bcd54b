/*
 * Holds one page of catalogue files as Gson parses it. Each file entry carries title, date,
 * source, image, address, id and publisher strings, read through getters only.
 */
package cn.evvito.solly.elht.bean;

import java.util.List;

/**
 * One page of files of the information catalogue (parsed by Gson).
 */
public class FileListModel {
    private List<NewsListBean> newsList;

    public List<NewsListBean> getNewsList() {
        return newsList;
    }

    public static class NewsListBean {
        private String title;
        private String date;
        private String source;
        private String img;
        private String url;
        private String newsid;
        /**
         * Filled from the JSON key that matches this field's name as written; null when that key
         * is absent.
         */
        private String pulisher;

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

        public String getNewsid() {
            return newsid;
        }

        public String getPulisher() {
            return pulisher;
        }
    }
}
