package cn.evvito.solly.elht.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import cn.evvito.solly.elht.new_adapter.ZwfwDadpter;

/**
 * 政务服务事项的一页（Gson 解析）：事项可展开，子项是其下的办理项。
 */
public class ZWFWModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;
        private boolean lastPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        /**
         * 事项（父行）。
         */
        public static class ListBean extends AbstractExpandableItem<ListBean.SonProjectsBean> implements MultiItemEntity {
            private String NAME;
            private List<SonProjectsBean> sonProjects;

            public String getNAME() {
                return NAME;
            }

            public List<SonProjectsBean> getSonProjects() {
                return sonProjects;
            }

            @Override
            public int getLevel() {
                return 0;
            }

            @Override
            public int getItemType() {
                return ZwfwDadpter.TYPE_PARENT;
            }

            /**
             * 办理项（子行）。
             */
            public static class SonProjectsBean implements MultiItemEntity {
                private String NAME;
                private String CODE;
                private String URL;
                private String ORG_NAME;

                public String getNAME() {
                    return NAME;
                }

                public String getCODE() {
                    return CODE;
                }

                public String getURL() {
                    return URL;
                }

                public String getORG_NAME() {
                    return ORG_NAME;
                }

                @Override
                public int getItemType() {
                    return ZwfwDadpter.TYPE_CHILD;
                }
            }
        }
    }
}
