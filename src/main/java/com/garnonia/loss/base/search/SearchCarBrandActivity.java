/*
 * Brand picker that returns one car brand to its caller. onCreate asks the presenter to load
 * brands, and the presenter answers through showBrands. The search button filters by brand name in
 * filterBrands, and the confirm button returns the selected brand as the "carbrand" extra. The
 * other SearchView callbacks do nothing here. selectedIndex and brands must stay in step, because
 * confirming reads brands at selectedIndex.
 */
package com.garnonia.loss.base.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.response.ResponseBrandBean;
import com.garnonia.loss.base.bean.response.ResponseCarGroup;
import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.mvpbase.BaseMVPActivity;
import com.garnonia.loss.base.widgets.BaseRecyclerAdapter;
import com.garnonia.loss.base.widgets.DividerItemDecoration;
import com.garnonia.loss.base.widgets.holder.SearchBrandHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchCarBrandActivity extends BaseMVPActivity<SearchPresenter>
    implements SearchView, View.OnClickListener {

  TextView searchEdit;

  TextView titleView;

  TextView confirmButton;

  ImageView searchButton;

  RecyclerView brandList;

  private final TextView.OnEditorActionListener editorActionListener =
      new SearchEditorActionListener(this);

  /**
   * 选中的品牌项
   */
  int selectedIndex = -1;

  /**
   * 存储品牌列表的数据
   */
  List<ResponseBrandBean> brands;

  /**
   * 加载得到的完整品牌列表，搜索总是在此列表中进行
   */
  private List<ResponseBrandBean> allBrands;

  private BaseRecyclerAdapter<ResponseBrandBean> brandAdapter;

  @Override protected SearchPresenter createPresenter() {
    return new SearchPresenterImpl(this);
  }

  /**
   * Builds the header and sends confirm taps to onClick. titleView is set here and used by
   * initContentLayout, so the header must be ready first.
   */
  @Override protected void onHeadReady(int titlePosition, RelativeLayout container) {
    LayoutInflater inflater = getLayoutInflater();
    View view = inflater.inflate(R.layout.custom_head_search, container, true);

    titleView = view.findViewById(R.id.loss_search_title);

    confirmButton = view.findViewById(R.id.loss_search_confirm);
    confirmButton.setOnClickListener(this);
  }

  @Override public void showGarages(List<ResponseGarage> data) {
    // 车辆品牌搜索 不需要实现该方法逻辑
  }

  @Override public void showEmpty(boolean visible) {
    // 车辆品牌搜索 不需要实现该方法逻辑
  }

  @Override public void showLoading() {
    // 车辆品牌搜索 不需要实现该方法逻辑
  }

  /**
   * Replaces brands with the given list, so after a filter brands holds only the matches; filters
   * search the full loaded list. The selection is cleared. The adapter is recreated, not notified.
   */
  @Override public void showBrands(List<ResponseBrandBean> data) {
    // The old selection is unchecked on the old list before the swap. The bean objects are shared
    // with allBrands, so otherwise an item would still be checked in the next filtered result.
    if (brands != null && selectedIndex != -1) {
      brands.get(selectedIndex).setChecked(false);
    }
    this.brands = data;
    this.selectedIndex = -1;
    this.brandAdapter = new BrandAdapter(this, this, SearchBrandHolder.class,
        R.layout.loss_search_item, data);
    this.brandList.setAdapter(this.brandAdapter);
  }

  @Override public void showCarGroups(List<ResponseCarGroup> data) {
    // 车辆品牌搜索 不需要实现该方法逻辑
  }

  @Override public void showCarModels(List<ResponseCarModel> data) {
    // 车辆品牌搜索 不需要实现该方法逻辑
  }

  @Override public void setTitle(String title) {
  }

  @Override public void showNoModels() {
    // 车辆品牌搜索 不需要实现该方法逻辑
  }

  /**
   * The title and hint are set here for brand search, since setTitle does nothing on this screen.
   */
  @Override protected void initContentLayout(View rootView) {
    searchEdit = findViewById(R.id.loss_search_edit);
    searchEdit.setOnEditorActionListener(this.editorActionListener);
    brandList = findViewById(R.id.loss_search_list);
    searchButton = findViewById(R.id.loss_search);
    brandList.setVisibility(View.VISIBLE);
    brandList.setLayoutManager(new LinearLayoutManager(this));
    brandList.addItemDecoration(new DividerItemDecoration(this));

    titleView.setText(getString(R.string.loss_search_title, "车辆品牌"));
    searchEdit.setHint(getString(R.string.loss_search_edit_hint, "车辆品牌"));
    searchButton.setOnClickListener(this);
  }

  @Override protected int getContentLayoutId() {
    return R.layout.activity_search;
  }

  /**
   * Confirm returns the brand and closes only when one is selected; otherwise the tap does
   * nothing. The search button runs a local filter, not a presenter search.
   */
  @Override public void onClick(View v) {
    if (v.getId() == R.id.loss_search_confirm) {
      Intent data = new Intent();
      if (brands != null && selectedIndex != -1) {
        data.putExtra("carbrand", brands.get(selectedIndex));
        setResult(RESULT_OK, data);
        finish();
      }
    } else if (v.getId() == R.id.loss_search) {
      filterBrands();
    }
  }

  @Override protected boolean isSwipeBackDisabled() {
    return false;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.presenter.loadBrands();
  }

  /**
   * The first call copies the loaded list into allBrands, so later searches filter the full list
   * rather than the previous result. Matching is a case-sensitive substring test, so empty text
   * matches every brand and brings back the full list. Nothing happens if no brands were loaded.
   */
  public void filterBrands() {
    String searchText = searchEdit.getText().toString();
    if (allBrands == null) {
      allBrands = brands;
    }
    if (allBrands != null && allBrands.size() > 0) {
      List<ResponseBrandBean> searchBeans = new ArrayList<>();
      for (ResponseBrandBean carBrand : allBrands) {
        if (carBrand.getBrandName().contains(searchText)) {
          searchBeans.add(carBrand);
        }
      }
      showBrands(searchBeans);
    }
  }
}
