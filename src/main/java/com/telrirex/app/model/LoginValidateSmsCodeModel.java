/*
 * Holds a mobile, a validate key and a boolean that defaults to false.
 */
package com.telrirex.app.model;

public class LoginValidateSmsCodeModel {
    public String mobile;
    public String validateKey;
    public boolean isSetPwd;//是否设置过密码
}
