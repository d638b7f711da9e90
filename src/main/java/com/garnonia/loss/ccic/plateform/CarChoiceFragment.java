/*
 * Shows a paged car diagram whose part buttons each open CarClickActivity for one damage location.
 * newInstance packs the target class, cached loss info, loss details, price flag and price names
 * into the arguments, and onCreate reads them back into fields. onClick forwards those fields
 * together with the clicked part's location code and module type. The page adapter receives this
 * fragment as its click listener, and page changes move the check position of the text and tab
 * indicators together.
 */
package com.garnonia.loss.ccic.plateform;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.mvpbase.BaseMVPFragment;
import com.garnonia.loss.base.utils.ThemeTinter;
import com.garnonia.loss.base.widgets.CarChoiceTabView;
import com.garnonia.loss.base.widgets.CarChoiceTextView;
import com.garnonia.loss.ccic.carchoice.CarChoicePagerAdapter;

/**
 * Raw Class and MvpPresenter types are used below, so the rawtypes warning is suppressed for the
 * whole class.
 */
@SuppressWarnings("rawtypes")
public class CarChoiceFragment extends BaseMVPFragment implements View.OnClickListener,
        ViewPager.OnPageChangeListener {
    /**
     * Both indicator views are bound in onCreateView and updated together from onPageSelected;
     * they are null until the view exists.
     */
    private CarChoiceTextView choiceTextView;
    private CarChoiceTabView choiceTabView;
    /**
     * Both come from the arguments in onCreate and are handed unchanged to CarClickActivity on
     * each click.
     */
    private CacheLossInfo cacheInfo;
    private LossDetails lossDetails;
    /**
     * Read from the arguments bundle in onCreate, so each instance keeps its own target class.
     */
    private Class targetClass;
    /**
     * Price-change flag and price name array, read from the arguments and forwarded on each click.
     */
    private boolean changePrice;
    private String[] priceNameArray;

    /**
     * Everything goes into the arguments, so onCreate can read it back when the
     * fragment is recreated.
     */
    public static CarChoiceFragment newInstance(Class clzz, CacheLossInfo cacheLossInfo, LossDetails lossDetail, boolean changePrice, String[] arr) {
        CarChoiceFragment fragment = new CarChoiceFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read in onCreate; a mismatched key leaves the field null
        // or false.
        bundle.putSerializable("targetClass", clzz);
        bundle.putSerializable("cacheLossInfo", cacheLossInfo);
        bundle.putSerializable("lossDetails", lossDetail);
        bundle.putBoolean("isChangePrice", changePrice);
        bundle.putStringArray("priceNameArray", arr);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Replaces the details forwarded on the next click. If called before onCreate, onCreate
     * overwrites it with the value from the arguments, so call it after the fragment is created.
     */
    public void setLossDetails(LossDetails lossDetails) {
        this.lossDetails = lossDetails;
    }

    @Override
    protected com.garnonia.loss.base.mvpbase.MvpPresenter createPresenter() {
        // No presenter is created; the fragment does no loading of its own.
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both stay empty strings if the clicked id matches none of the branches, and the launch
        // below still happens with them.
        String locationCode = "";
        String moduleType = "";
        // Body panels get the two-digit codes "01" to "13" with module type "1"; the lights
        // further down use module type "3" and the glass uses "2".
        if (id == R.id.front_thick_btn) {
            locationCode = "01";
            moduleType = "1";
        } else if (id == R.id.left_front_door_btn) {
            locationCode = "02";
            moduleType = "1";
        } else if (id == R.id.right_front_door_btn) {
            locationCode = "03";
            moduleType = "1";
        } else if (id == R.id.left_front_btn) {
            locationCode = "04";
            moduleType = "1";
        } else if (id == R.id.right_front_btn) {
            locationCode = "05";
            moduleType = "1";
        } else if (id == R.id.left_back_door_btn) {
            locationCode = "06";
            moduleType = "1";
        } else if (id == R.id.right_back_door_btn) {
            locationCode = "07";
            moduleType = "1";
        } else if (id == R.id.left_back_btn) {
            locationCode = "08";
            moduleType = "1";
        } else if (id == R.id.right_back_btn) {
            locationCode = "09";
            moduleType = "1";
        } else if (id == R.id.car_lid_btn) {
            locationCode = "10";
            moduleType = "1";
        } else if (id == R.id.back_chick_btn) {
            locationCode = "11";
            moduleType = "1";
        } else if (id == R.id.car_roof_btn) {
            locationCode = "12";
            moduleType = "1";
        } else if (id == R.id.back_lid_btn) {
            locationCode = "13";
            moduleType = "1";
        } else if (id == R.id.left_front_lighter) {
            locationCode = "zq_dj";
            moduleType = "3";
        } else if (id == R.id.right_front_lighter) {
            locationCode = "yq_dj";
            moduleType = "3";
        } else if (id == R.id.left_back_lighter) {
            locationCode = "zh_dj";
            moduleType = "3";
        } else if (id == R.id.right_back_lighter) {
            locationCode = "yh_dj";
            moduleType = "3";
        } else if (id == R.id.left_front_glass) {
            locationCode = "zqm_bl";
            moduleType = "2";
        } else if (id == R.id.right_front_glass) {
            locationCode = "yqm_bl";
            moduleType = "2";
        } else if (id == R.id.left_back_glass) {
            locationCode = "zhm_bl";
            moduleType = "2";
        } else if (id == R.id.right_back_glass) {
            locationCode = "yhm_bl";
            moduleType = "2";
        } else if (id == R.id.car_lid_glass) {
            locationCode = "qd_bl";
            moduleType = "2";
        } else if (id == R.id.back_lid_glass) {
            locationCode = "hd_bl";
            moduleType = "2";
        } else if (id == R.id.car_roof_glass) {
            locationCode = "tc_bl";
            moduleType = "2";
        }
        // Launches for every click this fragment receives, passing the fields read in onCreate
        // along with the chosen code and type.
        CarClickActivity.launchForResult(targetClass, getActivity(),
                cacheInfo,
                locationCode,
                moduleType,
                lossDetails,
                4369,
                changePrice,
                priceNameArray);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: null references and false for
        // changePrice.
        if (getArguments() != null) {
            cacheInfo = (CacheLossInfo) getArguments().getSerializable("cacheLossInfo");
            lossDetails = (LossDetails) getArguments().getSerializable("lossDetails");
            changePrice = getArguments().getBoolean("isChangePrice");
            priceNameArray = getArguments().getStringArray("priceNameArray");
            targetClass = (Class) getArguments().getSerializable("targetClass");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_choice, container, false);
        ViewPager viewpager = view.findViewById(R.id.car_choice_viewpager);
        choiceTextView = view.findViewById(R.id.car_choice_text);
        choiceTextView.setChoiceColor(ThemeTinter.getThemeColor());
        choiceTabView = view.findViewById(R.id.car_choice_tab);
        // Both indicators start at position 0; setCurrentItem(1) below then fires onPageSelected,
        // which moves them to 1.
        choiceTextView.setCheckPosition(0);
        choiceTabView.setCheckPosition(0);
        // The adapter gets this fragment as its click listener, which is how the part buttons
        // reach onClick.
        CarChoicePagerAdapter adapter = new CarChoicePagerAdapter(getContext(), this);
        // The listener is added before the adapter and current item are set, so the initial switch
        // to page 1 reaches onPageSelected.
        viewpager.addOnPageChangeListener(this);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(1);
        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the text and tab indicators on the same position as the pager.
        choiceTextView.setCheckPosition(position);
        choiceTabView.setCheckPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
