/*
 * Describes one recording task for an order, with worker, timing, type and status fields.
 */
package com.telrirex.app.model;

public class RecorderTaskModel {

    public String orderNo;
    public int taskId;

    public long finishTime;

    public String workerName;
    public long workerCompanyId;
    public long workerId;

    public String workType;

    // 险种
    public String insuranceType;

    public String orderType;

    // 任务状态
    public String taskStatus;

    @Override
    public String toString() {
        // Builds a JSON-like string that puts = between keys and values, so the output is not
        // JSON. insuranceType and orderType are not included.
        return "{" +
                "  \"orderNo\"=\"" + orderNo + "\"" +
                ", \"taskId\"=" + taskId +
                ", \"finishTime\"=" + finishTime +
                ", \"workerName\"=\"" + workerName + "\"" +
                ", \"workerCompanyId\"=" + workerCompanyId +
                ", \"workerId\"=" + workerId +
                ", \"taskStatus\"=\"" + taskStatus + "\"" +
                ", \"workType=\"" + workType + "\"" +
                '}';
    }
}
