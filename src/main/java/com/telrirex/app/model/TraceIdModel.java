/*
 * Holds three boxed Long ids, tid, trid and userId. Each may be null.
 */
package com.telrirex.app.model;

public class TraceIdModel {
    public Long tid;
    public Long trid;
    public Long userId;//前端返回null,并不用
}
