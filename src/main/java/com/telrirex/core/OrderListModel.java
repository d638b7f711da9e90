package com.telrirex.core;

import java.io.Serializable;

//公共父model类
public class OrderListModel implements Serializable {

    public String areaName;//办理地
    public String carNo;//车牌号
    public String createTime;//下单时间
    public String orderNo;//订单号
    public String productTypeName;//产品类型名称
    public String serviceType;//服务类型
    public int taskId;//任务id
    public String taskStatus;//任务状态code
    public String taskStatusName;//任务状态name


}
