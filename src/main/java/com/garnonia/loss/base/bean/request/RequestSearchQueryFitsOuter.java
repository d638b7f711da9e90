/*
 * Wraps one RequestSearchCarLossDetailQueryDTO as carLossDetailQueryDTO. It must be given at
 * construction, since there is no no-argument constructor, and can be replaced through the setter.
 */
package com.garnonia.loss.base.bean.request;

public class RequestSearchQueryFitsOuter {

    private RequestSearchCarLossDetailQueryDTO carLossDetailQueryDTO;

    public RequestSearchQueryFitsOuter(RequestSearchCarLossDetailQueryDTO carLossDetailQueryDTO) {
        this.carLossDetailQueryDTO = carLossDetailQueryDTO;
    }

    public RequestSearchCarLossDetailQueryDTO getCarLossDetailQueryDTO() {
        return carLossDetailQueryDTO;
    }

    public void setCarLossDetailQueryDTO(RequestSearchCarLossDetailQueryDTO carLossDetailQueryDTO) {
        this.carLossDetailQueryDTO = carLossDetailQueryDTO;
    }


}
