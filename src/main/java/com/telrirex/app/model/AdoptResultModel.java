/*
 * Plain holder of three public string fields, with no methods.
 */
package com.telrirex.app.model;

/**
 * 路径：com.telrirex.app.model.AdoptResultModel
 */
public class AdoptResultModel {
    public String adoptStaus;
    public String adoptResult;
    public String rejectReason;
}
