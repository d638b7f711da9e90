/*
 * Holds one image's three classification levels and its relation, with a natural ordering for
 * sorting lists of these entries.
 */
package com.telrirex.app.model;

public class AccessSurveyModel implements Comparable<AccessSurveyModel> {
    public String secondLevelName;
    public String imageId;
    public String imageLevelCode;
    public String secondLevelCode;
    public int firstLevelSeq;
    public int secondLevelSeq;
    public String imageLevelName;
    public int imageLevelSeq;
    public long relationId;
    public String relationType;
    public String firstLevelName;
    public String firstLevelCode;
    public String uri;
    public long id;
    public String relationName;
    public long taskId;

    /**
     * Orders by firstLevelSeq, then relationId, then secondLevelSeq. For example, with equal
     * firstLevelSeq and relationId 5 against 7, it returns -2 and this entry sorts first.
     * imageLevelSeq is not compared.
     */
    @Override
    public int compareTo(AccessSurveyModel accessSurveyModel) {
        if (firstLevelSeq - accessSurveyModel.firstLevelSeq != 0) {
            return firstLevelSeq - accessSurveyModel.firstLevelSeq;
        }
        if ((int) (relationId - accessSurveyModel.relationId) != 0) {
            return (int) (relationId - accessSurveyModel.relationId);
        }
        return secondLevelSeq - accessSurveyModel.secondLevelSeq;
    }
}
