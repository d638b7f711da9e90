/*
 * Holds a room's identifiers, login token, online flag and accept timeout. toString leaves
 * acceptTimeout out.
 */
package com.telrirex.app.model;

public class RoomInfoModel {

    public String roomId;
    public String loginToken;
    public boolean onLine;
    public String streamId;
    public long acceptTimeout;

    @Override
    public String toString() {
        return "RoomInfoModel{" +
                "roomId='" + roomId + '\'' +
                ", loginToken='" + loginToken + '\'' +
                ", streamId='" + streamId + '\'' +
                ", onLine=" + onLine +
                '}';
    }
}
