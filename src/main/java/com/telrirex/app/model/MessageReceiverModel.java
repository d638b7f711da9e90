/*
 * Plain holder of task, sender and receiver ids, user types and a reminder string.
 */
package com.telrirex.app.model;

public class MessageReceiverModel {
    public long taskId;
    public int senderUserType;
    public int receiverUserType;
    public long senderId;
    public long receiverId;
    public String reminder;
}
