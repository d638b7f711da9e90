/*
 * Plain holder of contact, status and rejection fields; taskId is a boxed Integer and may be null.
 */
package com.telrirex.app.model;

/**
 * 路径：com.telrirex.app.model.CheckAdoptStatusModel
 */
public class CheckAdoptStatusModel {
    public String taskWorkerName;
    public String taskWorkerMobile;
    public String supportMobile;
    public Integer taskId;
    public String adoptStatus;
    public String rejectReason;
}
