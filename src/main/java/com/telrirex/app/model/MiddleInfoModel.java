/*
 * Plain holder of three string fields, one of them an online flag kept as text.
 */
package com.telrirex.app.model;

/**
 * 路径：com.telrirex.app.model.MiddleInfoModel
 */
public class MiddleInfoModel {
    public String middleId;
    public String middleMobile;
    public String middleIsOnline;
}
