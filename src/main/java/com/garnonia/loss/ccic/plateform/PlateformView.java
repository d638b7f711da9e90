/*
 * A presenter contract in spite of its name: it extends MvpPresenter over CarChoiceView.
 * CarClickActivity creates one as PlatformPresenter and calls these methods as the user switches
 * tabs, searches and checks items.
 */
package com.garnonia.loss.ccic.plateform;

import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.bean.response.ResponseChoiceManPower;
import com.garnonia.loss.base.mvpbase.MvpPresenter;

import java.util.List;

public interface PlateformView extends MvpPresenter<CarChoiceView> {
    /**
     * CarClickActivity passes its controlCode as propertyChangeCode, "1" or "2" as partsType for
     * parts or labour, and its isChangePrice flag as showProprietary.
     */
    void startCarChoice(CacheLossInfo cacheLossInfo, String viewType,String propertyChangeCode, String partsType, LossDetails lossDetails, boolean showProprietary);

    /**
     * showFitsCarry gets no row index and is called after a part has already been added, whereas
     * showFitsCarryAt receives the position of a row that is not yet checked.
     */
    void showFitsCarry(CacheLossInfo cacheLossInfo, ResponseChoiceFits fits, LossDetails lossDetails);

    void showFitsCarryAt(CacheLossInfo cacheLossInfo, ResponseChoiceFits fits, LossDetails lossDetails, int current);

    void showTwoFieldDialog(String carSystemName, String carLeve3);

    void showThreeFieldDialog(String carLeve1, String carLeve2, String carLeve3);

    /**
     * params is the trimmed search text, sent together with the current selections.
     */
    void loadPartsList(String params, List<LossPartBean> lossParts, CacheLossInfo cacheLossInfo);

    void loadManPowerList(String params, List<LossManPowerBean> manPowers, CacheLossInfo cacheLossInfo);

    void showManPowerCarryAt(CacheLossInfo cacheLossInfo, ResponseChoiceManPower manpower, LossDetails lossDetails, int current);
}
