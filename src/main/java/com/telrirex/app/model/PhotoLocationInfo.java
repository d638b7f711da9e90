/*
 * Bundles references to one photo's position in the template tree (first-level kind, second-level
 * kind, item and image) plus an isSmart flag. The constructor sets all of them once and stores the
 * references as given.
 */
package com.telrirex.app.model;

public class PhotoLocationInfo {
    public PhotoFirstKind firstKind;
    public PhotoSecondKind secondKind;
    public PhotoItem photoItem;
    public ServerImageModel serverImageModel;
    public boolean isSmart;

    public PhotoLocationInfo(PhotoFirstKind firstKind,
                             PhotoSecondKind secondKind,
                             PhotoItem photoItem,
                             ServerImageModel serverImageModel,
                             boolean isSmart) {
        this.firstKind = firstKind;
        this.secondKind = secondKind;
        this.photoItem = photoItem;
        this.serverImageModel = serverImageModel;
        this.isSmart = isSmart;
    }
}
