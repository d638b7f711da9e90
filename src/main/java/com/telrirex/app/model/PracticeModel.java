package com.telrirex.app.model;

/**
 * 练习模式模型
 *
 */
public class PracticeModel {

    /**
     * Fields hold strings as received; none is parsed or checked here.
     */
    public String practiceStatus;   //是否可以进行练习
    public String warnMessage; //提示信息
    public String caseNo; //案件号
    public String gotoUrl; //跳转地址
}
