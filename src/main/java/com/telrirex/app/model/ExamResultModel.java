/*
 * Holds skill tags plus three string results from an exam, with no logic.
 */
package com.telrirex.app.model;

import java.util.List;

public class ExamResultModel {

    public List<SkillTagModel> tags;
    public String everWorked;
    public String examResult;
    public String gotoUrl;
}
