/*
 * Pairs a MsgModel list with an int unread count that defaults to 0.
 */
package com.telrirex.app.model;

import java.util.List;

/**
 * 路径：com.telrirex.app.model.MsgListModel
 * 描述：消息列表的返回model
 */
public class MsgListModel {
    public List<MsgModel> list;
    public int unreadCount;//未读消息数量
}
