/*
 * Holds the government-service filter lists as Gson parses them: personal themes, corporate
 * themes, service departments and public-service departments, each entry a name and a code. The
 * model and every entry type are Parcelable, so the whole set can travel in a Parcel such as an
 * Intent extra. Each class reads its fields back in the order it writes them, and each list is
 * rebuilt with its own entry type's CREATOR.
 */
package cn.evvito.solly.elht.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The government-service filters (parsed by Gson): personal and corporate themes, service departments and public-service departments.
 */
public class SXModel implements Parcelable {
    /**
     * Each list is null when its key is absent from the JSON, and it stays null through a Parcel
     * round trip.
     */
    private List<PersonTitlesBean> personTitles;
    private List<CorporationTitlesBean> corporationTitles;
    private List<ProOrgsBean> proOrgs;
    private List<ProGGOrgsBean> proGGOrgs;

    public List<PersonTitlesBean> getPersonTitles() {
        return personTitles;
    }

    public List<CorporationTitlesBean> getCorporationTitles() {
        return corporationTitles;
    }

    public List<ProOrgsBean> getProOrgs() {
        return proOrgs;
    }

    public List<ProGGOrgsBean> getProGGOrgs() {
        return proGGOrgs;
    }

    /**
     * Reads the four lists in the order writeToParcel writes them; swapping two lines on one side
     * would rebuild a list from the wrong bytes. Each list needs its own type's CREATOR, even
     * where two entry types share a layout.
     */
    protected SXModel(Parcel in) {
        personTitles = in.createTypedArrayList(PersonTitlesBean.CREATOR);
        corporationTitles = in.createTypedArrayList(CorporationTitlesBean.CREATOR);
        proOrgs = in.createTypedArrayList(ProOrgsBean.CREATOR);
        proGGOrgs = in.createTypedArrayList(ProGGOrgsBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList calls each entry's writeToParcel, so an entry's layout is nested inside
        // the model's.
        dest.writeTypedList(personTitles);
        dest.writeTypedList(corporationTitles);
        dest.writeTypedList(proOrgs);
        dest.writeTypedList(proGGOrgs);
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild the model; newArray only allocates an
     * empty array of the given size.
     */
    public static final Creator<SXModel> CREATOR = new Creator<SXModel>() {
        @Override
        public SXModel createFromParcel(Parcel in) {
            return new SXModel(in);
        }

        @Override
        public SXModel[] newArray(int size) {
            return new SXModel[size];
        }
    };

    /**
     * A personal-affairs theme.
     */
    public static class PersonTitlesBean implements Parcelable {
        private String NAME;
        private String CODE;

        public String getNAME() {
            return NAME;
        }

        public String getCODE() {
            return CODE;
        }

        /**
         * Reads NAME then CODE, the order writeToParcel uses; readString gives null where null was
         * written.
         */
        protected PersonTitlesBean(Parcel in) {
            NAME = in.readString();
            CODE = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(NAME);
            dest.writeString(CODE);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by createTypedArrayList in the model's Parcel constructor to rebuild each personal
         * theme.
         */
        public static final Creator<PersonTitlesBean> CREATOR = new Creator<PersonTitlesBean>() {
            @Override
            public PersonTitlesBean createFromParcel(Parcel in) {
                return new PersonTitlesBean(in);
            }

            @Override
            public PersonTitlesBean[] newArray(int size) {
                return new PersonTitlesBean[size];
            }
        };
    }

    /**
     * A corporate-affairs theme.
     */
    public static class CorporationTitlesBean implements Parcelable {
        private String NAME;
        private String CODE;

        public String getNAME() {
            return NAME;
        }

        public String getCODE() {
            return CODE;
        }

        /**
         * Same two-string layout as a personal theme, read NAME then CODE.
         */
        protected CorporationTitlesBean(Parcel in) {
            NAME = in.readString();
            CODE = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(NAME);
            dest.writeString(CODE);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Rebuilds the corporate themes for the model's second list.
         */
        public static final Creator<CorporationTitlesBean> CREATOR = new Creator<CorporationTitlesBean>() {
            @Override
            public CorporationTitlesBean createFromParcel(Parcel in) {
                return new CorporationTitlesBean(in);
            }

            @Override
            public CorporationTitlesBean[] newArray(int size) {
                return new CorporationTitlesBean[size];
            }
        };
    }

    /**
     * A service department.
     */
    public static class ProOrgsBean implements Parcelable {
        private String ORG_NAME;
        private String ORG_CODE;

        public String getORG_NAME() {
            return ORG_NAME;
        }

        public String getORG_CODE() {
            return ORG_CODE;
        }

        /**
         * Reads ORG_NAME then ORG_CODE, matching writeToParcel.
         */
        protected ProOrgsBean(Parcel in) {
            ORG_NAME = in.readString();
            ORG_CODE = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ORG_NAME);
            dest.writeString(ORG_CODE);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ProOrgsBean> CREATOR = new Creator<ProOrgsBean>() {
            @Override
            public ProOrgsBean createFromParcel(Parcel in) {
                return new ProOrgsBean(in);
            }

            @Override
            public ProOrgsBean[] newArray(int size) {
                return new ProOrgsBean[size];
            }
        };
    }

    /**
     * A public-service department.
     */
    public static class ProGGOrgsBean implements Parcelable {
        /**
         * Same fields and layout as ProOrgsBean, kept as its own type so that the fourth list
         * keeps its entry type.
         */
        private String ORG_NAME;
        private String ORG_CODE;

        public String getORG_NAME() {
            return ORG_NAME;
        }

        public String getORG_CODE() {
            return ORG_CODE;
        }

        protected ProGGOrgsBean(Parcel in) {
            ORG_NAME = in.readString();
            ORG_CODE = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ORG_NAME);
            dest.writeString(ORG_CODE);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Rebuilds the public-service departments for the model's fourth list; using ProOrgsBean's
         * CREATOR here would give entries of the wrong type.
         */
        public static final Creator<ProGGOrgsBean> CREATOR = new Creator<ProGGOrgsBean>() {
            @Override
            public ProGGOrgsBean createFromParcel(Parcel in) {
                return new ProGGOrgsBean(in);
            }

            @Override
            public ProGGOrgsBean[] newArray(int size) {
                return new ProGGOrgsBean[size];
            }
        };
    }
}
