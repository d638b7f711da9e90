package com.telrirex.app;

/**
 * 消息推送连接通道
 */
public interface PushChannel {

    /**
     * Implemented by push connections. PushRegistry holds the active one.
     */
    String getClientId();
    /**
     * 连接
     */
    void connect();

    /**
     * 断开
     */
    void disconnect();

}
