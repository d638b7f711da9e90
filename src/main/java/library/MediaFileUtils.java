/*
 * Static helpers for the app's media files: directory creation, timestamped naming, stream
 * copying, image sampling and JPEG compression, photo time lookup, APK download and install
 * intents. The path constants are built once from the app's external files directory.
 * getTimestampedFile, buildFileName and nextSequenceSuffix together produce the names that the
 * compress, save and copy methods write into. The sequence counter is the only mutable shared
 * state, and it is changed only in a synchronized method. The copy and bitmap-writing methods
 * print and swallow IOExceptions, so callers can get back a file that is empty or only partly
 * written.
 */
package library;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.telrirex.core.BaseApplication;
import com.telrirex.core.config.ConfigAccess;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MediaFileUtils {
    /**
     * App外部文件目录
     * storage/emulated/0/Android/data/应用包名/files/
     */
    public final static String appFilesDir = BaseApplication.getInstance().getExternalFilesDir("").getAbsolutePath();
    /**
     * 外部存储设备路径
     * storage/emulated/0/
     */
    public final static String externalStoragePath = Environment.getExternalStorageDirectory().getPath();
    /**
     * App拍照片存放的目录
     * storage/emulated/0/Android/data/应用包名/files/ExampleApp-相册/
     */
    public final static String photoDir = appFilesDir + "/ExampleApp-相册/";
    /**
     * App拍照、上传的媒体文件缓存目录
     */
    public final static String appDataDir = appFilesDir + "/ExampleApp/";
    /**
     * App拍照、上传的媒体文件缓存目录
     */
    public final static String cacheDir = appDataDir + "/cache";
    /**
     * App拍照、上传的媒体文件压缩存放的目录
     */
    public final static String compressDir = appDataDir + "/compress";

    static {
        // 相机目录 storage/emulated/0/DCIM/Camera/
        String cameraPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera/";
    }

    /**
     * Holds the last issued name suffix, which cycles from 1 to 9999; it is changed only inside
     * nextSequenceSuffix, which is synchronized so two threads never receive the same value.
     */
    private static volatile int sequence = 0;

    /**
     * 清除压缩图片缓存文件台
     */
    public static void clearCompressDir() {
        // Deletion runs on the background scheduler, so this method returns before any file is
        // removed; only direct children are deleted, not the contents of subdirectories.
        BackgroundScheduler.get().scheduleDirect(() -> {
            File dir = new File(compressDir);
            if (dir.exists()) {
                for (File file : dir.listFiles()) {
                    file.delete();
                }
            }
        });
    }

    /**
     * 把Uri转为本地文件路径: file Uri 取其路径, content Uri 先查媒体库, 查不到则复制到缓存目录
     */
    public static String getPath(Context context, Uri uri) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // A provider that exposes MediaStore's DATA column gives a direct path; a provider without
        // it either throws or yields null, and both cases fall through to the copy below.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
            // no data column: copied below
        }
        try {
            // Copies the content into cacheDir under the Uri's last path segment, overwriting any
            // earlier copy with that name; any failure, including a null segment, returns null.
            return copyStreamToFile(context.getContentResolver().openInputStream(uri), cacheDir, new File(uri.getLastPathSegment()).getName()).getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 压缩图片并写入新建的文件
     *
     * @param fileAbsPath 需要压缩图片的绝对路径
     * @param sizeLimit   压缩后的大小上限(KB)
     * @return 压缩后的文件
     * @throws IOException 写入文件失败
     */
    public static File compressImageToFile(String fileAbsPath, int sizeLimit) throws IOException {
        File file = getTimestampedFile(compressDir, "IMG", "jpg");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only decode reads outWidth and outHeight without allocating pixels, so the
        // sample size is known before the full decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileAbsPath, options);
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(fileAbsPath, option);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 99;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Re-encodes at lower quality until the size in whole KB (integer division) is at most
        // sizeLimit: with a limit of 100, 104345 bytes counts as 101 and triggers another pass,
        // while 103322 bytes counts as 100 and stops.
        while (out.toByteArray().length / 1024 > sizeLimit && quality >= 0) {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality--, out);
        }
        // Only the encoded bytes in out are needed from here on, so the bitmap is recycled before
        // the file is written.
        bitmap.recycle();
        FileOutputStream f = new FileOutputStream(file);
        f.write(out.toByteArray());
        f.flush();
        f.close();
        out.close();
        return file;
    }

    /**
     * Chooses the decode sample size from the short-to-long side ratio and the length of the long
     * side, after rounding odd dimensions up to even.
     */
    private static int calculateSampleSize(int width, int height) {
        int widthsize = (width % 2 == 1) ? ++width : width;
        int hightsize = (height % 2 == 1) ? ++height : height;
        int tempdim = Math.max(widthsize, hightsize);
        float minScale;
        float maxScale = tempdim;
        minScale = Math.min(widthsize, hightsize) / maxScale;

        // Near-square images, with a ratio above 0.5625, step by the long side: 3000x4000 has a
        // ratio of 0.75 and a long side of 4000, giving 2.
        if (minScale <= 1 && minScale > 0.5625) {
            if (tempdim < 1664) {
                return 1;
            } else if (tempdim >= 1664 && tempdim < 4990) {
                return 2;
            } else if (tempdim > 4990 && tempdim < 10240) {
                return 4;
            } else {
                return tempdim / 1280 == 0 ? 1 : tempdim / 1280;
            }
        } else if (minScale <= 0.5625 && minScale > 0.5) {
            return tempdim / 1280 == 0 ? 1 : tempdim / 1280;
        } else {
            // For elongated images, tempdim / (1280 / minScale) equals the short side over 1280,
            // rounded up, so 1000x4000 gives ceil(0.78) = 1.
            return (int) Math.ceil(tempdim / (1280.0 / minScale));
        }
    }

    /**
     * 创建目录，如果目录存在，直接返回，不存在则创建,
     * 如果目录存在同名文件，则删除同名文件并创建同名目录
     *
     * @param filePath 目录的路径
     * @return {@link File}对象
     */
    public static File ensureDirectory(String filePath) {
        File file = new File(filePath);
        if (!file.exists() && file.mkdirs()) {
            return file;
        }
        // An existing plain file with this name is deleted and replaced by a directory; null means
        // the delete or the mkdirs failed, which also covers a missing path whose first mkdirs
        // failed, because deleting an absent file fails.
        if (!file.isDirectory() && (!file.delete() || !file.mkdirs())) {
            return null;
        }
        return file;
    }

    /**
     * 如果所在的目录不存在,先创建目录,如果目录存在,直接返回文件
     *
     * @param dirPath  文件所在的目录
     * @param fileName 文件名称
     * @return 文件对象
     */
    public static File getFile(String dirPath, String fileName) {
        // The directory is created if it is missing, but the file itself is not; it appears only
        // when something writes to it.
        File dir = getOrCreateDir(dirPath);
        return new File(dir, fileName);
    }

    /**
     * 获取保存的文件,以fileType+时间+四位序号组成文件名,以fileExt为后缀
     *
     * @param dirPath  文件所在的目录
     * @param fileType 文件名前缀
     * @param fileExt  文件后缀
     * @return 文件对象
     */
    public static File getTimestampedFile(String dirPath, String fileType, String fileExt) {
        return getFile(dirPath, buildFileName(fileType, fileExt));
    }

    /**
     * 如果文件夹不存在则先创建
     *
     * @param path 文件夹路径
     * @return 文件夹对象
     */
    private static File getOrCreateDir(String path) {
        // The result of mkdirs is not checked, so a directory that could not be created shows up
        // later as a FileNotFoundException when something is written into it.
        path = path + "/";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Uses the same two-pass decode as compressImageToFile and returns the sampled bitmap;
     * BitmapFactory yields null when the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, option);
        return bitmap;
    }

    /**
     * 下载apk到外部存储根目录
     *
     * @param urlPath 下载地址
     * @param dialog  显示下载进度的对话框
     * @return 下载的文件
     * @throws Exception 连接或读写失败
     */
    public static File downloadApk(String urlPath, final ProgressDialog dialog) throws Exception {
        // Removes every .apk occurrence and appends one, so the saved name ends in .apk exactly
        // once: a/app.apk and a/app both save as app.apk.
        String apkPath = urlPath.replace(".apk", "");
        apkPath = apkPath + ".apk";
        File apkFile = new File(Environment.getExternalStorageDirectory(), getFileName(apkPath));
        URL url = new URL(urlPath);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);// 设置超时间为5秒
        conn.setRequestMethod("GET");// 设置请求方式为GET
        // Any non-200 status deletes a previously downloaded file with the same name before
        // throwing, so no stale APK is left to install.
        if (conn.getResponseCode() != 200) {
            apkFile.delete();
            throw new ConnectException("连接失败");
        }
        int total = conn.getContentLength();// 根据响应获取文件大小
        dialog.setMax(100);
        InputStream is = conn.getInputStream();
        FileOutputStream fos = new FileOutputStream(apkFile);
        byte[] buffer = new byte[1024];
        int len;
        int process = 0;
        while ((len = is.read(buffer)) != -1) {// 循环读取流
            fos.write(buffer, 0, len);// 将内容写入文件
            process += len;
            // Float division keeps progress from truncating to 0 before the end: 512 KB of 2048 KB
            // gives 25.
            int value = (int) ((process * 1.0f / total) * 100);
            dialog.setProgress(value);
        }
        is.close();
        fos.close();
        return apkFile;
    }

    private static synchronized String nextSequenceSuffix() {
        // Wraps from 9999 back to 1, so 0 is only the initial value and suffixes run from 0001 to
        // 9999.
        sequence = sequence == 9999 ? 1 : sequence + 1;
        String suffix = sequence + "";
        // Left-pads to four digits: 7 becomes 0007 and 42 becomes 0042.
        if (suffix.length() == 1) {
            suffix = "000" + suffix;
        } else if (suffix.length() == 2) {
            suffix = "00" + suffix;
        } else if (suffix.length() == 3) {
            suffix = "0" + suffix;
        }
        return suffix;
    }

    public static String getFileExtension(String path) {
        File file = new File(path);
        String name = file.getName();
        String extension = "";
        int i = name.lastIndexOf('.');
        // The i > 0 test skips a dot in first position, so .nomedia has no extension; photo.tar.gz
        // gives gz, and a name without a dot gives an empty string.
        if (i > 0) {
            extension = name.substring(i + 1);
        }
        return extension;
    }

    /**
     * 获取文件修改时间
     */
    public static long getLastModified(String filePath) {
        // File.lastModified already returns 0 for a missing file, and the catch maps any other
        // exception to 0 as well.
        try {
            File file = new File(filePath);
            return file.lastModified();
        } catch (Exception e) {
            return 0;
        }
    }

    private static String getFileName(String pathandname) {
        // With no slash, lastIndexOf gives -1, so the whole string is returned.
        int start = pathandname.lastIndexOf("/");
        return pathandname.substring(start + 1);
    }

    /**
     * 生成文件名,以fileType+时间+四位序号组成,以fileExt为后缀
     */
    public static String buildFileName(String fileType, String fileExt) {
        // The prefix and timestamp come from formatTimestamp, and the four-digit sequence keeps up
        // to 9999 names distinct within the same second, as in IMG_yyyyMMdd_HHmmss0001.jpg.
        fileType = formatTimestamp(fileType);
        return fileType + nextSequenceSuffix() + "." + fileExt;
    }

    /**
     * 获取图片拍摄时间,取不到时返回文件修改时间
     */
    public static long getPhotoTime(String pathName) {
        long dateTaken = 0;
        ExifInterface exif;
        try {
            exif = new ExifInterface(pathName);
            String date = exif.getAttribute(ExifInterface.TAG_DATETIME);
            if (date != null && date.length() > 0) {
                Calendar calendar = Calendar.getInstance();
                // EXIF stores this date as yyyy:MM:dd HH:mm:ss; a parse failure is caught below
                // and leaves dateTaken at 0.
                calendar.setTime(new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.CHINESE).parse(date));
                dateTaken = calendar.getTimeInMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A value of 0 means there is no usable EXIF date, so the file's modification time is
        // returned instead.
        if (dateTaken != 0) {
            return dateTaken;
        } else {
            return getLastModified(pathName);
        }
    }

    private static String formatTimestamp(String fileType) {
        Date date = new Date(System.currentTimeMillis());
        // fileType is wrapped in quotes so its letters are copied literally rather than read as
        // date pattern letters.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'" + fileType + "'_yyyyMMdd_HHmmss", Locale.getDefault());
        return dateFormat.format(date);
    }

    public static void installApk(Context context, Uri uriFile) {
        try {
            Intent installIntent = new Intent();
            // NEW_TASK lets the activity start from a context that is not an Activity.
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setAction(Intent.ACTION_VIEW);
            // From Android N a content Uri is expected, so the receiver is granted read access and
            // the type comes from the provider; older versions take a file Uri with the APK MIME
            // type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                installIntent.setDataAndType(uriFile, context.getContentResolver().getType(uriFile));
            } else {
                installIntent.setDataAndType(uriFile, "application/vnd.android.package-archive");
            }
            context.startActivity(installIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void installApkFile(Context context, File apkFile) {
        Uri apkUri;
        // FileProvider.getUriForFile needs a provider registered under this authority, which is
        // built from the package name, and it must cover the file's directory; the > M test picks
        // a content Uri on exactly the versions where installApk grants read permission.
        String authority = ConfigAccess.getContext().getPackageName() + ".fileprovider";
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            apkUri = FileProvider.getUriForFile(ConfigAccess.getContext(), authority, apkFile);
        } else {
            apkUri = Uri.fromFile(apkFile);
        }
        installApk(context, apkUri);
    }

    public static Uri getFileUri(File file) {
        String authority = ConfigAccess.getContext().getPackageName() + ".fileprovider";
        Uri apkUri;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            apkUri = FileProvider.getUriForFile(ConfigAccess.getContext(), authority, file);
        } else {
            apkUri = Uri.fromFile(file);
        }
        return apkUri;
    }

    /**
     * save bitmap to file
     *
     * @param bitmap
     * @return the saved file, or null if external storage is not mounted
     */
    public static File saveBitmap(Bitmap bitmap, String dir, String type, int quality) {
        // Returns null when external storage is not mounted; otherwise it writes a timestamped
        // .jpg into dir, and because write errors are only printed, the returned file may be
        // empty.
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }
        File file = getTimestampedFile(dir, type, "jpg");
        writeBitmapToFile(bitmap, file, quality);
        return file;
    }

    public static void writeBitmapToFile(Bitmap bitmap, File file, int quality) {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The buffered stream is flushed before closing so the encoded bytes reach the file;
            // closing bos also closes fos.
            try {
                if (bos != null) {
                    bos.flush();
                }
                if (bos != null) {
                    bos.close();
                }
                if (fos != null) {
                    fos.flush();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存文件到指定路径
     *
     * @param input    输入流
     * @param destPath 指定路径
     * @param fileName 文件名称
     * @return 保存的文件
     */
    public static File copyStreamToFile(InputStream input, String destPath, String fileName) {
        // An existing target is overwritten; an IOException during the copy is printed and the
        // partial file is still returned.
        File targetFile = getFile(destPath, fileName);
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        BufferedInputStream bis = null;
        try {
            int byteCount;
            bis = new BufferedInputStream(input);
            fos = new FileOutputStream(targetFile);
            bos = new BufferedOutputStream(fos);
            byte[] buf = new byte[4096];
            while ((byteCount = bis.read(buf)) != -1) {
                bos.write(buf, 0, byteCount);
            }
            bos.flush();
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (fos != null) {
                    fos.close();
                }
                if (bis != null) {
                    bis.close();
                }
                // input is always closed here, so callers hand ownership of the stream to this
                // method.
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return targetFile;
    }

    /**
     * 保存文件到指定路径
     *
     * @param input    输入流
     * @param destPath 指定路径
     * @param fileType 文件名前缀
     * @param fileExt  文件后缀
     * @return 保存的文件
     */
    public static File copyStreamToFileWithExt(InputStream input, String destPath, String fileType, String fileExt) {
        // Performs the same copy as copyStreamToFile but into a freshly generated timestamped
        // name, so successive calls get distinct files.
        File targetFile = getTimestampedFile(destPath, fileType, fileExt);
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        BufferedInputStream bis = null;
        try {
            int readByte;
            bis = new BufferedInputStream(input);
            fos = new FileOutputStream(targetFile);
            bos = new BufferedOutputStream(fos);
            byte[] buf = new byte[4096];
            while ((readByte = bis.read(buf)) != -1) {
                bos.write(buf, 0, readByte);
            }
            bos.flush();
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (fos != null) {
                    fos.close();
                }
                if (bis != null) {
                    bis.close();
                }
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return targetFile;
    }
}
