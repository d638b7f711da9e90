/*
 * Holds one int, countDownSecond, which stays 0 until it is set.
 */
package com.telrirex.app.model;

public class LoginSmsCodeResultModel {
    public int countDownSecond;
}
