/*
 * Presenter for the search screen, which runs in one of two modes set by setType: 98 searches
 * garages and 99 searches car models. search chooses the request by mode and wraps the reply in a
 * callback that writes back to the view. Choosing a garage or model returns it to the calling
 * activity as a result and finishes that activity. province and city come from setLocation and go
 * into the garage request, so without that call the request carries nulls.
 */
package com.garnonia.loss.base.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.request.RequestRepair;
import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.base.utils.CommonUtils;

public class SearchPresenterImpl extends BasePresenter<SearchModel, SearchView> implements SearchPresenter {
    private int type;
    private String province;
    private String city;

    public SearchPresenterImpl(Context context) {
        super(context);
        model = new SearchModelImpl();
    }

    @Override
    public void setType(int type) {
        // The view is used directly to set the title, so it must be attached. A type other than 98
        // or 99 leaves the title unchanged.
        this.type = type;
        // 98：搜索修理厂，99：搜索车型
        if (98 == type) {
            view.setTitle(view.getString(R.string.loss_info_item_repair));
        } else if (99 == type) {
            view.setTitle(view.getString(R.string.loss_info_item_car_model));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCarModelSelected(ResponseCarModel carModel) {
        Intent intent = new Intent();
        // The chosen model goes under the "data" extra with a fixed flag string. The result is
        // delivered only when the context is an Activity.
        intent.putExtra("data", carModel);
        intent.putExtra("carCateporyFlog", "carFlag");
        if (context != null && context instanceof Activity) {
            ((Activity) context).setResult(Activity.RESULT_OK, intent);
            ((Activity) context).finish();
        }
    }

    @Override
    public void onGarageSelected(ResponseGarage garage) {
        Intent intent = new Intent();
        intent.putExtra("data", garage);
        if (context instanceof Activity) {
            ((Activity) context).setResult(Activity.RESULT_OK, intent);
            ((Activity) context).finish();
        }
    }

    @Override
    public void requestRule(ResponseGarage garage, String []prices) {
        // The garage code and rule id come from the garage and the site code from the model.
        // prices travel inside RuleCallback, not in the request.
        model.loadRule(garage.getGarageCode(), model.getSiteCode(), garage.getIdDcInsuranceGarageRule(), new RuleCallback(this, "alad/mobile/EGarageAction/getGarageRuleInfo", prices));
    }

    @Override
    public void setLocation(String province, String city) {
        this.province = province;
        this.city = city;
    }

    @Override
    public void onCarGroupSelected(String idCarGroup) {
        model.loadModelsByGroupId(idCarGroup, new CarModelByGroupCallback(this, "alad/mobile/ECarAction/getModelInfoByIdCarGroup"));
    }

    @Override
    public void search(String key) {
        // A blank key never reaches the network. The toast follows the mode: 98 shows the
        // set-repair message, and any other type shows the car message.
        if (CommonUtils.isBlankText(key)) {
            view.showToastRes(98 == type ? R.string.loss_toast_set_repair : R.string.loss_toast_set_car);
            return;
        }
        // A type other than 98 or 99 passes the blank check but sends no request.
        if (98 == type) {
            view.showLoading();
            model.loadGarages(new RequestRepair(province, city, key, model.getSiteCode()), new GarageListCallback(this, "alad/mobile/EGarageAction/getGarageListByProvinceAndGarageName"));
        } else if (99 == type) {
            view.showLoading();
            model.loadModelsByName(key, new CarModelByNameCallback(this, "alad/mobile/ECarAction/getModelInfoByModelName", key));
        }
    }

    @Override
    public void loadBrands() {
        model.loadBrands(new BrandListCallback(this, "alad/mobile/ECarAction/getCarBrandByParams"));
    }
}
