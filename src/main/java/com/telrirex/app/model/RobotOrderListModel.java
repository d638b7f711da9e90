/*
 * Pairs a case number with the list of robot order entries returned for it.
 */
package com.telrirex.app.model;

import java.util.List;

/**
 * 机器人查询工单返回数据
 *
 */
public class RobotOrderListModel {

    public String caseNo;
    public List<RobotOrderModel> orderList;
}
