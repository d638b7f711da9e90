/*
 * Runs the car-information lookups: province and city lists, vehicle models by VIN, car
 * categories, and garage and outer-garage rules. Each lookup passes an endpoint path, a request
 * bean and the caller's callback to the inherited request method. Most of these methods return
 * without sending anything when getAddressUrl() is null. uploadPicture is the exception to that
 * pattern. It decodes the picture with ImageDecoder on a background scheduler and hands the
 * resulting string to VinOcrConsumer on the main thread, which sends the OCR request. The
 * subscription is kept in disposable so that cancel() can stop it.
 */
package com.garnonia.loss.presenter;

import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;

import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.OuterGarageRuleCustom;
import com.garnonia.loss.base.bean.request.RequestCarCatepory;
import com.garnonia.loss.base.bean.request.RequestOuterRule;
import com.garnonia.loss.base.bean.request.RequestProvince;
import com.garnonia.loss.base.bean.request.RequestRule;
import com.garnonia.loss.base.bean.request.RequestVin;
import com.garnonia.loss.base.mvpbase.DefaultLossModel;
import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.base.utils.net.callback.CallBackOnMain;
import com.garnonia.loss.detail.validation.LossDataView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import library.BackgroundScheduler;
import library.MainThreadScheduler;

public class CarInfoPresenter extends DefaultLossModel implements LossDataView {

    /**
     * Holds only the subscription from the latest uploadPicture call; a second call replaces it,
     * so cancel() then disposes just the newest one.
     */
    private Disposable disposable;

    @Override
    public void cancel() {
        // Null until uploadPicture has run once, so calling cancel() before any upload does
        // nothing.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Asks for the province and city list with an empty Object body; unlike the lookups below, it
     * does not check getAddressUrl() first.
     */
    @Override
    public void loadCacheLossInfo(CallBackOnMain callback) {
        //查询省份变量
        request("alad/mobile/ECommonAction/getProvinceAndCityList", new Object(), callback);
    }

    @Override
    public void deleteLoss(String provinceCode, CallBackOnMain callback) {
        //查询城市变量
        if (getAddressUrl() == null) {
            // With no address URL the method returns before any request, so the callback is never
            // called; the same guard recurs in the methods below.
            return;
        }
        request("alad/mobile/ECommonAction/getCityListByProvince", new RequestProvince(provinceCode), callback);

    }

    @Override
    public void updateLoss(String vin, String garageName, String garageCode, CallBackOnMain callback) {
        //查询车型变量
        if (getAddressUrl() == null) {
            return;
        }
        // The model lookup by VIN adds the site code and serial from the base model to the
        // caller's garage name and code.
        request("alad/mobile/ECarAction/getModelInfoByVin", new RequestVin(vin, getSiteCode(), getSerial(), garageName, garageCode),
                callback);
    }

    @Override
    public void saveCacheLossInfo(CacheLossInfo info, CallBackOnMain callback) {
        //根据VIN查询落地车型
        if (getAddressUrl() == null) {
            return;
        }
        String vin = info.getVin();
        // info must carry both a garage and a city, since both are dereferenced here without
        // checks.
        String garageName = info.getGarage().getGarageName();
        // A null or empty garage code falls back to the one in the OuterGarageRuleCustom from
        // Loss.getLossParams(). For example, code "" sends the configured code, while "G01" is
        // sent as is.
        String garageCode = TextUtils.isEmpty(info.getGarage().getGarageCode()) ?
                Loss.getLossParams().getOuterGarageRuleCustom().getGarageCode() : info.getGarage().getGarageCode();
        String cityName = info.getCity().getCityChineseName();
        String cityCode = info.getCity().getCityCode();
        String serial = getSerial();
        String um = getAccessUm();
        RequestVin requestVin = new RequestVin(vin, getSiteCode(), serial, garageName,
                garageCode, cityName, cityCode, um);
        request("alad/mobile/ECarAction/getLandModelInfoByVin", requestVin, callback);

    }

    @Override
    public void getLossDetail(String carCategoryCode, CallBackOnMain callback) {
        //查询车辆类别
        if (getAddressUrl() == null) {
            return;
        }
        request("alad/mobile/ECarAction/getCarCategoryList", new RequestCarCatepory(carCategoryCode), callback);
    }

    @Override
    public void submitLoss(String garageCode, String versionFrom, String versionTo, CallBackOnMain callback) {
        //查询修理厂规则
        if (getAddressUrl() == null) {
            return;
        }
        request("alad/mobile/EGarageAction/getGarageRuleInfo", new RequestRule(garageCode, versionFrom, versionTo), callback);

    }


    @Override
    public void uploadPicture(String filePath, ContentResolver contentResolver, Uri headerImgUri, CallBackOnMain callback) {
        // ImageDecoder reads and encodes the picture on BackgroundScheduler, and observeOn moves
        // the emitted string to MainThreadScheduler before VinOcrConsumer turns it into a request.
        disposable = Observable.create(new ImageDecoder(this, filePath, headerImgUri, contentResolver))
                .subscribeOn(BackgroundScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new VinOcrConsumer(this, callback));

    }

    @Override
    public void saveGarageRule(OuterGarageRuleCustom data, CallBackOnMain callback) {
        //查询外部修理厂规则
        if (getAddressUrl() == null) {
            return;
        }
        // data is passed through whole, together with the serial, access um and site code from the
        // base model.
        request("alad/mobile/EGarageAction/getOuterGarageRuleInfo", new RequestOuterRule(getSerial(), getAccessUm(), getSiteCode(), data), callback);

    }


}
