package com.telrirex.app;

import com.telrirex.app.model.LocationInfoModel;

import okhttp3.MediaType;

public class AppConstants {

    public static String usernameKey = "username";
    /**
     * No default. CiasApplication.initComponents assigns it.
     */
    public static String baseUrl;
    /**
     * The message socket's address, saved as BASE_IP_WS and read at start. When unset,
     * WebSocketManager picks one by baseUrl.
     */
    public static String wsUrl;
    public static String passwordKey = "password";
    public static String personInfoKey = "personInfo";
    public static String titleKey = "title";
    public static String urlKey = "url";

    public static final MediaType pngMediaType = MediaType.parse("image/png");

    /**
     * Shared and mutable. It starts as an empty model.
     */
    public static LocationInfoModel locationInfo = new LocationInfoModel();

    //隐私协议
    public static String privacyUrl = "https://privacy.example/h5/#/privacy?appType=zbcf";
    //用户协议
    public static String agreementUrl = "http://static.example/wxapp/chakan/agreement/agreement.html";

}
