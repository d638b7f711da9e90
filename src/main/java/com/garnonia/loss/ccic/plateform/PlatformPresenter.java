/*
 * Turns the user's choices on the part, labour and repair picking screens into request objects for
 * the data model, and hands each reply to its own callback. Each request method reads location,
 * car model and garage from a CacheLossInfo, and site code, serial and access user from the model.
 * It then tells the view what is about to be loaded and calls the model with a callback that
 * carries the request path plus what the reply needs, such as the detail lists or the row
 * position. The loss detail lists are always read without their last element. The mark and merge
 * helpers compare search results with items already chosen and copy their state across. Rounding
 * to whole amounts happens only when PlatformUtils reports integer amounts.
 */
package com.garnonia.loss.ccic.plateform;

import android.content.Context;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.CarLossDetailQuery;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.bean.request.FitsAndManpowerDetailDTO;
import com.garnonia.loss.base.bean.request.PointCheckOut;
import com.garnonia.loss.base.bean.request.RequestPartCarry;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryDTO;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryManPowerDTO;
import com.garnonia.loss.base.bean.request.RequestUniZsImgVO;
import com.garnonia.loss.base.bean.request.RequestUniqueFit;
import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.bean.response.ResponseChoiceManPower;
import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.utils.LossAmountUtils;
import com.garnonia.loss.base.utils.NumberUtils;
import com.garnonia.loss.base.utils.PlatformUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter that drives a PlateformDataSource model and a CarChoiceView, and also implements the
 * PlateformView methods that the picking screen calls.
 */
public class PlatformPresenter extends BasePresenter<PlateformDataSource, CarChoiceView>
    implements PlateformView {

  // ~ Constructor
  // =====================================================================================================

  public PlatformPresenter(Context context) {
    // model is set right after the base constructor, so every request method below can use it.
    super(context);
    model = new CarChoiceModelImpl();
  }

  /**
   * The loading callback bound to this presenter's view, so the callbacks of this package can
   * extend PlatformPresenter.LoadingCallback.
   */
  abstract class LoadingCallback<T> extends BasePresenter<PlateformDataSource, CarChoiceView>.LoadingCallback<T> {
    /**
     * The request tag is passed to the base callback unchanged.
     */
    LoadingCallback(String requestTag) {
      super(requestTag);
    }
  }

  // ~ Methods
  // ============================================================================================================

  private FitsPriceInfo buildFitsPrice(ResponseChoiceFits fits) {
    // Picks the highest of the ticked price kinds (guidance, limited retail, retail, kit) and
    // records the standard code of the winner. The comparison is strictly greater, so a tie keeps
    // the earlier kind, and a zero or negative price never wins. Example: guidance ticked at 100
    // and retail ticked at 120 gives amount "120.0" and standard "3".
    FitsPriceInfo price = new FitsPriceInfo();
    // Starts at zero, so if no ticked price is above zero the amount stays "0.0" and
    // discountStandard stays null.
    double max = 0d;
    if (fits.isGuidanceSelectedFitsPrice()) {
      double v = CommonUtils.parseDoubleOrZero(fits.getGuidanceFitsPrice());
      if (v > max) {
        max = v;
        price.discountStandard = "1";
      }
    }
    if (fits.isRetailLimitSelectedFitsPrice()) {
      double v = CommonUtils.parseDoubleOrZero(fits.getRetailLimitFitsPrice());
      if (v > max) {
        max = v;
        price.discountStandard = "2";
      }
    }

    if (fits.isRetailSelectedFitsPrice()) {
      double v = CommonUtils.parseDoubleOrZero(fits.getRetailFitsPrice());
      if (v > max) {
        max = v;
        price.discountStandard = "3";
      }
    }

    if (fits.isKitSelectedFitsPrice()) {
      double v = CommonUtils.parseDoubleOrZero(fits.getKitFitsPrice());
      if (v > max) {
        max = v;
        price.discountStandard = "5";
      }
    }
    // Joining a double to a string always keeps a decimal part, so 120 becomes "120.0".
    price.amount = max + "";
    return price;
  }

  @Override
  public void showFitsCarry(CacheLossInfo lossInfo, ResponseChoiceFits fitPrice,
      LossDetails beans) {
    // Builds the carry request for a newly chosen part: car model, location, site, garage rule,
    // the chosen part id and every item already listed. The request is sent under the
    // related-labour path.
    RequestPartCarry.RequestPartCarryInternal carryInternal =
        new RequestPartCarry.RequestPartCarryInternal();
    ResponseCarModel carModel = lossInfo.getCarModel();
    // Car model and garage may be absent here, and their fields are then left unset; city and
    // province must be present.
    if (carModel != null) {
      carryInternal.setCarCategoryCode(carModel.getCarCategoryCode());
      carryInternal.setModelCode(carModel.getModelCode());
      carryInternal.setModelName(carModel.getModelName());
    }
    // The serial comes from the global Loss params here, while the point checks below take it from
    // model.getSerial().
    carryInternal.setLossSeqNo(Loss.getLossParams().getLossSeqNo());
    carryInternal.setCityCode(lossInfo.getCity().getCityCode());
    carryInternal.setProvinceCode(lossInfo.getProvince().getCode());
    carryInternal.setInsuranceCompanyNo(model.getSiteCode());
    ResponseGarage garage = lossInfo.getGarage();
    if (garage != null) {
      carryInternal.setIdDcInsuranceGarageRule(garage.getIdDcInsuranceGarageRule());
    }
    // Only the single chosen part id is sent, wrapped in a one-element list.
    List<String> fitIds = new ArrayList<>();
    fitIds.add(fitPrice.getIdDcCarFits());
    carryInternal.setMaxOrderNo(Constants.maxOrderNo);
    carryInternal.setIdDcCarFitsList(fitIds);
    List<BaseLossListBean> beanList = new ArrayList<>();
    // Each subList drops the list's last element, so parts, labour and repairs must each hold at
    // least one element or subList rejects the range. addAll copies the kept elements into
    // beanList.
    beanList.addAll(beans.getParts().subList(0, beans.getParts().size() - 1));
    beanList.addAll(beans.getManPowers().subList(0, beans.getManPowers().size() - 1));
    beanList.addAll(beans.getOutRepairs().subList(0, beans.getOutRepairs().size() - 1));
    carryInternal.setLossDetailList(beanList);
    carryInternal.setOuterGarageRuleCustom(model.getCustomRule());

    // The view is told about the request before the model sends it.
    view.loadRelativeManpower(carryInternal, model);
    RequestPartCarry requestPartCarry = new RequestPartCarry(carryInternal);
    // The reply handler gets the same LossDetails instance that was read above.
    model.carryPart(requestPartCarry,
        new WorkTimeCallback(this, "alad/mobile/EManpowerAction/getRelativeManpowerInfoList",
            beans));

  }

  @Override
  public void showFitsCarryAt(CacheLossInfo lossInfo, ResponseChoiceFits fitPrice,
      LossDetails lossDetails, int position) {
    // When the lock-rule switch is not yes, no server check is made and the part is accepted at
    // once through the view, together with its row position.
    if (!CommonUtils.isYes(Constants.ISLOCKRULESWITCH)) {//关，不走配件点校验
      view.onFitsChecked(fitPrice, position);
      return;
    }
    // lossInfo must hold a car model here, since its model code is read without a null check.
    PointCheckOut pointCheckOut = new PointCheckOut();
    pointCheckOut.setAccessUm(model.getAccessUm());
    pointCheckOut.setModelCode(lossInfo.getCarModel().getModelCode());
    pointCheckOut.setLossSeqNo(model.getSerial());
    pointCheckOut.setInsuranceCompanyNo(model.getSiteCode());

    List<FitsAndManpowerDetailDTO> addInternals = new ArrayList<>();
    // The add list holds exactly one entry, the candidate part, sent with loss type 1 and count 0.
    FitsAndManpowerDetailDTO addInternal = new FitsAndManpowerDetailDTO();
    addInternal.setFitType("1");
    addInternal.setFitType("1");
    addInternal.setFitsCode(fitPrice.getFitsCode());
    addInternal.setIdDcCarFits(fitPrice.getIdDcCarFits());
    addInternal.setIdDcCarSeries(fitPrice.getIdDcCarSeries());
    addInternal.setLossName(fitPrice.getFitsName());
    addInternal.setLossType("1");
    addInternal.setLossCount(0);
    addInternal.setOriginalCode(fitPrice.getOriginalFitsCode());
    // 上浮率字段
    FitsPriceInfo priceInfo = buildFitsPrice(fitPrice);
    addInternal.setLossCompanyAmount(priceInfo.amount);
    addInternal.setCompanyFitsFee(fitPrice.getCompanyFitsFee());
    addInternal.setFitsDiscountStandard(priceInfo.discountStandard);
    addInternals.add(addInternal);
    pointCheckOut.setAddDcLossDetailList(addInternals);

    // The selected list mirrors the current details in the order parts, labour, repairs, each
    // without its last element. Their loss types are 1, 2 and 3.
    List<FitsAndManpowerDetailDTO> selectedLossInternals = new ArrayList<>();
    List<LossPartBean> partBeans = lossDetails.getParts();
    // 不含最后一项
    for (int i = 0; i < partBeans.size() - 1; i++) {
      LossPartBean part = partBeans.get(i);
      FitsAndManpowerDetailDTO lossInternal = new FitsAndManpowerDetailDTO();
      // Custom items are sent as fit type 2 with an empty code, and catalogue items as fit type 1
      // with their loss item code. The same rule is used in every loop below.
      if (CommonUtils.isYes(part.getIsCustom())) {
        lossInternal.setFitType("2");
        lossInternal.setFitsCode("");
      } else {
        lossInternal.setFitType("1");
        lossInternal.setFitsCode(part.getLossItemCode());
      }
      lossInternal.setIdDcCarFits(part.getIdDcCarFits());
      lossInternal.setIdDcCarSeries(part.getIdDcCarSeries());
      lossInternal.setLossName(part.getLossName());
      lossInternal.setLossType("1");
      lossInternal.setLossCount(0);
      lossInternal.setOriginalCode(part.getOriginalCode());
      lossInternal.setLossAmount(part.getLossAmount());
      lossInternal.setLossCompanyAmount(part.getLossCompanyAmount());
      // 上浮率字段
      lossInternal.setFitsFee(part.getFitsFee());
      lossInternal.setCompanyFitsFee(part.getCompanyFitsFee());
      lossInternal.setFitsDiscountStandard(part.getFitsDiscountStandard());
      selectedLossInternals.add(lossInternal);
    }
    // Labour rows carry item label and discount amount instead of the fee and discount-standard
    // fields used for parts and repairs, and they have no original code.
    List<LossManPowerBean> manPowerBeans = lossDetails.getManPowers();
    // 不含最后一项
    for (int i = 0; i < manPowerBeans.size() - 1; i++) {
      LossManPowerBean manPowerBean = manPowerBeans.get(i);
      FitsAndManpowerDetailDTO lossInternal = new FitsAndManpowerDetailDTO();
      if (CommonUtils.isYes(manPowerBean.getIsCustom())) {
        lossInternal.setFitType("2");
        lossInternal.setFitsCode("");
      } else {
        lossInternal.setFitType("1");
        lossInternal.setFitsCode(manPowerBean.getLossItemCode());
      }
      lossInternal.setIdDcCarFits(manPowerBean.getIdDcCarFits());
      lossInternal.setIdDcCarSeries(manPowerBean.getIdDcCarSeries());
      lossInternal.setLossName(manPowerBean.getLossName());
      lossInternal.setLossType("2");
      lossInternal.setLossCount(0);
      lossInternal.setLossAmount(manPowerBean.getLossAmount());
      lossInternal.setLossCompanyAmount(manPowerBean.getLossCompanyAmount());
      lossInternal.setManpowerItemLabel(manPowerBean.getManpowerItemLabel());
      lossInternal.setManpowerDiscountAmount(manPowerBean.getManpowerDiscountAmount());
      selectedLossInternals.add(lossInternal);
    }
    // Repairs carry the same fee fields as parts but are sent as loss type 3.
    List<LossRepairBean> outRepairBeans = lossDetails.getOutRepairs();
    // 不含最后一项
    for (int i = 0; i < outRepairBeans.size() - 1; i++) {
      LossRepairBean repair = outRepairBeans.get(i);
      FitsAndManpowerDetailDTO lossInternal = new FitsAndManpowerDetailDTO();
      if (CommonUtils.isYes(repair.getIsCustom())) {
        lossInternal.setFitType("2");
        lossInternal.setFitsCode("");
      } else {
        lossInternal.setFitType("1");
        lossInternal.setFitsCode(repair.getLossItemCode());
      }
      lossInternal.setIdDcCarFits(repair.getIdDcCarFits());
      lossInternal.setIdDcCarSeries(repair.getIdDcCarSeries());
      lossInternal.setOriginalCode(repair.getOriginalCode());
      lossInternal.setLossName(repair.getLossName());
      lossInternal.setLossType("3");
      lossInternal.setLossCount(0);
      lossInternal.setLossAmount(repair.getLossAmount());
      lossInternal.setLossCompanyAmount(repair.getLossCompanyAmount());
      // 上浮率字段
      lossInternal.setFitsFee(repair.getFitsFee());
      lossInternal.setCompanyFitsFee(repair.getCompanyFitsFee());
      lossInternal.setFitsDiscountStandard(repair.getFitsDiscountStandard());
      selectedLossInternals.add(lossInternal);
    }
    pointCheckOut.setSelectedDcLossDetailList(selectedLossInternals);
    // The callback keeps the candidate and its position for the reply handler.
    FitsCheckCallback callback =
        new FitsCheckCallback(this, "alad/mobile/EDamageAction/checkMaterialAndManpowerIsCanAdd",
            fitPrice, position);
    // Part checks go through queryPointCheckOut, while the labour check uses submitPointCheckOut
    // with the same path.
    model.queryPointCheckOut(pointCheckOut, callback);

  }

  @Override
  public void showManPowerCarryAt(CacheLossInfo lossInfo, ResponseChoiceManPower manPowerPrice,
      LossDetails lossDetails, int position) {
    // Same switch as for parts: when it is not yes, the labour item is accepted at once with its
    // position.
    if (!CommonUtils.isYes(Constants.ISLOCKRULESWITCH)) {//关闭，不走工时点校验
      view.onManpowerChecked(manPowerPrice, position);
      return;
    }
    PointCheckOut pointCheckOut = new PointCheckOut();
    pointCheckOut.setAccessUm(model.getAccessUm());
    pointCheckOut.setModelCode(lossInfo.getCarModel().getModelCode());
    pointCheckOut.setLossSeqNo(model.getSerial());
    pointCheckOut.setInsuranceCompanyNo(model.getSiteCode());

    List<FitsAndManpowerDetailDTO> addInternals = new ArrayList<>();
    // The candidate is labour (loss type 2) but is still sent as fit type 1. Its code and name
    // come from the manpower item fields, and no original code or loss amount is set.
    FitsAndManpowerDetailDTO addInternal = new FitsAndManpowerDetailDTO();
    addInternal.setFitType("1");
    addInternal.setFitType("1");
    addInternal.setFitsCode(manPowerPrice.getManpowerItemCode());
    addInternal.setIdDcCarFits(manPowerPrice.getIdDcCarFits());
    addInternal.setIdDcCarSeries(manPowerPrice.getIdDcCarSeries());
    addInternal.setLossName(manPowerPrice.getManpowerItemName());
    addInternal.setLossType("2");
    addInternal.setLossCount(0);
    addInternal.setLossCompanyAmount(manPowerPrice.getLossCompanyAmount());
    addInternal.setManpowerItemLabel(manPowerPrice.getManpowerItemLabel());
    addInternal.setManpowerDiscountAmount(manPowerPrice.getManpowerDiscountAmount());

    addInternals.add(addInternal);
    pointCheckOut.setAddDcLossDetailList(addInternals);

    // Here labour rows come first, then parts, then repairs, which differs from the order in
    // showFitsCarryAt. Each row is built the same way, and each list again skips its last element.
    List<FitsAndManpowerDetailDTO> selectedLossInternals = new ArrayList<>();
    List<LossManPowerBean> manPowerBeans = lossDetails.getManPowers();
    // 不含最后一项
    for (int i = 0; i < manPowerBeans.size() - 1; i++) {
      LossManPowerBean manPowerBean = manPowerBeans.get(i);
      FitsAndManpowerDetailDTO lossInternal = new FitsAndManpowerDetailDTO();
      if (CommonUtils.isYes(manPowerBean.getIsCustom())) {
        lossInternal.setFitType("2");
        lossInternal.setFitsCode("");
      } else {
        lossInternal.setFitType("1");
        lossInternal.setFitsCode(manPowerBean.getLossItemCode());
      }
      lossInternal.setIdDcCarFits(manPowerBean.getIdDcCarFits());
      lossInternal.setIdDcCarSeries(manPowerBean.getIdDcCarSeries());
      lossInternal.setLossName(manPowerBean.getLossName());
      lossInternal.setLossType("2");
      lossInternal.setLossCount(0);
      lossInternal.setLossAmount(manPowerBean.getLossAmount());
      lossInternal.setLossCompanyAmount(manPowerBean.getLossCompanyAmount());
      lossInternal.setManpowerItemLabel(manPowerBean.getManpowerItemLabel());
      lossInternal.setManpowerDiscountAmount(manPowerBean.getManpowerDiscountAmount());
      selectedLossInternals.add(lossInternal);
    }

    List<LossPartBean> partBeans = lossDetails.getParts();
    // 不含最后一项
    for (int i = 0; i < partBeans.size() - 1; i++) {
      LossPartBean part = partBeans.get(i);
      FitsAndManpowerDetailDTO lossInternal = new FitsAndManpowerDetailDTO();
      if (CommonUtils.isYes(part.getIsCustom())) {
        lossInternal.setFitType("2");
        lossInternal.setFitsCode("");
      } else {
        lossInternal.setFitType("1");
        lossInternal.setFitsCode(part.getLossItemCode());
      }
      lossInternal.setIdDcCarFits(part.getIdDcCarFits());
      lossInternal.setIdDcCarSeries(part.getIdDcCarSeries());
      lossInternal.setLossName(part.getLossName());
      lossInternal.setLossType("1");
      lossInternal.setLossCount(0);
      lossInternal.setOriginalCode(part.getOriginalCode());
      lossInternal.setLossAmount(part.getLossAmount());
      lossInternal.setLossCompanyAmount(part.getLossCompanyAmount());
      // 上浮率字段
      lossInternal.setFitsFee(part.getFitsFee());
      lossInternal.setCompanyFitsFee(part.getCompanyFitsFee());
      lossInternal.setFitsDiscountStandard(part.getFitsDiscountStandard());
      selectedLossInternals.add(lossInternal);
    }

    List<LossRepairBean> outRepairBeans = lossDetails.getOutRepairs();
    // 不含最后一项
    for (int i = 0; i < outRepairBeans.size() - 1; i++) {
      LossRepairBean repair = outRepairBeans.get(i);
      FitsAndManpowerDetailDTO lossInternal = new FitsAndManpowerDetailDTO();
      if (CommonUtils.isYes(repair.getIsCustom())) {
        lossInternal.setFitType("2");
        lossInternal.setFitsCode("");
      } else {
        lossInternal.setFitType("1");
        lossInternal.setFitsCode(repair.getLossItemCode());
      }
      lossInternal.setIdDcCarFits(repair.getIdDcCarFits());
      lossInternal.setIdDcCarSeries(repair.getIdDcCarSeries());
      lossInternal.setOriginalCode(repair.getOriginalCode());
      lossInternal.setLossName(repair.getLossName());
      lossInternal.setLossType("3");
      lossInternal.setLossCount(0);
      lossInternal.setLossAmount(repair.getLossAmount());
      lossInternal.setLossCompanyAmount(repair.getLossCompanyAmount());
      // 上浮率字段
      lossInternal.setFitsFee(repair.getFitsFee());
      lossInternal.setCompanyFitsFee(repair.getCompanyFitsFee());
      lossInternal.setFitsDiscountStandard(repair.getFitsDiscountStandard());
      selectedLossInternals.add(lossInternal);
    }
    pointCheckOut.setSelectedDcLossDetailList(selectedLossInternals);
    // The candidate and its position go to ManpowerCheckCallback for the reply.
    ManpowerCheckCallback callback = new ManpowerCheckCallback(this,
        "alad/mobile/EDamageAction/checkMaterialAndManpowerIsCanAdd", manPowerPrice, position);
    model.submitPointCheckOut(pointCheckOut, callback);
  }

  @Override
  public void startCarChoice(CacheLossInfo cacheLossInfo, String parttype, String fuzzy,
      String categoryList,
      LossDetails lossDetails, boolean isEdit) {
    // Builds the item-list query for the choice screen from location, car model, garage, VIN and
    // the area discount rates held by the model. categoryList becomes the loss type, parttype the
    // position view type, and fuzzy the control code.
    final CarLossDetailQuery.CarLossDetailQueryDTO queryBody =
        new CarLossDetailQuery.CarLossDetailQueryDTO();
    queryBody.setLossType(categoryList);
    // City, province, car model and garage must all be present in the cache, since none of them is
    // null-checked here.
    queryBody.setCityCode(cacheLossInfo.getCity().getCityCode());
    queryBody.setProvinceCode(cacheLossInfo.getProvince().getCode());
    queryBody.setInsuranceCompanyNo(model.getSiteCode());
    queryBody.setLossSeqNo(model.getSerial());
    queryBody.setModelName(cacheLossInfo.getCarModel().getModelName());
    queryBody.setModelCode(cacheLossInfo.getCarModel().getModelCode());
    queryBody.setIdDcInsuranceGarageRule(cacheLossInfo.getGarage().getIdDcInsuranceGarageRule());
    queryBody.setIsUseAidSheetDis(model.getIsUseAidSheetDis()); // 是否启用报价辅助单
    queryBody.setVin(cacheLossInfo.getVin());
    queryBody.setVinParseType(Constants.vinParseType); // vin 解析类型
    queryBody.setPositionViewType(parttype);
    queryBody.setControlCode(fuzzy);
    queryBody.setCarCategoryCode(cacheLossInfo.getCarModel().getCarCategoryCode());
    queryBody.setIsUseAreaDis(model.isUseAreaDis()); // 是否启用区域定损员折扣率
    queryBody.setGuidanceDis(model.getGuidanceDis()); // 指导价-区域折扣率
    queryBody.setRetailLimitDis(model.getRetailLimitDis());// 限定零售价-区域折扣率
    queryBody.setRetailDis(model.getRetailDis());// 零售价-区域折扣率
    queryBody.setKitDis(model.getkitDis());// 套件价-区域折扣率
    queryBody.setAuthenDis(model.getAuthenDis());
    queryBody.setIsUseSecondaryPriceAreaFactor(cacheLossInfo.getIsUseSecondaryPriceAreaFactor());

    // The DTO is wrapped in an outer CarLossDetailQuery, and only the wrapper is sent.
    final CarLossDetailQuery queryCarBody = new CarLossDetailQuery();
    queryCarBody.setCarLossDetailQueryDTO(queryBody);

    // The view receives the inner DTO, not the wrapper.
    view.loadItemInfoList(queryBody, model);

    // lossDetails and isEdit go with the callback for use when the item list returns.
    CarChoiceResultCallback callback =
        new CarChoiceResultCallback(this, "alad/mobile/EDamageAction/getItemInfoListByView",
            lossDetails, isEdit);
    model.queryCarLossDetail(queryCarBody, callback);
  }

  @Override
  public void showTwoFieldDialog(String threeFieldLabel, String fukValue) {
    // Asks for image info by the given label, site, serial and access user. fukValue is not part
    // of the request and only goes to the callback.
    final RequestUniZsImgVO requestUniZsImgVO =
        new RequestUniZsImgVO(model.getSiteCode(), model.getSerial(), threeFieldLabel,
            model.getAccessUm());
    UniqueImageAsyncCallback callback =
        new UniqueImageAsyncCallback(this, "alad/mobile/ECarAction/getUniqueMJImageInfo", fukValue);
    model.uploadImages(requestUniZsImgVO, callback);
  }

  @Override
  public void showThreeFieldDialog(String oeNo, String fsCode, String fukType) {
    // Asks for a unique part by OE number and code, using the VIN held by the model. It shares the
    // request path with showTwoFieldDialog but goes through queryUniqueFit.
    final RequestUniqueFit requestUniqueFit = new RequestUniqueFit(model.getSiteCode(),
        model.getSerial(), oeNo, fsCode, model.getVin());
    UniqueImageCallback callback =
        new UniqueImageCallback(this, "alad/mobile/ECarAction/getUniqueMJImageInfo", fukType);
    model.queryUniqueFit(requestUniqueFit, callback);
  }

  @Override
  public void loadPartsList(String partNo, List<LossPartBean> partList, CacheLossInfo mCache) {

    // A null or empty part number sends nothing and only shows a prompt toast.
    if (partNo != null && partNo.length() > 0) {
      RequestSearchCarLossDetailQueryDTO queryDTO = new RequestSearchCarLossDetailQueryDTO();
      queryDTO.setCityCode(mCache.getCity().getCityCode());
      queryDTO.setProvinceCode(mCache.getProvince().getCode());
      queryDTO.setCarCategoryCode(mCache.getCarModel().getCarCategoryCode());
      // Fits type is fixed to 1 for this search.
      queryDTO.setFitsType("1");
      queryDTO.setInsuranceCompanyNo(model.getSiteCode());
      queryDTO.setModelCode(mCache.getCarModel().getModelCode());
      queryDTO.setIdDcInsuranceGarageRule(mCache.getGarage().getIdDcInsuranceGarageRule());
      queryDTO.setParamValue(partNo);
      queryDTO.setLossSeqNo(model.getSerial());
      // The VIN comes from the model here, while startCarChoice reads it from the cache.
      queryDTO.setVin(model.getVin());
      queryDTO.setVinParseType(Constants.vinParseType); // vin 解析类型
      // 查询配件接口
      queryDTO.setIsUseSecondaryPriceAreaFactor(mCache.getIsUseSecondaryPriceAreaFactor());
      queryDTO.setOuterGarageRuleCustom(model.getCustomRule());
      view.loadFitsPrices(queryDTO, model);
      // The current part list goes with the callback.
      FitsSearchCallback callback =
          new FitsSearchCallback(this, "alad/mobile/EFitsAction/getFitsPricesInfoListByParam",
              partList);
      model.searchCarLossDetail(queryDTO, callback);
    } else {
      view.showToast(view.getString(R.string.loss_detail_search_part_params));
    }
  }

  /**
   * Marks each labour search result as checked when a chosen labour bean (all but the last) has
   * the same code and name, ignoring case. It then copies the history, picture, order, lock and
   * hide-price values onto the result. If several beans match, the later one's values win. The
   * view then shows the whole list.
   */
  public void markManPowerChecked(ArrayList<ResponseChoiceManPower> manPowerChoices,
      List<LossManPowerBean> beans) {
    for (int i = 0; i < manPowerChoices.size(); i++) {
      ResponseChoiceManPower choice = manPowerChoices.get(i);
      // The bound beans.size() - 1 skips the last bean; with an empty list the loop does not run
      // at all.
      for (int j = 0; j < beans.size() - 1; j++) {
        LossManPowerBean manPowerBean = beans.get(j);
        if (choice.getManpowerItemCode().equalsIgnoreCase(manPowerBean.getLossItemCode())
            && choice.getManpowerItemName().equalsIgnoreCase(manPowerBean.getLossName())) {
          choice.setChecked(true);
          choice.setIsHisLossDetail(manPowerBean.getIsHistoryLoss());
          choice.setIsPictureLoss(manPowerBean.getIsPictureLoss());
          // orderNo must be a numeric string, or Integer.valueOf throws NumberFormatException.
          choice.setOrderNo(Integer.valueOf(manPowerBean.getOrderNo()));
          choice.setIsLock(manPowerBean.getIsLock());
          choice.setIsHideOriginalPrice(manPowerBean.getIsHideOriginalPrice());
        }
      }
    }
    ((CarChoiceView) view).showManpowerList(manPowerChoices);
  }

  /**
   * Same marking for parts, but the match is case-sensitive on code, original code and name. A
   * matched result also gets the chosen part's discount standard, picture, history, lock,
   * hide-price and auxiliary-display values. The view then shows the updated list.
   */
  public void markFitsChecked(ArrayList<ResponseChoiceFits> fitsChoices,
      List<LossPartBean> beans) {
    for (int i = 0; i < fitsChoices.size(); i++) {
      ResponseChoiceFits choice = fitsChoices.get(i);
      // 给每个配件添加原始上浮标准
      choice.setCheckedType(CommonUtils.parseIntOrNegative(choice.getFitsDiscoutStandardType()));
      for (int j = 0; j < beans.size() - 1; j++) {
        LossPartBean bean = beans.get(j);
        if (choice.getFitsCode().equals(bean.getLossItemCode())
            && choice.getOriginalFitsCode().equals(bean.getOriginalCode())
            && choice.getFitsName().equals(bean.getLossName())) {
          choice.setChecked(true);
          // A chosen part's own standard replaces the one from the search result, and
          // fitsDiscoutStandardType is changed to match.
          choice.setCheckedType(CommonUtils.parseIntOrNegative(bean.getFitsDiscountStandard()));
          choice.setIsPictureLoss(bean.getIsPictureLoss());
          choice.setIsHistoryLoss(bean.getIsHistoryLoss());
          choice.setFitsDiscoutStandardType(bean.getFitsDiscountStandard());
          // orderNo must parse as an integer, or Integer.valueOf throws NumberFormatException.
          choice.setOrderNo(Integer.valueOf(bean.getOrderNo()));
          choice.setIsLock(bean.getIsLock());
          choice.setIsHideOriginalPrice(bean.getIsHideOriginalPrice());
          choice.setShowFuzhu(bean.isExpose_showFuzhu());

        }
      }
    }
    ((CarChoiceView) view).showFitsList(fitsChoices);
  }

  @Override
  public void loadManPowerList(String manpower, List<LossManPowerBean> beans,
      CacheLossInfo mCache) {
    // A null or empty search text only shows a toast; otherwise the labour query is built from the
    // cache and the model.
    if (manpower != null && manpower.length() > 0) {
      RequestSearchCarLossDetailQueryManPowerDTO queryDTO =
          new RequestSearchCarLossDetailQueryManPowerDTO();
      queryDTO.setLossSeqNo(model.getSerial());
      queryDTO.setCityCode(mCache.getCity().getCityCode());

      queryDTO.setProvinceCode(mCache.getProvince().getCode());
      queryDTO.setInsuranceCompanyNo(model.getSiteCode());
      queryDTO.setCarCategoryCode(mCache.getCarModel().getCarCategoryCode());

      queryDTO.setParamValue(manpower);
      queryDTO.setModelName(mCache.getCarModel().getModelName());
      queryDTO.setModelCode(mCache.getCarModel().getModelCode());
      queryDTO.setIdDcInsuranceGarageRule(mCache.getGarage().getIdDcInsuranceGarageRule());

      queryDTO.setOuterGarageRuleCustom(model.getCustomRule());

      // The view is told first and the model request follows, as in the parts search.
      view.loadManpowerPrices(queryDTO, model);
      // The current labour beans go with the callback.
      ManpowerSearchCallback callback =
          new ManpowerSearchCallback(this,
              "alad/mobile/EManpowerAction/getManpowerInfoListByParam", beans);
      model.searchManPowerDetail(queryDTO, callback);
    } else {
      view.showToast(view.getString(R.string.loss_detail_search_manpower_params));
    }
  }

  void normalizeRepair(LossRepairBean repairBean) {
    // When amounts are integers, the repair's company amount is formatted to zero decimals. Any
    // exception leaves the old value in place; otherwise the bean is not touched.
    if (PlatformUtils.isIntegerAmount()) {
      String tmp = repairBean.getLossCompanyAmount();
      try {
        repairBean.setLossCompanyAmount(NumberUtils.formatAmount(tmp, 0));
      } catch (Exception e) {
        // 格式化失败时保留原值
      }
    }
  }

  /**
   * 定损价格精确到整数
   */
  void normalizeManPower(LossManPowerBean manPowerBean) {
    if (PlatformUtils.isIntegerAmount()) {
      // Rounding for labour is left to LossAmountUtils.
      LossAmountUtils.roundLossCompanyAmount(manPowerBean);
    }
  }

  /**
   * 同步已选配件的点信息，定损价格精确到整数
   */
  void mergePartDetails(LossPartBean fitsBean, LossDetails listDetail) {
    //设置配件搭载的点信息
    List<LossPartBean> list = listDetail.getParts().subList(0, listDetail.getParts().size() - 1);
    // Compares fitsBean with every chosen part except the last, by code, original code and name
    // using case-sensitive equals. On a match it copies the distant-shield rate, price and show
    // flag, the upper limit and the auxiliary flag, and a later match overwrites an earlier one.
    for (int j = 0; j < list.size(); j++) {
      LossPartBean bean = list.get(j);
      if (fitsBean.getLossItemCode().equals(bean.getLossItemCode())
          && fitsBean.getOriginalCode().equals(bean.getOriginalCode())
          && fitsBean.getLossName().equals(bean.getLossName())) {
        fitsBean.setDistantShieldFeeRate(bean.getDistantShieldFeeRate());
        fitsBean.setDistantShieldPrice(bean.getDistantShieldPrice());
        fitsBean.setDistantShieldShowPrice(bean.isDistantShieldShowPrice());
        fitsBean.setUpperLimitPrice(bean.getUpperLimitPrice());
        fitsBean.setExpose_showFuzhu(bean.isExpose_showFuzhu());
      }
    }

    // 定损价格精确到整数
    if (PlatformUtils.isIntegerAmount()) {
      // Company amount and company fits fee are rounded in separate try blocks, so a failure on
      // one still lets the other be rounded.
      String tmp = fitsBean.getLossCompanyAmount();
      try {
        fitsBean.setLossCompanyAmount(NumberUtils.formatAmount(tmp, 0));
      } catch (Exception e) {
        // 格式化失败时保留原值
      }
      String tmp1 = fitsBean.getCompanyFitsFee();
      try {
        fitsBean.setCompanyFitsFee(NumberUtils.formatAmount(tmp1, 0));
      } catch (Exception e) {
        // 格式化失败时保留原值
      }
      // The upper limit is rounded only when set, which may be the value just copied from a
      // matching part.
      if (fitsBean.getUpperLimitPrice() != null) {
        String tmp2 = fitsBean.getUpperLimitPrice();
        try {
          fitsBean.setUpperLimitPrice(NumberUtils.formatAmount(tmp2, 0));
        } catch (Exception e) {
          // 格式化失败时保留原值
        }
      }
    }
  }

  // ~ Inner Classes
  // ============================================================================================================

  class FitsPriceInfo {

    /**
     * Highest ticked price as text, for example "120.0"; it is "0.0" when no ticked price is above
     * zero.
     */
    public String amount;

    /**
     * Code of the price kind that won: 1 guidance, 2 limited retail, 3 retail, 5 kit. It stays
     * null when none won.
     */
    public String discountStandard;

  }
}
