/*
 * Holds one accessory category from a server reply plus a two-level tree below it: the outer
 * object keeps its own ids and a list of second-level beans, and each second-level bean keeps a
 * list of third-level beans. All three levels can be written to and rebuilt from an Android
 * Parcel. Each level writes its strings in a fixed order and then passes its child list to
 * writeTypedList, so the child's CREATOR rebuilds it on read. The outer level also parcels a local
 * isChecked flag. isTitle is true for the second level and false for the third, so code working
 * through the shared interface can tell them apart.
 */
package com.garnonia.loss.base.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 配件选择-其他：返回Bean
 */
@SuppressWarnings("WeakerAccess")
public class ResponseFitsOuter implements Parcelable {
    /**
     * cid : 4466
     * clevel : 6
     * code : 0000
     * name : 系统灯
     */
    private String cid;
    private String clevel;
    private String code;
    private String name;
    /**
     * 数据源：接口返回
     */
    private List<CarSecondStructureListBean> carSecondStructureList;
    /**
     * 加级字段：是否勾选
     */
    private boolean isChecked;

    /**
     * Reads in exactly the order writeToParcel writes: flag byte, then cid, clevel, code, name,
     * then the child list. Changing one order without the other shifts every later field. Any
     * nonzero byte becomes true.
     */
    protected ResponseFitsOuter(Parcel in) {
        isChecked = in.readByte() != 0;
        cid = in.readString();
        clevel = in.readString();
        code = in.readString();
        name = in.readString();
        // A list written as null comes back null, and an empty list comes back as an empty
        // ArrayList.
        carSecondStructureList = in.createTypedArrayList(CarSecondStructureListBean.CREATOR);
    }

    public static final Creator<ResponseFitsOuter> CREATOR = new Creator<ResponseFitsOuter>() {
        @Override
        public ResponseFitsOuter createFromParcel(Parcel in) {
            return new ResponseFitsOuter(in);
        }

        @Override
        public ResponseFitsOuter[] newArray(int size) {
            return new ResponseFitsOuter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the stored list itself, which is null when none was set or parcelled.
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
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is packed as one byte, 1 or 0, because the Parcel constructor reads a byte.
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(cid);
        dest.writeString(clevel);
        dest.writeString(code);
        dest.writeString(name);
        // writeTypedList calls writeToParcel on each second-level bean, which in turn writes its
        // own third-level list, so the whole tree goes into one parcel.
        dest.writeTypedList(carSecondStructureList);
    }

    /**
     * 系统灯：二级
     */
    public static class CarSecondStructureListBean implements IResponseFitsOuter {
        /**
         * scid : 4466
         * sclevel : 6
         * scode : 0000
         * sname : 系统灯
         * spid : 4015
         */
        private String scid;
        private String sclevel;
        private String scode;
        private String sname;
        private String spid;
        /**
         * 数据源：接口返回
         */
        private List<CarThirdStructureListBean> carThirdStructureList;

        /**
         * Lets the bean be created empty and filled through setters, while the Parcel constructor
         * serves CREATOR.
         */
        public CarSecondStructureListBean() {
        }

        /**
         * Same order as this level's writeToParcel: scid, sclevel, scode, sname, spid, then the
         * third-level list.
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

        @Override
        public int describeContents() {
            return 0;
        }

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
         * Every second-level bean answers true, while third-level beans answer false.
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
        public void writeToParcel(Parcel dest, int flags) {
            // Five strings, then the child list; this must stay in step with the Parcel
            // constructor above.
            dest.writeString(scid);
            dest.writeString(sclevel);
            dest.writeString(scode);
            dest.writeString(sname);
            dest.writeString(spid);
            dest.writeTypedList(carThirdStructureList);
        }

        /**
         * 后照镜：三级
         */
        public static class CarThirdStructureListBean implements IResponseFitsOuter {
            /**
             * tcid : 2640
             * tclevel : 7
             * tcode : 01
             * tname : 后照镜
             * tpid : 2638
             */
            private String tcid;
            private String tclevel;
            private String tcode;
            private String tname;
            private String tpid;

            public CarThirdStructureListBean() {
            }

            /**
             * The leaf level reads five strings and no list, in the order its writeToParcel writes
             * them.
             */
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

            @Override
            public int describeContents() {
                return 0;
            }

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

            /**
             * Marks third-level entries, as opposed to the second level, which returns true.
             */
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
            public void writeToParcel(Parcel dest, int flags) {
                // Same order as the Parcel constructor of this class: tcid, tclevel, tcode, tname,
                // tpid.
                dest.writeString(tcid);
                dest.writeString(tclevel);
                dest.writeString(tcode);
                dest.writeString(tname);
                dest.writeString(tpid);
            }
        }
    }
}
