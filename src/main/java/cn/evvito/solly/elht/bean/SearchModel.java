package cn.evvito.solly.elht.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 新闻检索的一页结果（Gson 解析）。
 */
public class SearchModel {
    private List<NewListBean> newList;

    public List<NewListBean> getNewList() {
        return newList;
    }

    /**
     * 一条结果；有图片的是图片行（类型 1），否则是文字行（类型 0）。
     */
    public static class NewListBean implements MultiItemEntity {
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
