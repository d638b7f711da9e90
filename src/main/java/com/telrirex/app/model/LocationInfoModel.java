package com.telrirex.app.model;

/**
 * The last good location fix, as LocationManager.cacheLocation stores it. Coordinates are kept as
 * text: "0.0" until the first fix (LocationManager refills from that value), the other fields null.
 */
public class LocationInfoModel {
    public String latitude = "0.0";
    public String longitude = "0.0";
    public String address;
    public String province;
    public String city;
    public String cityCode;
    public String area;
    public String street;
}
