package com.telrirex.app.model;

/**
 * 路径：com.telrirex.app.model.MsgModel
 * 描述：消息model
 */
public class MsgModel {

    public long id;                 //消息id
    public String title;            //主题
    public String content;          //消息内容
    /**
     * Send and read times are strings here, unlike the Long timestamps in MessageBoardModel.
     */
    public String sendTime;         //发送时间
    public String readTime;         //阅读时间
    public String h5Url;            //h5地址
    public String additional;       //额外参数
}
