/*
 * Data-access contract for loss records, extending LossEntry: it loads and saves cached loss info,
 * saves garage rules, uploads a picture, and submits, updates, deletes or fetches a loss. Every
 * method reports its result through a CallBackOnMain instead of a return value.
 */
package com.garnonia.loss.detail.validation;

import android.content.ContentResolver;
import android.net.Uri;

import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.OuterGarageRuleCustom;
import com.garnonia.loss.base.mvpbase.LossEntry;
import com.garnonia.loss.base.utils.net.callback.CallBackOnMain;

public interface LossDataView extends LossEntry {

    void loadCacheLossInfo(CallBackOnMain callBack);

    void saveCacheLossInfo(CacheLossInfo cacheBean, CallBackOnMain callBack);

    void saveGarageRule(OuterGarageRuleCustom lossInfo, CallBackOnMain callBack);

    /**
     * The picture arrives as a file path and also as a content Uri, together with the
     * ContentResolver used to read it.
     */
    void uploadPicture(String filePath, ContentResolver cr, Uri fileUri, CallBackOnMain callBack);

    void submitLoss(String requestData, String url, String busiType, CallBackOnMain callBack);

    void updateLoss(String requestData, String url, String busiType, CallBackOnMain callBack);

    void deleteLoss(String lossId, CallBackOnMain callBack);

    void getLossDetail(String lossId, CallBackOnMain callBack);

}
