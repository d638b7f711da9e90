/*
 * Holds the accessory-query count reply: a string marker for whether accessories were operated on,
 * and an int count of queries.
 */
package com.garnonia.loss.base.bean.response;

/**
 * 配件查询次数统计返回
 */
@SuppressWarnings({"unused", "WeakerAccess", "RedundantSuppression"})
public class ResponseLookCount {
    /**
     * 是否操作过配件
     */
    private String isOperator;
    /**
     * 查询次数
     */
    private int operatorTimes;


    public String getIsOperator() {
        return isOperator;
    }

    // A primitive int, so an absent value reads as 0 rather than null.
    public int getOperatorTimes() {
        return operatorTimes;
    }

    public void setIsOperator(String isOperator) {
        this.isOperator = isOperator;
    }

    public void setOperatorTimes(int operatorTimes) {
        this.operatorTimes = operatorTimes;
    }
}
