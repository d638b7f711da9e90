/*
 * Adds creator, type and relation fields to FixBaseModel's inherited fields.
 */
package com.telrirex.app.model;

public class AddImageModel extends FixBaseModel{
    public Long creatorId;
    public String typeName;
    public String typeDesc;
    public String relationType;
    public Long relationId;
}
