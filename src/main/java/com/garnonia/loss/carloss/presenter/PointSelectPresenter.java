/*
 * Drives the point-selection screens of a car loss assessment, where parts, labour items and
 * outside repairs are picked from server lists and checked against the items already on the loss.
 * Each public operation builds a request object from the cached loss context (city, province, car
 * model, garage) plus session values held by the CarLossModel: site code, serial, access id, VIN
 * and custom garage rule. It then usually shows the request to the view and passes it to the model
 * together with a callback tagged with the server action path. The markChecked methods line up
 * offered items with the current LossDetails before handing them to the view. The pricing helpers
 * pick the highest selected part price and round amounts when the platform asks for it. Every loop
 * and sublist here over a loss detail list stops before its last entry, so the last entry of each
 * list is never sent or matched.
 */
package com.garnonia.loss.carloss.presenter;

import android.content.Context;

import com.pa.loss.R;
import com.garnonia.loss.carloss.CarLossDataModel;
import com.garnonia.loss.carloss.CarLossView;
import com.garnonia.loss.carloss.LossDataView;
import com.garnonia.loss.carloss.model.CarLossModel;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.bean.request.FitsAndManpowerDetailDTO;
import com.garnonia.loss.base.bean.request.PointCheckOut;
import com.garnonia.loss.base.bean.request.RequestCarLossDetailQueryDTO;
import com.garnonia.loss.base.bean.request.RequestCarLossDetailQueryManPowerDTO;
import com.garnonia.loss.base.bean.request.RequestPartCarry;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryDTO;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryManPowerDTO;
import com.garnonia.loss.base.bean.request.RequestUniZsImgVO;
import com.garnonia.loss.base.bean.request.RequestUniqueFit;
import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.bean.response.ResponseChoiceManPower;
import com.garnonia.loss.base.bean.response.ResponseChoiceOuter;
import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.utils.LossAmountUtils;
import com.garnonia.loss.base.utils.NumberUtils;
import com.garnonia.loss.base.utils.PlatformUtils;

import java.util.ArrayList;
import java.util.List;

import library.LogReporter;

/**
 * Implements the LossDataView operations on top of BasePresenter, which supplies the shared model
 * and view fields. The view is cast to CarLossView only where list results are shown.
 */
public class PointSelectPresenter extends BasePresenter<CarLossDataModel, CarLossView> implements LossDataView{
    public PointSelectPresenter(Context context){
        super(context);
        // Replaces the base model with a CarLossModel. Every request below reads its site code,
        // serial, access id, VIN and custom rule from this one instance, so those values are
        // shared by all calls on this presenter.
        model=new CarLossModel();
    }

    @Override
    public void searchByCompensationWay(String s, final String imageId) {
        // The request carries the site code, serial, the given value and the access id, in that
        // constructor order.
        RequestUniZsImgVO requestUniZsImgVO=new RequestUniZsImgVO(model.getSiteCode(),model.getSerial(),s,model.getAccessUm());
        // imageId is not part of the request. It only travels to the callback, together with this
        // presenter and the action path.
        model.getUniqueZsImage(requestUniZsImgVO, new FitImageCallback(this, "alad/mobile/ECarAction/getUniqueMJImageInfo", imageId));
    }

    @Override
    public void queryPartsByCategory(String code) {
        // Uses the same action path as queryOutRepairsByCategory, but a different model method and
        // callback. The two category lookups differ only in which list their callback is built
        // for.
        model.queryCarStructureByCategory(code, new PartListCallback(this, "alad/mobile/EFitsAction/getCarStrctureListByCarCategoryCode"));
    }

    @Override
    public void queryOutRepairsByCategory(String code) {
        // Same path string as the parts lookup above; the difference lies in
        // queryCarStructureByCategoryCode and the PartCheckCallback.
        model.queryCarStructureByCategoryCode(code, new PartCheckCallback(this, "alad/mobile/EFitsAction/getCarStrctureListByCarCategoryCode"));
    }

    @Override
    public void queryManPowersByCategory(String carCategoryCode) {
        // The car category code alone selects the labour groups; no city, garage or VIN is sent
        // here.
        model.queryManPowerGroup(carCategoryCode, new PowerListCallback(this, "alad/mobile/EManpowerAction/getManpowerGroupInfo"));
    }

    @Override
    public void updateParts(String structureItemId, CacheLossInfo cacheLossInfo, List<LossPartBean> partBeans) {
        // The price query combines location, car model and garage data from the cached loss info
        // with site code, serial and custom rule from the model. This means cacheLossInfo must
        // already hold a city, province, car model and garage, since each is dereferenced without
        // a check.
        RequestCarLossDetailQueryDTO requestCarLossDetailQueryDTO=new RequestCarLossDetailQueryDTO();
        requestCarLossDetailQueryDTO.setCityCode(cacheLossInfo.getCity().getCityCode());
        requestCarLossDetailQueryDTO.setProvinceCode(cacheLossInfo.getProvince().getCode());
        requestCarLossDetailQueryDTO.setCarCategoryCode(cacheLossInfo.getCarModel().getCarCategoryCode());
        // Fits type "1" is used for the part queries and searches in this file, while the
        // outside-repair ones send "3". The rest of the request is built the same way.
        requestCarLossDetailQueryDTO.setFitsType("1");
        requestCarLossDetailQueryDTO.setInsuranceCompanyNo(model.getSiteCode());
        requestCarLossDetailQueryDTO.setLossSeqNo(model.getSerial());
        // The VIN here comes from the cached loss info, whereas the outside-repair query and both
        // searches read it from the model.
        requestCarLossDetailQueryDTO.setVin(cacheLossInfo.getVin());
        requestCarLossDetailQueryDTO.setVinParseType(Constants.vinParseType);
        requestCarLossDetailQueryDTO.setModelName(cacheLossInfo.getCarModel().getModelName());
        requestCarLossDetailQueryDTO.setModelCode(cacheLossInfo.getCarModel().getModelCode());
        requestCarLossDetailQueryDTO.setIdDcCarStructureItem(structureItemId);
        requestCarLossDetailQueryDTO.setIdDcInsuranceGarageRule(cacheLossInfo.getGarage().getIdDcInsuranceGarageRule());
        requestCarLossDetailQueryDTO.setIsUseSecondaryPriceAreaFactor(cacheLossInfo.getIsUseSecondaryPriceAreaFactor());
        requestCarLossDetailQueryDTO.setOuterGarageRuleCustom(model.getCustomRule());
        // The view receives the request and model before the query is issued, so whatever it does
        // with them happens ahead of the callback.
        view.loadFitsPrices(requestCarLossDetailQueryDTO,model);
        // partBeans is handed to the callback and not to the request, so the selected parts reach
        // the response handling without being sent to the server.
        model.queryFitsPrices(requestCarLossDetailQueryDTO, new FitsChoiceCallback(this, "alad/mobile/EFitsAction/getFitsPricesInfoList", partBeans));
    }

    @Override
    public void updateManPowers(String subgroupId, CacheLossInfo cacheLossInfo, List<LossManPowerBean> manPowerBeans) {
        // Unlike the part queries, the labour request carries the access id and car series id, and
        // has no fits type or VIN.
        RequestCarLossDetailQueryManPowerDTO requestManPowerDTO=new RequestCarLossDetailQueryManPowerDTO();
        requestManPowerDTO.setAccessUm(model.getAccessUm());
        requestManPowerDTO.setCityCode(cacheLossInfo.getCity().getCityCode());
        requestManPowerDTO.setProvinceCode(cacheLossInfo.getProvince().getCode());
        requestManPowerDTO.setCarCategoryCode(cacheLossInfo.getCarModel().getCarCategoryCode());
        requestManPowerDTO.setIdDcManpowerSubgroup(subgroupId);
        requestManPowerDTO.setInsuranceCompanyNo(model.getSiteCode());
        requestManPowerDTO.setModelName(cacheLossInfo.getCarModel().getModelName());
        requestManPowerDTO.setModelCode(cacheLossInfo.getCarModel().getModelCode());
        requestManPowerDTO.setIdDcInsuranceGarageRule(cacheLossInfo.getGarage().getIdDcInsuranceGarageRule());
        requestManPowerDTO.setIdDcCarSeries(cacheLossInfo.getCarModel().getIdDcCarSeries());
        requestManPowerDTO.setOuterGarageRuleCustom(model.getCustomRule());
        requestManPowerDTO.setLossSeqNo(model.getSerial());
        // As with parts, the view sees the labour request before the model sends it.
        view.loadManPowers(requestManPowerDTO,model);
        // manPowerBeans, the labour items already on the loss, is passed through to the callback.
        model.queryManPowers(requestManPowerDTO, new ManPowerChoiceCallback(this, "alad/mobile/EManpowerAction/getManpowerInfoList", manPowerBeans));
    }

    @Override
    public void updateOutRepairs(String structureItemId, CacheLossInfo cacheLossInfo, List<LossRepairBean> repairBeans) {
        // Built like updateParts, except that the fits type is "3" and the VIN is taken from the
        // model.
        RequestCarLossDetailQueryDTO requestCarLossDetailQueryDTO=new RequestCarLossDetailQueryDTO();
        requestCarLossDetailQueryDTO.setCityCode(cacheLossInfo.getCity().getCityCode());
        requestCarLossDetailQueryDTO.setProvinceCode(cacheLossInfo.getProvince().getCode());
        requestCarLossDetailQueryDTO.setCarCategoryCode(cacheLossInfo.getCarModel().getCarCategoryCode());
        requestCarLossDetailQueryDTO.setFitsType("3");
        requestCarLossDetailQueryDTO.setInsuranceCompanyNo(model.getSiteCode());
        requestCarLossDetailQueryDTO.setLossSeqNo(model.getSerial());
        requestCarLossDetailQueryDTO.setVin(model.getVin());
        requestCarLossDetailQueryDTO.setVinParseType(Constants.vinParseType);
        requestCarLossDetailQueryDTO.setModelName(cacheLossInfo.getCarModel().getModelName());
        requestCarLossDetailQueryDTO.setModelCode(cacheLossInfo.getCarModel().getModelCode());
        requestCarLossDetailQueryDTO.setIdDcCarStructureItem(structureItemId);
        requestCarLossDetailQueryDTO.setIdDcInsuranceGarageRule(cacheLossInfo.getGarage().getIdDcInsuranceGarageRule());
        requestCarLossDetailQueryDTO.setIsUseSecondaryPriceAreaFactor(cacheLossInfo.getIsUseSecondaryPriceAreaFactor());
        requestCarLossDetailQueryDTO.setOuterGarageRuleCustom(model.getCustomRule());
        // Outside repairs reuse view.loadFitsPrices, the same view entry point as parts.
        view.loadFitsPrices(requestCarLossDetailQueryDTO,model);
        // repairBeans goes to the OuterChoiceCallback along with the path for the outside-repair
        // price list.
        model.queryOutRepairFitsPrices(requestCarLossDetailQueryDTO, new OuterChoiceCallback(this, "alad/mobile/EFitsAction/getOutRepairFitsPricesInfoList", repairBeans));
    }

    @Override
    public void searchParts(String keyword, List<LossPartBean> partBeans, CacheLossInfo cacheLossInfo) {
        // A null or empty keyword sends no request and only shows a prompt. A keyword of spaces
        // has length above zero and is sent as is.
        if(keyword!=null&&keyword.length()>0){
            // The search request mirrors the category price request, but sends the keyword as
            // paramValue instead of a structure item id, and carries no model name.
            RequestSearchCarLossDetailQueryDTO requestSearchDTO=new RequestSearchCarLossDetailQueryDTO();
            requestSearchDTO.setCityCode(cacheLossInfo.getCity().getCityCode());
            requestSearchDTO.setProvinceCode(cacheLossInfo.getProvince().getCode());
            requestSearchDTO.setCarCategoryCode(cacheLossInfo.getCarModel().getCarCategoryCode());
            requestSearchDTO.setFitsType("1");
            requestSearchDTO.setInsuranceCompanyNo(model.getSiteCode());
            requestSearchDTO.setModelCode(cacheLossInfo.getCarModel().getModelCode());
            requestSearchDTO.setIdDcInsuranceGarageRule(cacheLossInfo.getGarage().getIdDcInsuranceGarageRule());
            requestSearchDTO.setParamValue(keyword);
            requestSearchDTO.setLossSeqNo(model.getSerial());
            requestSearchDTO.setVin(model.getVin());
            requestSearchDTO.setVinParseType(Constants.vinParseType);
            requestSearchDTO.setIsUseSecondaryPriceAreaFactor(cacheLossInfo.getIsUseSecondaryPriceAreaFactor());
            requestSearchDTO.setOuterGarageRuleCustom(model.getCustomRule());
            // The view is given the search request and model before the search runs, as in the
            // non-search queries.
            view.searchFitsPricesResult(requestSearchDTO,model);
            model.searchFitsPrices(requestSearchDTO, new FitsSearchCallback(this, "alad/mobile/EFitsAction/getFitsPricesInfoListByParam", partBeans));
        }else {
            // Empty keyword: a toast with the part-search hint, and nothing reaches the model.
            view.showToast(view.getString(R.string.loss_detail_search_part_params));
        }
    }

    @Override
    public void searchManPowers(String keyword, List<LossManPowerBean> manPowerBeans, CacheLossInfo cacheLossInfo) {
        // Same guard as searchParts. Only a non-empty keyword triggers the labour search.
        if(keyword!=null&&keyword.length()>0){
            // The labour search sends model name and code but no VIN or fits type, matching the
            // shape of updateManPowers minus the access id and series id.
            RequestSearchCarLossDetailQueryManPowerDTO requestSearchDTO=new RequestSearchCarLossDetailQueryManPowerDTO();
            requestSearchDTO.setLossSeqNo(model.getSerial());
            requestSearchDTO.setCityCode(cacheLossInfo.getCity().getCityCode());
            requestSearchDTO.setProvinceCode(cacheLossInfo.getProvince().getCode());
            requestSearchDTO.setInsuranceCompanyNo(model.getSiteCode());
            requestSearchDTO.setCarCategoryCode(cacheLossInfo.getCarModel().getCarCategoryCode());
            requestSearchDTO.setParamValue(keyword);
            requestSearchDTO.setModelName(cacheLossInfo.getCarModel().getModelName());
            requestSearchDTO.setModelCode(cacheLossInfo.getCarModel().getModelCode());
            requestSearchDTO.setIdDcInsuranceGarageRule(cacheLossInfo.getGarage().getIdDcInsuranceGarageRule());
            requestSearchDTO.setOuterGarageRuleCustom(model.getCustomRule());
            // searchManPowersResult is notified before the model call.
            view.searchManPowersResult(requestSearchDTO,model);
            model.searchManPowers(requestSearchDTO, new ManPowerSearchCallback(this, "alad/mobile/EManpowerAction/getManpowerInfoListByParam", manPowerBeans));
        }else {
            // The toast text differs per search kind; here it uses the labour-search hint string.
            view.showToast(view.getString(R.string.loss_detail_search_manpower_params));
        }
    }

    @Override
    public void searchOutRepairs(String keyword, List<LossRepairBean> repairBeans, CacheLossInfo cacheLossInfo) {
        // Same guard as the other searches; an empty keyword yields only the repair-search hint
        // toast.
        if(keyword!=null&&keyword.length()>0){
            RequestSearchCarLossDetailQueryDTO requestSearchDTO=new RequestSearchCarLossDetailQueryDTO();
            requestSearchDTO.setCityCode(cacheLossInfo.getCity().getCityCode());
            requestSearchDTO.setProvinceCode(cacheLossInfo.getProvince().getCode());
            requestSearchDTO.setCarCategoryCode(cacheLossInfo.getCarModel().getCarCategoryCode());
            // Fits type "3" is the only field that separates this request from the part search
            // above.
            requestSearchDTO.setFitsType("3");
            requestSearchDTO.setInsuranceCompanyNo(model.getSiteCode());
            requestSearchDTO.setModelCode(cacheLossInfo.getCarModel().getModelCode());
            requestSearchDTO.setIdDcInsuranceGarageRule(cacheLossInfo.getGarage().getIdDcInsuranceGarageRule());
            requestSearchDTO.setParamValue(keyword);
            requestSearchDTO.setLossSeqNo(model.getSerial());
            requestSearchDTO.setVin(model.getVin());
            requestSearchDTO.setVinParseType(Constants.vinParseType);
            requestSearchDTO.setIsUseSecondaryPriceAreaFactor(cacheLossInfo.getIsUseSecondaryPriceAreaFactor());
            requestSearchDTO.setOuterGarageRuleCustom(model.getCustomRule());
            // Outside-repair searches share searchFitsPricesResult with part searches on the view
            // side.
            view.searchFitsPricesResult(requestSearchDTO,model);
            model.searchOutRepairFitsPrices(requestSearchDTO, new OuterSearchCallback(this, "alad/mobile/EFitsAction/getOutRepairFitsPricesInfoListByParam", repairBeans));
        }else {
            view.showToast(view.getString(R.string.loss_detail_search_repair_params));
        }
    }

    @Override
    public void searchByPartCode(String itemCode, String originalCode, final String carModelCode) {
        // Built from site code, serial, the item code, the original code and the model's VIN, in
        // that order.
        RequestUniqueFit requestUniqueFit=new RequestUniqueFit(model.getSiteCode(),model.getSerial(),itemCode,originalCode,model.getVin());
        // carModelCode is not sent; it reaches only the callback. The action path matches
        // searchByCompensationWay, but the model method differs.
        model.getUniqueMjImage(requestUniqueFit, new UniqueFitImageCallback(this, "alad/mobile/ECarAction/getUniqueMJImageInfo", carModelCode));
    }

    @Override
    public void addFits(CacheLossInfo cacheLossInfo, ResponseChoiceFits rep, LossDetails details) {
        // Builds the payload for asking the server which labour items relate to the part just
        // added.
        RequestPartCarry.RequestPartCarryInternal internal=new RequestPartCarry.RequestPartCarryInternal();
        // This local named model shadows the presenter field. From here on, this.model must be
        // written to reach the CarLossModel.
        ResponseCarModel model=cacheLossInfo.getCarModel();
        // When the cached car model is absent, category, model code and model name are simply left
        // unset.
        if(model !=null){
            internal.setCarCategoryCode(model.getCarCategoryCode());
            internal.setModelCode( model.getModelCode());
            internal.setModelName( model.getModelName());
        }
        // City and province are read without a null check, unlike the car model and garage.
        internal.setCityCode(cacheLossInfo.getCity().getCityCode());
        internal.setProvinceCode(cacheLossInfo.getProvince().getCode());
        internal.setInsuranceCompanyNo(this.model.getSiteCode());
        ResponseGarage responseGarage=cacheLossInfo.getGarage();
        // Without a garage, the garage rule id stays unset.
        if(responseGarage !=null){
            internal.setIdDcInsuranceGarageRule(responseGarage.getIdDcInsuranceGarageRule());
        }
        // The id list always holds exactly one entry: the part chosen in rep.
        List<String> ids=new ArrayList<>();
        ids.add(rep.getIdDcCarFits());
        // The max order number comes from the shared Constants value, not from the current
        // details.
        internal.setMaxOrderNo(Constants.maxOrderNo);
        internal.setIdDcCarFitsList(ids);
        // 各列表均不含最后一项
        List<BaseLossListBean> ms=new ArrayList<>();
        // Each of the three lists must contain at least one entry, because subList(0, size-1)
        // drops the last one. On an empty list, the end index would be -1.
        ms.addAll(details.getParts().subList(0,details.getParts().size()-1));
        ms.addAll(details.getManPowers().subList(0,details.getManPowers().size()-1));
        ms.addAll(details.getOutRepairs().subList(0,details.getOutRepairs().size()-1));
        internal.setLossDetailList(ms);
        internal.setAccessUm(this.model.getAccessUm());
        internal.setLossSeqNo(this.model.getSerial());
        internal.setOuterGarageRuleCustom(this.model.getCustomRule());
        // The view gets the request payload and the model before the query is sent.
        view.loadRelativeManPowers( internal,this.model);

        // The request wraps the internal payload in a RequestPartCarry. details travels to the
        // callback so the response can be applied to the current loss.
        this.model.queryRelativeManPowers(new RequestPartCarry(internal), new WorkTimeCallback(this, "alad/mobile/EManpowerAction/getRelativeManpowerInfoList",
                details));
    }

    @Override
    public void addFitsAt(CacheLossInfo cacheLossInfo, final ResponseChoiceFits rep, LossDetails details, final int position) {
        // With the lock-rule switch on, the choice is sent to the server for a check first.
        // Otherwise it goes straight to the view.
        if (CommonUtils.isYes(Constants.ISLOCKRULESWITCH)) {
            PointCheckOut pointCheckOut=new PointCheckOut();
            pointCheckOut.setAccessUm(this.model.getAccessUm());
            pointCheckOut.setModelCode(cacheLossInfo.getCarModel().getModelCode());
            pointCheckOut.setLossSeqNo(this.model.getSerial());
            pointCheckOut.setInsuranceCompanyNo(this.model.getSiteCode());

            List<FitsAndManpowerDetailDTO> addDcLossDetailList=new ArrayList<>();
            // The entry for the part being added always has lossCount 0. Its amount and discount
            // standard come from pickBestFitsPrice, not from a single fixed price field.
            FitsAndManpowerDetailDTO item=new FitsAndManpowerDetailDTO();
            item.setFitType("1");
            item.setFitType("1");
            item.setFitsCode(rep.getFitsCode());
            item.setIdDcCarFits(rep.getIdDcCarFits());
            item.setIdDcCarSeries(rep.getIdDcCarSeries());
            item.setLossName(rep.getFitsName());
            item.setLossType("1");
            item.setLossCount(0);
            item.setOriginalCode(rep.getOriginalFitsCode());
            // For example: guidance 100 and retail limit 120, both selected, and retail 90
            // selected. This gives price "120.0" with discount standard "2".
            FitsPriceResult bestPriceResult = pickBestFitsPrice(rep);
            item.setLossCompanyAmount(bestPriceResult.price);
            // The company fee is copied straight from the offer and is not part of the price
            // comparison.
            item.setCompanyFitsFee(rep.getCompanyFitsFee());
            item.setFitsDiscountStandard(bestPriceResult.discountStandard);
            addDcLossDetailList.add(item);

            pointCheckOut.setAddDcLossDetailList(addDcLossDetailList);


            // Lists every item already on the loss, except the last of each kind, so the server
            // sees the current selection next to the new part.
            List<FitsAndManpowerDetailDTO> selectedDcLossDetailList=new ArrayList<>();

            List<LossPartBean> parts=details.getParts();
            for(int i=0;i<parts.size()-1;i++){
                LossPartBean ret=parts.get(i);
                FitsAndManpowerDetailDTO item_L=new FitsAndManpowerDetailDTO();
                // Custom items are marked with fit type "2" and an empty fits code. All others use
                // fit type "1" with their loss item code.
                if (CommonUtils.isYes(ret.getIsCustom())) {
                    item_L.setFitType("2");
                    item_L.setFitsCode("");
                } else {
                    item_L.setFitType("1");
                    item_L.setFitsCode(ret.getLossItemCode());
                }
                item_L.setIdDcCarFits(ret.getIdDcCarFits());
                item_L.setIdDcCarSeries(ret.getIdDcCarSeries());
                item_L.setLossName(ret.getLossName());
                // Loss type "1" is used for parts, "2" for labour items and "3" for outside
                // repairs, in every check payload of this file.
                item_L.setLossType("1");
                item_L.setLossCount(0);
                item_L.setOriginalCode(ret.getOriginalCode());
                item_L.setLossAmount(ret.getLossAmount());
                item_L.setLossCompanyAmount(ret.getLossCompanyAmount());
                item_L.setFitsFee(ret.getFitsFee());
                item_L.setCompanyFitsFee(ret.getCompanyFitsFee());
                item_L.setFitsDiscountStandard(ret.getFitsDiscountStandard());


                selectedDcLossDetailList.add(item_L);
            }
            // Labour entries carry the item label and discount amount but no original code, fees
            // or discount standard.
            List<LossManPowerBean> lossManPowerBeans=details.getManPowers();

            for(int i=0;i<lossManPowerBeans.size()-1;i++){
                LossManPowerBean ret=lossManPowerBeans.get(i);
                FitsAndManpowerDetailDTO item_L=new FitsAndManpowerDetailDTO();
                if (CommonUtils.isYes(ret.getIsCustom())) {
                    item_L.setFitType("2");
                    item_L.setFitsCode("");
                } else {
                    item_L.setFitType("1");
                    item_L.setFitsCode(ret.getLossItemCode());
                }
                item_L.setIdDcCarFits(ret.getIdDcCarFits());
                item_L.setIdDcCarSeries(ret.getIdDcCarSeries());
                item_L.setLossName(ret.getLossName());
                item_L.setLossType("2");
                item_L.setLossCount(0);
                item_L.setLossAmount(ret.getLossAmount());
                item_L.setLossCompanyAmount(ret.getLossCompanyAmount());

                item_L.setManpowerItemLabel(ret.getManpowerItemLabel());
                item_L.setManpowerDiscountAmount(ret.getManpowerDiscountAmount());
                selectedDcLossDetailList.add(item_L);
            }

            // Outside-repair entries carry the same price fields as parts, but with loss type "3".
            List<LossRepairBean> outRepairs=details.getOutRepairs();
            for(int i=0;i<outRepairs.size()-1;i++){
                LossRepairBean ret=outRepairs.get(i);
                FitsAndManpowerDetailDTO item_L=new FitsAndManpowerDetailDTO();
                if (CommonUtils.isYes(ret.getIsCustom())) {
                    item_L.setFitType("2");
                    item_L.setFitsCode("");
                } else {
                    item_L.setFitType("1");
                    item_L.setFitsCode(ret.getLossItemCode());
                }
                item_L.setIdDcCarFits(ret.getIdDcCarFits());
                item_L.setIdDcCarSeries(ret.getIdDcCarSeries());
                item_L.setOriginalCode(ret.getOriginalCode());
                item_L.setLossName(ret.getLossName());
                item_L.setLossType("3");
                item_L.setLossCount(0);
                item_L.setLossAmount(ret.getLossAmount());
                item_L.setLossCompanyAmount(ret.getLossCompanyAmount());
                item_L.setFitsFee(ret.getFitsFee());
                item_L.setCompanyFitsFee(ret.getCompanyFitsFee());
                item_L.setFitsDiscountStandard(ret.getFitsDiscountStandard());
                selectedDcLossDetailList.add(item_L);
            }


            pointCheckOut.setSelectedDcLossDetailList(selectedDcLossDetailList);



            // The callback keeps rep and position, so the choice can be placed at the same index
            // once the server check returns.
            model.checkCanAdd(pointCheckOut, new ChoiceFitsCallback(this,"alad/mobile/EDamageAction/checkMaterialAndManpowerIsCanAdd",rep,position));
        }else {
            // With the switch off, no check request is made and the view shows the choice at once.
            view.showFitsChoice(rep,position);
        }
    }

    @Override
    public void addOuterAt(CacheLossInfo cacheLossInfo, final ResponseChoiceOuter rep, LossDetails details, int position) {
        if (CommonUtils.isYes(Constants.ISLOCKRULESWITCH)) {
            PointCheckOut pointCheckOut=new PointCheckOut();
            pointCheckOut.setAccessUm(this.model.getAccessUm());
            pointCheckOut.setModelCode(cacheLossInfo.getCarModel().getModelCode());
            pointCheckOut.setLossSeqNo(this.model.getSerial());
            pointCheckOut.setInsuranceCompanyNo(this.model.getSiteCode());

            List<FitsAndManpowerDetailDTO> addDcLossDetailList=new ArrayList<>();
            // For an outside repair, the offer's outer discount type fills both
            // outerFitsDiscountStandardType and fitsDiscountStandard. Its amount is the offer's
            // own lossCompanyAmount, not a best-price pick.
            FitsAndManpowerDetailDTO item=new FitsAndManpowerDetailDTO();
            item.setFitType("1");
            item.setFitsCode(rep.getFitsCode());
            item.setIdDcCarFits(rep.getIdDcCarFits());
            item.setIdDcCarSeries(rep.getIdDcCarSeries());
            item.setLossName(rep.getFitsName());
            item.setLossType("3");
            item.setLossCount(0);
            item.setOriginalCode(rep.getOriginalFitsCode());
            item.setOuterFitsDiscountStandardType(rep.getOuterFitsDiscountStandardType());
            item.setLossCompanyAmount(rep.getLossCompanyAmount());
            item.setCompanyFitsFee(rep.getCompanyFitsFee());
            item.setFitsDiscountStandard(rep.getOuterFitsDiscountStandardType());
            addDcLossDetailList.add(item);
            pointCheckOut.setAddDcLossDetailList(addDcLossDetailList);


            // The selected list starts with the outside repairs here, then parts, then labour
            // items. Each add method puts the kind being added first.
            List<FitsAndManpowerDetailDTO> selectedDcLossDetailList=new ArrayList<>();

            List<LossRepairBean> outRepairs=details.getOutRepairs();
            for(int i=0;i<outRepairs.size()-1;i++){
                LossRepairBean ret=outRepairs.get(i);
                FitsAndManpowerDetailDTO item_L=new FitsAndManpowerDetailDTO();

                if (CommonUtils.isYes(ret.getIsCustom()))
                {
                    item_L.setFitType("2");
                    item_L.setFitsCode("");
                } else {
                    item_L.setFitType("1");
                    item_L.setFitsCode(ret.getLossItemCode());
                }
                item_L.setIdDcCarFits(ret.getIdDcCarFits());
                item_L.setIdDcCarSeries(ret.getIdDcCarSeries());
                item_L.setLossName(ret.getLossName());
                item_L.setLossType("3");
                item_L.setLossCount(0);
                item_L.setOriginalCode(ret.getOriginalCode());
                // On existing repairs, the outer discount type field is filled from the bean's
                // general discount standard, so both fields hold the same value.
                item_L.setOuterFitsDiscountStandardType(ret.getFitsDiscountStandard());
                item_L.setLossAmount(ret.getLossAmount());
                item_L.setLossCompanyAmount(ret.getLossCompanyAmount());
                item_L.setFitsFee(ret.getFitsFee());
                item_L.setCompanyFitsFee(ret.getCompanyFitsFee());
                item_L.setFitsDiscountStandard(ret.getFitsDiscountStandard());

                selectedDcLossDetailList.add(item_L);
            }


            List<LossPartBean> parts=details.getParts();
            for(int i=0;i<parts.size()-1;i++){
                LossPartBean ret=parts.get(i);
                FitsAndManpowerDetailDTO item_L=new FitsAndManpowerDetailDTO();
                if (CommonUtils.isYes(ret.getIsCustom())) {
                    item_L.setFitType("2");
                    item_L.setFitsCode("");
                } else {
                    item_L.setFitType("1");
                    item_L.setFitsCode(ret.getLossItemCode());
                }
                item_L.setIdDcCarFits(ret.getIdDcCarFits());
                item_L.setIdDcCarSeries(ret.getIdDcCarSeries());
                item_L.setLossName(ret.getLossName());
                item_L.setLossType("1");
                item_L.setLossCount(0);
                item_L.setOriginalCode(ret.getOriginalCode());
                item_L.setLossAmount(ret.getLossAmount());
                item_L.setLossCompanyAmount(ret.getLossCompanyAmount());
                item_L.setFitsFee(ret.getFitsFee());
                item_L.setCompanyFitsFee(ret.getCompanyFitsFee());
                item_L.setFitsDiscountStandard(ret.getFitsDiscountStandard());
                selectedDcLossDetailList.add(item_L);
            }
            // Labour entries are built the same way as in addFitsAt.
            List<LossManPowerBean> lossManPowerBeans=details.getManPowers();

            for(int i=0;i<lossManPowerBeans.size()-1;i++){
                LossManPowerBean ret=lossManPowerBeans.get(i);
                FitsAndManpowerDetailDTO item_L=new FitsAndManpowerDetailDTO();
                if (CommonUtils.isYes(ret.getIsCustom())) {
                    item_L.setFitType("2");
                    item_L.setFitsCode("");
                } else {
                    item_L.setFitType("1");
                    item_L.setFitsCode(ret.getLossItemCode());
                }
                item_L.setIdDcCarFits(ret.getIdDcCarFits());
                item_L.setIdDcCarSeries(ret.getIdDcCarSeries());
                item_L.setLossName(ret.getLossName());
                item_L.setLossType("2");
                item_L.setLossCount(0);
                item_L.setLossAmount(ret.getLossAmount());
                item_L.setLossCompanyAmount(ret.getLossCompanyAmount());
                item_L.setManpowerItemLabel(ret.getManpowerItemLabel());
                item_L.setManpowerDiscountAmount(ret.getManpowerDiscountAmount());
                selectedDcLossDetailList.add(item_L);
            }
            pointCheckOut.setSelectedDcLossDetailList(selectedDcLossDetailList);
            // Sent through checkCanAddRepair with the same action path as the part check. The
            // ChoiceOuterCallback keeps rep and position.
            model.checkCanAddRepair(pointCheckOut, new ChoiceOuterCallback(this,"alad/mobile/EDamageAction/checkMaterialAndManpowerIsCanAdd",rep,position));
        }else {
            // No check when the switch is off; the outside-repair choice goes directly to the
            // view.
            view.showOuterChoice(rep,position);
        }
    }

    @Override
    public void addManPowerAt(CacheLossInfo cacheLossInfo, final ResponseChoiceManPower rep, LossDetails details, int position) {
        // The log line is written on every call, before the switch is checked.
        LogReporter.logInfo("点选工时校验");
        if (CommonUtils.isYes(Constants.ISLOCKRULESWITCH)) {
            PointCheckOut pointCheckOut=new PointCheckOut();
            pointCheckOut.setAccessUm(this.model.getAccessUm());
            pointCheckOut.setModelCode(cacheLossInfo.getCarModel().getModelCode());
            pointCheckOut.setLossSeqNo(this.model.getSerial());
            pointCheckOut.setInsuranceCompanyNo(this.model.getSiteCode());

            List<FitsAndManpowerDetailDTO> addDcLossDetailList=new ArrayList<>();
            // The labour offer maps manpowerItemCode to fitsCode and manpowerItemName to lossName,
            // with loss type "2" and no original code or fees.
            FitsAndManpowerDetailDTO item=new FitsAndManpowerDetailDTO();
            item.setFitType("1");
            item.setFitType("1");
            item.setFitsCode(rep.getManpowerItemCode());
            item.setIdDcCarFits(rep.getIdDcCarFits());
            item.setIdDcCarSeries(rep.getIdDcCarSeries());
            item.setLossName(rep.getManpowerItemName());
            item.setLossType("2");
            item.setLossCount(0);
            item.setLossCompanyAmount(rep.getLossCompanyAmount());
            item.setManpowerItemLabel(rep.getManpowerItemLabel());
            item.setManpowerDiscountAmount(rep.getManpowerDiscountAmount());
            addDcLossDetailList.add(item);

            pointCheckOut.setAddDcLossDetailList(addDcLossDetailList);


            // Here labour items come first, then parts, then outside repairs.
            List<FitsAndManpowerDetailDTO> selectedDcLossDetailList=new ArrayList<>();

            List<LossManPowerBean> manPowers=details.getManPowers();
            for(int i=0;i<manPowers.size()-1;i++){
                LossManPowerBean ret=manPowers.get(i);
                FitsAndManpowerDetailDTO item_L=new FitsAndManpowerDetailDTO();
                if (CommonUtils.isYes(ret.getIsCustom())) {
                    item_L.setFitType("2");
                    item_L.setFitsCode("");
                } else {
                    item_L.setFitType("1");
                    item_L.setFitsCode(ret.getLossItemCode());
                }
                item_L.setIdDcCarFits(ret.getIdDcCarFits());
                item_L.setIdDcCarSeries(ret.getIdDcCarSeries());
                item_L.setLossName(ret.getLossName());
                item_L.setLossType("2");
                item_L.setLossCount(0);
                item_L.setLossAmount(ret.getLossAmount());
                item_L.setLossCompanyAmount(ret.getLossCompanyAmount());
                item_L.setManpowerItemLabel(ret.getManpowerItemLabel());
                item_L.setManpowerDiscountAmount(ret.getManpowerDiscountAmount());
                selectedDcLossDetailList.add(item_L);
            }
            List<LossPartBean> parts=details.getParts();
            for(int i=0;i<parts.size()-1;i++){
                LossPartBean ret=parts.get(i);
                FitsAndManpowerDetailDTO item_L=new FitsAndManpowerDetailDTO();
                if (CommonUtils.isYes(ret.getIsCustom())) {
                    item_L.setFitType("2");
                    item_L.setFitsCode("");
                } else {
                    item_L.setFitType("1");
                    item_L.setFitsCode(ret.getLossItemCode());
                }
                item_L.setIdDcCarFits(ret.getIdDcCarFits());
                item_L.setIdDcCarSeries(ret.getIdDcCarSeries());
                item_L.setLossName(ret.getLossName());
                item_L.setLossType("1");
                item_L.setLossCount(0);
                item_L.setOriginalCode(ret.getOriginalCode());
                item_L.setLossAmount(ret.getLossAmount());
                item_L.setLossCompanyAmount(ret.getLossCompanyAmount());
                item_L.setFitsFee(ret.getFitsFee());
                item_L.setCompanyFitsFee(ret.getCompanyFitsFee());
                item_L.setFitsDiscountStandard(ret.getFitsDiscountStandard());
                selectedDcLossDetailList.add(item_L);
            }

            List<LossRepairBean> outRepairs=details.getOutRepairs();
            for(int i=0;i<outRepairs.size()-1;i++){
                LossRepairBean ret=outRepairs.get(i);
                FitsAndManpowerDetailDTO item_L=new FitsAndManpowerDetailDTO();
                if (CommonUtils.isYes(ret.getIsCustom())) {
                    item_L.setFitType("2");
                    item_L.setFitsCode("");
                } else {
                    item_L.setFitType("1");
                    item_L.setFitsCode(ret.getLossItemCode());
                }
                item_L.setIdDcCarFits(ret.getIdDcCarFits());
                item_L.setIdDcCarSeries(ret.getIdDcCarSeries());
                item_L.setOriginalCode(ret.getOriginalCode());
                item_L.setLossName(ret.getLossName());
                item_L.setLossType("3");
                item_L.setLossCount(0);
                item_L.setLossAmount(ret.getLossAmount());
                item_L.setLossCompanyAmount(ret.getLossCompanyAmount());
                item_L.setFitsFee(ret.getFitsFee());
                item_L.setCompanyFitsFee(ret.getCompanyFitsFee());
                item_L.setFitsDiscountStandard(ret.getFitsDiscountStandard());
                selectedDcLossDetailList.add(item_L);
            }
            pointCheckOut.setSelectedDcLossDetailList(selectedDcLossDetailList);

            // Uses checkCanAddOther; the callback carries rep and position as in the other two add
            // methods.
            model.checkCanAddOther(pointCheckOut, new ChoiceManPowerCallback(this,"alad/mobile/EDamageAction/checkMaterialAndManpowerIsCanAdd",rep,position));
        }else {
            // With the switch off, the labour choice is shown without a server round trip.
            view.showManPowerChoice(rep,position);
        }
    }

    public void markCheckedManPowers(ArrayList<ResponseChoiceManPower> responseChoiceManPowers, List<LossManPowerBean> manPowerBeans) {

        // Each offered labour item is compared with every selected labour bean except the last. On
        // a match, the bean's history, picture, order, lock and price-hiding flags are copied onto
        // the offer before the whole list is shown.
        for(int i=0;i<responseChoiceManPowers.size();i++){
            ResponseChoiceManPower urep0=responseChoiceManPowers.get(i);
            for(int j=0;j<manPowerBeans.size()-1;j++){
                LossManPowerBean urep=manPowerBeans.get(j);
                // Labour items match on code and name ignoring case, whereas parts and outside
                // repairs below are compared case-sensitively.
                if(urep0.getManpowerItemCode().equalsIgnoreCase(urep.getLossItemCode())
                        &&urep0.getManpowerItemName().equalsIgnoreCase(urep.getLossName())){
                    urep0.setChecked(true);
                    // When several beans match, each match overwrites the previous one, so the
                    // last matching bean's values remain.
                    urep0.setIsHisLossDetail(urep.getIsHistoryLoss());
                    urep0.setIsPictureLoss(urep.getIsPictureLoss());
                    // The bean's order number goes through Integer.valueOf, so it must be a plain
                    // integer value.
                    urep0.setOrderNo(Integer.valueOf(urep.getOrderNo()));
                    urep0.setIsLock(urep.getIsLock());
                    urep0.setIsHideOriginalPrice(urep.getIsHideOriginalPrice());
                    urep0.setManpowerGroupName(urep.getManpowerGroupName());

                }
            }
        }
        ((CarLossView)view).showManPowerList(responseChoiceManPowers);
    }

    public void markCheckedOuterRepairs(List<ResponseChoiceOuter> responseChoiceOuters, List<LossRepairBean> repairBeans) {
        // Same pattern as labour: offers that equal a selected repair (all but the last) on code,
        // original code and name are checked and take over that repair's flags and order number.
        for(int i=0;i<responseChoiceOuters.size();i++){
            ResponseChoiceOuter urrep0=responseChoiceOuters.get(i);
            for(int j=0;j<repairBeans.size()-1;j++){
                LossRepairBean urep=repairBeans.get(j);
                // All three fields must match exactly. An offer that differs only in case or in
                // the original code stays unchecked.
                if(urrep0.getFitsCode().equals(urep.getLossItemCode())
                        &&urrep0.getOriginalFitsCode().equals(urep.getOriginalCode())
                        &&urrep0.getFitsName().equals(urep.getLossName())){
                    urrep0.setChecked(true);
                    urrep0.setIsHisLossDetail(urep.getIsHistoryLoss());
                    urrep0.setOrderNo(Integer.valueOf(urep.getOrderNo()));
                    urrep0.setIsLock(urep.getIsLock());
                    urrep0.setIsHideOriginalPrice(urep.getIsHideOriginalPrice());
                    // The exposed auxiliary flag is copied so the list can show it for already
                    // selected repairs.
                    urrep0.setShowFuzhu(urep.isExpose_showFuzhu());
                }
            }
        }

        ((CarLossView)view).showOuterList(responseChoiceOuters);
    }

    public void markCheckedFits(ArrayList<ResponseChoiceFits> responseChoiceFits, List<LossPartBean> partBeans) {
        // Every offer first gets a checked type parsed from its own discount standard type. A
        // matching selected part, if any, then replaces it with that part's discount standard.
        for(int i=0;i<responseChoiceFits.size();i++){
            ResponseChoiceFits frep0=responseChoiceFits.get(i);
            // Runs for every offer, matched or not, so unmatched offers still carry a checked type
            // taken from their own data.
            frep0.setCheckedType(CommonUtils.parseIntOrNegative(frep0.getFitsDiscoutStandardType()));
            for(int j=0;j<partBeans.size()-1;j++){
                LossPartBean urep=partBeans.get(j);
                if(frep0.getFitsCode().equals(urep.getLossItemCode())
                        &&frep0.getOriginalFitsCode().equals(urep.getOriginalCode())
                        &&frep0.getFitsName().equals(urep.getLossName())){
                    frep0.setChecked(true);
                    // A match overrides both the checked type and the offer's stored discount type
                    // with the part's value, keeping the two consistent.
                    frep0.setCheckedType(CommonUtils.parseIntOrNegative(urep.getFitsDiscountStandard()));
                    frep0.setIsPictureLoss(urep.getIsPictureLoss());
                    frep0.setIsHistoryLoss(urep.getIsHistoryLoss());
                    frep0.setFitsDiscoutStandardType(urep.getFitsDiscountStandard());
                    // The order number is converted with Integer.valueOf, as in the other mark
                    // methods.
                    frep0.setOrderNo(Integer.valueOf(urep.getOrderNo()));
                    frep0.setIsLock(urep.getIsLock());
                    frep0.setIsHideOriginalPrice(urep.getIsHideOriginalPrice());
                    frep0.setShowFuzhu(urep.isExpose_showFuzhu());
                }
            }
        }
        ((CarLossView)view).showFitsList(responseChoiceFits);
    }

    /**
     * 用已选配件中相同配件的属性补全该配件，并按需对金额取整
     * @param details  details
     * @return LossPartBean
     */
    LossPartBean mergePartPricing(LossPartBean u,LossDetails details) {
        // Only the selected parts before the last one are searched. A part matching on item code,
        // original code and name supplies its remote-shield rate, price and display flag, its
        // upper limit price and its exposed flag. A later match overwrites an earlier one.
        List<LossPartBean> lossPartBeans=details.getParts().subList(0,details.getParts().size()-1);
        for(int i=0;i<lossPartBeans.size();i++){
            LossPartBean tmp=lossPartBeans.get(i);
            // The comparison calls equals on u's fields, so u must have a non-null item code,
            // original code and name.
            if(u.getLossItemCode().equals(tmp.getLossItemCode())
                    &&u.getOriginalCode().equals(tmp.getOriginalCode())
                    &&u.getLossName().equals(tmp.getLossName())){
                u.setDistantShieldFeeRate(tmp.getDistantShieldFeeRate());
                u.setDistantShieldPrice(tmp.getDistantShieldPrice());
                u.setDistantShieldShowPrice(tmp.isDistantShieldShowPrice());
                u.setUpperLimitPrice(tmp.getUpperLimitPrice());
                u.setExpose_showFuzhu(tmp.isExpose_showFuzhu());
            }
        }
        // With rounding on, the company amount is formatted to 0 decimals. If formatting throws,
        // the unformatted value stays on the bean.
        if(PlatformUtils.isAmountRoundingEnabled()){
            String word=u.getLossCompanyAmount();
            try {
                word=NumberUtils.formatAmount(word,0);
                u.setLossCompanyAmount(word);
            }catch (Exception ignored){

            }
        }
        // The company fee is rounded the same way, independently, so a failure on one amount does
        // not block the other.
        if(PlatformUtils.isAmountRoundingEnabled()){
            String word1=u.getCompanyFitsFee();
            try {
                word1=NumberUtils.formatAmount(word1,0);
                u.setCompanyFitsFee(word1);
            }catch (Exception ignored){

            }
        }
        if(PlatformUtils.isAmountRoundingEnabled()){
            // The upper limit price is rounded only when present. It may have been copied from a
            // matching selected part just above, so the copy happens before the rounding.
            if(u.getUpperLimitPrice()!=null){
                String word2 = u.getUpperLimitPrice();
                try {
                    word2 = NumberUtils.formatAmount(word2,0);
                    u.setUpperLimitPrice(word2);
                }catch (Exception ignored){
                }
            }

        }
        return u;
    }

    // 在选中的价格中取最高者，并记录其折扣标准
    private FitsPriceResult pickBestFitsPrice(ResponseChoiceFits choiceFits) {
        // Only selected prices compete, and each must be strictly greater than the best so far.
        // Ties keep the earlier one: guidance 100 and kit 100 keep standard "1". With nothing
        // selected, or every value at or below zero, the result is "0.0" and the discount standard
        // stays null.
        FitsPriceResult result = new FitsPriceResult();
        // Starting at 0 means a selected price must be positive to win, even for the retail limit,
        // retail and kit prices.
        double bestAmount = 0d;

        // 指导价
        if (choiceFits.isGuidanceSelectedFitsPrice()) {
            double guide = CommonUtils.parseDoubleOrZero(choiceFits.getGuidanceFitsPrice());
            // The guidance price is checked against zero only because it is the first candidate
            // and bestAmount is still 0.
            if (guide > 0) {
                bestAmount = guide;
                result.discountStandard = "1";
            }
        }
        // 零售限价
        if (choiceFits.isRetailLimitSelectedFitsPrice()) {
            double retailLimit = CommonUtils.parseDoubleOrZero(choiceFits.getRetailLimitFitsPrice());
            if (retailLimit > bestAmount) {
                bestAmount = retailLimit;
                result.discountStandard = "2";
            }
        }
        // 零售
        if (choiceFits.isRetailSelectedFitsPrice()) {
            double retail = CommonUtils.parseDoubleOrZero(choiceFits.getRetailFitsPrice());
            if (retail > bestAmount) {
                bestAmount = retail;
                result.discountStandard = "3";
            }
        }
        // 套装
        if (choiceFits.isKitSelectedFitsPrice()) {
            double kit = CommonUtils.parseDoubleOrZero(choiceFits.getKitFitsPrice());
            if (kit > bestAmount) {
                result.discountStandard = "5";
                bestAmount = kit;
            }
        }
        // Concatenating a double gives its Java string form, so a best amount of 120 becomes
        // "120.0", not "120".
        result.price = bestAmount + "";
        return result;
    }

    // 对工时的金额取整
    void roundManPowerAmount(LossManPowerBean bean) {
        // Rounding of labour amounts is delegated to LossAmountUtils, and only when the platform
        // has amount rounding enabled.
        if(PlatformUtils.isAmountRoundingEnabled()){
            LossAmountUtils.roundLossCompanyAmount(bean);
        }
    }

    // 对外修的金额取整
    void roundRepairAmount(LossRepairBean bean) {
        // Only the company amount of an outside repair is rounded. If formatting throws, the
        // amount is left unchanged.
        if(PlatformUtils.isAmountRoundingEnabled()){
            String word = bean.getLossCompanyAmount();
            try {
                word = NumberUtils.formatAmount(word,0);
                bean.setLossCompanyAmount(word);
            }catch (Exception ignored){

            }
        }
    }

    /**
     * Holds the winning price string and its discount standard code from pickBestFitsPrice. It is
     * an inner class, so each instance is tied to this presenter.
     */
    class FitsPriceResult {
        /**
         * Always set by pickBestFitsPrice, at least to "0.0".
         */
        public String price;
        /**
         * Null when no selected price was above zero.
         */
        public String discountStandard;
    }
}
