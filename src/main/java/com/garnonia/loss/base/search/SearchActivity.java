/*
 * Search screen, opened for a result, that runs in one of two modes chosen by the request code.
 * Mode 99 searches car series starting from a given name; mode 98 searches garages in a province
 * and city and can instead show one garage read-only. onBeforeInit copies the intent extras into
 * fields, the header and content callbacks build views and adapters, and onCreate gives the
 * presenter the mode and location. The presenter fills the lists through the SearchView callbacks.
 * Helper listener classes run searches through the package-visible fields, and selectedPosition
 * tracks the one checked result and enables the confirm button.
 */
package com.garnonia.loss.base.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.response.ResponseBrandBean;
import com.garnonia.loss.base.bean.response.ResponseCarGroup;
import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.mvpbase.BaseMVPActivity;
import com.garnonia.loss.base.utils.LogUtils2;
import com.garnonia.loss.base.utils.StringUtils;
import com.garnonia.loss.base.widgets.BaseRecyclerAdapter;
import com.garnonia.loss.base.widgets.DividerItemDecoration;
import com.garnonia.loss.base.widgets.RecyclerItemClickListener;
import com.garnonia.loss.base.widgets.holder.SearchCarGroupHolder;
import com.garnonia.loss.base.widgets.holder.SearchHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseMVPActivity<SearchPresenter>
    implements SearchView, TextWatcher {

  /**
   * Backing list of carGroupAdapter. It is cleared and refilled in place, so the adapter keeps
   * pointing at the same list.
   */
  final List<ResponseCarGroup> carGroups = new ArrayList<>();

  EditText searchEdit;
  BaseRecyclerAdapter<Checkable> resultAdapter;
  /**
   * Backing list of resultAdapter, holding garages or car models depending on the mode. Like
   * carGroups, it is refilled in place rather than replaced.
   */
  final List<Checkable> results = new ArrayList<>();
  int requestCode;
  private TextView titleView;
  private View confirmButton;
  private String provinceCode;
  private String cityCode;
  private View deleteButton;

  /**
   * 搜索按钮
   */
  private View searchButton;

  private View noResultView;
  private RecyclerView carGroupList;
  private RecyclerView resultList;
  private BaseRecyclerAdapter carGroupAdapter;
  private boolean lookOnly;
  private ResponseGarage garage;

  private final View.OnClickListener searchClickListener = new SearchButtonListener(this);

  private final TextView.OnEditorActionListener editorActionListener =
      new SearchEditorListener(this);

  /**
   * -1 means nothing is chosen; any other value is the index in results of the checked item.
   */
  int selectedPosition = -1;

  private final View.OnClickListener confirmClickListener = new SearchResultClickListener(this);

  String[] priceTypes;

  private final View.OnClickListener clearClickListener = new ClearClickListener(this);

  private RecyclerItemClickListener carGroupTouchListener = new CarGroupClickListener(this);

  /**
   * Mode 99: the series name travels as an extra and is put into the search box. A non-empty name
   * starts a search as soon as the screen is created.
   */
  public static void startForSeriesName(Fragment fragment, String seriesName) {

    Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
    intent.putExtra("requestCode", 99);
    intent.putExtra("seriesNameKey", seriesName);
    fragment.startActivityForResult(intent, 99);
  }

  /**
   * Mode 98: when lookOnly is true together with a garage, the screen shows only that garage
   * read-only. pricearray is stored in priceTypes.
   */
  public static void startForGarage(Fragment fragment, String provinceCode, String cityCode,
      boolean lookOnly, ResponseGarage garage, String[] pricearray) {

    Intent intent = new Intent(fragment.getContext(), SearchActivity.class);

    intent.putExtra("requestCode", 98);
    intent.putExtra("provinceCode", provinceCode);
    intent.putExtra("cityCode", cityCode);
    intent.putExtra("look", lookOnly);
    intent.putExtra("Garage", garage);


    intent.putExtra("pricearray", pricearray);

    fragment.startActivityForResult(intent, 98);
  }

  /**
   * Makes one garage the only result without resetting selectedPosition. The lookOnly path in
   * initContentLayout calls it.
   */
  private void showGarage(ResponseGarage data) {
    if (data == null) {
      LogUtils2.log(TAG, "setGarage: data is null");
      return;
    }
    List<ResponseGarage> temp = new ArrayList<>();
    temp.add(data);
    this.results.clear();
    this.results.addAll(temp);
    this.resultAdapter.notifyDataSetChanged();
  }

  /**
   * Keeps the confirm button enabled exactly when something is selected.
   */
  void setSelectedPosition(int position) {
    selectedPosition = position;
    confirmButton.setEnabled(position != -1);
  }

  /**
   * Unchecks the previous item if its index is still inside results, checks the new item,
   * refreshes the list and records the position. For example, with item 2 selected, selecting 0
   * unchecks item 2, checks item 0 and leaves confirm enabled. Negative positions are ignored.
   */
  final void selectItem(int position) {

    if (position < 0 || position > results.size()) {
      return;
    }

    if (selectedPosition >= 0 && selectedPosition < results.size()) {
      Checkable holder = results.get(selectedPosition);
      holder.setChecked(false);
      results.set(selectedPosition, holder);
    }

    Checkable selection = results.get(position);
    selection.setChecked(true);

    results.set(position, selection);
    resultAdapter.notifyDataSetChanged();
    setSelectedPosition(position);
  }

  @Override protected SearchPresenter createPresenter() {
    return new SearchPresenterImpl(this);
  }

  @Override protected boolean isSwipeBackDisabled() {
    return false;
  }

  @Override public void onHeadReady(int titlePosition, RelativeLayout container) {

    LayoutInflater inflater = getLayoutInflater();
    View view = inflater.inflate(R.layout.custom_head_search, container, true);

    titleView = view.findViewById(R.id.loss_search_title);

    confirmButton = view.findViewById(R.id.loss_search_confirm);

    // lookOnly hides the confirm button but keeps its space, and gives it no click listener. This
    // reads lookOnly, so onBeforeInit must already have run.
    if (lookOnly) {
      confirmButton.setVisibility(View.INVISIBLE);
    } else {
      confirmButton.setVisibility(View.VISIBLE);
      confirmButton.setOnClickListener(confirmClickListener);
    }
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public void afterTextChanged(Editable s) {
  }

  /**
   * This callback and showCarModels replace the results and clear the selection, because old
   * indices no longer point at the same items. Null data is logged and leaves the current list
   * unchanged.
   */
  @Override public void showGarages(List<ResponseGarage> data) {
    if (data == null) {
      LogUtils2.log(TAG, "setGarageData: data is null");
      return;
    }
    results.clear();
    setSelectedPosition(-1);
    this.results.addAll(data);
    this.resultAdapter.notifyDataSetChanged();
  }

  @Override public void showCarGroups(List<ResponseCarGroup> data) {
    if (data == null) {
      LogUtils2.log(TAG, "setCarGroupData: data is null");
      return;
    }
    carGroups.clear();
    setSelectedPosition(-1);
    this.carGroups.addAll(data);
    this.carGroupAdapter.notifyDataSetChanged();
  }

  @Override public void showCarModels(List<ResponseCarModel> data) {
    if (data == null) {
      LogUtils2.log(TAG, "setCarModelData: data is null");
      return;
    }
    results.clear();
    setSelectedPosition(-1);
    results.addAll(data);
    this.resultAdapter.notifyDataSetChanged();
  }

  /**
   * Needs titleView from the header and searchEdit from the content, so it can only run after both
   * are built.
   */
  @Override public void setTitle(String title) {
    LogUtils2.log(TAG, "setTitle: ");
    titleView.setText(getString(R.string.loss_search_title, title));
    searchEdit.setHint(getString(R.string.loss_search_edit_hint, title));
  }

  @Override public void showEmpty(boolean visible) {
    noResultView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
  }

  /**
   * showLoading and showNoModels switch which list is visible: showLoading shows results, and
   * showNoModels shows the car groups instead.
   */
  @Override public void showLoading() {
    carGroupList.setVisibility(View.GONE);
    resultList.setVisibility(View.VISIBLE);
  }

  @Override public void showBrands(List<ResponseBrandBean> data) {
  }

  @Override public void showNoModels() {
    carGroupList.setVisibility(View.VISIBLE);
    resultList.setVisibility(View.GONE);
  }

  @Override public void initContentLayout(View rootView) {

    searchEdit = rootView.findViewById(R.id.loss_search_edit);

    resultList = rootView.findViewById(R.id.loss_search_list);
    resultList.setLayoutManager(new LinearLayoutManager(this));
    resultList.addItemDecoration(new DividerItemDecoration(this));

    // Mode 99 pre-fills the box with the trimmed series name from the intent.
    if (this.requestCode == 99) {
      String seriesName = getIntent().getStringExtra("seriesNameKey");
      this.searchEdit.setText(StringUtils.trimOrEmpty(seriesName));
    }

    carGroupList = rootView.findViewById(R.id.loss_search_car_group_list);
    carGroupList.setLayoutManager(new LinearLayoutManager(this));
    carGroupList.addItemDecoration(new DividerItemDecoration(this));
    carGroupList.addOnItemTouchListener(this.carGroupTouchListener);

    deleteButton = rootView.findViewById(R.id.loss_search_delete);

    searchButton = rootView.findViewById(R.id.loss_search);

    noResultView = rootView.findViewById(R.id.loss_search_none);

    // Read-only mode disables editing and leaves the search button without a click listener.
    if (lookOnly) {
      searchEdit.setEnabled(false);
    } else {
      searchEdit.setEnabled(true);
      searchButton.setOnClickListener(searchClickListener);
    }

    searchEdit.setOnEditorActionListener(editorActionListener);
    searchEdit.addTextChangedListener(this);

    carGroupAdapter = new BaseRecyclerAdapter<>(this, SearchCarGroupHolder.class,
        R.layout.loss_search_car_group_item, carGroups);
    // Results use a dedicated adapter that also receives the activity, while car groups use the
    // plain adapter; both adapters are bound to the field lists above.
    resultAdapter = new GarageAdapter(this, this, SearchHolder.class, R.layout.loss_search_item,
        results);
    carGroupList.setAdapter(this.carGroupAdapter);
    resultList.setAdapter(this.resultAdapter);

    // A read-only launch shows the passed garage at once, without a search.
    if (lookOnly) {
      resultList.setVisibility(View.VISIBLE);
      showGarage(garage);
    }
  }

  /**
   * With no request-code extra this returns early and leaves every field at its default; an
   * explicit -1 closes the screen. Other extras are read only when present, and priceTypes is null
   * when no array was sent.
   */
  @Override protected void onBeforeInit() {
    Intent intent = getIntent();
    if (intent == null || !intent.hasExtra("requestCode")) {
      return;
    }
    this.requestCode =
        intent.getIntExtra("requestCode", -1);
    if (intent.hasExtra("provinceCode")) {
      this.provinceCode = intent.getStringExtra("provinceCode");
    }
    if (intent.hasExtra("cityCode")) {
      this.cityCode = intent.getStringExtra("cityCode");
    }
    if (intent.hasExtra("look")) {
      this.lookOnly = intent.getBooleanExtra("look", false);
    }
    if (intent.hasExtra("Garage")) {
      this.garage = (ResponseGarage) intent.getSerializableExtra("Garage");
    }

    priceTypes = intent.getStringArrayExtra("pricearray");

    if (-1 == requestCode) {
      finish();
    }
  }



  @Override protected int getContentLayoutId() {
    return R.layout.activity_search;
  }

  /**
   * The presenter calls use the fields filled by onBeforeInit. For mode 99 with a non-empty series
   * name, performClick runs SearchButtonListener, so the search starts without any user input.
   */
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.presenter.setType(this.requestCode);
    this.presenter.setLocation(provinceCode, cityCode);
    if (this.requestCode == 99 && !TextUtils.isEmpty(
        getIntent().getStringExtra("seriesNameKey"))) {
      searchButton.performClick();
    }
  }
}
