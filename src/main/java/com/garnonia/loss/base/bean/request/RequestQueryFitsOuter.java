/*
 * Wraps one RequestCarLossDetailQueryDTO as carLossDetailQueryDTO, set through the only
 * constructor or the setter and returned unchanged; there is no no-argument constructor and no
 * null check.
 */
package com.garnonia.loss.base.bean.request;

public class RequestQueryFitsOuter {

    private RequestCarLossDetailQueryDTO carLossDetailQueryDTO;

    public RequestQueryFitsOuter(RequestCarLossDetailQueryDTO carLossDetailQueryDTO) {
        this.carLossDetailQueryDTO = carLossDetailQueryDTO;
    }

    public RequestCarLossDetailQueryDTO getCarLossDetailQueryDTO() {
        return carLossDetailQueryDTO;
    }

    public void setCarLossDetailQueryDTO(RequestCarLossDetailQueryDTO carLossDetailQueryDTO) {
        this.carLossDetailQueryDTO = carLossDetailQueryDTO;
    }


}
