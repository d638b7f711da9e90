/*
 * Lets the user reassign photos to categories one photo at a time. It pages through the list held
 * by an activity-scoped PhotoViewModel and shows a row of first-level category tags above a row of
 * second-level tags. onActivityCreated finds the starting photo from the "selected" value in the
 * argument or in the saved "data" bundle, builds the first-level tags, and calls onPageSelected.
 * onPageSelected highlights the photo's first and second kind and sets the subtitle. Tapping a
 * second-level tag sends changeCate through the view model and moves on to the next photo. Delete
 * and rotate requests also go through the view model, and deletions come back through LiveData
 * observers that drop the photo from items and refresh the pager.
 */
package com.telrirex.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.telrirex.app.adapter.ClassifyPagerAdapter;
import com.telrirex.app.model.PhotoFirstKind;
import com.telrirex.app.model.PhotoItem;
import com.telrirex.app.model.PhotoSecondKind;
import com.telrirex.app.model.ServerImageModel;
import com.telrirex.app.utils.TaskPhotoHelper;
import com.telrirex.app.viewmodel.PhotoViewModel;
import com.telrirex.app.views.TagView;
import com.telrirex.app.widgets.FlowLayout;
import com.telrirex.core.config.ConfigAccess;
import com.telrirex.survey.R;

import java.util.List;

import library.ConfirmDialog;
import library.ToastUtils;

public class PhotoClassifyFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private View leftArrow;
    private View rightArrow;
    private PhotoViewModel viewModel;
    private FlowLayout firstKindFlow;
    private FlowLayout secondKindFlow;
    private ClassifyPagerAdapter adapter;
    private ImageView deleteButton;
    private ImageView rotateButton;
    private TextView subTitle;
    /**
     * List returned by viewModel.getClassifyData(). It is handed to the pager adapter, and the
     * deletion observers remove photos from it.
     */
    private List<ServerImageModel> items;
    /**
     * Pixel sizes read once when the class loads, through the context from ConfigAccess; every tag
     * uses them as its margin and height.
     */
    private static final int tagMarginPx = ConfigAccess.getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
    private static final int tagHeightPx = ConfigAccess.getContext().getResources().getDimensionPixelSize(R.dimen.dp_30);
    /**
     * Kept so that onSaveInstanceState can store it under "data".
     */
    private Bundle dataArgs;
    /**
     * Index of the page on screen, set by onPageSelected; every button action reads items at this
     * index.
     */
    private int currentIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.classify_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so the view model and its data are shared with other fragments
        // of the same activity.
        viewModel = new ViewModelProvider(requireActivity()).get(PhotoViewModel.class);
        titleBar.setTitle("修改照片分类");
        viewPager = (ViewPager) findView(R.id.viewPager);
        leftArrow = findView(R.id.left_arrow);
        subTitle = (TextView) findView(R.id.subTitle);
        rightArrow = findView(R.id.right_arrow);
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        firstKindFlow = (FlowLayout) findView(R.id.flow1);
        secondKindFlow = (FlowLayout) findView(R.id.flow2);
        deleteButton = (ImageView) findView(R.id.delete);
        rotateButton = (ImageView) findView(R.id.rotate);
        findView(R.id.rotate2).setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        this.items = viewModel.getClassifyData();
        dataArgs = (Bundle) argument;
        // After recreation argument may be null, so the bundle stored by onSaveInstanceState
        // under "data" is used instead.
        if (dataArgs == null && savedInstanceState != null && savedInstanceState.containsKey("data")) {
            dataArgs = savedInstanceState.getBundle("data");
        }
        if (dataArgs != null) {
            ServerImageModel selected = dataArgs.getParcelable("selected");
            // indexOf gives -1 when the selected photo is not in items, and the clamp below turns
            // that into the first page.
            this.currentIndex = items.indexOf(selected);
        }
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        // Must run before onPageSelected, because selectFirstKind walks the children this method
        // adds to firstKindFlow.
        populateFirstKinds();
        adapter = new ClassifyPagerAdapter(items);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(currentIndex);
        // Called directly so that the first page's arrows, tags and subtitle are set up whether or
        // not the pager reports its initial selection.
        onPageSelected(this.currentIndex);
        observeDeletions();
    }

    /**
     * Adds one tag per template first kind and skips audio/video kinds; selectFirstKind relies on
     * the same skip order to match children to kinds. For injury or damage tasks the label is a
     * numbered position string (the damage form when proOrderOperation is 2), numbered by template
     * index i + 1, so skipped kinds still use up a number. Otherwise the label is the kind's name
     * with a fixed parenthesised marker removed, plus carNo when one is set.
     */
    private void populateFirstKinds() {
        firstKindFlow.removeAllViews();
        for (int i = 0; i < viewModel.getMTemplate().size(); i++) {
            PhotoFirstKind firstKind = viewModel.getMTemplate().get(i);
            if (hasVideoLeaf(firstKind)) continue;
            TextView tagView = new TagView(activity);
            if (viewModel.isInjuryOrDamage()) {
                String text = viewModel.mTask.proOrderOperation == 2 ?
                        activity.getString(R.string.damage_position, i + 1) :
                        activity.getString(R.string.injure_position, i + 1);
                tagView.setText(text);
            } else {
                String text = TextUtils.isEmpty(firstKind.name) ? "" : firstKind.name.replace("（需标注车牌）", "");
                if (!TextUtils.isEmpty(firstKind.carNo)) {
                    text = text + activity.getString(R.string.car_no_format1, firstKind.carNo);
                }
                tagView.setText(text);
            }
            tagView.setTag(firstKind);
            tagView.setOnClickListener(v -> {
                // Tapping a tag that is already selected does nothing.
                if (v.isSelected()) return;
                selectFirstKind((PhotoFirstKind) v.getTag());
            });
            tagView.setTextColor(activity.getResources().getColor(tagView.isSelected() ? R.color.main_color : R.color.gray_64));
            firstKindFlow.addView(tagView);
            // The layout params are read after addView so the flow layout has already set them;
            // the margins and height are then changed in place.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tagView.getLayoutParams();
            layoutParams.setMargins(tagMarginPx, tagMarginPx, tagMarginPx, tagMarginPx);
            layoutParams.height = tagHeightPx;
        }
    }

    /**
     * 监听删除
     */
    private void observeDeletions() {
        // Two deletion sources are observed: photo-item deletions, whose pair holds the image as
        // its second element, and plain image deletions. Both ignore images not in items.
        // Otherwise they remove the image and refresh the adapter, then close the screen when
        // nothing is left. If photos remain, they re-run onPageSelected on the pager's current
        // item, since that index may now hold a different photo. The observers stop with the
        // view's lifecycle.
        viewModel.getDeletePhotoItemLiveData().observe(getViewLifecycleOwner(), pair -> {
            if (!items.contains(pair.getSecond())) return;
            items.remove(pair.getSecond());
            adapter.notifyDataSetChanged();
            if (items.size() == 0) {
                activity.onBackPressed();
            } else {
                onPageSelected(viewPager.getCurrentItem());
            }
        });

        viewModel.getDeleteImageLiveData().observe(getViewLifecycleOwner(), model -> {
            if (!items.contains(model)) return;
            items.remove(model);
            adapter.notifyDataSetChanged();
            if (items.size() == 0) {
                activity.onBackPressed();
            } else {
                onPageSelected(viewPager.getCurrentItem());
            }
        });
    }

    /**
     * 判断是否是音视频分类
     */
    private boolean hasVideoLeaf(PhotoFirstKind kind) {
        // Checks only the first leaf of the first second-level kind, where an isVideo value of "1"
        // marks the kind; a null or empty list at either level gives false.
        return kind.secondLevelList != null && kind.secondLevelList.size() > 0
                && kind.secondLevelList.get(0).leafList != null
                && kind.secondLevelList.get(0).leafList.size() > 0
                && "1".equals(kind.secondLevelList.get(0).leafList.get(0).isVideo);
    }

    /**
     * 选中一级分类并刷新二级分类
     */
    private void selectFirstKind(PhotoFirstKind kind) {
        // childIndex steps through the flow's children alongside the template and skips the same
        // video kinds populateFirstKinds skipped, so each child lines up with its kind. Tags are
        // matched by reference, so a null kind deselects every tag and leaves the second row
        // empty.
        int childIndex = 0;
        for (int i = 0; i < viewModel.getMTemplate().size(); i++) { //重设分类 ui
            PhotoFirstKind firstKind = viewModel.getMTemplate().get(i);
            if (hasVideoLeaf(firstKind)) continue;
            TagView view = (TagView) firstKindFlow.getChildAt(childIndex++);
            view.setSelected(view.getTag() == kind);
            view.setTextColor(activity.getResources().getColor(view.isSelected() ? R.color.main_color : R.color.gray_64));
        }
        populateSecondKinds(kind);
    }

    /**
     * With changeCate false, only the highlight is redrawn, which is how onPageSelected uses it.
     * With true, a photo whose uploadStatus is 1 is refused with a toast. Otherwise changeCate is
     * called, and when it returns the photo is marked with uploadStatus 3 and the pager moves on.
     */
    private void selectSecondKind(PhotoSecondKind kind, boolean changeCate) {
        for (int i = 0; i < secondKindFlow.getChildCount(); i++) {
            TagView view = (TagView) secondKindFlow.getChildAt(i);
            view.setSelected(view.getTag() == kind);
            view.setTextColor(activity.getResources().getColor(view.isSelected() ? R.color.main_color : R.color.gray_64));
        }
        if (!changeCate) return;
        ServerImageModel selectedItem = items.get(currentIndex);
        if (selectedItem.uploadStatus == 1) {
            ToastUtils.show("图片正在上传，请稍后");
            return;
        }
        viewModel.changeCate(kind, selectedItem).observe(getViewLifecycleOwner(), model -> {
            model.uploadStatus = 3;
            // For example, with 5 pages, a change on index 2 moves to index 3. On index 4, the
            // last page, the pager stays and re-runs onPageSelected to show the new category.
            if (viewPager.getCurrentItem() == adapter.getCount() - 1) {
                onPageSelected(viewPager.getCurrentItem());
            } else if (viewPager.getCurrentItem() < adapter.getCount() - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        });
    }

    /**
     * Rebuilds the second row for the given first kind, labelling each tag with its name and
     * getTakenCount(). No tag starts selected; selectSecondKind applies the highlight.
     */
    private void populateSecondKinds(PhotoFirstKind firstKind) {
        secondKindFlow.removeAllViews();
        if (firstKind == null) return;

        for (int i = 0; i < firstKind.secondLevelList.size(); i++) {
            PhotoSecondKind secondKind = firstKind.secondLevelList.get(i);
            TagView tagView = new TagView(activity);
            tagView.setText(activity.getString(R.string.uncate_second_text, secondKind.name,
                    secondKind.getTakenCount()));
            tagView.setTag(secondKind);
            tagView.setSelected(false);
            tagView.setOnClickListener(v -> {
                if (v.isSelected()) return;
                selectSecondKind((PhotoSecondKind) v.getTag(), true);
            });
            tagView.setTextColor(activity.getResources().getColor(tagView.isSelected() ? R.color.main_color : R.color.gray_64));
            secondKindFlow.addView(tagView);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tagView.getLayoutParams();
            layoutParams.setMargins(tagMarginPx, tagMarginPx, tagMarginPx, tagMarginPx);
            layoutParams.height = tagHeightPx;
        }
    }

    @Override
    public void onHidden(Object data) {
        super.onHidden(data);
        // Non-null data makes the pages redraw; null leaves them as they are.
        if (data != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == leftArrow) {
            // Each arrow moves one page and stops at either end.
            if (viewPager.getCurrentItem() > 0) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        } else if (v == rightArrow) {
            if (viewPager.getCurrentItem() < adapter.getCount() - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        } else if (v == deleteButton) {
            // Deleting is refused while the photo is uploading (status 1). After confirmation,
            // photos with status 2 and photos that findUnCate finds go through deleteImage, and
            // other photos through deletePhotoItem on their PhotoItem. If no PhotoItem is found,
            // nothing happens. The result arrives through the observers set up in
            // observeDeletions.
            ServerImageModel selectedItem = items.get(currentIndex);
            if (selectedItem.uploadStatus == 1) {
                ToastUtils.show("图片正在上传，请稍后");
                return;
            }
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(activity);
            builder.setMessage("是否删除当前照片？");
            builder.setOnConfirmListener(() -> {
                //删除
                if (selectedItem.uploadStatus == 2) {
                    viewModel.deleteImage(selectedItem);
                } else {
                    if (viewModel.findUnCate(selectedItem) != null) {
                        viewModel.deleteImage(selectedItem);
                    } else {
                        PhotoItem photoItem = viewModel.findPhotoItem(selectedItem);
                        if (photoItem != null) {
                            viewModel.deletePhotoItem(null, photoItem);
                        }
                    }
                }
            });
            builder.create().show();
        } else if (v == rotateButton) {
            ServerImageModel selectedItem = items.get(currentIndex);
            if (selectedItem.uploadStatus == 1) {
                ToastUtils.show("图片正在上传，请稍后");
                return;
            }
            // Rotation needs an imageCode and a kind other than 1.
            if (TextUtils.isEmpty(selectedItem.imageCode) || selectedItem.kind == 1) {
                ToastUtils.show("请选择分类后再进行旋转");
                return;
            }
            // Rotates by 90 degrees in place and redraws the pages once the result arrives. The
            // rotate2 button below instead opens RotateFragment for the same photo.
            viewModel.rotateImage(selectedItem, 90).observe(getViewLifecycleOwner(), model -> {
                adapter.notifyDataSetChanged();
            });
        } else if (v.getId() == R.id.rotate2) {
            ServerImageModel selectedItem = items.get(currentIndex);
            if (selectedItem.uploadStatus == 1) {
                ToastUtils.show("图片正在上传，请稍后");
                return;
            }
            if (TextUtils.isEmpty(selectedItem.imageCode) || selectedItem.kind == 1) {
                ToastUtils.show("请选择分类后再进行旋转");
                return;
            }
            activity.pushFragmentToBackStack(RotateFragment.class, selectedItem);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewPager.removeOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // The page index is used directly as currentIndex. The arrows hide at the ends, and
        // nothing else is touched when items is empty.
        currentIndex = position;
        leftArrow.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        rightArrow.setVisibility(currentIndex == adapter.getCount() - 1 ? View.GONE : View.VISIBLE);

        if (items.isEmpty()) return;
        ServerImageModel item = items.get(currentIndex);
        // The subtitle shows the first and second kind names. For injury or damage tasks the first
        // name gets its 1-based template index appended, so index 1 gives name + "2". When the
        // photo has no second kind, the uncategorised text is shown in orange.
        PhotoFirstKind firstKind = viewModel.findFirst(item);
        selectFirstKind(firstKind);
        PhotoSecondKind secondKind = TaskPhotoHelper.findSecondKindOfImage(item, firstKind);
        if (secondKind != null) {
            String firstName = firstKind.name;
            if (viewModel.isInjuryOrDamage()) {
                firstName = firstName + (viewModel.getMTemplate().indexOf(firstKind) + 1);
            }
            subTitle.setText(getString(R.string.second_kind_rename, firstName, secondKind.name));
            subTitle.setTextColor(ContextCompat.getColor(activity, R.color.gray_38));
        } else {
            subTitle.setText(getString(R.string.uncate_photo_text));
            subTitle.setTextColor(ContextCompat.getColor(activity, R.color.orange_text));
        }
        // Highlights the second kind only, with no category change.
        selectSecondKind(secondKind, false);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the original arguments so a recreated fragment can find the selected photo again.
        if (dataArgs != null) {
            outState.putBundle("data", dataArgs);
        }
    }
}
