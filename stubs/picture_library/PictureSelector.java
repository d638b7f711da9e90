// Stand-in for the image picker (the picker module is not served): openGallery hands the pick to
// the device's document picker, openCamera to its camera app; obtainMultipleResult turns the
// result into LocalMedia with a file path, and pictures asked compressed get a compressed copy.
// Crop and theme are not offered.
package picture_library;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import picture_library.config.PictureMimeType;
import picture_library.entity.LocalMedia;

public final class PictureSelector {
    /** The file the camera app writes into, and the kind asked for: read back by obtainMultipleResult. */
    private static File cameraFile;
    private static int requestedMime;
    /** Where picked files are copied to and, when compression was asked, where compressed pictures go (else null). */
    private static Context context;
    private static File compressDir;

    private final Activity activity;
    private final Fragment fragment;
    private int mimeType;
    private boolean camera;
    private int maxSelectNum = 9;
    private String outputCameraPath;
    private long videoMaxLength;
    private boolean compress;
    private String compressSavePath;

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
        this.compress = compress;
        return this;
    }

    public PictureSelector compressSavePath(String path) {
        this.compressSavePath = path;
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
        context = activity.getApplicationContext();
        compressDir = !compress ? null : compressSavePath != null ? new File(compressSavePath) : activity.getCacheDir();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The picked files (gallery) or the captured file (camera) by their paths, pictures with their
     * compressed copies when compression was asked; empty when nothing came back.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        try {
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    result.add(new LocalMedia(path(clip.getItemAt(i).getUri()), requestedMime));
                }
            } else if (data != null && data.getData() != null && cameraFile == null) {
                result.add(new LocalMedia(path(data.getData()), requestedMime));
            } else if (cameraFile != null && cameraFile.length() > 0) {
                result.add(new LocalMedia(cameraFile.getAbsolutePath(), requestedMime));
            }
            for (LocalMedia media : result) {
                media.setSelectTime(System.currentTimeMillis());
                Bitmap picture = compressDir == null || requestedMime != PictureMimeType.ofImage()
                        ? null : BitmapFactory.decodeFile(media.getPath());
                if (picture != null && (compressDir.exists() || compressDir.mkdirs())) {
                    File compressed = new File(compressDir, "CMP_" + System.nanoTime() + ".jpg");
                    try (OutputStream out = new FileOutputStream(compressed)) {
                        media.setCompressed(picture.compress(Bitmap.CompressFormat.JPEG, 80, out));
                    }
                    media.setCompressPath(compressed.getAbsolutePath());
                }
            }
        } catch (IOException e) {
            // The picked file could not be read: nothing came back.
            result.clear();
        }
        return result;
    }

    /** A file Uri's path; a content Uri's document copied into the app's cache, under the name its provider gives. */
    private static String path(Uri uri) throws IOException {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = uri.getLastPathSegment();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        }
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getAbsolutePath();
    }
}
