/*
 * Lets callers read a file's MD5 string without knowing the concrete model class.
 */
package com.telrirex.app.model;

public interface ServerFileInterfaceModel {
    String getFileMD5();
}
