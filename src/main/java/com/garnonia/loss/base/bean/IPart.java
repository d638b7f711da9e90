package com.garnonia.loss.base.bean;

/**
 * 零件项目
 */
public interface IPart extends IProjectEdit {
    int getLossCount();
    void setLossCount(int lossCount);
    int getPartCount();
    void setPartCount(int partCount);
    String getManageFee();
    void setManageFee(String manageFee);
    String getManagePrice();
    void setManagePrice(String managePrice);
}
