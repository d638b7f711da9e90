package com.telrirex.app.model;

/**
 * The last good location fix, as LocationManager.cacheLocation stores it. Coordinates are kept as
 * text; all fields are null until the first fix.
 */
public class LocationInfoModel {
    public String latitude;
    public String longitude;
    public String address;
    public String province;
    public String city;
    public String cityCode;
    public String area;
    public String street;
}
