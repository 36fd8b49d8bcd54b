package cn.evvito.solly.elht.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 栏目列表的一页新闻（Gson 解析）。
 */
public class PubNewsModel {
    private List<NewsListBean> newsList;

    public List<NewsListBean> getNewsList() {
        return newsList;
    }

    /**
     * 一条新闻；有图片的是图片行（类型 1），否则是文字行（类型 0）。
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
