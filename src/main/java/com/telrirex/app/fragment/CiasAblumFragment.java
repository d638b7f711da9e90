/*
 * Shows an album grid, three cells per row, from an activity-scoped PhotoViewModel and lets the
 * user pick images. On the right title action, the picked images go to changeCate with the
 * relation id, relation type and category read from the fragment argument, and then the screen
 * goes back. Every pause, hide or switch-in reattaches the floating manager to the application's
 * current activity.
 */
package com.telrirex.app.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrirex.app.adapter.CiasAblumAdapter;
import com.telrirex.app.live.floating.MiddleFloatingManager;
import com.telrirex.app.viewmodel.PhotoViewModel;
import com.telrirex.core.BaseApplication;
import com.telrirex.survey.R;

import java.util.List;

public class CiasAblumFragment extends BaseFragment {

    private CiasAblumAdapter adapter;
    private PhotoViewModel viewModel;
    private Long relationId;
    private String relationType;
    private String cateCode;
    
    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Reattaching on each of these transitions keeps the floating view on whichever activity
        // is now current.
        MiddleFloatingManager.getInstance().attachToActivity(BaseApplication.getInstance().mCurrentActivity);
    }

    @Override
    public void onHidden(Object mode) {
        super.onHidden(mode);
        MiddleFloatingManager.getInstance().attachToActivity(BaseApplication.getInstance().mCurrentActivity);
    }

    @Override
    public void onSwitchedIn(Object mode) {
        super.onSwitchedIn(mode);
        MiddleFloatingManager.getInstance().attachToActivity(BaseApplication.getInstance().mCurrentActivity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cias_ablum_fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so other fragments of the same activity get this same
        // PhotoViewModel instance.
        viewModel = new ViewModelProvider(requireActivity()).get(PhotoViewModel.class);
        // argument must be a non-null Bundle carrying relationId as a serialized Long, plus
        // relationType and code.
        Bundle bundle = (Bundle)argument;
        relationId = (Long)bundle.getSerializable("relationId");
        relationType  = bundle.getString("relationType");
        cateCode = bundle.getString("code");
        titleBar.setTitle("示例相册");
        RecyclerView recyclerView = findView(R.id.recyclerView);
        final GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every side gets the gap, so two neighbouring cells end up twice the gap apart;
                // the dimension is read on each call.
                int gap = (int) activity.getResources().getDimension(R.dimen.dp_2);
                outRect.bottom = gap;
                outRect.top = gap;
                outRect.left = gap;
                outRect.right = gap;
            }
        });
        //配合GridLayoutManager，解决FirstTitle单独占一行的问题
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // adapter is assigned below before the grid lays out; view type 0 takes all 3
                // spans, any other type 1, so three such cells fill a row.
                return adapter.getItemViewType(position) == 0 ? 3 : 1;
            }
        });
        recyclerView.setAdapter(adapter = new CiasAblumAdapter(activity, viewModel, viewModel.getAlbumData()));
        titleBar.setRightText("完成");
        titleBar.setRightClickListener(v -> {

            List models = adapter.getSelectedImages();
            // With nothing selected there is nothing to send, so it just goes back.
            if (models.isEmpty()) {
                activity.onBackPressed();
                return;
            }
            // Goes back as soon as the returned LiveData emits, whatever the boolean; the view
            // lifecycle owner drops the observer if the view goes first.
            viewModel.changeCate(models, relationType, relationId, cateCode)
                    .observe(getViewLifecycleOwner(), aBoolean -> {
                        activity.onBackPressed();
                    });
        });
    }
}
