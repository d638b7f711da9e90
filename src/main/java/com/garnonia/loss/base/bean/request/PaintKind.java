/*
 * Collects the values for a paint-kind request: car brand, manufacturer and series ids, garage
 * rule id, insurance company, garage code and data source, plus isAAA, model code and paint-kind
 * item. Every getter returns "" for null and every setter stores "" instead of null, so a field
 * that has gone through its setter never holds null.
 */
package com.garnonia.loss.base.bean.request;

/**
 * 油漆实体
 *
 */
public class PaintKind {
    private String dataSource;

    private String garageCode;
    private String idDcCarBrand;
    private String idDcCarManufacturer;
    private String idDcCarSeries;
    private String idDcInsuranceGarageRule;
    private String insuranceCompanyNo;
    private String isAAA;
    private String modelCode;
    private String paintKindItem;

    /**
     * The argument order is not the field order: insuranceCompanyNo is fifth, garageCode sixth and
     * dataSource last, so positional callers must follow this signature. Unlike the setters, the
     * constructor stores nulls as given, though the getters still read them as "". isAAA,
     * modelCode and paintKindItem are not set here and need their setters.
     */
    public PaintKind(String idDcCarBrand, String idDcCarManufacturer, String idDcCarSeries, String idDcInsuranceGarageRule, String insuranceCompanyNo, String garageCode, String dataSource) {
        this.idDcCarBrand = idDcCarBrand;
        this.idDcCarManufacturer = idDcCarManufacturer;
        this.idDcCarSeries = idDcCarSeries;
        this.idDcInsuranceGarageRule = idDcInsuranceGarageRule;
        this.insuranceCompanyNo = insuranceCompanyNo;
        this.garageCode = garageCode;
        this.dataSource = dataSource;
    }

    /**
     * Leaves every field null; each getter returns "" until the matching setter is called.
     */
    public PaintKind() {

    }

    public String getDataSource() {
        return dataSource == null ? "" : dataSource;
    }

    public String getGarageCode() {
        return garageCode == null ? "" : garageCode;
    }

    public String getIdDcCarBrand() {
        return idDcCarBrand == null ? "" : idDcCarBrand;
    }

    public String getIdDcCarManufacturer() {
        return idDcCarManufacturer == null ? "" : idDcCarManufacturer;
    }

    public String getIdDcCarSeries() {
        return idDcCarSeries == null ? "" : idDcCarSeries;
    }

    public String getIdDcInsuranceGarageRule() {
        return idDcInsuranceGarageRule == null ? "" : idDcInsuranceGarageRule;
    }

    public String getInsuranceCompanyNo() {
        return insuranceCompanyNo == null ? "" : insuranceCompanyNo;
    }

    public String getIsAAA() {
        return isAAA == null ? "" : isAAA;
    }

    public String getModelCode() {
        return modelCode == null ? "" : modelCode;
    }

    public String getPaintKindItem() {
        return paintKindItem == null ? "" : paintKindItem;
    }

    /**
     * Because it normalizes on write as well as on read, the field itself holds "" rather than
     * null, so reads inside the class that skip the getter see no null either.
     */
    public void setDataSource(String dataSource) {
        this.dataSource = dataSource == null ? "" : dataSource;
    }

    public void setGarageCode(String garageCode) {
        this.garageCode = garageCode == null ? "" : garageCode;
    }

    public void setIdDcCarBrand(String idDcCarBrand) {
        this.idDcCarBrand = idDcCarBrand == null ? "" : idDcCarBrand;
    }

    public void setIdDcCarManufacturer(String idDcCarManufacturer) {
        this.idDcCarManufacturer = idDcCarManufacturer == null ? "" : idDcCarManufacturer;
    }

    public void setIdDcCarSeries(String idDcCarSeries) {
        this.idDcCarSeries = idDcCarSeries == null ? "" : idDcCarSeries;
    }

    public void setIdDcInsuranceGarageRule(String idDcInsuranceGarageRule) {
        this.idDcInsuranceGarageRule = idDcInsuranceGarageRule == null ? "" : idDcInsuranceGarageRule;
    }

    public void setInsuranceCompanyNo(String insuranceCompanyNo) {
        this.insuranceCompanyNo = insuranceCompanyNo == null ? "" : insuranceCompanyNo;
    }

    public void setIsAAA(String isAAA) {
        this.isAAA = isAAA == null ? "" : isAAA;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode == null ? "" : modelCode;
    }

    public void setPaintKindItem(String paintKindItem) {
        this.paintKindItem = paintKindItem == null ? "" : paintKindItem;
    }
}
