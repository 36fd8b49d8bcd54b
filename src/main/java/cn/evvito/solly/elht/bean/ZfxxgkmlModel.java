/*
 * Holds the catalogue's themes as Gson parses them. Each theme has a title, an address, a file
 * count and an optional list of sub-folders carrying the same three strings. Themes and
 * sub-folders are Parcelable, so a theme and its sub-folders can be written into a Parcel, such as
 * an Intent extra, in one piece.
 */
package cn.evvito.solly.elht.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Themes of the information catalogue (parsed by Gson): each with its file count, some with sub-folders.
 */
public class ZfxxgkmlModel {
    private List<ThemeListBean> themeList;

    public List<ThemeListBean> getThemeList() {
        return themeList;
    }

    public static class ThemeListBean implements Parcelable {
        private String title;
        private String url;
        /**
         * The file count is kept as a string, exactly as given.
         */
        private String num;
        /**
         * Null when a theme's JSON has no child key.
         */
        private List<ChildBean> child;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getNum() {
            return num;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        /**
         * Reads the fields in the same order writeToParcel writes them; changing one order without
         * the other shifts every later value.
         */
        protected ThemeListBean(Parcel in) {
            title = in.readString();
            url = in.readString();
            num = in.readString();
            // Rebuilds the sub-folders through ChildBean.CREATOR; a list written as null comes
            // back as null.
            child = in.createTypedArrayList(ChildBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(url);
            dest.writeString(num);
            dest.writeTypedList(child);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this static field by name when rebuilding a theme from a Parcel;
         * newArray serves typed arrays.
         */
        public static final Creator<ThemeListBean> CREATOR = new Creator<ThemeListBean>() {
            @Override
            public ThemeListBean createFromParcel(Parcel in) {
                return new ThemeListBean(in);
            }

            @Override
            public ThemeListBean[] newArray(int size) {
                return new ThemeListBean[size];
            }
        };

        /**
         * A sub-folder.
         */
        public static class ChildBean implements Parcelable {
            private String title;
            private String url;
            private String num;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getNum() {
                return num;
            }

            /**
             * The order title, url, num must match writeToParcel below.
             */
            protected ChildBean(Parcel in) {
                title = in.readString();
                url = in.readString();
                num = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(title);
                dest.writeString(url);
                dest.writeString(num);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<ChildBean> CREATOR = new Creator<ChildBean>() {
                @Override
                public ChildBean createFromParcel(Parcel in) {
                    return new ChildBean(in);
                }

                @Override
                public ChildBean[] newArray(int size) {
                    return new ChildBean[size];
                }
            };
        }
    }
}
