package com.garnonia.loss.base.search;

import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.mvpbase.MvpPresenter;

public interface SearchPresenter extends MvpPresenter<SearchView> {

    /**
     * 98 searches garages and 99 searches car models. Other values set no title, and search() then
     * does nothing after the blank check.
     */
    void setType(int type);

    /**
     * 车辆型号被点击
     *
     * @param carModel 车辆信息
     */
    void onCarModelSelected(ResponseCarModel carModel);

    /**
     * 查询到修理厂被选择
     *
     * @param garage 修理厂对象
     */
    void onGarageSelected(ResponseGarage garage);

    /**
     * 加载修理厂的规则
     *
     * @param garage 修理厂
     */
    void requestRule(ResponseGarage garage, String[] prices);

    /**
     * 设置搜索的市地区
     *
     * @param province 省 city 市
     */
    void setLocation(String province, String city);

    /**
     * 车系组被点击
     *
     * @param idCarGroup 车系 id
     */
    void onCarGroupSelected(String idCarGroup);

    /**
     * 搜车型或者搜修理厂
     *
     * @param key 车型或者修理厂的名称
     */
    void search(String key);

    /**
     * 加载品牌名称列表
     */
    void loadBrands();
}
