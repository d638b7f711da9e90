/*
 * Builds a LossParams from seventeen values, the same leading set StandardLossParams takes but
 * without isLockGarage, accessRole and isEnableCustom.
 */
package com.garnonia.loss.base.bean;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Tokio封装实体
 *
 */
public class TokioLossParams extends LossParams {

    /**
     * Arguments are stored as given, lists included, with no checks. The three fields this
     * constructor omits are never assigned here, so they keep whatever LossParams starts them
     * with, and code reading them from a TokioLossParams must cope with that value.
     */
    public TokioLossParams(@NonNull String insuranceCompanyNo,
                                      @NonNull String privateKey,
                                      @NonNull String publicKey,
                                      @NonNull String lossSeqNo,
                                      @NonNull String lossSeqNoHis,
                                      @NonNull String vin,
                                      @NonNull String accessUm,
                                      @NonNull List<Region> lossAreaList,
                                      @NonNull String lossCarType,
                                      @NonNull String isAiLoss,
                                      @NonNull String modelCode,
                                      @NonNull String garageCode,
                                      @NonNull String carDealerCode,
                                      @NonNull List<LossProjectInTo> lossItemList,
                                      @NonNull String env,
                                      @NonNull String colorTag,
                                      @NonNull String isLockVin) {
        this.insuranceCompanyNo = insuranceCompanyNo;
        this.privateKey = privateKey;
        this.publicKey = publicKey;
        this.lossSeqNo = lossSeqNo;
        this.lossSeqNoHis = lossSeqNoHis;
        this.vin = vin;
        this.accessUm = accessUm;
        this.lossAreaList = lossAreaList;
        this.lossCarType = lossCarType;
        this.isAiLoss = isAiLoss;
        this.modelCode = modelCode;
        this.garageCode = garageCode;
        this.carDealerCode = carDealerCode;
        this.lossItemList = lossItemList;
        this.env = env;
        this.colorTag = colorTag;
        this.isLockVin = isLockVin;
    }
}
