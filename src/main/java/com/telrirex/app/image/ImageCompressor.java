/*
 * Produces a compressed, rotated copy of a photo and describes it in a new LocalMedia with the
 * saved path, size, capture time and content hash. compressAsync runs the Glide-based
 * compressInternal on a background scheduler. If that throws, compressAsync falls back to
 * compressSync, which decodes the image itself and resizes it with BitmapCompressor. Both paths
 * write the result through saveBitmapToFile into the app's photo directory. compressInternal is
 * synchronized on the class and also takes a permit from a static semaphore.
 */
package com.telrirex.app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telrirex.app.SurveyApplication;
import com.telrirex.app.utils.FileLogUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.concurrent.Semaphore;

import library.DateUtils;
import library.FileHashUtils;
import library.MediaFileUtils;
import library.BackgroundScheduler;

import picture_library.entity.LocalMedia;

/**
 * 图片压缩工具类
 */
public class ImageCompressor {
    /**
     * Permits for compressInternal: one is acquired on entry and released in its finally block.
     */
    private static final Semaphore compressSemaphore = new Semaphore(50);

    /**
     * Separates content-provider URIs from file paths, so compressInternal can pass the URIs to
     * Glide as a Uri. Null or empty input gives false.
     */
    public static boolean isContentUri(String srcPath) {
        if (TextUtils.isEmpty(srcPath)) {
            return false;
        }
        return srcPath.startsWith("content://");
    }


    /**
     * Emits at most one LocalMedia and then completes. If the Glide path throws, the error is
     * reported and compressSync is tried with the same rotation. If that also returns null, the
     * stream completes without emitting anything.
     */
    public static Observable<LocalMedia> compressAsync(final Object source, final int rotation) {
        return Observable.<LocalMedia>create(emitter -> {
            try {
                emitter.onNext(compressInternal(source, rotation));
                emitter.onComplete();
            } catch (Exception e) {
                SurveyApplication.getInstance().postCatchedException(e);
                final LocalMedia media = compressSync(source, null, rotation);
                // A Bitmap source is recycled after the fallback has used it, so the caller must
                // not draw it afterwards.
                if (source instanceof Bitmap) {
                    ((Bitmap) source).recycle();
                }
                if (null != media) {
                    emitter.onNext(media);
                }
                emitter.onComplete();
            }
        }).subscribeOn(BackgroundScheduler.get());
    }

    /**
     * Decodes the source itself. A Bitmap is used as is, and a path or File is hashed and then
     * decoded with sampling. A byte array is decoded in full. A LocalMedia uses its compressed
     * path when it has one. Any other type, a failed decode or a failed save returns null. The
     * exifInterface argument is only handed to BitmapCompressor.
     */
    public static LocalMedia compressSync(Object source, PlaceholderDrawable exifInterface, int rotation) {
        LocalMedia media = new LocalMedia();
        // Defaults to the current time; only a LocalMedia source replaces it with the photo's own
        // time.
        media.setTime(DateUtils.currentDateTime());
        media.setSelectTime(System.currentTimeMillis());

        Bitmap bitmap = null;

        if (source instanceof Bitmap) {
            bitmap = (Bitmap) source;
        } else if (source instanceof String) {
            try {
                // Hashes the original file. A failure is ignored, and the hash is then taken from
                // the saved copy near the end.
                media.fileHash = FileHashUtils.hash(new File((String) source));
            } catch (Exception e) {
                // ignore
            }
            bitmap = MediaFileUtils.decodeSampledBitmap((String) source);
        } else if (source instanceof File) {
            try {
                media.fileHash = FileHashUtils.hash(((File) source));
            } catch (Exception e) {
                // ignore
            }
            bitmap = MediaFileUtils.decodeSampledBitmap(((File) source).getAbsolutePath());
        } else if (source instanceof byte[]) {
            byte[] byteArray = (byte[]) source;
            bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        } else if (source instanceof LocalMedia) {
            String path = "";
            LocalMedia localMedia = (LocalMedia) source;
            media.setSelectTime(localMedia.getSelectTime());
            if (localMedia.isCompressed()) {
                path = localMedia.getCompressPath();
            } else {
                path = localMedia.getPath();
            }
            try {
                long mediaTime = MediaFileUtils.getPhotoTime(path);
                media.setTime(DateUtils.formatMillis(mediaTime, "yyyy-MM-dd HH:mm:ss"));
            } catch (Exception e) {
                // ignore
            }
            try {
                media.fileHash = FileHashUtils.hash(new File(path));
            } catch (Exception e) {
                // ignore
            }
            bitmap = MediaFileUtils.decodeSampledBitmap(path);
        } else {
            return null;
        }

        if (null == bitmap) return null;
        BitmapCompressor bitmapCompressor = new BitmapCompressor(rotation, exifInterface);
        Bitmap resurce = bitmapCompressor.rotateAndCenter(bitmap);
        // rotateAndCenter can hand back its input when nothing needs changing, so the input is
        // recycled only when a different bitmap came back.
        if (bitmap != resurce && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (null == resurce) return null;

        // Width and height are read before saving because the bitmap is recycled right after the
        // save.
        media.setWidth(resurce.getWidth());
        media.setHeight(resurce.getHeight());
        File file = saveBitmapToFile(resurce);
        if (null == file) return null;
        if (!resurce.isRecycled()) {
            resurce.recycle();
        }
        media.setCompressPath(file.getAbsolutePath());
        media.setCompressed(true);
        if (TextUtils.isEmpty(media.fileHash)) {
            try {
                media.fileHash = FileHashUtils.hash(file);
            } catch (Exception e) {
                // ignore
            }
        }
        return media;
    }

    /**
     * Loads the image through Glide with both caches off, a 1280 by 1280 target and a
     * RoundedCornersTransformation built from an EXIF orientation, then saves the bitmap. The
     * rotation maps to an EXIF constant for 90, 180, 270 and -90, with -90 treated as 270. Any
     * other value leaves 0.
     */
    private static synchronized LocalMedia compressInternal(Object source, int rotation) throws Exception {
        try {
            // An interrupted acquire is only logged, and the method carries on.
            compressSemaphore.acquire();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // 将旋转角度转换为 EXIF 方向值
            int inOrientation = 0;
            switch (rotation) {
                case 90:
                    inOrientation = ExifInterface.ORIENTATION_ROTATE_90;
                    break;
                case 180:
                    inOrientation = ExifInterface.ORIENTATION_ROTATE_180;
                    break;
                case 270:
                    inOrientation = ExifInterface.ORIENTATION_ROTATE_270;
                    break;
                case -90:
                    inOrientation = ExifInterface.ORIENTATION_ROTATE_270;
                    break;
            }

            String path = "";
            LocalMedia media = new LocalMedia();
            media.setSelectTime(System.currentTimeMillis());
            // A LocalMedia source is replaced by its compressed or original path. A content URI
            // becomes a Uri for Glide and gets the current time. A file path gets the photo's own
            // time when that can be read.
            if (source instanceof LocalMedia) {
                LocalMedia localMedia = (LocalMedia) source;
                if (localMedia.isCompressed()) {
                    path = localMedia.getCompressPath();
                } else {
                    path = localMedia.getPath();
                }
                media.setSelectTime(localMedia.getSelectTime());
                if (isContentUri(path)) {
                    media.setTime(DateUtils.currentDateTime());
                    source = Uri.parse(path);
                    FileLogUtils.INSTANCE.writeLog("source=" + source);
                } else {
                    try {
                        long mediaTime = MediaFileUtils.getPhotoTime(path);
                        media.setTime(DateUtils.formatMillis(mediaTime, "yyyy-MM-dd HH:mm:ss"));
                    } catch (Exception e) {
                        // ignore
                    }
                    source = path;
                }
            } else if (source instanceof String) {
                try {
                    media.fileHash = FileHashUtils.hash(new File((String) source));
                } catch (Exception e) {
                    // ignore
                }
            } else if (source instanceof File) {
                try {
                    media.fileHash = FileHashUtils.hash((File) source);
                } catch (Exception e) {
                    // ignore
                }
            }

            FileLogUtils.INSTANCE.writeLog("options before" + source.getClass().getName());

            RequestOptions options = new RequestOptions();
            options.skipMemoryCache(true);
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
            options.override(1280, 1280);

            options = options.transform(new RoundedCornersTransformation(inOrientation));

            FileLogUtils.INSTANCE.writeLog("options =" + options);

            // submit().get() blocks this background thread until Glide finishes. A failed load
            // throws here, which sends compressAsync to its fallback.
            Drawable futureTarget = Glide.with(SurveyApplication.getInstance())
                    .load(source)
                    .apply(options)
                    .submit()
                    .get();


            Bitmap compressBitmap = null;

            // A null drawable is recovered from only for Uri sources, by resolving the file path
            // and decoding it directly. Width and height then stay unset.
            if (null == futureTarget) {
                if (source instanceof Uri) {
                    String filePath = MediaFileUtils.getPath(SurveyApplication.getInstance(), (Uri) source);
                    compressBitmap = MediaFileUtils.decodeSampledBitmap(filePath);
                    FileLogUtils.INSTANCE.writeLog("resoure null =" + compressBitmap);
                }
            } else {
                // The cast expects Glide to have produced a BitmapDrawable.
                compressBitmap = ((BitmapDrawable) futureTarget).getBitmap();
                FileLogUtils.INSTANCE.writeLog("resoure to =" + compressBitmap);
                media.setWidth(compressBitmap.getWidth());
                media.setHeight(compressBitmap.getHeight());
            }

            FileLogUtils.INSTANCE.writeLog("resource =" + futureTarget);


            File file = saveBitmapToFile(compressBitmap);
            media.setCompressPath(file.getAbsolutePath());
            media.setCompressed(true);
            // Sources other than LocalMedia reach this point without a time, so the current time
            // is used.
            if (TextUtils.isEmpty(media.getTime())) {
                media.setTime(DateUtils.currentDateTime());
            }
            if (TextUtils.isEmpty(media.fileHash)) {
                try {
                    media.fileHash = FileHashUtils.hash(file);
                } catch (Exception e) {
                    // ignore
                }
            }
            return media;
        } finally {
            compressSemaphore.release();
        }
    }

    /**
     * Returns null when the photo directory cannot be made; otherwise returns whatever
     * MediaFileUtils.saveBitmap gives for that directory.
     */
    public static File saveBitmapToFile(Bitmap bitmap) {
        File file = MediaFileUtils.ensureDirectory(MediaFileUtils.photoDir);
        if (null == file)
            return null;
        return MediaFileUtils.saveBitmap(bitmap, file.getAbsolutePath(), "pic",  90);
    }
}
