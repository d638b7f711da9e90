/*
 * Plain holder in which the ids are boxed Long and may be null, while relationType is an int that
 * defaults to 0.
 */
package com.telrirex.app.model;

public class ListCheckImageModel {

    public String imageCode;
    public String carNo;
    public Long carId;
    public Long relationId;
    public int relationType;
    public String hasImage;

    public Long taskId;
    public Long targetCar;
}
