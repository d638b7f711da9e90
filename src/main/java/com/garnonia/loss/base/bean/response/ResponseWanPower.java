/*
 * Describes a labour-scheme group with a level, group id, name and list of second-level subgroups,
 * plus a local isCheck flag for UI selection. Both the group and its subgroup bean implement
 * Parcelable, and each one's parcel constructor mirrors its writeToParcel field order. The
 * subgroup list is written as a typed list, so the reader must know the element type and uses the
 * subgroup CREATOR directly instead of a class loader. The selection flag travels through the
 * parcel too, so a selected group stays selected after being passed between screens.
 */
package com.garnonia.loss.base.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * <p>describe:工时方案-商修信息类</p>
 */
public class ResponseWanPower implements Parcelable {

    /**
     * Local selection state that is not part of the response data; Parcel has no plain boolean
     * writer here, so it is stored as one byte.
     */
    private boolean isCheck;//自定义字段选中
    private String clevel;
    private String idDcManpowerGroup;
    private String name;
    private List<ManpowerGroupSecondStructureListBean> manpowerGroupSecondStructureList;


    /**
     * Reads fields in the order byte, three strings, typed list, exactly matching writeToParcel.
     */
    protected ResponseWanPower(Parcel in) {
        // Any nonzero byte counts as checked; writeToParcel only ever writes 1 or 0.
        isCheck = in.readByte() != 0;
        clevel = in.readString();
        idDcManpowerGroup = in.readString();
        name = in.readString();
        // createTypedArrayList returns null when the list was written as null, so the subgroup
        // list can still be null after unparceling.
        manpowerGroupSecondStructureList = in.createTypedArrayList(ManpowerGroupSecondStructureListBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 for checked and 0 for unchecked, the encoding the parcel constructor decodes.
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeString(clevel);
        dest.writeString(idDcManpowerGroup);
        dest.writeString(name);
        // writeTypedList writes no class names, which is why the reading side must pass the
        // matching CREATOR.
        dest.writeTypedList(manpowerGroupSecondStructureList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResponseWanPower> CREATOR = new Creator<ResponseWanPower>() {
        @Override
        public ResponseWanPower createFromParcel(Parcel in) {
            return new ResponseWanPower(in);
        }

        @Override
        public ResponseWanPower[] newArray(int size) {
            return new ResponseWanPower[size];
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

    public List<ManpowerGroupSecondStructureListBean> getManpowerGroupSecondStructureList() {
        return manpowerGroupSecondStructureList;
    }

    public void setManpowerGroupSecondStructureList(List<ManpowerGroupSecondStructureListBean> manpowerGroupSecondStructureList) {
        this.manpowerGroupSecondStructureList = manpowerGroupSecondStructureList;
    }

    /**
     * Second-level subgroup of a labour group, holding its group id, subgroup id, level and name
     * as strings.
     */
    public static class ManpowerGroupSecondStructureListBean implements Parcelable {

        private String sIdDcManpowerGroup;
        private String sIdDcManpowerSubgroup;
        private String sclevel;
        private String sname;

        /**
         * Reads the four strings in the same order writeToParcel writes them.
         */
        protected ManpowerGroupSecondStructureListBean(Parcel in) {
            sIdDcManpowerGroup = in.readString();
            sIdDcManpowerSubgroup = in.readString();
            sclevel = in.readString();
            sname = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(sIdDcManpowerGroup);
            dest.writeString(sIdDcManpowerSubgroup);
            dest.writeString(sclevel);
            dest.writeString(sname);
        }

        @Override
        public int describeContents() {
            return 0;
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
    }


}
