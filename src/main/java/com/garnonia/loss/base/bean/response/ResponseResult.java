/*
 * Common envelope for server replies: an int code, a message, the payload kept as a raw string in
 * respData, and a signature string. The class is final and does not parse respData itself.
 */
package com.garnonia.loss.base.bean.response;

/**
 * 实体：返回结果集通用字段
 */
public final class ResponseResult {
    /**
     * code : 1
     * msg : 操作成功
     * respData :
     * signature :
     */
    private int code;
    private String msg;
    private String respData;
    private String signature;

    /**
     * A primitive int, so an absent code reads as 0, not null.
     */
    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getRespData() {
        return respData;
    }

    public String getSignature() {
        return signature;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRespData(String respData) {
        this.respData = respData;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
