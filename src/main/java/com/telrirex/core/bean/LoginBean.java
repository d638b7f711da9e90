/*
 * Holds one user's login response as twelve plain string fields, each with a getter and setter,
 * plus a toString for logging. Flag-like values such as isSetPwd or hasPassExam stay as text, so
 * callers compare them as strings rather than as booleans. Implementing Serializable lets a filled
 * instance travel through Java serialization.
 */
package com.telrirex.core.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {

    /**
     * Every field starts as null and stays null until its setter runs; nothing here checks or
     * converts the values.
     */
    private String nameAuthStatus;
    private String authStatus;
    private String activeCode;
    private String isSetPwd;
    private String userId;
    private String loginToken;
    private String loginErrNum;
    private String userType;
    private String isParttimeJob;
    private String hasPassExam;
    private String shortName;
    private String userName;

    /**
     * None of the accessors copy or check anything; a setter may store null, and the matching
     * getter returns it unchanged.
     */
    public String getActiveCode() {
        return activeCode;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public String getHasPassExam() {
        return hasPassExam;
    }

    public String getIsParttimeJob() {
        return isParttimeJob;
    }

    public String getIsSetPwd() {
        return isSetPwd;
    }

    public String getLoginErrNum() {
        return loginErrNum;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getNameAuthStatus() {
        return nameAuthStatus;
    }

    public String getShortName() {
        return shortName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setActiveCode(String activeCode) {
        this.activeCode = activeCode;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public void setHasPassExam(String hasPassExam) {
        this.hasPassExam = hasPassExam;
    }

    public void setIsParttimeJob(String isParttimeJob) {
        this.isParttimeJob = isParttimeJob;
    }

    public void setIsSetPwd(String isSetPwd) {
        this.isSetPwd = isSetPwd;
    }

    public void setLoginErrNum(String loginErrNum) {
        this.loginErrNum = loginErrNum;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setNameAuthStatus(String nameAuthStatus) {
        this.nameAuthStatus = nameAuthStatus;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        // Prints nine of the twelve fields: hasPassExam, shortName and userName are not included.
        // String concatenation turns a null field into the word null between the quotes.
        return "LoginBean{" +
                "nameAuthStatus='" + nameAuthStatus + '\'' +
                ", authStatus='" + authStatus + '\'' +
                ", activeCode='" + activeCode + '\'' +
                ", isSetPwd='" + isSetPwd + '\'' +
                ", userId='" + userId + '\'' +
                ", loginToken='" + loginToken + '\'' +
                ", loginErrNum='" + loginErrNum + '\'' +
                ", userType='" + userType + '\'' +
                ", isParttimeJob='" + isParttimeJob + '\'' +
                '}';
    }
}
