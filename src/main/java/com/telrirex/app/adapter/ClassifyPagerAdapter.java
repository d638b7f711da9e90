/*
 * Pages through a list of server images, one ImageView per page loaded with Glide, and opens a
 * picture preview fragment when a page is tapped. Each page view is added to the container
 * directly and returned as its own key, which is why isViewFromObject compares by identity.
 */
package com.telrirex.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.telrirex.app.model.ServerImageModel;
import com.telrirex.core.BaseActivity;
import com.telrirex.survey.R;

import java.util.List;

import picture_library.PicturePreviewFragment;

public class ClassifyPagerAdapter extends PagerAdapter {

  private final List<ServerImageModel> images;

  public ClassifyPagerAdapter(List<ServerImageModel> images) {
    this.images = images;
  }

  @Override
  public int getCount() {
    return images.size();
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    return view == object;
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    View view = LayoutInflater.from(container.getContext()).inflate(R.layout.classify_image, container, false);
    ImageView imageView = view.findViewById(R.id.imageView);
    // The do-while(false) runs its body exactly once, giving the model variable a block of its own
    // for the lambda to capture.
    do {
      ServerImageModel model = images.get(position);
      Glide.with(container.getContext()).load(model.getImagePath()).into(imageView);
      // The context is cast to BaseActivity, so the pager must be hosted in one, and the preview
      // receives the image path.
      imageView.setOnClickListener(v -> {
        ((BaseActivity) container.getContext()).pushFragmentToBackStack(PicturePreviewFragment.class, model.getImagePath());
      });
    } while (false);
    container.addView(view);
    return view;
  }

  @Override
  public int getItemPosition(@NonNull Object object) {
    //Return POSITION_NONE means you requires to reload all the views if you call notifyDataSetChanged
    return POSITION_NONE;
  }
  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    // The object passed here is the view returned by instantiateItem, so it can be removed
    // directly.
    container.removeView((View) object);
  }
}
