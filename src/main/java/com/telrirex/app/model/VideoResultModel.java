/*
 * Serializable video record with seven string fields, so it can travel through Java serialization.
 */
package com.telrirex.app.model;

import java.io.Serializable;

public class VideoResultModel implements Serializable {
    public String id;
    public String fileUrl;
    public String yunFileName;
    public String orginFileName;
    public String frameUrl;
    public String fileLength;
    public String orderNo;


}
