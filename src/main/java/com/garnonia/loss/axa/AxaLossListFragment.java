/*
 * Builds the three lists of the loss editor, parts, repairs and man-power, by handing each list to
 * its own adapter, and hides the soft keyboard when an item closes. The fragment is passed to
 * every adapter as its price-change listener, but only the parts adapter also receives it as the
 * close callback, so only part rows can reach onClose.
 */
package com.garnonia.loss.axa;

import com.garnonia.loss.axa.adapter.ManPowerAdapter;
import com.garnonia.loss.axa.adapter.PartAdapter;
import com.garnonia.loss.axa.adapter.RepairAdapter;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.lossinfo.view.BaseLossListFragment;
import com.garnonia.loss.base.mvpbase.MvpPresenter;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.widgets.ItemCloseListener;
import com.garnonia.loss.base.widgets.adapter.LossListAdapter;

import java.util.ArrayList;
import java.util.List;

public class AxaLossListFragment extends BaseLossListFragment implements ItemCloseListener {

    @Override
    protected MvpPresenter createPresenter() {
        return null;
    }

    @Override
    protected LossListAdapter<LossPartBean> createPartsAdapter(List<LossPartBean> data) {
        // A null list becomes a fresh empty ArrayList so the adapter always holds a list; the
        // other two factories use the same guard.
        if(data==null) data = new ArrayList<>();
        return new PartAdapter(getContext(), data, this, this);
    }

    @Override
    protected LossListAdapter<LossRepairBean> createRepairsAdapter(List<LossRepairBean> data) {
        if(data==null) data = new ArrayList<>();
        return new RepairAdapter(getContext(), data, this);
    }

    @Override
    protected LossListAdapter<LossManPowerBean> createManPowersAdapter(List<LossManPowerBean> data) {
        if(data==null) data = new ArrayList<>();
        return new ManPowerAdapter(getContext(), data, this);
    }

    @Override
    public void onClose() {
        CommonUtils.hideKeyboard(getActivity());
    }
}
