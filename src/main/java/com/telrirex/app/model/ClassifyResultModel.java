/*
 * Holds the same sixteen field names as AccessSurveyModel, but id, relationId and taskId are boxed
 * Long and may be null, and it defines no ordering.
 */
package com.telrirex.app.model;

public class ClassifyResultModel {

    public String secondLevelName;
    public String uri;
    public Long id;
    public String imageId;
    public String imageLevelCode;
    public String secondLevelCode;
    public int firstLevelSeq;
    public int secondLevelSeq;
    public String imageLevelName;
    public int imageLevelSeq;
    public Long relationId;
    public String relationType;
    public Long taskId;
    public String firstLevelName;
    public String firstLevelCode;
    public String relationName;
}
