/*
 * Static helpers that classify file names by their extension and compare a file's length with a
 * limit given in kilobytes.
 */
package library;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ImageFileUtils {

    private static List<String> imageExtensions = new ArrayList<String>();

    static {
        imageExtensions.add("jpg");
        imageExtensions.add("jpeg");
        imageExtensions.add("png");
        imageExtensions.add("webp");
        imageExtensions.add("gif");
        imageExtensions.add("bmp");
    }

    static String getExtension(String originalName) {
        String ext = ".jpg";

        if (TextUtils.isEmpty(originalName)) return ext;

        // The result keeps the dot and the original case, so "a.PNG" gives ".PNG", while an empty
        // name or a name without a dot falls back to ".jpg".
        int dotIndex = originalName.lastIndexOf(".");
        if (dotIndex < 0) return ext;

        ext = originalName.substring(dotIndex);
        return ext;
    }

    static boolean isImageFile(String filename) {
        if (TextUtils.isEmpty(filename)) return false;

        // Without a dot, lastIndexOf returns -1, so the whole name is compared, which means a bare
        // "png" is treated as an image; the comparison is case-insensitive.
        String ext = filename.substring(filename.lastIndexOf(".") + 1);
        return imageExtensions.contains(ext.toLowerCase());
    }

    static boolean isJpegFile(String originalName) {
        if (TextUtils.isEmpty(originalName)) return false;

        int dotIndex = originalName.lastIndexOf(".");
        if (dotIndex < 0) return false;

        String ext = originalName.substring(dotIndex);
        return ext.toLowerCase().contains("jpg") || ext.toLowerCase().contains("jpeg");
    }


    /**
     * 是否超过指定大小（kb）
     */
    static boolean isOverSize(int maxSize, String src) {
        int kb = 1024;
        boolean overSize = true;
        // A limit of zero or less always reports oversize, and a missing file never does; with a
        // limit of 100, files up to 102400 bytes pass.
        if (maxSize > 0) {
            File file = new File(src);
            if (!file.exists()) {
                overSize = false;
            } else if (file.length() <= (kb * maxSize)) {
                overSize = false;
            }
        }
        return overSize;
    }
}
