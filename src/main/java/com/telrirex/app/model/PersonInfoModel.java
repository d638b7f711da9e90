/*
 * Serializable profile holder that uses standard Java serialization. tagNames is a list of
 * strings, and uploadTimeInterval is a primitive int that defaults to 0, with no unit set here.
 */
package com.telrirex.app.model;

import java.io.Serializable;
import java.util.List;

public class PersonInfoModel implements Serializable {

    public Long employeeId;//登录者id -- 雇员员工id

    public String name;
    public String mobile;
    public String carNo;
    public String avatarUrl;
    public String showWorkStatus;

    public String workStatus;

    public List<String> tagNames;
    public String companyName;//公司名
    public String pwdExpireTips;//密码到期提示信息

    public int uploadTimeInterval;
}
