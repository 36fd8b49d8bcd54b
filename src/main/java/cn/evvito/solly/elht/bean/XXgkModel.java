package cn.evvito.solly.elht.bean;

import java.util.List;

/**
 * 部门信息公开：按分组列出的部门（Gson 解析）。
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
         * 一个部门：名称、其信息公开目录的地址和编号。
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
