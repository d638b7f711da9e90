/*
 * Describes a repair garage from a server reply: its name, code, rule id, labour price and GPS
 * coordinates, as a Serializable bean extending BaseCheckable. The GPS getters and setters turn
 * null into an empty string. The other fields are stored and returned as given.
 */
package com.garnonia.loss.base.bean.response;

import com.garnonia.loss.base.bean.BaseCheckable;

import java.io.Serializable;

/**
 * 维修厂返回Bean
 */
@SuppressWarnings("WeakerAccess")
public class ResponseGarage extends BaseCheckable implements Serializable {
    /**
     * 维修厂名称
     */
    private String garageName = "";
    /**
     * 维修厂编码
     */
    private String garageCode = "";
    /**
     * garageRule
     */
    private String idDcInsuranceGarageRule = "";
    /**
     * 工时费
     */
    private String manpowerUnitPrice;
    /**
     * gps 坐标x
     */
    private String gpsX;
    /**
     * gps 坐标y
     */
    private String gpsY;

    public String getGarageCode() {
        return garageCode;
    }

    public String getGarageName() {
        return garageName;
    }

    /**
     * Returns "" when unset, so callers can compare or parse without a null check.
     */
    public String getGpsX() {
        return gpsX == null ? "" : gpsX;
    }

    public String getGpsY() {
        return gpsY == null ? "" : gpsY;
    }

    public String getIdDcInsuranceGarageRule() {
        return idDcInsuranceGarageRule;
    }

    public String getManpowerUnitPrice() {
        return manpowerUnitPrice;
    }

    public void setGarageCode(String garageCode) {
        this.garageCode = garageCode;
    }

    public void setGarageName(String garageName) {
        this.garageName = garageName;
    }

    /**
     * Null input is stored as "", so the field is never null after this setter runs.
     */
    public void setGpsX(String gpsX) {
        this.gpsX = gpsX == null ? "" : gpsX;
    }

    public void setGpsY(String gpsY) {
        this.gpsY = gpsY == null ? "" : gpsY;
    }

    public void setIdDcInsuranceGarageRule(String idDcInsuranceGarageRule) {
        this.idDcInsuranceGarageRule = idDcInsuranceGarageRule;
    }

    public void setManpowerUnitPrice(String manpowerUnitPrice) {
        this.manpowerUnitPrice = manpowerUnitPrice;
    }

    @SuppressWarnings({"NullableProblems", "NonNullableFieldIsNull"})
    @Override
    public String toString() {
        return garageName;
    }
}
