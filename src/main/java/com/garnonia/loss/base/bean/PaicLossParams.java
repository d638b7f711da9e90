package com.garnonia.loss.base.bean;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Every value goes straight into the LossParams fields, without validation or conversion.
 */
public class PaicLossParams extends LossParams {
    /**
     * Paic相关参数构造方法
     *
     * @param insuranceCompanyNo 险种公司代码
     * @param privateKey         私钥
     * @param publicKey          公钥
     * @param lossSeqNo          定损序列号
     * @param lossSeqNoHis       历史定损序列号
     * @param vin                vin
     * @param accessUm           调度号
     * @param lossAreaList       损伤区域
     * @param lossCarType        车辆类型
     * @param isAiLoss           是否开启定损AI识别
     * @param modelCode          车型代码
     * @param garageCode         推荐车型维修站代码
     * @param lossItemList       入参信息
     * @param env                环境
     * @param colorTag           漆面色差定损入口标识
     * @param isLockVin          是否锁定VIN码
     */
    public PaicLossParams(@NonNull String insuranceCompanyNo,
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
                          @NonNull List<LossProjectInTo> lossItemList,
                          @NonNull String env,
                          @NonNull String colorTag,
                          @NonNull String isLockVin) {
        // @NonNull is a lint hint only and nothing here checks it at runtime, so a null argument
        // is stored as is. The two lists are stored by reference, not copied, so later changes by
        // the caller show through.
        super.insuranceCompanyNo = insuranceCompanyNo;
        super.privateKey = privateKey;
        super.publicKey = publicKey;
        super.lossSeqNo = lossSeqNo;
        super.lossSeqNoHis = lossSeqNoHis;
        super.vin = vin;
        super.accessUm = accessUm;
        super.lossAreaList = lossAreaList;
        super.lossCarType = lossCarType;
        super.isAiLoss = isAiLoss;
        super.modelCode = modelCode;
        super.garageCode = garageCode;
        super.lossItemList = lossItemList;
        super.env = env;
        super.colorTag = colorTag;
        super.isLockVin = isLockVin;
    }
}
