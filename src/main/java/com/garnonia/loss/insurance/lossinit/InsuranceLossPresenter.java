/*
 * Presenter for the insurance loss-assessment screen: every server call goes through the
 * LossDataPresenter model, each with a callback object that receives this presenter and the
 * endpoint path, and results reach the view. handleInitResponse copies session values from the
 * init response onto the model and merges its region codes, and applyInitData pushes the init
 * response and the cached loss info into the view. Two fields are shared by most methods:
 * cacheLossInfo, set by bindLossInfo, and lossDetails, set by showLossDetails. Saving, validation,
 * next-step requests and the fit-price submission on destroy all read them.
 */
package com.garnonia.loss.insurance.lossinit;

import android.content.Context;
import android.text.TextUtils;

import com.garnonia.loss.main.LossInfoValidity;
import com.garnonia.loss.detail.validation.LossDetailValidator;
import com.garnonia.loss.detail.validation.LossInitView;
import com.garnonia.loss.detail.validation.LossMainView;
import com.garnonia.loss.detail.validation.LossRequestView;
import com.garnonia.loss.callback.Cancelable;
import com.garnonia.loss.presenter.LossDataPresenter;
import com.garnonia.loss.state.MessageState;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.CacheBean;
import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.HandleFitPriceBean;
import com.garnonia.loss.base.bean.ItemConfig;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossParams;
import com.garnonia.loss.base.bean.Region;
import com.garnonia.loss.base.bean.RequestCacheBean;
import com.garnonia.loss.base.bean.RequestNextBean;
import com.garnonia.loss.base.bean.ResInitBeanCoat;
import com.garnonia.loss.base.bean.ResponseInitBean;
import com.garnonia.loss.base.bean.request.PaintKind;
import com.garnonia.loss.base.bean.request.RequestGbdPictureLoss;
import com.garnonia.loss.base.bean.request.RequestInitLoss;
import com.garnonia.loss.base.bean.request.RequestMultiDiscount;
import com.garnonia.loss.base.bean.request.RequestUniZsImgVO;
import com.garnonia.loss.base.bean.request.RequestUniqueFit;
import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.base.utils.BeanFormatter;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.utils.EnvironmentSwitcher;
import com.garnonia.loss.base.utils.LossDetailsUtils;
import com.garnonia.loss.base.utils.PlatformUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public class InsuranceLossPresenter extends BasePresenter<LossRequestView, LossInitView> implements LossMainView {
  /**
   * Written only by setLoading; nothing else in this class reads it.
   */
  boolean loadingFlag;
  LossDetails lossDetails;
  /**
   * Merged with lossDetails only when the loss is assessed on multiple platforms, just before a
   * save in setTabState.
   */
  LossDetails backupLossDetails;
  /**
   * Starts false and becomes true only when the init response flags area and garage as "Y";
   * isReady refuses to proceed while it is false.
   */
  private boolean hasRepairShop;
  CacheLossInfo cacheLossInfo;
  /**
   * Makes showError send its verification request at most once per presenter, since this class
   * never resets it.
   */
  private boolean submitted;

  public InsuranceLossPresenter(Context context) {
    super(context);
    // The model is created here, so every request method below can use it without a null check.
    model = new LossDataPresenter();
  }

  /**
   * Receives the loss details either unchanged or after the multi-aspect discount has been
   * applied, depending on fillLossData.
   */
  public static interface LossDetailsCallback {
    void onLossDetails(LossDetails arg1);
  }

  private void recordVinBuriedPoint(CacheBean cacheBean) {
    // The car-model fields below are filled only when the cached loss has a car model; the access
    // UM is always copied from the model.
    RequestCacheBean cacheBuriedVinBean = cacheBean.getDcInsuranceLossInfo();
    cacheBuriedVinBean.setOperateUm((model.getAccessUm()));
    if(this.cacheLossInfo.getCarModel() != null) {
      cacheBuriedVinBean.setBrandName(this.cacheLossInfo.getCarModel().getBrandName());
      cacheBuriedVinBean.setSeriesName(this.cacheLossInfo.getCarModel().getSeriesName());
      cacheBuriedVinBean.setGroupName(this.cacheLossInfo.getCarModel().getGroupName());
      cacheBuriedVinBean.setRemark(this.cacheLossInfo.getCarModel().getRemark());
    }

    // Saved through its own endpoint with a callback that does nothing with the result, separately
    // from the main cache save.
    model.saveCache(cacheBean, new EmptyCallback2(this, "alad/mobile/EDamageAction/saveVinBuriedPointRecord"));
  }

  void applyInitData(ResInitBeanCoat initBean, ResponseInitBean lossInfoBean, CacheLossInfo cacheLossInfo) {
    view.applyInitCoat(initBean, lossInfoBean);
    view.appendValue(lossInfoBean.getProvinceName(), lossInfoBean.getCityName());
    view.setAutoSave(CommonUtils.isYes(lossInfoBean.getIsOCRSwitch()));
    view.jumpTo(lossInfoBean.getVin());
    // A garage name in the loss info takes priority; the outer custom rule's garage is used only
    // when that name is empty.
    if(!TextUtils.isEmpty(lossInfoBean.getGarageName())) {
      view.showWarning(lossInfoBean.getGarageName());
    }
    else if(initBean.getDcInsuranceLossInfo().getOuterGarageRuleCustom() != null) {
      view.showWarning(initBean.getDcInsuranceLossInfo().getOuterGarageRuleCustom().getGarageName());
      // A garage holding only a name is stored in the cache so later steps see a garage, but its
      // rule id and code stay unset.
      ResponseGarage garage = new ResponseGarage();
      garage.setGarageName(initBean.getDcInsuranceLossInfo().getOuterGarageRuleCustom().getGarageName());
      cacheLossInfo.setGarage(garage);
    }

    // Copied even when null, so a rule from an earlier response is replaced every time.
    cacheLossInfo.setOuterGarageRuleCustom(initBean.getDcInsuranceLossInfo().getOuterGarageRuleCustom());
    view.showTip(lossInfoBean.getLossPosition());
    // Reads the size of lossDetails, so showLossDetails must have run before this method.
    view.setStepIndex(this.lossDetails.getSize());
    ResponseCarModel modelBean = initBean.getModelInfo();
    if(modelBean != null) {
      view.openLink(modelBean.getModelName());
      view.showNotice(modelBean.getGroupName());
      view.setModelText(modelBean.getSeriesName());
      view.validateInput(modelBean.getCarCategoryName());
      view.selectOption(modelBean.getBrandName());
    }

    // When the picture-loss switch is "Y", the form is reset before the cached loss info is
    // applied to it.
    if(CommonUtils.isYes(cacheLossInfo.getIsPictureLossSwitch())) {
      view.resetForm();
    }

    view.applyLossInfo(cacheLossInfo);
    view.applyCarModel(lossInfoBean, initBean.getModelInfo(), cacheLossInfo);
  }

  /**
   * modelCode must not be null, because toUpperCase is called on it directly; the comparison
   * ignores case, so "y" and "Y" behave alike.
   */
  void recordVinParseType(ResponseCarModel modelBean, String modelCode) {
    if("Y".equals(modelCode.toUpperCase())) {
      // With an empty parse type, "01" is set first, and "03" then replaces it when a model name
      // is present. For example, code "y" with model name "X" ends at "03".
      if(TextUtils.isEmpty(Constants.vinParseType)) {
        EnvironmentSwitcher.setVinParseType("01");
      }

      if((modelBean != null) && (!TextUtils.isEmpty(modelBean.getModelName()))) {
        EnvironmentSwitcher.setVinParseType("03");
      }
    }
    else if(TextUtils.isEmpty(Constants.vinParseType)) {
      EnvironmentSwitcher.setVinParseType("01");
    }
  }

  /**
   * Returns the positions 1 to 5 of the non-empty codes in ascending order; for example, with
   * code1 and code3 filled the result is {1, 3}. A null bean gives an empty array.
   */
  Integer[] collectFitsDiscountCodes(RequestCacheBean.FitsDiscountStandardCodeMapBean bean) {
    List lossParts = new ArrayList();
    if(bean == null) {
      return new Integer[0];
    }

    if(!TextUtils.isEmpty(bean.getCode1())) {
      lossParts.add(Integer.valueOf(1));
    }

    if(!TextUtils.isEmpty(bean.getCode2())) {
      lossParts.add(Integer.valueOf(2));
    }

    if(!TextUtils.isEmpty(bean.getCode3())) {
      lossParts.add(Integer.valueOf(3));
    }

    if(!TextUtils.isEmpty(bean.getCode4())) {
      lossParts.add(Integer.valueOf(4));
    }

    if(!TextUtils.isEmpty(bean.getCode5())) {
      lossParts.add(Integer.valueOf(5));
    }

    Integer[] arr = new Integer[lossParts.size()];
    return (Integer[])lossParts.toArray(arr);
  }

  /**
   * A null cacheLossInfo still sends a request, with an empty PaintKind; the callback passed in is
   * handed to PaintKindCallback.
   */
  private void loadPaintKind(Cancelable callback) {
    PaintKind bean = new PaintKind();
    if(this.cacheLossInfo != null) {
      if(this.cacheLossInfo.getCarModel() != null) {
        bean.setIdDcCarBrand(this.cacheLossInfo.getCarModel().getIdDcCarBrand());
        bean.setIdDcCarManufacturer(this.cacheLossInfo.getCarModel().getIdDcCarManufacturer());
        bean.setIdDcCarSeries(this.cacheLossInfo.getCarModel().getIdDcCarSeries());
      }

      // The company number, garage codes and data source "01" are sent only when a garage is
      // chosen; the car fields depend only on the car model.
      if(this.cacheLossInfo.getGarage() != null) {
        bean.setIdDcInsuranceGarageRule(this.cacheLossInfo.getGarage().getIdDcInsuranceGarageRule());
        bean.setInsuranceCompanyNo(model.getSiteCode());
        bean.setGarageCode(this.cacheLossInfo.getGarage().getGarageCode());
        bean.setDataSource("01");
      }
    }
    model.requestPaintKind(bean, new PaintKindCallback(this, "alad/mobile/EDamageAction/getPaintKind", callback));
  }

  final void handleInitResponse(ResponseInitBean lossInfo) {
    String carType = lossInfo.getLossCarType();
    String plateNumber = lossInfo.getCarMark();
    String refreshCode = lossInfo.getAccessUm();
    String vin = lossInfo.getVin();
    lossInfo.getInsuranceCompanyNo();
    lossInfo.getIsLossHis();
    // Nothing is changed when the flag is null or no view is attached, so hasRepairShop keeps its
    // previous value in that case.
    if((lossInfo.getIsLossAareAndGarage() != null) && (this.view != null)) {
      if("Y".equals(lossInfo.getIsLossAareAndGarage())) {
        this.hasRepairShop = true;
        String provinceCode = lossInfo.getProvinceCode();
        String cityCodeStr = lossInfo.getCityCode();
        List<Region> regionList = ((LossRequestView) this.model).getRegions();
        boolean existProvince = false;
        // The city list is a comma-separated string; for example, "110100,120100" adds both codes
        // to the province's region.
        if((!CommonUtils.isBlankText(provinceCode)) && (!CommonUtils.isCollectionEmpty(regionList))) {
          // Merge the city codes into the matching province, or add the province if it is missing
          for(Region region : regionList) {
            // Only the first region with the same province code receives the cities; the loop
            // stops after it.
            if(!provinceCode.equals(region.getProvinceCode())) {
              continue;
            }

            if(!TextUtils.isEmpty(cityCodeStr)) {
              String[] cityCodes = cityCodeStr.split(",");
              if(cityCodes.length > 0) {
                region.getCityList().addAll(Arrays.asList(cityCodes));
              }
            }
            existProvince = true;
            break;
          }

          if(!existProvince) {
            // A LinkedHashSet keeps the cities in their given order and drops repeated codes for a
            // newly added province.
            LinkedHashSet citySet = new LinkedHashSet();
            if(!TextUtils.isEmpty(cityCodeStr)) {
              String[] cityCodes = cityCodeStr.split(",");
              if(cityCodes.length > 0) {
                citySet.addAll(Arrays.asList(cityCodes));
              }
            }

            regionList.add(new Region(provinceCode, citySet));
          }
        }
      }
      else {
        // Any value other than "Y" blocks further steps until isReady passes, and the server's
        // garage message is shown.
        this.hasRepairShop = false;
        this.view.showToast(lossInfo.getGarageShowMessage());
      }
    }

    // Any car type except "02", null included, is stored as "01"; for example, "03" becomes "01".
    String carType1 = !"02".equals(carType)?"01":"02";
    this.model.setAccessUm(refreshCode);
    this.model.setLossType(carType1);
    this.model.setPlateNumber(plateNumber);
    this.model.setVinNUmber(vin);
  }

  // Whether the VIN, garage or car model differ from the last saved loss
  private boolean isLossInfoChanged() {
    if(this.cacheLossInfo == null) {
      return false;
    }
    else if(!CommonUtils.nonNullOrEmpty(this.cacheLossInfo.getVin()).equalsIgnoreCase(Constants.lastVin)) {
      return true;
    }
    else if(this.cacheLossInfo.getOuterGarageRuleCustom() != null) {
      return true;
    }
    else if(this.cacheLossInfo.getGarage() != null
        && (!TextUtils.isEmpty(this.cacheLossInfo.getGarage().getIdDcInsuranceGarageRule())) && (!this.cacheLossInfo.getGarage().getIdDcInsuranceGarageRule()
          .equalsIgnoreCase(Constants.lastIdDcInsuranceGarageRule))) {
      return true;
    }
    else if(this.cacheLossInfo.getCarModel() != null) {
      ResponseCarModel carModel = this.cacheLossInfo.getCarModel();
      // Car models without a model code are compared by name, otherwise by code; both comparisons
      // ignore case and trim the stored value.
      return TextUtils.isEmpty(carModel.getModelCode())?
          !CommonUtils.trimOrEmpty(Constants.lastModelName).equalsIgnoreCase(carModel.getModelName()):
          !CommonUtils.trimOrEmpty(Constants.lastModelCode).equalsIgnoreCase(carModel.getModelCode());
    }
    else {
      return false;
    }
  }

  @Override
  public void setTabState(int index, boolean one, boolean autoCalculate) {
    // These two view calls run before any check, even when the method returns early below.
    this.view.hasChanges();
    this.view.isSubmittable();
    // On tab 1 the save goes ahead only when the loss details pass validation; isFirstTime also
    // shows the validation message.
    if(index == 1 && !this.isFirstTime()) {
      return;
    }
    else if(this.cacheLossInfo == null) {
      this.view.showToast("定损基本信息为空,请重新定损");
    }
    else {
      LossDetails details = this.lossDetails;
      if(PlatformUtils.isMultiPlatformLoss()) {
        // In multi-platform mode the save holds the current details merged with the backup
        // details, not lossDetails alone.
        details = LossDetailsUtils.mergeDetails(this.lossDetails, this.backupLossDetails);
      }

      RequestCacheBean bean = this.model.buildCacheRequest(this.cacheLossInfo, details);
      this.view.requestCacheSave(bean, this.model, this.cacheLossInfo);
      CacheBean cacheBean = new CacheBean(bean);
      String url = "alad/mobile/EDamageAction/saveInsuranceLossInfo";
      // Only an auto-calculated save whose VIN, garage or car model changed goes to the
      // item-recover endpoint, with both recover flags set to "Y"; every other save uses the plain
      // save endpoint.
      if((autoCalculate) && (this.isLossInfoChanged())) {
        cacheBean.setIsSelectedLossItemRecover("Y");
        cacheBean.getDcInsuranceLossInfo().setIsUpdatePartBasicData("Y");
        url = "alad/mobile/EDamageAction/saveItemRecover";
      }

      if(cacheBean.getDcInsuranceLossInfo() != null) {
        cacheBean.getDcInsuranceLossInfo().setLossAssessPlatform(Loss.getLossAssessPlatform());
      }

      // Tab 0 also records the VIN buried point, which is a second, independent save request.
      if(index == 0) {
        this.recordVinBuriedPoint(cacheBean);
      }

      // The callback gets the endpoint, tab index, flag and both request forms so it can act on
      // the result of this save.
      model.saveCacheByKey(url, cacheBean, new CacheLoadCallback(this, url, cacheBean, index, one, bean));
    }
  }

  @Override
  public void setPageAdapter(Cancelable callback) {
    // An invalid cached loss cancels the callback at once, without any request.
    if(LossInfoValidity.isValid(this.cacheLossInfo)) {
      this.loadPaintKind(callback);
    }
    else {
      callback.cancel();
    }
  }

  @Override
  public void fillLossData(CacheLossInfo cacheLossInfo, LossDetails lossDetails, LossDetailsCallback callback) {
    List manPowerBeans = lossDetails.getManPowers();
    int chaiSize = 0;

    // Counts items labelled "1" among all but the last manpower entry. An empty list leaves the
    // count at 0, so the callback is called directly and subList is never reached.
    for(int details = 0; details < manPowerBeans.size() - 1; ++details) {
      if("1".equals(((LossManPowerBean)manPowerBeans.get(details)).getManpowerItemLabel())) {
        ++chaiSize;
      }
    }

    // Without a labelled item the details pass to the callback unchanged and no discount request
    // is sent.
    if(chaiSize < 1) {
      callback.onLossDetails(lossDetails);
      return;
    }

    ResponseGarage garage = cacheLossInfo.getGarage();
    if(garage != null) {
      // The same list of all but the last entry is sent along with the garage rule id and the
      // model's custom rule.
      RequestMultiDiscount.RequestMultiDiscountInternal internal = new RequestMultiDiscount.RequestMultiDiscountInternal(garage.getIdDcInsuranceGarageRule(), manPowerBeans.subList(0, manPowerBeans.size() - 1));
      internal.setOuterGarageRuleCustom(this.model.getCustomRule());
      view.requestDiscountData(internal, model);
      RequestMultiDiscount discount = new RequestMultiDiscount(internal);
      discount.getDcInsuranceLossInfo().setInsuranceCompanyNo(model.getSiteCode());
      // ManPowerCallback gets the original details and the caller's callback, so the caller
      // receives its result through that callback.
      model.requestMultiDiscount(discount, new ManPowerCallback(this, "alad/mobile/EManpowerAction/getLossCompanyPriceByMultiAspectRuleDisCount", lossDetails, callback));
    }
  }

  @Override
  public void showLossDetails(LossDetails lossDetails) {
    // Stores the same object, so changes made by the caller are seen by later saves and
    // validation.
    this.lossDetails = lossDetails;
  }

  public void loadLossDetailList(LossDetails lossDetailsArg1,
                                 List<BaseLossListBean> presenter) {
    // The request carries the serial, site code, init-loss flag and the current VIN parse type,
    // which recordVinParseType may have set.
    RequestGbdPictureLoss bean = new RequestGbdPictureLoss(model.getSerial(), model.getSiteCode(), Constants.ISINITLOSS);
    bean.assembleLossDetails(lossDetailsArg1);
    bean.setVinParseType(Constants.vinParseType);
    view.requestGbdPicture(bean, model);
    ((LossRequestView) model)
        .uploadGbdPicture(bean, presenter, new PictureLossCallback(this, "alad/mobile/EDcPictureLossAction/getInsLossDetailListByPictureLoss", presenter));
  }

  @Override
  public void showPair(String plateNumber, String vin) {
    RequestUniZsImgVO bean = new RequestUniZsImgVO(model.getSiteCode(), model.getSerial(), plateNumber, model.getAccessUm());
    // Only the plate number is sent; the VIN goes to the callback alone.
    model.requestZsImage(bean, new UniqueFitImageCallback(this, "alad/mobile/ECarAction/getUniqueMJImageInfo", vin));
  }

  @Override
  public void showTriple(String tag, String image, String image1) {
    RequestUniqueFit bean = new RequestUniqueFit(model.getSiteCode(), model.getSerial(), tag, image, model.getVin());
    // Only the first image is sent, along with the model's VIN; the second image goes to the
    // callback.
    model.requestUniqueFit(bean, new UniqueFitCallback(this, "alad/mobile/ECarAction/getUniqueMJImageInfo", image1));
  }

  @Override
  public void setLoading(boolean flag) {
    this.loadingFlag = flag;
  }

  @Override
  public void showStatus(boolean revised, boolean paintDamage, String status) {
    if(this.cacheLossInfo == null) {
      this.view.showToast("定损基本信息为空,请重新定损");
    }
    else {
      RequestNextBean bean = new RequestNextBean();
      RequestNextBean.DcInsuranceLossInfo info = new RequestNextBean.DcInsuranceLossInfo();
      this.model.setDcInsuranceInfo(info);
      // Province, city, garage and car model are read without null checks, so all four must be set
      // in the cache before this call.
      info.setProvinceCode(this.cacheLossInfo.getProvince().getCode());
      info.setCityCode(this.cacheLossInfo.getCity().getCityCode());
      List lossParts = this.cacheLossInfo.getLossParts();
      if(lossParts != null && !lossParts.isEmpty()) {
        StringBuilder garageRuleBeanOut = new StringBuilder();

        int dInsuranceLossInfoIn;
        // Joins the part codes with commas; for parts "A" and "B" the builder holds "A,B," and the
        // trailing comma is removed below, giving "A,B".
        for(dInsuranceLossInfoIn = 0; dInsuranceLossInfoIn < lossParts.size(); ++dInsuranceLossInfoIn) {
          garageRuleBeanOut.append(((ItemConfig)lossParts.get(dInsuranceLossInfoIn)).getCode());
          garageRuleBeanOut.append(",");
        }

        if(garageRuleBeanOut.length() > 0 && garageRuleBeanOut.indexOf(",") != -1) {
          garageRuleBeanOut.deleteCharAt(garageRuleBeanOut.length() - 1);
        }

        info.setLossPosition(garageRuleBeanOut.toString());
      }

      info.setGarageCode(this.cacheLossInfo.getGarage().getGarageCode());
      info.setModelCode(this.cacheLossInfo.getCarModel().getModelCode());
      info.setModelName(this.cacheLossInfo.getCarModel().getModelName());
      info.setVin(this.cacheLossInfo.getVin());
      if(this.model.getCustomRule() != null) {
        info.setCustomGarageCode(this.model.getCustomRule().getGarageCode());
      }

      info.setCarCategoryCode(this.cacheLossInfo.getCarModel().getCarCategoryCode());
      view.requestDcInsurance(info, model, cacheLossInfo);
      bean.setDcInsuranceLossInfo(info);
      // The operator counter is reset to 0 before each confirm-count request.
      Constants.operatorTimes = 0;
      // The revised and paint-damage flags go only to the callback, not into the request.
      model.requestNext(bean, new LookCountCallback(this, "alad/mobile/EDamageAction/getLossConfirmCount", revised, paintDamage));
    }
  }

  @Override
  public boolean checkInitResponse(ResponseInitBean data) {
    if(Loss.getLossParams() != null) {
      LossParams lossParams = Loss.getLossParams();
      // True only in init-loss mode when neither a dealer code nor a garage code was passed in and
      // the outer garage rule formats to empty text.
      if(CommonUtils.isYes(Constants.ISINITLOSS) && TextUtils.isEmpty(lossParams.getCarDealerCode()) && TextUtils.isEmpty(lossParams.getGarageCode()) && TextUtils.isEmpty(
          BeanFormatter.format(data.getOuterGarageRuleCustom()))) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void initViews(Context context) {
    RequestInitLoss loss = new RequestInitLoss(this.model.getSiteCode(), this.model.getSerial(), this.model.getLossSeqNoHis(), this.model.getVin(), this.model.getAccessUm(), ((LossRequestView) this.model).getLossProject(), this.model.getLossType(),
        this.model.getIsAiLoss(), this.model.getModelCode(), this.model.getGarageCode(), this.model.getCarDealerCode(), ((LossRequestView) this.model).getRegions());
    view.requestInitData(loss, model);
    model.requestInitLoss(new LossInitCallback(this, "alad/mobile/EDamageAction/initInsuranceLossInfo", context), loss);
  }

  @Override
  public void bindLossInfo(CacheLossInfo response) {
    this.cacheLossInfo = response;
  }

  @Override
  public boolean isFirstTime() {
    // Shows any validation message and returns the loading state from the validator.
    MessageState state = LossDetailValidator.getInstance().validate(this.lossDetails);
    if(!TextUtils.isEmpty(state.getMessage())) {
      this.view.showToast(state.getMessage());
    }

    return state.isLoading();
  }

  @Override
  public boolean validateInitResponse(ResponseInitBean data) {
    if(Loss.getLossParams() != null) {
      LossParams lossParams = Loss.getLossParams();
      // True only when the loss is neither an init nor a history loss, no loss items, dealer code
      // or garage code were passed in, and the outer garage rule formats to empty text.
      if(!CommonUtils.isYes(Constants.ISINITLOSS) && !CommonUtils.isYes(Constants.ISLOSSHIS) && (lossParams.getLossItemList() == null || lossParams.getLossItemList().isEmpty()) && TextUtils.isEmpty(lossParams.getCarDealerCode()) && TextUtils.isEmpty(lossParams.getGarageCode()) && TextUtils
          .isEmpty(BeanFormatter.format(data.getOuterGarageRuleCustom()))) {
        return true;
      }
    }

    return false;
  }

  @Override
  public LossDetails getLossDetails() {
    return this.lossDetails;
  }

  @Override
  public boolean isReady() {
    if(!this.hasRepairShop) {
      this.view.showToast("请选择维修企业");
      return false;
    }
    else {
      return true;
    }
  }

  @Override
  public void showError(String vin) {
    if(!this.submitted) {
      this.submitted = true;
      model.requestCacheByKey(vin, new VinResultCallback(this, "alad/mobile/ECarAction/getDcInsMjCarFeedbackInfoVerifyResult", vin));
    }
  }

  @Override
  public void onDestroyView() {
    // The fit price is submitted only once cacheLossInfo is set.
    if(cacheLossInfo == null) {
      return;
    }
    HandleFitPriceBean bean = new HandleFitPriceBean();
    HandleFitPriceBean.LossInfoBean lossInfo = new HandleFitPriceBean.LossInfoBean();
    lossInfo.setLossSeqNo(model.getSerial());
    // Province, city and car model are read without null checks, so they must be set whenever
    // cacheLossInfo is.
    lossInfo.setCarCategoryCode(cacheLossInfo.getCarModel().getCarCategoryCode());
    lossInfo.setVin(cacheLossInfo.getVin());
    lossInfo.setProvinceCode(cacheLossInfo.getProvince().getCode());
    lossInfo.setCityCode(cacheLossInfo.getCity().getCityCode());
    lossInfo.setInsuranceCompanyNo(model.getSiteCode());
    lossInfo.setModelCode(cacheLossInfo.getCarModel().getModelCode());
    lossInfo.setVinByModelCode(cacheLossInfo.getVinByModelCode());
    lossInfo.setModelName(cacheLossInfo.getCarModel().getModelName());
    lossInfo.setIdDcCarBrand(cacheLossInfo.getCarModel().getIdDcCarBrand());
    lossInfo.setIdDcCarGroup(cacheLossInfo.getCarModel().getIdDcCarGroup());
    lossInfo.setIdDcCarSeries(cacheLossInfo.getCarModel().getIdDcCarSeries());
    lossInfo.setIdDcCarManufacturer(cacheLossInfo.getCarModel().getIdDcCarManufacturer());
    lossInfo.setAccessUm(model.getAccessUm());
    bean.setDcInsuranceLossInfo(lossInfo);
    // The result is handled by a callback that does nothing with it, so closing the screen does
    // not wait for it.
    model.submitFitPrice(bean, new EmptyCallback(this, "alad/mobile/EDamageAction/getHandleAiclaimFitsPrice"));
  }

}
