/*
 * Holds fixed codes and process-wide mutable state: price-type codes, environment names and base
 * addresses, VIN parse states, damage-position label arrays, vehicle type codes and required
 * permissions. Many fields are public static and not final, so they act as shared switches and
 * remembered values (last VIN, model, series, order numbers) that any class can read or overwrite,
 * with no synchronization here. Many switches are strings compared against NO and YEX rather than
 * booleans.
 */
package com.garnonia.loss.base.utils;

import android.Manifest;

import com.garnonia.loss.base.bean.request.PaintKind;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    public static final int FIT_DEPT_DEFLAULT=0;      //默认
    public static final int FIT_DEPT_GUIDANCE_PRICE=1;      //指导价
    public static final int FIT_DEPT_RETAIL_LIMIT_PRICE=2;      //零售限价
    public static final int FIT_DEPT_RETAIL_PRICE=3;     //零售价
    public static final int FIT_DEPT_AUTHEN_PRICE=4;     //配件授权价
    public static final int FIT_DEPT_KITP_RICE=5;     //套件

    public static final String DEF_CHARSETNAME = "UTF-8";

    public static final String ENV_STG = "stg";

    public static final String ENV_PRD = "prd";

    public static final String PRODUCE_URL = "https://prd.service.example/";


    public static final String TEST_URL_STG1 = "https://stg1.service.example:14443/";


    public static final String TEST_URL_STG2 = "https://stg2.service.example:10483/";

    public static final String ENV_STG_2 = "stg2";

    /**
     * The active base address is not final and can be reassigned at runtime. It starts on the
     * second staging address.
     */
    public static String URL_HEAD = TEST_URL_STG2;

    /**
     * VIN码解析结果
     */
    public static boolean vinResultFlag = true;

    /**
     * 删除vin码
     */
    public static boolean vinDelete = true;

    /**
     * 是否拍照
     */
    public static String isPicture = "N";

    public static String lastIdDcInsuranceGarageRule;

    /**
     *  记录当前定损的车架号
     */
    public static String lastVin;

    /**
     *  记录当前定损的车型名称
     */
    public static String lastModelName;

    /**
     *  记录当前定损的车型编号
     */
    public static String lastModelCode;

    /**
     *  记录上一次车辆系列编号
     */
    public static String previousIdDcCarSeries;

    /**
     *  记录上一次车辆品牌编号
     */
    public static String previousCarCategoryCode;

    /**
     * VIN类型
     */
   public static String vinParseType;

    /**
     * 无法解析VIN码
     */
    public static final String VIN_NOPARSED="03";

    /**
     * 解析VIN码
     */
    public static final String VIN_PARSED="02";

    /**
     * 默认VIN码4S店车型
     */
    public static final String VIN_DEFAULT="01";

    /**
     * VIN码自定义车型
     */
    public static final String VIN_CUSTOM="04";

    /**
     * 换车
     */
    public static final String VIN_CHANGE="05";
    /**
     * VIN码解析失败
     */
    public static final String VIN_FIAL_PARSED="06";
    /**
     * VIN码，需要车型微调
     */
    public static final String VIN_TRAIN_FINALIZATION="07";

    /**
     * 车型VIN码，车型最大长度
     */
    public static final int VIN_MAX_LEN=17;



    /**
     * 车型配件分包上限和下限
     */
    public static final int PART_MAX_NUM=999;
    /**
     * Pairs with PART_MAX_NUM above, and together they span the range 1 to 999.
     */
    public static final int PART_MIN_NUM=1;


    /**
     * Asset name read by CommonUtils.readRegionList when the region file gives no content. Each
     * line holds a code and a name separated by whitespace.
     */
    public static final String ITEM_CONFIG_PROVINCE_PATH = "region.txt";

    /**
     * Eight positions at indexes 0 to 7; LOASS_PART_DATA_TOKIO repeats them in the same order and
     * adds two more at indexes 8 and 9.
     */
    public static final String[] LOASS_PART_DATA = {"正前方", "前方左侧", "前方右侧", "中间左侧", "中间右侧", "后方左侧", "后方右侧", "正后方"};

    /**
     * 车型定损部位
     */
    public static final String[] LOASS_PART_DATA_AXA = { "前","左前","右前","左中","右中","左后","右后","后","顶","底",
                                                        "全车","内部","电池及储能系","电机及驱动系统","其他控制系统",
                                                         "其他所有出厂时的设备","充电桩"};

    /**
     * 车型定损部位
     */
    public static final String[] LOASS_PART_DATA_TOKIO = {"正前方", "前方左侧", "前方右侧", "中间左侧", "中间右侧", "后方左侧", "后方右侧","正后方", "车顶", "底盘"};


    public static final String[] CAR_VIEW_CODE = {"SUV", "MPV", "SED", "RAC", "HAT", "WAG", "HTB"};


    /**
     * 最大线程池数
     */
    public static final int MAX_POOL_NUM=2;


    /**
     * String switch values; CommonUtils.isYes compares against YEX ignoring case.
     */
    public static final String NO="N";

    public static final String YEX="Y";

    public static String CUSTOMERRONEOUSCODE;

    public static Integer[] partMaps;

    public static final String TRUNK_CODE = "DDCX";
    public static final String TRUNK_NAME = "特货车";

    public static String ISCHECKVINLENGTHSWITCH;
    public static String ISLOCKRULESWITCH;

    public static String ISINITLOSS = "Y";

    /**
     * Both are mutable and process-wide, so they keep their values until other code changes them.
     */
    public static int maxOrderNo = 0;

    public static List<Integer> maxOrderNoList = new ArrayList<>();

    public static String ISLOSSHIS = "N";

    /**
     * INTERNET is a normal permission granted at install; WRITE_EXTERNAL_STORAGE and
     * READ_PHONE_STATE are dangerous permissions that need a runtime grant from API 23.
     */
    public static final String[] NEED_PERMISSIONS = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };




    public static boolean CACHEFLAG = false;

    public static String OCRFLAG = "Y";

    /*更换修理厂开关*/
    public static String CHANGEGARAGE = "N";

    public static boolean ISNEWFITSFEERULESWITCH;

    public static int operatorTimes;

    public static PaintKind paintKind;

    public static String FITRELATEMANPOWER = "N";

    // 车损识别查看大图开关
    public static boolean VIEWSWITCH = false;

    // 路地保车辆VIN码开关
    public static String IS_LAND_VIN_SWITCH = "N";

    //地图搜索开关
    public static String GARAGE_MAP_SEARCH_SWITCH = "N";

    //选择车型入口开关
    public static String CAR_INFO_SEL_SWITCH = "N";

    public static String manpowerUnitPrice;

    public static final String[] TRUNKS = {"STR","MTR", "TRU", "NPTR",
            "TRA", "SEM",  "NPST","ENG" };
}
