/*
 * Holds a two-level labour group tree: each ResPowerBean is a top-level group with a check flag
 * and a list of ManpowerGroupSecondStructureListBean subgroups. Both levels are Parcelable. The
 * top level writes its flag byte, three strings and then the subgroup list, and its constructor
 * reads them back in that order through the subgroup CREATOR. Each class declares only a
 * constructor that takes a Parcel.
 */
package com.garnonia.loss.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResPowerBean implements Parcelable {

    private boolean isCheck;
    private String clevel;
    private String idDcManpowerGroup;
    private String name;

    private List<ManpowerGroupSecondStructureListBean> manpowerGroupSecondStructureList;

    /**
     * Reads in exactly writeToParcel's order; the flag byte comes first and any nonzero value
     * reads as true.
     */
    protected ResPowerBean(Parcel in) {
        isCheck = in.readByte() != 0;
        clevel = in.readString();
        idDcManpowerGroup = in.readString();
        name = in.readString();
        manpowerGroupSecondStructureList = in.createTypedArrayList(ManpowerGroupSecondStructureListBean.CREATOR);
    }

    /**
     * Factory the framework uses to rebuild groups; newArray only allocates a null-filled array.
     */
    public static final Creator<ResPowerBean> CREATOR = new Creator<ResPowerBean>() {
        @Override
        public ResPowerBean createFromParcel(Parcel in) {
            return new ResPowerBean(in);
        }

        @Override
        public ResPowerBean[] newArray(int size) {
            return new ResPowerBean[size];
        }
    };

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getClevel() {
        return clevel;
    }

    public void setClevel(String clevel) {
        this.clevel = clevel;
    }

    public String getIdDcManpowerGroup() {
        return idDcManpowerGroup;
    }

    public void setIdDcManpowerGroup(String idDcManpowerGroup) {
        this.idDcManpowerGroup = idDcManpowerGroup;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returned as stored, so it is null when a null list was parcelled.
     */
    public List<ManpowerGroupSecondStructureListBean> getManpowerGroupSecondStructureList() {
        return manpowerGroupSecondStructureList;
    }

    public void setManpowerGroupSecondStructureList(List<ManpowerGroupSecondStructureListBean> manpowerGroupSecondStructureList) {
        this.manpowerGroupSecondStructureList = manpowerGroupSecondStructureList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes isCheck as 1 or 0, then clevel, idDcManpowerGroup and name, then the subgroups; a
     * checked group writes byte 1, which reads back as true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeString(clevel);
        dest.writeString(idDcManpowerGroup);
        dest.writeString(name);
        dest.writeTypedList(manpowerGroupSecondStructureList);
    }

    /**
     * Subgroup entry made of four strings, parcelled in the order they are declared.
     */
    public static class ManpowerGroupSecondStructureListBean implements Parcelable {
        private String sIdDcManpowerGroup;
        private String sIdDcManpowerSubgroup;
        private String sclevel;
        private String sname;

        /**
         * Reads the four strings in writeToParcel's order; since all four are strings, swapping
         * two calls would not fail but would silently exchange their values.
         */
        protected ManpowerGroupSecondStructureListBean(Parcel in) {
            sIdDcManpowerGroup = in.readString();
            sIdDcManpowerSubgroup = in.readString();
            sclevel = in.readString();
            sname = in.readString();
        }

        public static final Creator<ManpowerGroupSecondStructureListBean> CREATOR = new Creator<ManpowerGroupSecondStructureListBean>() {
            @Override
            public ManpowerGroupSecondStructureListBean createFromParcel(Parcel in) {
                return new ManpowerGroupSecondStructureListBean(in);
            }

            @Override
            public ManpowerGroupSecondStructureListBean[] newArray(int size) {
                return new ManpowerGroupSecondStructureListBean[size];
            }
        };

        public String getSIdDcManpowerGroup() {
            return sIdDcManpowerGroup;
        }

        public void setSIdDcManpowerGroup(String sIdDcManpowerGroup) {
            this.sIdDcManpowerGroup = sIdDcManpowerGroup;
        }

        public String getSIdDcManpowerSubgroup() {
            return sIdDcManpowerSubgroup;
        }

        public void setSIdDcManpowerSubgroup(String sIdDcManpowerSubgroup) {
            this.sIdDcManpowerSubgroup = sIdDcManpowerSubgroup;
        }

        public String getSclevel() {
            return sclevel;
        }

        public void setSclevel(String sclevel) {
            this.sclevel = sclevel;
        }

        public String getSname() {
            return sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This order is what the Parcel constructor above relies on.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(sIdDcManpowerGroup);
            dest.writeString(sIdDcManpowerSubgroup);
            dest.writeString(sclevel);
            dest.writeString(sname);
        }
    }
}
