/*
 * Turns a layout resource id and an inflated root view into the binding object for one of this
 * module's two layouts. It also translates tags and variable ids to and from names. A lookup goes
 * through layoutIds, which maps each resource id to a small local constant. The root view's tag
 * must then name that same layout before a binding is built. Unknown layouts give null or 0, and
 * collectDependencies returns the mappers of other modules, which serve those layouts.
 */
package com.telrirex.survey;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrirex.survey.databinding.ActivityGrabOrderBindingImpl;
import com.telrirex.survey.databinding.ActivityScanClaimTaskBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_ACTIVITYGRABORDER = 1;

  private static final int LAYOUT_ACTIVITYSCANCLAIMTASK = 2;

  /**
   * Maps a resource id to a local constant. SparseIntArray.get returns 0 for a missing key, so the
   * constants start at 1 and 0 means an unknown layout.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(R.layout.activity_grab_order, LAYOUT_ACTIVITYGRABORDER);
    layoutIds.put(R.layout.activity_scan_claim_task, LAYOUT_ACTIVITYSCANCLAIMTASK);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYGRABORDER: {
          // The tag must name this exact layout; a known layout id with another tag throws rather
          // than returning a wrong binding.
          if ("layout/activity_grab_order_0".equals(tag)) {
            return new ActivityGrabOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_grab_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCANCLAIMTASK: {
          if ("layout/activity_scan_claim_task_0".equals(tag)) {
            return new ActivityScanClaimTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_claim_task is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // For layouts with several roots; neither layout here is bound through this path, so after
    // checking the first view's tag it returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag such as "layout/activity_grab_order_0" gives R.layout.activity_grab_order; any other
    // tag gives 0.
    Integer layoutId = LayoutIds.idsByName.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Id 1 gives "gradModel", id 2 gives "model" and id 0 gives "_all"; any other id gives null.
    String tmpVal = BrNames.names.get(id);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  private static class LayoutIds {
    private static final HashMap<String, Integer> idsByName = new HashMap<String, Integer>(2);

    static {
      idsByName.put("layout/activity_grab_order_0", com.telrirex.survey.R.layout.activity_grab_order);
      idsByName.put("layout/activity_scan_claim_task_0", com.telrirex.survey.R.layout.activity_scan_claim_task);
    }
  }
  private static class BrNames {
    private static final SparseArray<String> names = new SparseArray<String>(3);

    static {
      names.put(0, "_all");
      names.put(1, "gradModel");
      names.put(2, "model");
    }
  }
}
