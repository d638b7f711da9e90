/*
 * Wraps a list of AccessSurveyModel entries under surveyImages.
 */
package com.telrirex.app.model;

import java.util.List;

public class SurveyImagesModel {
    public List<AccessSurveyModel> surveyImages;

}
