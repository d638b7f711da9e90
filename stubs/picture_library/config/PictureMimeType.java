// Stand-in for the image picker's mime-type table (the picker module is not served): the kinds
// PictureSelector opens and LocalMedia.getMimeType() reports.
package picture_library.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
