/*
 * Wraps one RequestSearchCarLossDetailQueryManPowerDTO as the only field of a search request, and
 * the constructor and setter store that reference as passed, with no copy or null check.
 */
package com.garnonia.loss.base.bean.request;

/**
 * 方案工时查询搜索请求
 *
 */
public class RequestSearchQueryManPower {
    private RequestSearchCarLossDetailQueryManPowerDTO carLossDetailQueryDTO;

    public RequestSearchQueryManPower(RequestSearchCarLossDetailQueryManPowerDTO carLossDetailQueryDTO){
        this.carLossDetailQueryDTO = carLossDetailQueryDTO;
    }

    public RequestSearchCarLossDetailQueryManPowerDTO getCarLossDetailQueryDTO() {
        return carLossDetailQueryDTO;
    }

    public void setCarLossDetailQueryDTO(RequestSearchCarLossDetailQueryManPowerDTO carLossDetailQueryDTO) {
        this.carLossDetailQueryDTO = carLossDetailQueryDTO;
    }
}
