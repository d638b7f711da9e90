package com.telrirex.app.model;

public class UpdateVersionModel {

    public Long id;
    public String appName; //名称
    public String appCode; //编码
    public String version; //版本号
    public String versionDesc; //版本描述
    public String downloadUrl; //下载地址
    public String appOs; //APP操作系统
    public int versionCode;//versionCode  14为v1.14
    /**
     * Both force-update flags are strings, not booleans; compare their values explicitly before
     * deciding.
     */
    public String appForceUpdate; //APP版本更新是否强制
    public String userForceUpdate; //APP强制版本的应用用户
    public String versionType; //版本类型
    public String createTime;
    public String updateTime;
}
