/*
 * Groups two lists, one of FixImageModel entries and one of AddImageModel entries.
 */
package com.telrirex.app.model;

import java.util.List;

public class FixContentModel {

    public List<FixImageModel> lstTroubleImages;
    public List<AddImageModel> lstAddImages;
}
