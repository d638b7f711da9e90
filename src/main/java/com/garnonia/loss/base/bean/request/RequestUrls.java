/*
 * Collects string constants for request paths, each named after an action such as damage, fits,
 * manpower, car, garage or common lookups. Every path is relative, with no host or leading slash.
 * All of them except the patch-info path share the alad/mobile prefix, and the patch path sits
 * under EsgApi instead. The class has only static members.
 */
package com.garnonia.loss.base.bean.request;

public class RequestUrls {
    /**
     * Lists one path that matches INIT_LOSS in text but is declared as its own literal, so editing
     * one does not change the other.
     */
    public static final String[] WhiteList = new String[]{"alad/mobile/EDamageAction/initInsuranceLossInfo"};
    /**
     * 初始化定损信息的接口
     * */
    public static final String INIT_LOSS = "alad/mobile/EDamageAction/initInsuranceLossInfo";
    /**
     * The list calls come in pairs: this one lists by plan, while the ByParam variant on the next
     * line takes search conditions. The manpower and fits groups below follow the same list and
     * ByParam pairing.
     */
    public static final String GET_LOSS_DETAIL_QUERY_OUTER_INFO = "alad/mobile/EFitsAction/getOutRepairFitsPricesInfoList";//查询方案搜索外修件
    public static final String GET_LOSS_DETAIL_SEARCH_QUERY_OUTER = "alad/mobile/EFitsAction/getOutRepairFitsPricesInfoListByParam";//按条件查询外修件信息
    /**
     * Points to the EFitsAction call keyed by car category code that returns car structure lists,
     * not to an outer-repair endpoint.
     */
    public static final String GET_LOSS_DETAIL_FITS_OUTER = "alad/mobile/EFitsAction/getCarStrctureListByCarCategoryCode";//获取方案零部件配件分类
    public static final String GET_LOSS_DETAIL_MAN_POWER = "alad/mobile/EManpowerAction/getManpowerGroupInfo";//获取方案工时项目分类
    public static final String GET_LOSS_DETAIL_QUERY_MAN_POWER = "alad/mobile/EManpowerAction/getManpowerInfoList";//查询方案工时项目
    public static final String GET_LOSS_DETAIL_SEARCH_QUERY_MANPOWER = "alad/mobile/EManpowerAction/getManpowerInfoListByParam";//按条件查询工时项目

    public static final String GET_LOSS_DETAIL_FITS_OUTER_INFO = "alad/mobile/EFitsAction/getFitsPricesInfoList";//查询方案配件信息
    public static final String GET_LOSS_DETAIL_SEARCH_QUERY_FITS = "alad/mobile/EFitsAction/getFitsPricesInfoListByParam";//配件信息
    public static final String GET_PAINT_KIND = "alad/mobile/EDamageAction/getPaintKind";//获取油漆类型
    public static final String GET_CARCATEPORY = "alad/mobile/ECarAction/getCarCategoryList";//获取车的种类
    public static final String GET_CAR_GROUP_BY_NAME = "alad/mobile/ECarAction/getCarGroupByGroupName";//根据汽车名称查询分段车型信息以及相关车型ID
    public static final String GET_CAR_INFO_BY_ID = "alad/mobile/ECarAction/getModelInfoByIdCarGroup";//根据相关车型id查询车型信息
    public static final String PART_CARRY_WORK_TIME = "alad/mobile/EManpowerAction/getRelativeManpowerInfoList";//附带工时接口
    public static final String VIN_BURIED_POINT = "alad/mobile/EDamageAction/saveVinBuriedPointRecord";//vin码埋点接口
    public static final String GET_CAR_INFO_BY_NAME = "alad/mobile/ECarAction/getModelInfoByModelName";//根据汽车型号查询车型信息
    public static final String GET_CAR_INFO_BY_VIN = "alad/mobile/ECarAction/getModelInfoByVin";//根据汽车VIN查询车型信息
    /**
     * Shares its trailing comment with the line above but targets a different ECarAction method,
     * getLandModelInfoByVin rather than getModelInfoByVin, so the two are not interchangeable.
     */
    public static final String GET_LAND_MODEL_INFO_BY_VIN = "alad/mobile/ECarAction/getLandModelInfoByVin";//根据汽车VIN查询车型信息
    public static final String GET_CAR_RESULT = "alad/mobile/ECarAction/getDcInsMjCarFeedbackInfoVerifyResult";//VIN校验结果
    public static final String GET_MAP_GARAGE_LIST = "alad/mobile/EGarageAction/getGarageListForMapByProvinceAndGarageName";//查询地图上的维修厂列表
    public static final String GET_GARAGE_RULE_INFO = "alad/mobile/EGarageAction/getGarageRuleInfo";//查询维修厂规则配置
    public static final String GET_OUTER_GARAGE_RULE_INFO = "alad/mobile/EGarageAction/getOuterGarageRuleInfo";//外修维修厂规则配置
    public static final String GET_GARAGE_LIST = "alad/mobile/EGarageAction/getGarageListByProvinceAndGarageName";//根据省份和维修厂名称查询维修厂列表
    public static final String POINT_CHECKOUT = "alad/mobile/EDamageAction/checkMaterialAndManpowerIsCanAdd";//定损清单合理性校验
    public static final String ITEM_RECOVER = "alad/mobile/EDamageAction/saveItemRecover";//恢复损失项
    public static final String MULTI_DISCOUNT = "alad/mobile/EManpowerAction/getLossCompanyPriceByMultiAspectRuleDisCount";//多维度打折
    public static final String GET_IDINSURANCELOSS_LIST = "alad/mobile/EDamageAction/getIdInsuranceLossDetailList";//获取损失项明细列表
    public static final String CAR_BRAND_URL = "alad/mobile/ECarAction/getCarBrandByParams";//查询品牌车型信息
    public static final String CAR_CHOICE_URL = "alad/mobile/EDamageAction/getItemInfoListByView";//按视图获取损失项信息
    /**
     * This path and UNIQUE_ZS_IMAGE both sit under ECarAction and differ only in the MJ versus ZS
     * segment of the method name.
     */
    public static final String PART_IMAGE_UNIQUE_QUERY = "alad/mobile/ECarAction/getUniqueMJImageInfo";// 唯一码查询
    public static final String UNIQUE_ZS_IMAGE = "alad/mobile/ECarAction/getUniqueZSImageInfo";//查询唯一码ZS图片信息
    /**
     * The only path under EDcPictureLossAction.
     */
    public static final String GET_AI_GDB = "alad/mobile/EDcPictureLossAction/getInsLossDetailListByPictureLoss";//获取图片定损的损失明细
    public static final String GETPROVINCEANDCITYLIST = "alad/mobile/ECommonAction/getProvinceAndCityList";//获取省市列表
    public static final String GET_CITYS = "alad/mobile/ECommonAction/getCityListByProvince";//根据省获取城市列表
    public static final String HANDLE_FIT_PRICE = "alad/mobile/EDamageAction/getHandleAiclaimFitsPrice";//获取AI定损配件价格信息
    /**
     * Named for caching, but it targets the EDamageAction save call for insurance loss info.
     */
    public static final String CACHE_LOSS = "alad/mobile/EDamageAction/saveInsuranceLossInfo";//缓存
    public static final String POST_VIN_OCR = "alad/mobile/EDamageAction/getDcCarInfoByOCRDiscern";//VIN码识别
    public static final String CHECK_LOOK_CONT = "alad/mobile/EDamageAction/getLossConfirmCount";//获取定损确认数量

    public static final String GET_PATCH_URL="EsgApi/hotUpdateAction/getUpdateInfo";//获取补丁包信息
}
