/*
 * Describes one serializable car model, extending BaseCheckable, with its brand, series, group,
 * category and manufacturer identifiers. A lazily created shared instance comes from getInstance,
 * but the implicit public constructor still allows separate instances. Several id getters return
 * an empty string for null, and the brand name falls back to a string resource. toString builds a
 * two-line label from the model, remark, series and group.
 */
package com.garnonia.loss.base.bean.response;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseCheckable;
import com.garnonia.loss.base.utils.AppUtils;
import com.garnonia.loss.base.utils.CommonUtils;

import java.io.Serializable;

public class ResponseCarModel extends BaseCheckable implements Serializable {

    private String brandName; // 品牌名称
    private String carCategoryCode; // 车辆类别编码
    private String carCategoryName; // 车辆类别
    private String groupName; // 车组名
    private String idDcCarBrand; // 品牌id
    private String idDcCarGroup; // 车组id
    private String idDcCarManufacturer; // 车厂id
    private String isHandleVinBySeries; // 是否车系级别通用
    private String modelCode; // 车型编码
    private String modelName; // 车型名
    private String seriesName; // 车系
    private String idDcCarSeries; // 车系id
    private String remark;
    private String isCustomCarModel;

    /**
     * Shared instance for getInstance; volatile makes a fully built object visible to other
     * threads once the reference is set.
     */
    private static volatile ResponseCarModel mResponseCarModel;

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check under the class lock stops two threads that both saw null from creating two
     * instances.
     */
    public static ResponseCarModel getInstance() {
        if (null == mResponseCarModel) {
            synchronized (ResponseCarModel.class) {
                if (null == mResponseCarModel) {
                    mResponseCarModel = new ResponseCarModel();
                }
            }
        }
        return mResponseCarModel;
    }

    public String getBrandName() {
        // A null brand name is shown as the custom_brand string resource, which needs the
        // application to be reachable through AppUtils at call time; an empty string is returned
        // as it is.
        return brandName == null ? AppUtils.getInstance().getApplication().getString(R.string.custom_brand) : brandName;
    }

    public String getCarCategoryCode() {
        return carCategoryCode;
    }

    public String getCarCategoryName() {
        return carCategoryName;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * The id getters give an empty string for null, while code and name getters such as
     * getModelCode return null unchanged.
     */
    public String getIdDcCarBrand() {
        return idDcCarBrand == null ? "" : idDcCarBrand;
    }

    public String getIdDcCarGroup() {
        return idDcCarGroup == null ? "" : idDcCarGroup;
    }

    public String getIdDcCarManufacturer() {
        return idDcCarManufacturer == null ? "" : idDcCarManufacturer;
    }

    public String getIsHandleVinBySeries() {
        return isHandleVinBySeries == null ? "" : isHandleVinBySeries;
    }

    public String getModelCode() {
        return modelCode;
    }

    public String getModelName() {
        return modelName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCarCategoryCode(String carCategoryCode) {
        this.carCategoryCode = carCategoryCode;
    }

    public void setCarCategoryName(String carCategoryName) {
        this.carCategoryName = carCategoryName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIdDcCarBrand(String idDcCarBrand) {
        this.idDcCarBrand = idDcCarBrand;
    }

    public void setIdDcCarGroup(String idDcCarGroup) {
        this.idDcCarGroup = idDcCarGroup;
    }

    public void setIdDcCarManufacturer(String idDcCarManufacturer) {
        this.idDcCarManufacturer = idDcCarManufacturer;
    }

    public String getIsCustomCarModel() {
        return isCustomCarModel;
    }

    public void setIsCustomCarModel(String isCustomCarModel) {
        this.isCustomCarModel = isCustomCarModel;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getIdDcCarSeries() {
        return idDcCarSeries == null ? "" : idDcCarSeries;
    }

    public void setIdDcCarSeries(String idDcCarSeries) {
        this.idDcCarSeries = idDcCarSeries;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        // Joins the model name, a space and the remark only when the remark is not blank, then
        // CRLF and the series and group joined by " / ". Model "A", remark "R", series "S" and
        // group "G" give "A R\r\nS / G"; a blank remark gives "A\r\nS / G", and null fields print
        // as "null".
        return modelName + (CommonUtils.isBlankText(remark) ? "" : " " + remark) + "\r\n" + seriesName + " / " + groupName;
    }
}
