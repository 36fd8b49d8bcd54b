/*
 * Holds version records as Gson parses them. Each record gives a version code, an update log and a
 * package file address, all as strings, so the version code is text, not a number.
 */
package cn.evvito.solly.elht.bean;

import java.util.List;

/**
 * Version records, newest first (parsed by Gson).
 */
public class UpdateModel {
    private List<NewsListBean> newsList;

    public List<NewsListBean> getNewsList() {
        return newsList;
    }

    public static class NewsListBean {
        private String versioncode;
        private String update_log;
        private String apk_file_url;

        public String getVersioncode() {
            return versioncode;
        }

        public String getUpdate_log() {
            return update_log;
        }

        public String getApk_file_url() {
            return apk_file_url;
        }
    }
}
