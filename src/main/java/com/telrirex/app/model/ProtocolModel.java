/*
 * Carries an employee ID, an agreement version and an int agree value.
 */
package com.telrirex.app.model;

public class ProtocolModel {

    public String userId; //员工ID
    public String agreementVersion; //协议版本
    public int agree; //是否同意
}
