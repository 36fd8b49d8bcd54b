/*
 * Holds one page of government-document search results as Gson parses them. Each result has title,
 * date, source, address, id and publisher strings but no image, and offers getters only.
 */
package cn.evvito.solly.elht.bean;

import java.util.List;

/**
 * One page of government-document search results (parsed by Gson).
 */
public class SearchZFWJModel {
    /**
     * Null when the response has no newList key.
     */
    private List<NewListBean> newList;

    public List<NewListBean> getNewList() {
        return newList;
    }

    public static class NewListBean {
        private String title;
        private String date;
        private String source;
        private String url;
        private String newsid;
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
