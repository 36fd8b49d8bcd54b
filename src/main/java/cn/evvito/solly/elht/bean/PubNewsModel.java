package cn.evvito.solly.elht.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One page of news of a column list (parsed by Gson).
 */
public class PubNewsModel {
    private List<NewsListBean> newsList;

    public List<NewsListBean> getNewsList() {
        return newsList;
    }

    /**
     * One news item; with an image it is an image row (type 1), else a text row (type 0).
     */
    public static class NewsListBean implements MultiItemEntity {
        private String title;
        private String date;
        private String source;
        private String img;
        private String url;
        private String newsid;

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

        @Override
        public int getItemType() {
            return img != null && !img.isEmpty() ? 1 : 0;
        }
    }
}
