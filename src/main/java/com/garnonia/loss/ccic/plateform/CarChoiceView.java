/*
 * View contract for the car-choice screen. The presenter's callbacks push query results, check
 * outcomes and images through it, and the load methods hand the view a PlateformDataSource to
 * query with. The type parameter fixes the fits element type of showFitsList.
 */
package com.garnonia.loss.ccic.plateform;

import com.garnonia.loss.base.bean.CarLossDetailQuery;
import com.garnonia.loss.base.bean.ResCarChoice;
import com.garnonia.loss.base.bean.request.RequestPartCarry;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryDTO;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryManPowerDTO;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.bean.response.ResponseChoiceManPower;
import com.garnonia.loss.base.mvpbase.MvpView;

import java.util.List;

public interface CarChoiceView<T extends ResponseChoiceFits> extends MvpView {
    void showCarChoice(ResCarChoice resCarChoice);

    void showFitsList(List<T> result);

    void showManpowerList(List<ResponseChoiceManPower> result);

    void onDataLoaded();

    void loadItemInfoList(CarLossDetailQuery.CarLossDetailQueryDTO param, PlateformDataSource dataSource);

    void loadRelativeManpower(RequestPartCarry.RequestPartCarryInternal param, PlateformDataSource dataSource);

    void loadFitsPrices(RequestSearchCarLossDetailQueryDTO param, PlateformDataSource dataSource);

    void loadManpowerPrices(RequestSearchCarLossDetailQueryManPowerDTO param, PlateformDataSource dataSource);

    /**
     * allowSwitch is true when the check passed with a message and false when it failed; manpower
     * failures call this with a null item and position -1.
     */
    void onFitsCheckResult(ResponseChoiceFits response, int position, String showMessage, boolean allowSwitch);

    void onFitsChecked(ResponseChoiceFits response, int position);

    /**
     * Callbacks in this package pass the fits code as the second argument.
     */
    void showUniqueImage(String imageBase64Str, String imageUrl);

    void onManpowerChecked(ResponseChoiceManPower item, int selectPosition);
}
