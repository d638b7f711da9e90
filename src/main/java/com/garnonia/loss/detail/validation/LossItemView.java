/*
 * Presenter contract bound to a CarModelView through MvpPresenter. It loads item configurations
 * from a Context, holds cached loss info, binds garage responses to their rules, handles a picked
 * picture, and checks, saves, removes or resets items.
 */
package com.garnonia.loss.detail.validation;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.ItemConfig;
import com.garnonia.loss.base.bean.OuterGarageRuleCustom;
import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.mvpbase.MvpPresenter;

import java.util.List;

public interface LossItemView extends MvpPresenter<CarModelView> {

    List<ItemConfig> loadItemConfigs(Context context);

    void refreshItems();

    void setCacheLossInfo(CacheLossInfo lossInfo);

    void bindGarageRule(ResponseGarage response, OuterGarageRuleCustom ruleCustom);

    void updateItemConfig(ItemConfig itemConfig, int count);

    /**
     * Takes the same path, ContentResolver and Uri trio as LossDataView.uploadPicture.
     */
    void pickPicture(String path, ContentResolver cr, Uri uri);

    boolean checkInput(String requestData, boolean isFast);

    void saveLossInfo(CacheLossInfo lossInfo);

    void removeItem(String identify);

    void resetItems();

    boolean isEditable();

}
