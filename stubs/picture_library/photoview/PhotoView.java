// Stand-in for the image picker's zoomable image view (the picker module is not served): the
// served PhotoView (uk.co.senab.photoview) does the zooming; a plain click listener gets its taps.
package picture_library.photoview;

import android.content.Context;

public class PhotoView extends uk.co.senab.photoview.PhotoView {
    public PhotoView(Context context) {
        super(context);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        setOnViewTapListener(l == null ? null : (view, x, y) -> l.onClick(view));
    }
}
