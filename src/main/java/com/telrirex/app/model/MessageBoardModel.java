package com.telrirex.app.model;

/**
 * 消息模型
 * id: 主键id,
 * Long userId: 登录者id,
 * String role:登录者角色,
 * String name:登录者姓名
 * String mobile: 登录者号码
 * String message: 发送的消息
 * int isSelf: 是否是自己发的
 * createTime: 创建时间（时间戳），
 * readTime        阅读时间（时间戳）
 */
public class MessageBoardModel {
    public Long id;
    public Long userId;
    public String role;
    public String name;
    public String mobile;
    public String message;
    /**
     * isSelf is an int flag rather than a boolean, and orderNo is not listed in the doc above.
     */
    public int isSelf;
    public Long createTime;
    public Long readTime;
    public String orderNo;
}
