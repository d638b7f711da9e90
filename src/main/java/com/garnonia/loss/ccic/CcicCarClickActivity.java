/*
 * Customizes the car-part choice screen for this flow. Both price-loading hooks do nothing, and
 * the price popup has its prices formatted when it is bound. Part price rows with discount
 * standard type 5 are rewritten to type 3 in place.
 */
package com.garnonia.loss.ccic;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garnonia.loss.base.bean.ResCarChoice;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryDTO;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryManPowerDTO;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.widgets.popwindow.FitsPricePopup;
import com.garnonia.loss.ccic.plateform.CarClickActivity;
import com.garnonia.loss.ccic.plateform.PlateformDataSource;

import java.util.List;

public class CcicCarClickActivity extends CarClickActivity {

    /**
     * Left empty, so this screen fetches no fits or labor prices through these hooks.
     */
    @Override
    public void loadFitsPrices(RequestSearchCarLossDetailQueryDTO requestBean, PlateformDataSource dataSource) {
    }

    @Override
    public void loadManpowerPrices(RequestSearchCarLossDetailQueryManPowerDTO requestBean, PlateformDataSource dataSource) {
    }

    @Override
    public void bindPopWindow(FitsPricePopup pricePopup)     {
        pricePopup.formatPrices();
    }

    @Override
    protected void updateFitsPrices(List<ResCarChoice.FitsPriceInfoMapList> mCategoryDataList) {
        //折扣标准类型5按类型3处理
        for (int n = 0; n < mCategoryDataList.size(); n++) {
            ResponseChoiceFits responseBean = mCategoryDataList.get(n);
            String standardType = responseBean.getFitsDiscoutStandardType();
            // Rewrites both the type string and the checked type. A row that arrives with "5" ends
            // with type "3" and checkedType 3; rows with any other type are left unchanged.
            if("5".equals(standardType)) {
                responseBean.setFitsDiscoutStandardType("3");
                int fixCheckedTyped = 3;
                responseBean.setCheckedType(fixCheckedTyped);
            }
        }

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
