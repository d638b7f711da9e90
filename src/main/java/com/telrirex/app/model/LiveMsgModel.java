/*
 * Plain holder of task, order, room and event strings plus two long ids.
 */
package com.telrirex.app.model;

public class LiveMsgModel {
    public String taskId;
    public String event;
    public String orderNo;
    public String roomId;
    public long sessionId;
    public long httpMessageId;
}
