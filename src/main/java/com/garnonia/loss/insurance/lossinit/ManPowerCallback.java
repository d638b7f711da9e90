/*
 * Completes the manpower part of a loss details object. Each returned entry takes centre price,
 * guide price, lock and hide-original-price from the model's loss project with the same detail id.
 * An empty entry is then appended and the list is stored on lossDetails. onFinish hands
 * lossDetails to the finish listener.
 */
package com.garnonia.loss.insurance.lossinit;

import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossProjectInTo;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.detail.validation.LossInitView;
import com.garnonia.loss.detail.validation.LossRequestView;

import java.util.List;

class ManPowerCallback extends BasePresenter<LossRequestView, LossInitView>.LoadingCallback<List<LossManPowerBean>>{

    final InsuranceLossPresenter owner;
    final LossDetails lossDetails;
    final InsuranceLossPresenter.LossDetailsCallback finishListener;

    ManPowerCallback(InsuranceLossPresenter owner, String flag, LossDetails lossDetails, InsuranceLossPresenter.LossDetailsCallback finishListener) {
        owner.super(flag);
        this.owner = owner;
        this.lossDetails = lossDetails;
        this.finishListener = finishListener;
    }

    @Override
    public void onResponse(int statuCode, String stringData, List<LossManPowerBean> data) {
    }

    @Override
    public void onSuccess(List<LossManPowerBean> lossManPowerBeen) {

        if(lossManPowerBeen != null){
            List<LossProjectInTo> proList =owner.model.getLossProjectList();
            if(proList != null){
                // Every project is checked against every entry, so a later project with the same
                // id overwrites earlier values. For example, a project with id 7 and entries with
                // ids 7 and 9 update only the first entry. Each project id must be non-null, since
                // equals is called on it.
                for(int i = 0; i < proList.size(); i++){
                    for(int j =0; j<lossManPowerBeen.size(); j++) {
                        if(proList.get(i).getIdDcInsLossDetail().equals(lossManPowerBeen.get(j).getIdDcInsLossDetail())) {
                            lossManPowerBeen.get(j).setCenterPrice(String.valueOf(proList.get(i).getCenterPrice()));
                            lossManPowerBeen.get(j).setGuidePrice(String.valueOf(proList.get(i).getGuidePrice()));
                            lossManPowerBeen.get(j).setIsLock(proList.get(i).getIsLock());
                            lossManPowerBeen.get(j).setIsHideOriginalPrice(proList.get(i).getIsHideOriginalPrice());
                        }
                    }
                }
            }

            // Append an empty entry at the end of the list
            LossManPowerBean lossAdditionMp = new LossManPowerBean();
            // The blank entry makes the stored list one longer than the reply; two returned
            // entries become three.
            lossAdditionMp.setExpose_type(0);
            lossManPowerBeen.add(lossAdditionMp);
            lossDetails.setManPowers(lossManPowerBeen);
        }
    }
    @Override
    public void onFinish(){
        super.onFinish();
        // If the reply list was null, lossDetails reaches the listener without new manpowers.
        finishListener.onLossDetails(lossDetails);
    }
}
