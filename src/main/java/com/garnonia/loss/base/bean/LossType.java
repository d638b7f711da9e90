/*
 * Shared string codes for loss data. MAN, UN_LOCK_VIN and UN_LOCK_GARAGE are all "N", and AI,
 * LOCK_VIN and LOCK_GARAGE are all "Y".
 */
package com.garnonia.loss.base.bean;

public interface LossType {

    String MAN = "N";
    String AI = "Y";

    String SELF = "01";
    String OTHER = "02";


    String YELLOW = "yellow";

    /**
     * 节点锁VIN
     */
    String LOCK_VIN = "Y";
    /**
     * 节点不锁VIN
     */
    String UN_LOCK_VIN = "N";

    /**
     * 图片定损锁车型
     */
    String LOCK_GARAGE = "Y";
    /**
     * 图片定损不锁车型
     */
    String UN_LOCK_GARAGE = "N";

}
