/*
 * Builds the three row adapters of a loss list (parts, labour and outside repairs) for the base
 * list fragment, and hides the keyboard when a row is closed. Each factory swaps a null list for a
 * new empty one before handing it to its adapter. The fragment passes itself as the price listener
 * to all three adapters, and as the close listener to the parts adapter only.
 */
package com.garnonia.loss.normal;

import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.lossinfo.view.BaseLossListFragment;
import com.garnonia.loss.base.mvpbase.MvpPresenter;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.widgets.ItemCloseListener;
import com.garnonia.loss.base.widgets.adapter.LossListAdapter;
import com.garnonia.loss.normal.adapter.ManPowerListAdapter;
import com.garnonia.loss.normal.adapter.PartListAdapter;
import com.garnonia.loss.normal.adapter.RepairListAdapter;

import java.util.ArrayList;
import java.util.List;

public class NormalLossFragment extends BaseLossListFragment implements ItemCloseListener {
    @Override
    protected LossListAdapter<LossPartBean> createPartsAdapter(List<LossPartBean> parts) {
        // A null list becomes an empty ArrayList, so the adapter always receives a list to hold
        // and add rows to.
        if (null == parts) {
            parts = new ArrayList<>();
        }
        // Passes this twice: once as the price listener and once as the item close listener, whose
        // onClose below hides the keyboard.
        return new PartListAdapter(getContext(), parts, this, this);
    }

    @Override
    protected LossListAdapter<LossManPowerBean> createManPowersAdapter(List<LossManPowerBean> manPowers) {
        if (null == manPowers) {
            manPowers = new ArrayList<>();
        }
        return new ManPowerListAdapter(getContext(), manPowers, this);
    }

    @Override
    protected LossListAdapter<LossRepairBean> createRepairsAdapter(List<LossRepairBean> repairs) {
        if (null == repairs) {
            repairs = new ArrayList<>();
        }
        return new RepairListAdapter(getContext(), repairs, this);
    }

    @Override
    public void onClose() {
        // getActivity supplies the window whose soft keyboard is hidden when a part row reports
        // closing.
        CommonUtils.hideKeyboard(getActivity());
    }

    @Override
    protected MvpPresenter createPresenter() {
        return null;
    }

}
