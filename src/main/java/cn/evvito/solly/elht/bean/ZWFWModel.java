/*
 * Holds one page of government-service matters as Gson parses them, in a shape an expandable list
 * adapter can show. Matters are parent rows and their handling items are child rows, told apart by
 * the item types from ZwfwAdapter. The page also carries a last-page flag.
 */
package cn.evvito.solly.elht.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import cn.evvito.solly.elht.new_adapter.ZwfwAdapter;

/**
 * One page of government-service matters (parsed by Gson): a matter expands to its handling items.
 */
public class ZWFWModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;
        /**
         * Gson sets this from the lastPage key; it is a primitive, so it is false when the key is
         * absent.
         */
        private boolean lastPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        /**
         * A matter (parent row).
         */
        public static class ListBean extends AbstractExpandableItem<ListBean.SonProjectsBean> implements MultiItemEntity {
            private String NAME;
            /**
             * Parsed from sonProjects; this list is a separate field from the sub-items
             * AbstractExpandableItem keeps, so filling one does not fill the other.
             */
            private List<SonProjectsBean> sonProjects;

            public String getNAME() {
                return NAME;
            }

            public List<SonProjectsBean> getSonProjects() {
                return sonProjects;
            }

            @Override
            public int getItemType() {
                // Every matter reports the adapter's parent type whatever its content, so the
                // adapter picks the parent layout for it.
                return ZwfwAdapter.TYPE_PARENT;
            }

            /**
             * A handling item (child row).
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
                    // Every handling item reports the child type, the counterpart of the parent
                    // type returned above.
                    return ZwfwAdapter.TYPE_CHILD;
                }
            }
        }
    }
}
