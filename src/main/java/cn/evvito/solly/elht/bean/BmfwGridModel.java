/*
 * Holds the service page's grid entries as Gson parses them. Each entry has a display name, an
 * image and an address, all read-only strings, and the list is null when its key is absent.
 */
package cn.evvito.solly.elht.bean;

import java.util.List;

/**
 * The public-service grid of the service page (parsed by Gson).
 */
public class BmfwGridModel {
    private List<BianminBean> bianmin;

    public List<BianminBean> getBianmin() {
        return bianmin;
    }

    public static class BianminBean {
        private String chnname;
        private String img;
        private String url;

        public String getChnname() {
            return chnname;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
