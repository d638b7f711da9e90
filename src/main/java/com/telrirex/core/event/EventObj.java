/*
 * Empty marker classes used as events, told apart only by their type.
 */
package com.telrirex.core.event;

/**
 * 所有事件在这里定义为静态类
 */
public class EventObj {
    public static class DisableToken{}
    public static class EnableToken{}

    public static class ShowVerifyImg{
    }
    public static class StopAnyService{}
}
