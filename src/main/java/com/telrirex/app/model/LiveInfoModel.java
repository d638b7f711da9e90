/*
 * Plain holder of an app id, a sign, two names and two address strings.
 */
package com.telrirex.app.model;

public class LiveInfoModel {
    public Long appId;
    public String appSign;
    public String idName;
    public String nickName;
    public String logUrl;
    public String server;
}
