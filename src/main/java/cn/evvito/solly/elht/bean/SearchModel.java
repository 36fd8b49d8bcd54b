package cn.evvito.solly.elht.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One page of news search results (parsed by Gson).
 */
public class SearchModel {
    private List<NewListBean> newList;

    public List<NewListBean> getNewList() {
        return newList;
    }

    /**
     * One result; with an image it is an image row (type 1), else a text row (type 0).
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
