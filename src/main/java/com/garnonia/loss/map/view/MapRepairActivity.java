package com.garnonia.loss.map.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pa.loss.R;
import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.mvpbase.BaseMVPActivity;
import com.garnonia.loss.base.widgets.DividerItemDecoration;
import com.garnonia.loss.map.MapHelp;
import com.garnonia.loss.map.MapPresenter;
import com.garnonia.loss.map.MapPresenterImpl;
import com.garnonia.loss.map.MapView2;
import com.garnonia.loss.map.garage.GarageAdapter;
import com.permissionx.guolindev.PermissionX;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图选择维修企业：定位后在地图和底部列表中列出本省维修企业，选中后返回 "data"（ResponseGarage）。
 */
public class MapRepairActivity extends BaseMVPActivity<MapPresenter> implements MapView2, AMapLocationListener,
        AMap.OnMarkerClickListener, GarageAdapter.ItemActionListener, View.OnClickListener {
    private static final String TAG = "MapRepairActivity";
    /**
     * Height of the head block above the map, and its top margin; set by LayoutMeasureTask.
     */
    int pageX;
    int pageY;
    int screenHeight;
    MapHelp mapHelper;
    View headLayout2;
    View constraintLayout;
    private MapView mapView;
    private BottomSheetBehavior<View> sheetBehavior;
    private GarageAdapter garageAdapter;
    private final List<ResponseGarage> garages = new ArrayList<>();
    private EditText searchEdit;
    private int selectedPosition = -1;

    public static void start2(Fragment fragment, String provinceCode, String cityCode, ResponseGarage garage, String[] pricearray) {
        Intent intent = new Intent(fragment.getContext(), MapRepairActivity.class);
        intent.putExtra("provinceCode", provinceCode);
        intent.putExtra("cityCode", cityCode);
        intent.putExtra("Garage", garage);
        intent.putExtra("pricearray", pricearray);
        fragment.startActivityForResult(intent, 98);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_map_repair;
    }

    @Override
    public void onHeadReady(int headId, RelativeLayout container) {
        View view = LayoutInflater.from(this).inflate(R.layout.custom_head_search, container, true);
        ((TextView) view.findViewById(R.id.loss_search_title)).setText(getString(R.string.loss_search_title, getString(R.string.loss_info_item_repair)));
        view.findViewById(R.id.loss_search_confirm).setOnClickListener(this);
    }

    @Override
    protected void initContentLayout(View content) {
        headLayout2 = content.findViewById(R.id.head);
        constraintLayout = content.findViewById(R.id.constraint);
        mapView = content.findViewById(R.id.map);
        searchEdit = content.findViewById(R.id.loss_search_edit);
        content.findViewById(R.id.loss_search).setOnClickListener(this);
        RecyclerView list = content.findViewById(R.id.rc_search_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new DividerItemDecoration(this));
        garageAdapter = new GarageAdapter(this, garages, R.layout.loss_search_item);
        garageAdapter.setItemActionListener(this);
        list.setAdapter(garageAdapter);
        sheetBehavior = BottomSheetBehavior.from(content.findViewById(R.id.ll_sheet_behavior));
        sheetBehavior.addBottomSheetCallback(new BottomSheetSlideCallback(this));
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        headLayout2.post(new LayoutMeasureTask(this));
        mapHelper = new MapHelp(getLifecycle(), mapView);
    }

    @Override
    protected MapPresenter createPresenter() {
        return new MapPresenterImpl(this, getIntent().getStringExtra("provinceCode"), mapHelper);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);
        mapHelper.initLocation(this, this);
        mapHelper.setupMap();
        PermissionX.init(this).permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .onExplainRequestReason(new PermissionDeniedCallback(this))
                .onForwardToSettings(new PermissionRationaleCallback(this))
                .request(new MapPermissionCallback(this));
        search();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapHelper.saveState(outState);
    }

    @Override
    protected boolean isSwipeBackDisabled() {
        // Horizontal drags belong to the map.
        return true;
    }

    private void search() {
        presenter.searchGarage(getIntent().getStringExtra("cityCode"), searchEdit.getText().toString().trim());
    }

    void showBottomSheet() {
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.loss_search) {
            search();
        } else if (v.getId() == R.id.loss_search_confirm && selectedPosition >= 0 && selectedPosition < garages.size()) {
            Intent intent = new Intent();
            intent.putExtra("data", garages.get(selectedPosition));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void showLoading(boolean showLoading) {
        if (showLoading) {
            showDialog(getString(R.string.loss_net_ing), TAG);
        } else {
            showLoadingDialog(TAG);
        }
    }

    @Override
    public void showGarages(List<ResponseGarage> responseGarages) {
        garages.clear();
        garages.addAll(responseGarages);
        selectedPosition = -1;
        garageAdapter.updateGarages(garages);
        constraintLayout.postDelayed(new DelayedRefreshTask(this), 300);
    }

    @Override
    public void onItemSelected(ResponseGarage garage, int position) {
        if (selectedPosition >= 0 && selectedPosition < garages.size()) {
            garages.get(selectedPosition).setChecked(false);
        }
        garage.setChecked(true);
        selectedPosition = position;
        garageAdapter.notifyDataSetChanged();
        try {
            LatLng target = new LatLng(Double.parseDouble(garage.getGpsY()), Double.parseDouble(garage.getGpsX()));
            mapHelper.getMap().animateCamera(CameraUpdateFactory.newLatLng(target));
        } catch (NumberFormatException ignored) {
            // no coordinates to show
        }
    }

    @Override
    public void onNavigate(ResponseGarage garage, int position) {
        presenter.showGarageInfo(garage, getIntent().getStringArrayExtra("pricearray"));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Object garage = marker.getObject();
        if (garage instanceof ResponseGarage) {
            onItemSelected((ResponseGarage) garage, garages.indexOf(garage));
        }
        return false;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        showLoadingDialog(TAG);
        if (location == null || location.getErrorCode() != 0) {
            return;
        }
        mapHelper.stopLocation();
        if (mapHelper.getLocationChangedListener() != null) {
            mapHelper.getLocationChangedListener().onLocationChanged(location);
        }
        LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
        presenter.addLocationMarker(here, location.getAddress());
        mapHelper.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(here, 14));
    }
}
