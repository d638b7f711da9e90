/*
 * Supplies the loss list fragment's three adapters (manpower, part and repair), each over a
 * non-null list, and hides the soft keyboard when an item reports it was closed. The fragment
 * passes itself to every adapter as the price change listener. The part adapter alone also
 * receives it as the item close listener, which leads back to onClose.
 */
package com.garnonia.loss.paic;

import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.lossinfo.view.BaseLossListFragment;
import com.garnonia.loss.base.mvpbase.MvpPresenter;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.widgets.ItemCloseListener;
import com.garnonia.loss.base.widgets.adapter.LossListAdapter;
import com.garnonia.loss.paic.adapter.ManPowerAdapter;
import com.garnonia.loss.paic.adapter.PartAdapter;
import com.garnonia.loss.paic.adapter.RepairAdapter;

import java.util.ArrayList;
import java.util.List;

public class PaicLossFragment extends BaseLossListFragment implements ItemCloseListener {

    @Override
    public void onClose() {
        // Runs when a part row calls back through the ItemCloseListener handed over in
        // createPartsAdapter.
        CommonUtils.hideKeyboard(getActivity());
    }

    @Override
    protected MvpPresenter createPresenter() {
        return null;
    }

    @Override
    protected LossListAdapter<LossManPowerBean> createManPowersAdapter(List<LossManPowerBean> manPowers) {
        // A null list is replaced by a new empty one, so the adapter built below always has a list
        // to add rows to; the same rule is applied to parts and repairs.
        if (manPowers == null) {
            manPowers = new ArrayList<>();
        }
        return new ManPowerAdapter(getContext(), manPowers, this);
    }

    @Override
    protected LossListAdapter<LossPartBean> createPartsAdapter(List<LossPartBean> parts) {
        if (parts == null) {
            parts = new ArrayList<>();
        }
        return new PartAdapter(getContext(), parts, this, this);
    }

    @Override
    protected LossListAdapter<LossRepairBean> createRepairsAdapter(List<LossRepairBean> repair) {
        if (repair == null) {
            repair = new ArrayList<>();
        }
        return new RepairAdapter(getContext(), repair, this);
    }
}
