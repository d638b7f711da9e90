/*
 * Carries a single nullable objectId value and has no behavior.
 */
package com.telrirex.app.model;

public class PhotoKindAddModel {

    public Long objectId;

    public PhotoKindAddModel() {
    }
}
