/*
 * Shows the photos of one first-level kind as a grid of headers and images, and keeps that grid in
 * step with an activity-scoped PhotoViewModel. The kind comes from a Bundle argument, or from
 * saved state when no argument is given. Each show and each classify result reloads the list
 * through loadEditData, whose observer fills items and creates the adapter on the first emission.
 * Delete events are handled locally by cutting the entry out of items, along with its header when
 * nothing is left under it. A 1000-span grid with a span lookup and an item decoration lays the
 * images three to a row under full-width headers.
 */
package com.telrirex.app.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrirex.app.adapter.PhotoEditAdapter;
import com.telrirex.app.live.floating.MiddleFloatingManager;
import com.telrirex.app.model.PhotoFirstKind;
import com.telrirex.app.model.PhotoItem;
import com.telrirex.app.model.PhotoSecondKind;
import com.telrirex.app.model.ServerImageModel;
import com.telrirex.app.viewmodel.PhotoViewModel;
import com.telrirex.core.BaseApplication;
import com.telrirex.survey.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class PhotoEditFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Mixed rows in display order: header objects followed by the images or photo items under
     * them. The data observer fills it and the delete observers trim it.
     */
    private final List<Object> items = new ArrayList<>();
    private PhotoEditAdapter editAdapter;
    private RecyclerView photoRecyclerView;
    /**
     * Holds the kind under key "data". It is replaced on each onHidden call and written to saved
     * state so that a recreated fragment can recover it.
     */
    private Bundle args;
    private PhotoFirstKind firstKind;
    private PhotoViewModel viewModel;

    @Override
    public void onVisible() {
        // Runs on each show: it reattaches the floating manager to whichever activity is current
        // and reloads, so the list reflects changes made while hidden.
        super.onVisible();
        immersionBar.statusBarDarkFont(true).init();
        MiddleFloatingManager.getInstance().attachToActivity(BaseApplication.getInstance().mCurrentActivity);
        loadEditData();
    }

    private void loadEditData() {
        // A null args or a failed read lands in the catch and leaves firstKind as it was. A Bundle
        // without "data" yields null and falls through to the default title.
        try {
            firstKind = args.getParcelable("data");
        } catch (Exception e) {
            // keeps the previously loaded kind
        }

        if (firstKind == null) {
            titleBar.setTitle("事故拍照");
        } else {
            // The carNo is shown in brackets only when present. For example, name "X" with carNo
            // "A1" gives "X(A1)"; with no carNo the title is just the name.
            if (TextUtils.isEmpty(firstKind.carNo)) {
                titleBar.setTitle(firstKind.name + "");
            } else {
                titleBar.setTitle(firstKind.name + "(" + firstKind.carNo + ")");
            }
        }

        // Each call adds an observer bound to the view lifecycle. The first emission creates the
        // adapter and attaches it; later emissions only refresh it.
        final LiveData<List<Object>> mData = viewModel.getEditData(firstKind);
        mData.observe(getViewLifecycleOwner(), new Observer<List<Object>>() {
            @Override
            public void onChanged(@Nullable List<Object> objects) {
                // Contents are replaced wholesale, so the positions the delete observers compute
                // always refer to the latest emission.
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

    private void observeLiveData() {
        // A classification result triggers a full reload of the current kind rather than a local
        // edit.
        viewModel.getClassifyResultLiveData().observe(getViewLifecycleOwner(), new Observer<Pair<Long, ServerImageModel>>() {
            @Override
            public void onChanged(Pair<Long, ServerImageModel> data) {
                loadEditData();
            }
        });

        viewModel.getDeleteImageLiveData().observe(getViewLifecycleOwner(), new Observer<ServerImageModel>() {
            @Override
            public void onChanged(ServerImageModel imageModel) {
                // The view model is shared through the activity, so an event may concern an image
                // that is not in this list; such events are ignored.
                if (!items.contains(imageModel)) {
                    return;
                }

                int position = items.indexOf(imageModel);
                boolean isTargetLastIndex = items.size() == position + 1;
                // The image is the last of its group when it ends the list or the next row is not
                // an image. Only in that case may its header go too.
                boolean needRemoveNext = isTargetLastIndex || !(items.get(position + 1) instanceof ServerImageModel);
                // Example: in [header, img], deleting img at index 1 finds nothing after it and a
                // non-image at index 0, so the range becomes 0 to 2 and both rows go. In [header,
                // img, img], deleting index 1 removes only that image.
                int startPosition = position;
                // the header is removed too when no image is left under it
                if (needRemoveNext && !(items.get(position - 1) instanceof ServerImageModel)) {
                    startPosition = position - 1;
                }
                int endPosition = position + 1;
                // subList is a view backed by items, so it is copied before items is modified.
                // removeAll then drops every element equal to one in the copy.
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
                boolean isTargetLastIndex = items.size() == position + 1;
                // The item ends its group when it is last in the list or the next row is not a
                // PhotoItem.
                boolean needRemoveNext = isTargetLastIndex || !(items.get(position + 1) instanceof PhotoItem);
                // True when the row just above is a second-level header. Example: in [first,
                // second, item], deleting the item at index 2 removes second and item and keeps
                // the first-level header.
                boolean isLastIndex = items.get(position - 1) instanceof PhotoSecondKind;
                // the second-level header is removed too when no item is left under it
                int startPosition = needRemoveNext && isLastIndex ? position - 1 : position;
                int endPosition = position + 1;
                List<Object> toBeDeletedList = items.subList(startPosition, endPosition);
                List<Object> deleteList = new ArrayList<>(toBeDeletedList);
                items.removeAll(deleteList);
                editAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Takes the incoming object as the new argument Bundle and reruns onVisible, so the fragment
     * reloads for whatever kind is passed.
     */
    @Override
    public void onHidden(Object arg) {
        super.onHidden(arg);
        args = (Bundle) arg;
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
        // The view model is scoped to the activity, so every fragment obtaining it there shares
        // its LiveData. It must be set before observeLiveData and loadEditData run below.
        viewModel = new ViewModelProvider(requireActivity()).get(PhotoViewModel.class);
        // When the base argument is absent, the bundle stored by onSaveInstanceState is used
        // instead.
        args = (Bundle) argument;
        if (args == null && savedInstanceState != null) {
            if (savedInstanceState.containsKey("data")) {
                args = savedInstanceState.getBundle("data");
            }
        }

        photoRecyclerView = (RecyclerView) findView(R.id.recyclerView);
        // With 1000 spans, three columns share a row unevenly: the first column gets 350 and the
        // other two get 325 each, which sums to 1000.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 1000);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // View types 1 and 2 are treated as headers and take the whole row, as do
                // out-of-range positions and an empty adapter. The lookup dereferences
                // editAdapter, which is assigned together with setAdapter.
                if (editAdapter.getItemCount() <= 0 || i >= editAdapter.getItemCount() || editAdapter.getItemViewType(i) == 1
                        || editAdapter.getItemViewType(i) == 2) {
                    return 1000;
                }

                int count = 0;
                // Walks back to the nearest header, so count is the 1-based index within the
                // group; this relies on a header sitting above every other row.
                while (editAdapter.getItemViewType(i) != 1 && editAdapter.getItemViewType(i) != 2) {
                    i--;
                    count++;
                }

                // Example: the fourth image after a header has count 4, and 4 % 3 == 1, so it
                // starts a new row with span 350; the fifth and sixth get 325.
                return count % 3 == 1 ? 350 : 325;
            }
        });

        // This left inset is given only to the first column of each row, the one with the wider
        // 350 span.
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
                // This is the same walk as the span lookup, so the inset lands on exactly the
                // column that received 350.
                while (editAdapter.getItemViewType(position) != 1 && editAdapter.getItemViewType(position) != 2) {
                    position--;
                    count++;
                }

                outRect.bottom = 0;
                outRect.top = 0;
                outRect.left = (count % 3 == 1) ? halfMargin : 0;
            }
        });

        // Both calls run after the layout manager and decoration are installed, because the first
        // emission attaches the adapter to the recycler view.
        observeLiveData();
        loadEditData();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The bundle is saved only when known. If it was never set, a restore leaves args null and
        // loadEditData falls back to the default title.
        if (args != null) {
            outState.putBundle("data", args);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
