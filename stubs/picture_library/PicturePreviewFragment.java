// Stand-in for the image picker's full-screen preview (the picker module is not served): shows
// the image path handed to pushFragmentToBackStack in a zoomable view; a tap goes back.
package picture_library;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.telrirex.core.CubeFragment;

import picture_library.photoview.PhotoView;

public class PicturePreviewFragment extends CubeFragment {
    private String path;

    @Override
    public void onSwitchedIn(Object data) {
        super.onSwitchedIn(data);
        path = (String) data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PhotoView photoView = new PhotoView(inflater.getContext());
        photoView.setBackgroundColor(0xFF000000);
        Glide.with(this).load(path).into(photoView);
        photoView.setOnClickListener(v -> requireActivity().onBackPressed());
        return photoView;
    }
}
