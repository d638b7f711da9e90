// Stand-in for the image picker (the picker module is not served): openGallery hands the pick to
// the device's document picker, openCamera to its camera app; obtainMultipleResult turns the
// result into LocalMedia. Crop, theme and in-picker compression are not offered.
package picture_library;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import picture_library.config.PictureMimeType;
import picture_library.entity.LocalMedia;

public final class PictureSelector {
    /** The file the camera app writes into, and the kind asked for: read back by obtainMultipleResult. */
    private static File cameraFile;
    private static int requestedMime;

    private final Activity activity;
    private final Fragment fragment;
    private int mimeType;
    private boolean camera;
    private int maxSelectNum = 9;
    private String outputCameraPath;
    private long videoMaxLength;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.requireActivity(), fragment);
    }

    public PictureSelector openGallery(int mimeType) {
        this.mimeType = mimeType;
        this.camera = false;
        return this;
    }

    public PictureSelector openCamera(int mimeType) {
        this.mimeType = mimeType;
        this.camera = true;
        return this;
    }

    public PictureSelector maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelector setOutputCameraPath(String outputCameraPath) {
        this.outputCameraPath = outputCameraPath;
        return this;
    }

    public PictureSelector videoMaxLength(long videoMaxLength) {
        this.videoMaxLength = videoMaxLength;
        return this;
    }

    public PictureSelector theme(int styleRes) {
        return this;
    }

    public PictureSelector isCamera(boolean enable) {
        return this;
    }

    public PictureSelector compress(boolean compress) {
        return this;
    }

    public PictureSelector compressSavePath(String path) {
        return this;
    }

    public PictureSelector enableCrop(boolean enable) {
        return this;
    }

    public PictureSelector circleDimmedLayer(boolean enable) {
        return this;
    }

    public PictureSelector cropWH(int width, int height) {
        return this;
    }

    public PictureSelector withAspectRatio(int x, int y) {
        return this;
    }

    public void forResult(int requestCode) {
        boolean video = mimeType == PictureMimeType.ofVideo();
        Intent intent;
        if (camera) {
            intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            File dir = outputCameraPath != null ? new File(outputCameraPath)
                    : activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            cameraFile = new File(dir, (video ? "VID_" : "IMG_") + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
            Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (video && videoMaxLength > 0) {
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, (int) (videoMaxLength / 1000));
            }
        } else {
            cameraFile = null;
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(video ? "video/*" : "image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        }
        requestedMime = video ? PictureMimeType.ofVideo() : PictureMimeType.ofImage();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The picked files as content Uris (gallery) or the captured file's path (camera); empty when
     * nothing came back.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                result.add(new LocalMedia(clip.getItemAt(i).getUri().toString(), requestedMime));
            }
        } else if (data != null && data.getData() != null && cameraFile == null) {
            result.add(new LocalMedia(data.getData().toString(), requestedMime));
        } else if (cameraFile != null && cameraFile.length() > 0) {
            result.add(new LocalMedia(cameraFile.getAbsolutePath(), requestedMime));
        }
        for (LocalMedia media : result) {
            media.setSelectTime(System.currentTimeMillis());
        }
        return result;
    }
}
