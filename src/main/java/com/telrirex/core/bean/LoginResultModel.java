/*
 * Public mutable fields gather a login result: token, key strings, user id and company details.
 */
package com.telrirex.core.bean;

public class LoginResultModel {
    public int companyType;//公司类型
    public String token;
    public String aesKey;
    public String signKey;
    public String validateKey;
    public String userId;
    public String companyShortName;
    public boolean suggestChangePwd;
}
