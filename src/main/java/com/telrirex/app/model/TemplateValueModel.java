/*
 * Pairs a check-image list with a completed list of ServerImageModel.
 */
package com.telrirex.app.model;

import java.util.List;

/**
 * 检勘套件响应model
 */
public class TemplateValueModel {
    public List<ListCheckImageModel> listCheckImage;
    public List<ServerImageModel> listCompleteImage;
}
