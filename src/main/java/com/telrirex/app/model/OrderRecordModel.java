/*
 * Plain holder of six string fields for one log entry, with the operate time kept as text.
 */
package com.telrirex.app.model;

/**
 * 路径：com.telrirex.app.model.OrderRecordModel
 * 描述：订单全程记录模型
 */
public class OrderRecordModel {

    public String logName;
    public String operateTime;
    public String logText;
    public String operatorCompany;
    public String operatorName;
    public String operatorTel;



}
