/*
 * Serializable result of a saved video, with its id, cover URL and file URL.
 */
package com.telrirex.app.model;

import java.io.Serializable;

public class SaveVideoModel implements Serializable {

    public String id;
    public String frameUrl; //封面地址
    public String fileUrl; //文件URL
}
