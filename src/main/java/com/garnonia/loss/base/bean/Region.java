/*
 * A Parcelable province code with an ordered, de-duplicated set of city codes. Parceling turns the
 * set into a list and rebuilds a LinkedHashSet on read, so the insertion order survives. For
 * example, cities "a" and "b" come back as "a", "b". A null set stays null across a parcel round
 * trip.
 */
package com.garnonia.loss.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class Region implements Parcelable {

    /**
     * Public fields can be read directly, which skips the empty-set default in getCityList.
     */
    public String provinceCode;
    public LinkedHashSet<String> cityList;

    public Region() {
        super();
    }

    public Region(String provinceCode, LinkedHashSet<String> cityList) {
        this.provinceCode = provinceCode;
        this.cityList = cityList;
    }

    /**
     * Reads provinceCode and cityList, matching writeToParcel. A null cityList stays null.
     */
    private Region(Parcel in) {
        this.provinceCode = in.readString();
        // createStringArrayList returns null when a null list was written, so the null check keeps
        // a null set null rather than turning it into an empty one.
        ArrayList<String> cities = in.createStringArrayList();
        this.cityList = cities == null ? null : new LinkedHashSet<>(cities);
    }

    public static final Parcelable.Creator<Region> CREATOR = new Parcelable.Creator<Region>() {
        @Override
        public Region createFromParcel(Parcel in) {
            return new Region(in);
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.provinceCode);
        // A copy into an ArrayList is needed because writeStringList takes a List, and
        // LinkedHashSet is not one.
        dest.writeStringList(this.cityList == null ? null : new ArrayList<>(this.cityList));
    }

    public LinkedHashSet<String> getCityList() {
        // When cityList is null this returns a new empty set that is not stored, so adding to it
        // does not change the Region.
        return cityList == null ? new LinkedHashSet<>() : cityList;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setCityList(LinkedHashSet<String> cityList) {
        this.cityList = cityList;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    @Override
    public String toString() {
        return "Region{" +
                "provinceCode='" + provinceCode + '\'' +
                ", cityList=" + cityList +
                '}';
    }
}
