/*
 * Shared base fields for FixImageModel and AddImageModel, which both extend it.
 */
package com.telrirex.app.model;

import java.util.ArrayList;
import java.util.List;

public class FixBaseModel {

    public Long id;
    public String imageCode;
    public String carNo;
    public Long taskId;
    public String parentImageName;
    public String parentImageCode;

    /**
     * Starts as an empty ArrayList, so new instances can add items without a null check.
     */
    public List<PhotoItem> itemList = new ArrayList<>();//放置照片项
}
