/*
 * Holds a check result as a flag string and a message to show, both null until set.
 */
package com.garnonia.loss.base.bean.response;

public class ResponsePointCheckOut {
    private String showMessage;
    private String flag;

    public String getFlag() {
        return flag;
    }

    public String getShowMessage() {
        return showMessage;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setShowMessage(String showMessage) {
        this.showMessage = showMessage;
    }
}
