/*
 * Builds repair-type loss list entries, either from a ResponseChoiceOuter choice response or by
 * copying fields from another BaseLossListBean. Both factories start from the no-argument
 * constructor, which sets expose_type to 3 and lossType to "3". convert keeps that lossType.
 * convertCast replaces it with the source bean's lossType but leaves expose_type at 3. Any field
 * that a factory does not assign keeps the default the constructor and superclass give it.
 */
package com.garnonia.loss.base.bean;

import com.garnonia.loss.base.bean.response.ResponseChoiceOuter;

public class LossRepairBean extends BaseLossListBean {

    /**
     * expose_type is the int 3, and lossType is the same number as text, because String.valueOf(3)
     * gives "3".
     */
    public LossRepairBean() {
        expose_type = 3;
        lossType = String.valueOf(3);
    }

    /**
     * Maps the response field by field onto a new bean and reads outerBean at once, so a null
     * argument throws NullPointerException before anything is returned. Several names differ
     * between the two sides: fitsCode becomes lossItemCode, fitsName becomes lossName,
     * originalFitsCode becomes originalCode, and outerFitsDiscountStandardType becomes
     * fitsDiscountStandard.
     */
    public static LossRepairBean convert(final ResponseChoiceOuter outerBean) {
        LossRepairBean bean = new LossRepairBean();
        // isCustom is always "N" and the exposed item price always starts at 0.0, whatever the
        // response holds.
        bean.setIsCustom("N");
        bean.setExpose_itemPrice(0.0);
        bean.setIdDcCarFits(outerBean.getIdDcCarFits());
        bean.setIdDcCarSeries(outerBean.getIdDcCarSeries());
        bean.setLossItemCode(outerBean.getFitsCode());
        bean.setLossName(outerBean.getFitsName());
        bean.setOriginalCode(outerBean.getOriginalFitsCode());
        bean.setRemark(outerBean.getRemark());
        bean.setLossCompanyAmount(outerBean.getLossCompanyAmount());
        bean.setImageName(outerBean.getImageName());
        bean.setImagePath(outerBean.getImagePath());
        bean.setPartRefOnImage(outerBean.getPartRefOnImage());
        bean.setIsFitsUnique(outerBean.getIsFitsUnique());
        bean.setFitsDiscount(outerBean.getFitsDiscount());
        bean.setFitsFeeRate(outerBean.getFitsFeeRate());
        bean.setCompanyFitsFee(outerBean.getCompanyFitsFee());
        bean.setFitsDiscountStandard(outerBean.getOuterFitsDiscountStandardType());
        bean.setDistantShieldPrice(outerBean.getDistantShieldPrice());
        bean.setDistantShieldFeeRate(outerBean.getDistantShieldFeeRate());
        bean.setRemark(outerBean.getRemark());
        bean.setFitLabelCode(outerBean.getFitLabelCode());
        bean.setExpose_showFuzhu(outerBean.isShowFuzhu());
        // Only uniqueDataSource is taken from the response here. dataSource is not set, unlike in
        // convertCast.
        bean.setUniqueDataSource(outerBean.getUniqueDataSource());
        return bean;
    }

    /**
     * Copies fields straight from the source bean instead of going through accessors, so any null
     * values pass through unchanged. Because lossType is copied from the source, the result keeps
     * the source's type code even though expose_type stays 3. For example, a source whose lossType
     * is "1" yields a bean with lossType "1" and expose_type 3.
     */
    public static LossRepairBean convertCast(BaseLossListBean bean) {
        LossRepairBean repairBean = new LossRepairBean();

//        报案号
        repairBean.orderNo = bean.orderNo;
//        是否是自定义项目
        repairBean.isCustom = bean.isCustom;
//        定损详情ID
        repairBean.idDcInsLossDetail = bean.idDcInsLossDetail;
//        零件ID
        repairBean.idDcCarFits = bean.idDcCarFits;
//        车型ID
        repairBean.idDcCarSeries = bean.idDcCarSeries;
//        价格浮动上限
        repairBean.upperLimitPrice = bean.upperLimitPrice;
//        项目类型编码
        repairBean.lossType = bean.lossType;
//        配件是否唯一
        repairBean.isFitsUnique = bean.isFitsUnique;
//        项目名称
        repairBean.lossName = bean.lossName;
//        项目编码
        repairBean.lossItemCode = bean.lossItemCode;
//        原厂码
        repairBean.originalCode = bean.originalCode;
//        定损金额
        repairBean.lossAmount = bean.lossAmount;
//        定损公司金额
        repairBean.lossCompanyAmount = bean.lossCompanyAmount;
//        配件折扣率
        repairBean.fitsDiscount = bean.fitsDiscount;
//        公工费折扣率
        repairBean.manpowerDiscount = bean.manpowerDiscount;
//        配件残值处置费率
        repairBean.fitsFeeRate = bean.fitsFeeRate;
//        公司残值确定金额
        repairBean.companyFitsFee = bean.companyFitsFee;
//        配件残值确认价
        repairBean.fitsFee = bean.fitsFee;
//        多方受损折扣率
        repairBean.multiaspectRuleDiscount = bean.multiaspectRuleDiscount;
//        公工费折扣金额
        repairBean.manpowerDiscountAmount = bean.manpowerDiscountAmount;
//        公工费标签编码
        repairBean.manpowerItemLabel = bean.manpowerItemLabel;
//        配件折扣标准
        repairBean.fitsDiscountStandard = bean.fitsDiscountStandard;
//        损伤总数
        repairBean.lossCount = bean.lossCount;
//        是否带出历史定损
        repairBean.isHistoryLoss = bean.isHistoryLoss;
//        是否带出图片定损
        repairBean.isPictureLoss = bean.isPictureLoss;
//        备注
        repairBean.remark = bean.remark;
//        公工费中心价
        repairBean.centerPrice = bean.centerPrice;
//        配件指导价
        repairBean.guidePrice = bean.guidePrice;
//        配件/更换/拆装/喷漆是否禁用
        repairBean.isLock = bean.isLock;
//        是否隐藏原价
        repairBean.isHideOriginalPrice = bean.isHideOriginalPrice;
//        节点扩展表数据  即图片路径
        repairBean.imagePath = bean.imagePath;
//        节点扩展表数据  即图片名称
        repairBean.imageName = bean.imageName;
//        远程屏蔽价格
        repairBean.distantShieldPrice = bean.distantShieldPrice;
//        远程屏蔽费率
        repairBean.distantShieldFeeRate = bean.distantShieldFeeRate;
//        所在图片节点数据
        repairBean.partRefOnImage = bean.partRefOnImage;
//        辅助标签Code
        repairBean.fitLabelCode = bean.fitLabelCode;
//        该零件是否显示辅助标签
        repairBean.expose_showFuzhu = bean.expose_showFuzhu;
//        零件来源类型
        repairBean.dataSource = bean.dataSource;
        // The extend* values and uniqueDataSource are copied as well, alongside dataSource above,
        // so both source markers reach the new bean.
        repairBean.extendCompanyFitsFee = bean.extendCompanyFitsFee;
        repairBean.extendFitsDiscountStandard = bean.extendFitsDiscountStandard;
        repairBean.extendLossCompanyAmount = bean.extendLossCompanyAmount;
        repairBean.extendUpperLimitPrice = bean.extendUpperLimitPrice;
        repairBean.uniqueDataSource = bean.uniqueDataSource;

        return repairBean;
    }
}
