/*
 * Holds home, interaction and government column data as Gson parses it: a list of wrappers, each
 * holding one section with a type string, name, column link, logo and its news items. Sections and
 * items are MultiItemEntity, so a multi-type list adapter picks each row's layout from
 * getItemType. Both are also Parcelable, so a section and its items can be written to a Parcel in
 * one piece.
 */
package cn.evvito.solly.elht.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Arrays;
import java.util.List;

/**
 * Section data of the home / interaction / government columns (parsed by Gson).
 */
public class SyBean {
    /**
     * Null when the JSON lacks firstList.
     */
    private List<FirstListBean> firstList;

    public List<FirstListBean> getFirstList() {
        return firstList;
    }

    /**
     * A wrapper holding a single focusList object, matching the nesting of the JSON.
     */
    public static class FirstListBean {
        private FocusListBean focusList;

        public FocusListBean getFocusList() {
            return focusList;
        }

        /**
         * One section: type, name, column link, icon and item list.
         */
        public static class FocusListBean implements Parcelable, MultiItemEntity {
            // PubAdapter's item types 0-6 match these section types in order
            private static final List<String> TYPES = Arrays.asList("focuslist", "tzgglist", "szywlist",
                    "ztList", "bmfwlist", "tjzxlist", "zwfwlist");

            private String type;
            private String name;
            private String channelink;
            private String logo;
            private List<ListBean> list;

            public String getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public String getChannelink() {
                return channelink;
            }

            public String getLogo() {
                return logo;
            }

            public List<ListBean> getList() {
                return list;
            }

            @Override
            public int getItemType() {
                // Returns the position of type in TYPES: for example "ztList" gives 3 and
                // "bmfwlist" gives 4. The match is case-sensitive, so "ztlist", an unlisted type
                // or a null type gives -1.
                return TYPES.indexOf(type);
            }

            /**
             * Reads type, name, channelink, logo and then the item list, the order writeToParcel
             * writes them; a list written as null is read back as null.
             */
            protected FocusListBean(Parcel in) {
                type = in.readString();
                name = in.readString();
                channelink = in.readString();
                logo = in.readString();
                list = in.createTypedArrayList(ListBean.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(type);
                dest.writeString(name);
                dest.writeString(channelink);
                dest.writeString(logo);
                // Writes each item through its own writeToParcel, nested inside the section's
                // bytes.
                dest.writeTypedList(list);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android finds this static field by name to rebuild a section from a Parcel.
             */
            public static final Creator<FocusListBean> CREATOR = new Creator<FocusListBean>() {
                @Override
                public FocusListBean createFromParcel(Parcel in) {
                    return new FocusListBean(in);
                }

                @Override
                public FocusListBean[] newArray(int size) {
                    return new FocusListBean[size];
                }
            };

            /**
             * One news item of a section; with an image it is an image row (type 1), else a text row (type 0).
             */
            public static class ListBean implements Parcelable, MultiItemEntity {
                private String title;
                private String date;
                private String source;
                private String img;
                private String url;
                private String newsid;

                /**
                 * The public no-argument constructor and the setters let items be built in code as
                 * well as by Gson.
                 */
                public ListBean() {
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public String getSource() {
                    return source;
                }

                public void setSource(String source) {
                    this.source = source;
                }

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getNewsid() {
                    return newsid;
                }

                public void setNewsid(String newsid) {
                    this.newsid = newsid;
                }

                @Override
                public int getItemType() {
                    // An empty img string counts as no image, so both null and "" give the text
                    // row type 0, and any other value gives 1.
                    return img != null && !img.isEmpty() ? 1 : 0;
                }

                /**
                 * The field order title, date, source, img, url, newsid must match writeToParcel
                 * below, or values land in the wrong fields.
                 */
                protected ListBean(Parcel in) {
                    title = in.readString();
                    date = in.readString();
                    source = in.readString();
                    img = in.readString();
                    url = in.readString();
                    newsid = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(title);
                    dest.writeString(date);
                    dest.writeString(source);
                    dest.writeString(img);
                    dest.writeString(url);
                    dest.writeString(newsid);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Used by the section's Parcel constructor to rebuild each item of its list.
                 */
                public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                    @Override
                    public ListBean createFromParcel(Parcel in) {
                        return new ListBean(in);
                    }

                    @Override
                    public ListBean[] newArray(int size) {
                        return new ListBean[size];
                    }
                };
            }
        }
    }
}
