package com.telrirex.app.model;

import java.io.Serializable;

/**
 * 机器人查询工单
 *
 */
public class RobotOrderModel implements Serializable {

    /**
     * All fields are Strings, so default Java serialization covers the whole object.
     */
    public String caseNo;
    public String orderNo; //工单号
    public String orderStatus; //工单状态
    public String orderStatusText; //工单状态文本
    public String orderType; //订单类型
    public String orderTypeText; //订单类型文本
    public String address; //地址
    public String workerId; //定损员ID
    public String workerName; //定损员姓名
    public String workerMobile; //定损员电话
    public String orderObjectName; //订单对象名称
    public String targetCar; //目标车辆车牌号
}
