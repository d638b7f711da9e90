package com.telrirex.app.model;

import java.util.ArrayList;

/**
 * 检查项模板
 */
public class TemplateModel {
    public String templateCode;//模板编码
    /**
     * Stored as a string, so compare with "1" rather than parsing it as a boolean.
     */
    public String isMultiple;//是否可多选 0 否 1是
    public ArrayList<PhotoFirstKind> firstLevelList;

}
