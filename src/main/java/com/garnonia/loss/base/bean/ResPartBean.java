/*
 * Represents a three-level parts structure tree: ResPartBean is the top level with a list of
 * CarSecondStructureListBean entries, and each of those holds a list of CarThirdStructureListBean
 * entries. The tree is parcelled recursively: each level writes its own fields and then passes its
 * child list to writeTypedList, and the constructors read back in the same order through the child
 * type's CREATOR. The two nested levels implement IResponseFitsOuter, with the second level
 * reporting itself as a title and the third not; only the top level carries a checked flag.
 */
package com.garnonia.loss.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.garnonia.loss.base.bean.response.IResponseFitsOuter;

import java.util.List;

public class ResPartBean implements Parcelable {

    /**
     * 一级零部件构造
     */
    private String cid;
    private String clevel;
    private String code;
    private String name;
    /**
     * 二级零部件构造
     */
    private List<CarSecondStructureListBean> carSecondStructureList;

    /**
     * Selection state; it is parcelled with the other fields but, unlike them, written first.
     */
    private boolean isChecked;

    /**
     * Reads the checked byte, then the four strings, then the child list, mirroring writeToParcel;
     * any nonzero byte means checked.
     */
    protected ResPartBean(Parcel in) {
        isChecked = in.readByte() != 0;
        cid = in.readString();
        clevel = in.readString();
        code = in.readString();
        name = in.readString();
        carSecondStructureList = in.createTypedArrayList(CarSecondStructureListBean.CREATOR);
    }

    /**
     * Factory the framework uses to rebuild top-level entries; newArray only allocates a
     * null-filled array.
     */
    public static final Creator<ResPartBean> CREATOR = new Creator<ResPartBean>() {
        @Override
        public ResPartBean createFromParcel(Parcel in) {
            return new ResPartBean(in);
        }

        @Override
        public ResPartBean[] newArray(int size) {
            return new ResPartBean[size];
        }
    };

    /**
     * Returns the stored list as is, so it can be null, for example after reading a Parcel into
     * which a null list was written.
     */
    public List<CarSecondStructureListBean> getCarSecondStructureList() {
        return carSecondStructureList;
    }

    public String getCid() {
        return cid;
    }

    public String getClevel() {
        return clevel;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setCarSecondStructureList(List<CarSecondStructureListBean> carSecondStructureList) {
        this.carSecondStructureList = carSecondStructureList;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setClevel(String clevel) {
        this.clevel = clevel;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the checked flag as one byte, 1 or 0, ahead of the strings, then the second-level
     * list, whose entries each write their own third-level list, so the tree is written depth
     * first.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(cid);
        dest.writeString(clevel);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeTypedList(carSecondStructureList);
    }

    /**
     * Second-level node; its parcel methods override Parcelable's, and writeTypedList and
     * createTypedArrayList accept only Parcelable types, so IResponseFitsOuter must extend
     * Parcelable.
     */
    public static class CarSecondStructureListBean implements IResponseFitsOuter {
        private String scid;
        private String sclevel;
        private String scode;
        private String sname;
        private String spid;
        /**
         * 三级零部件构造
         */
        private List<CarThirdStructureListBean> carThirdStructureList;

        /**
         * The public no-argument constructor lets instances be built and filled through the
         * setters, unlike ResPartBean, whose only constructor takes a Parcel.
         */
        public CarSecondStructureListBean() {
        }

        /**
         * Reads the five strings in writeToParcel's order and then the third-level list; a null
         * child list comes back as null.
         */
        protected CarSecondStructureListBean(Parcel in) {
            scid = in.readString();
            sclevel = in.readString();
            scode = in.readString();
            sname = in.readString();
            spid = in.readString();
            carThirdStructureList = in.createTypedArrayList(CarThirdStructureListBean.CREATOR);
        }

        public static final Creator<CarSecondStructureListBean> CREATOR = new Creator<CarSecondStructureListBean>() {
            @Override
            public CarSecondStructureListBean createFromParcel(Parcel in) {
                return new CarSecondStructureListBean(in);
            }

            @Override
            public CarSecondStructureListBean[] newArray(int size) {
                return new CarSecondStructureListBean[size];
            }
        };

        public List<CarThirdStructureListBean> getCarThirdStructureList() {
            return carThirdStructureList;
        }

        public String getScid() {
            return scid;
        }

        public String getSclevel() {
            return sclevel;
        }

        public String getScode() {
            return scode;
        }

        public String getSname() {
            return sname;
        }

        public String getSpid() {
            return spid;
        }

        /**
         * Second-level entries return true and third-level entries false; this is the one point
         * where the two types differ through the shared interface.
         */
        @Override
        public boolean isTitle() {
            return true;
        }

        public void setCarThirdStructureList(List<CarThirdStructureListBean> carThirdStructureList) {
            this.carThirdStructureList = carThirdStructureList;
        }

        public void setScid(String scid) {
            this.scid = scid;
        }

        public void setSclevel(String sclevel) {
            this.sclevel = sclevel;
        }

        public void setScode(String scode) {
            this.scode = scode;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public void setSpid(String spid) {
            this.spid = spid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the strings and then the child list; the Parcel constructor above depends on this
         * exact order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(scid);
            dest.writeString(sclevel);
            dest.writeString(scode);
            dest.writeString(sname);
            dest.writeString(spid);
            dest.writeTypedList(carThirdStructureList);
        }

        /**
         * Leaf of the tree: five strings and no child list, so its parcelled form ends after tpid.
         */
        public static class CarThirdStructureListBean implements IResponseFitsOuter {
            private String tcid;
            private String tclevel;
            private String tcode;
            private String tname;
            private String tpid;

            public CarThirdStructureListBean() {
            }

            protected CarThirdStructureListBean(Parcel in) {
                tcid = in.readString();
                tclevel = in.readString();
                tcode = in.readString();
                tname = in.readString();
                tpid = in.readString();
            }

            public static final Creator<CarThirdStructureListBean> CREATOR = new Creator<CarThirdStructureListBean>() {
                @Override
                public CarThirdStructureListBean createFromParcel(Parcel in) {
                    return new CarThirdStructureListBean(in);
                }

                @Override
                public CarThirdStructureListBean[] newArray(int size) {
                    return new CarThirdStructureListBean[size];
                }
            };

            public String getTcid() {
                return tcid;
            }

            public String getTclevel() {
                return tclevel;
            }

            public String getTcode() {
                return tcode;
            }

            public String getTname() {
                return tname;
            }

            public String getTpid() {
                return tpid;
            }

            @Override
            public boolean isTitle() {
                return false;
            }

            public void setTcid(String tcid) {
                this.tcid = tcid;
            }

            public void setTclevel(String tclevel) {
                this.tclevel = tclevel;
            }

            public void setTcode(String tcode) {
                this.tcode = tcode;
            }

            public void setTname(String tname) {
                this.tname = tname;
            }

            public void setTpid(String tpid) {
                this.tpid = tpid;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The field order, tcid through tpid, must match the Parcel constructor.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(tcid);
                dest.writeString(tclevel);
                dest.writeString(tcode);
                dest.writeString(tname);
                dest.writeString(tpid);
            }
        }
    }
}
