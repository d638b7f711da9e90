/*
 * Shows the photos gathered for one SmartKind in a header-and-image grid, driven by an
 * activity-scoped PhotoViewModel. The SmartKind comes from the argument and sets the title.
 * loadSmartEditData observes the view model's smart data and fills items, creating the adapter on
 * the first emission. Classify results trigger a reload, while delete events cut the entry, and
 * any headers left empty, out of items locally. Each show reruns the load.
 */
package com.telrirex.app.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrirex.app.adapter.PhotoEditAdapter;
import com.telrirex.app.live.floating.MiddleFloatingManager;
import com.telrirex.app.model.PhotoItem;
import com.telrirex.app.model.PhotoSecondKind;
import com.telrirex.app.model.ServerImageModel;
import com.telrirex.app.model.SmartKind;
import com.telrirex.app.viewmodel.PhotoViewModel;
import com.telrirex.core.BaseApplication;
import com.telrirex.survey.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class SmartPhotoEditFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Rows in display order: first- and second-level headers followed by their photo items or
     * images.
     */
    private final List<Object> items = new ArrayList<>();
    private PhotoEditAdapter editAdapter;
    private RecyclerView photoRecyclerView;
    /**
     * Read once from the argument in onActivityCreated. onHidden does not replace it, so every
     * reload stays on the same kind.
     */
    private SmartKind smartKind;
    private PhotoViewModel viewModel;

    @Override
    public void onVisible() {
        // Runs on each show: it reattaches the floating manager to the current activity and
        // reloads the list.
        super.onVisible();
        immersionBar.statusBarDarkFont(true).init();
        MiddleFloatingManager.getInstance().attachToActivity(BaseApplication.getInstance().mCurrentActivity);
        loadSmartEditData();
    }

    private void loadSmartEditData() {
        final LiveData<List<Object>> mData = viewModel.getSmartEditData(smartKind);
        // Each call adds an observer tied to the view lifecycle. Contents are replaced wholesale,
        // and the adapter is created and attached only on the first emission.
        mData.observe(getViewLifecycleOwner(), new Observer<List<Object>>() {
            @Override
            public void onChanged(@Nullable List<Object> objects) {
                items.clear();
                items.addAll(objects);

                if (editAdapter == null) {
                    editAdapter = new PhotoEditAdapter(activity, items, viewModel);
                    photoRecyclerView.setAdapter(editAdapter);
                } else {
                    editAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onHidden(Object arg) {
        // The passed arg is not kept here; the method only reruns onVisible to reload.
        super.onHidden(arg);
        onVisible();
    }

    @Override
    public void onSwitchedIn(Object arg) {
        super.onSwitchedIn(arg);
        MiddleFloatingManager.getInstance().attachToActivity(BaseApplication.getInstance().mCurrentActivity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.photo_edit_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(PhotoViewModel.class);
        photoRecyclerView = (RecyclerView) findView(R.id.recyclerView);
        // With 1000 spans, the first column of each row gets 350 and the other two get 325, which
        // fills a row of three exactly.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 1000);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // View types 1 and 2 are treated as headers and fill the row, as do out-of-range
                // positions and an empty adapter.
                if (editAdapter.getItemCount() <= 0 || i >= editAdapter.getItemCount() || editAdapter.getItemViewType(i) == 1
                        || editAdapter.getItemViewType(i) == 2) {
                    return 1000;
                }

                int count = 0;
                // Walks back to the nearest header, so count is the 1-based index in the group.
                // Example: counts 1, 2, 3 give 350, 325, 325, and count 4 starts a new row with
                // 350.
                while (editAdapter.getItemViewType(i) != 1 && editAdapter.getItemViewType(i) != 2) {
                    i--;
                    count++;
                }

                return count % 3 == 1 ? 350 : 325;
            }
        });

        // This left inset goes only to the first column of a row, the one given span 350.
        final int halfMargin = (int) activity.getResources().getDimension(R.dimen.dp_9);
        photoRecyclerView.setLayoutManager(gridLayoutManager);
        photoRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildLayoutPosition(view);
                if (editAdapter.getItemCount() <= 0 || position >= editAdapter.getItemCount()) {
                    return;
                }

                if (editAdapter.getItemViewType(position) == 1 || editAdapter.getItemViewType(position) == 2) {
                    outRect.bottom = 0;
                    outRect.top = 0;
                    outRect.left = 0;
                    outRect.right = 0;
                    return;
                }

                int count = 0;
                // This is the same walk as the span lookup, so the inset and the wider span fall
                // on the same column.
                while (editAdapter.getItemViewType(position) != 1 && editAdapter.getItemViewType(position) != 2) {
                    position--;
                    count++;
                }

                outRect.bottom = 0;
                outRect.top = 0;
                outRect.left = (count % 3 == 1) ? halfMargin : 0;
            }
        });

        // Must be set before the title is built and before loadSmartEditData runs, since both read
        // it.
        smartKind = (SmartKind) argument;
        // carNo fills the format argument of the title string resource.
        titleBar.setTitle(getString(R.string.smart_edit_tile, smartKind.carNo));
        viewModel.getClassifyResultLiveData().observe(getViewLifecycleOwner(), new Observer<Pair<Long, ServerImageModel>>()
        {
            @Override
            public void onChanged(Pair<Long, ServerImageModel> data) {
                loadSmartEditData();
            }
        });
        viewModel.getDeleteImageLiveData().observe(getViewLifecycleOwner(), new Observer<ServerImageModel>() {
            @Override
            public void onChanged(ServerImageModel imageModel) {
                // The view model is shared through the activity, so an event for an image that is
                // not in this list is ignored.
                if (!items.contains(imageModel)) {
                    return;
                }

                int position = items.indexOf(imageModel);
                boolean isTargetLastIndex = items.size() == position + 1;
                // The image ends its group when it is last in the list or the next row is not an
                // image. Only then is the header just above it removed as well.
                boolean needRemoveNext = isTargetLastIndex || !(items.get(position + 1) instanceof ServerImageModel);
                int startPosition = position;
                // the header is removed too when no image is left under it
                if (needRemoveNext && !(items.get(position - 1) instanceof ServerImageModel)) {
                    startPosition = position - 1;
                }
                int endPosition = position + 1;
                // subList is a view backed by items, so it is copied before removeAll changes
                // items. removeAll drops every element equal to one in the copy.
                List<Object> toBeDeletedList = items.subList(startPosition, endPosition);
                List<Object> deleteList = new ArrayList<>(toBeDeletedList);
                items.removeAll(deleteList);
                editAdapter.notifyDataSetChanged();
            }
        });
        viewModel.getDeletePhotoItemLiveData().observe(getViewLifecycleOwner(), new Observer<Pair<PhotoItem, ServerImageModel>>() {
            @Override
            public void onChanged(Pair<PhotoItem, ServerImageModel> data) {
                if (!items.contains(data.getFirst())) {
                    return;
                }

                int position = items.indexOf(data.getFirst());
                int endPosition = position + 1;
                boolean isTargetLastIndex = items.size() == endPosition;
                // The item ends its group when it is last in the list or the next row is not a
                // PhotoItem.
                boolean needRemoveNext = isTargetLastIndex || !(items.get(endPosition) instanceof PhotoItem);
                // True only when the next group begins with a second-level header, meaning the
                // first-level header above must stay for that group.
                boolean isLastIndex = needRemoveNext && !isTargetLastIndex
                        && items.get(endPosition) instanceof PhotoSecondKind;
                int startPosition = position;
                // walk back over the headers left without items; stop at a second-level header
                // when the next group starts with one
                if (needRemoveNext) {
                    // Example: in [first A, second a1, item x, second a2, item y], deleting x
                    // stops at a1, so a1 and x go and A stays. In [first A, second a1, item x,
                    // first B], the walk takes a1 and A too, removing three rows.
                    int i = position - 1;
                    while (i >= 0
                            && !(items.get(i) instanceof PhotoItem)
                            && !(items.get(i) instanceof ServerImageModel)
                    ) {
                        startPosition = i;
                        if (isLastIndex && items.get(i) instanceof PhotoSecondKind) {
                            break;
                        }
                        i--;
                    }
                }
                List<Object> toBeDeletedList = items.subList(startPosition, endPosition);
                List<Object> deleteList = new ArrayList<>(toBeDeletedList);
                items.removeAll(deleteList);
                editAdapter.notifyDataSetChanged();
            }
        });

        // Runs after smartKind, the layout and all observers are set, because the first emission
        // attaches the adapter.
        loadSmartEditData();

    }


    @Override
    public void onClick(View v) {
    }
}
