/*
 * Adds car id, name, uri, sequence number and audit comment to FixBaseModel.
 */
package com.telrirex.app.model;

public class FixImageModel extends FixBaseModel{
    public Long carId;
    public String imageName;
    public String uri;
    public int seq;
    public String auditComment;
}
