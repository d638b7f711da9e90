/*
 * Wraps one RequestCarLossDetailQueryManPowerDTO under the field name carLossDetailQueryDTO, the
 * same name RequestQueryFitsOuter uses; the object is stored at construction, can be replaced
 * through the setter and is returned as is.
 */
package com.garnonia.loss.base.bean.request;

public class RequestQueryManPower {

    private RequestCarLossDetailQueryManPowerDTO carLossDetailQueryDTO;

    public RequestQueryManPower(RequestCarLossDetailQueryManPowerDTO carLossDetailQueryDTO) {
        this.carLossDetailQueryDTO = carLossDetailQueryDTO;
    }

    public RequestCarLossDetailQueryManPowerDTO getCarLossDetailQueryDTO() {
        return carLossDetailQueryDTO;
    }

    public void setCarLossDetailQueryDTO(RequestCarLossDetailQueryManPowerDTO carLossDetailQueryDTO) {
        this.carLossDetailQueryDTO = carLossDetailQueryDTO;
    }




}
