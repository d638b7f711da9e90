/*
 * Shrinks an image file toward a size limit by decoding it at a reduced sample size and
 * re-encoding it as JPEG. The constructor reads only the source bounds, calculateInSampleSize
 * picks a divisor from them, and compressToFile decodes, encodes and writes the output. compress
 * repeats this on its own output until the file fits or the pass limit is reached.
 */
package com.garnonia.loss.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {
    private File outputFile;
    private String path;
    private int width;
    private int height;

    ImageCompressor(String requireCompressImage, File compressedImage) {
        this.outputFile = compressedImage;
        this.path = requireCompressImage;
        BitmapFactory.Options options = new BitmapFactory.Options();

        // The bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;

        BitmapFactory.decodeFile(requireCompressImage, options);
        this.width = options.outWidth;
        this.height = options.outHeight;
    }

    /**
     * 压缩图片，如果源图大于指定大小则压缩（最多再重复压缩3次），否则直接返回未压缩图片
     * @param requireCompressImage 源图片路径
     * @param compressedImage 目标图片
     * @param maxCompressedSize 目标图片大小KB
     * @return 目标图片
     * @throws IOException 写入目标图片失败
     */
    public static File compress(String requireCompressImage, File compressedImage, int maxCompressedSize) throws IOException {
        if(!needCompress(maxCompressedSize, requireCompressImage)){
            return new File(requireCompressImage);
        }
        // One pass always runs, then up to three more while the result still exceeds the limit, so
        // there are at most four passes; later passes read and overwrite the same output file.
        int MAX_COUNT = 3;
        int count = 0;
        while(true) {
            compressedImage = new ImageCompressor(requireCompressImage, compressedImage).compressToFile();
            if(count >= MAX_COUNT || !needCompress(maxCompressedSize, compressedImage.getAbsolutePath())){
                return compressedImage;
            }
            count ++;
            requireCompressImage = compressedImage.getAbsolutePath();
        }
    }

    /**
     * Returns false when the file is missing or is at most maxCompressedSize KB (shifting by 10
     * multiplies by 1024, so 200 means 204800 bytes); a limit of zero or less always reports true.
     */
    private static boolean needCompress(int maxCompressedSize, String filePath) {
        if (maxCompressedSize > 0) {
            File smallFile = new File(filePath);
            if (!smallFile.exists()) {
                return false;
            }
            long smallFileSize = smallFile.length();
            long limitSize = maxCompressedSize << 10;
            if (smallFileSize <= limitSize) {
                return false;
            }
        }
        return true;
    }

    private int calculateInSampleSize() {
        //保证宽高都是偶数
        if (width % 2 == 1) {
            width += 1;
        }
        if (height % 2 == 1) {
            height += 1;
        }
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        float scale = ((float) shortSide / longSide);
        // Example: 4000 by 3000 gives ratio 0.75 and long side 4000, so 4; 1080 by 1920 gives
        // exactly 0.5625, so 2; a long side of 12000 gives 12000 / 1280, so 9.
        if (scale <= 1 && scale >= 0.5625) {

            // 宽高比属于[0.5625 , 1]
            if (longSide <= 1280) {
                return 1;
            } else if (longSide <= 2560) {
                return 2;
            } else if (longSide <= 5120) {
                return 4;
            } else if (longSide < 10240) {
                return 8;
            } else {
                int sampleSize =(int) (longSide / 1280);
                return sampleSize == 0 ? 1 : sampleSize;
            }
        } else if (scale < 0.5625 && scale >= 0.5) {

            // 宽高比属于[0.5 , 0.5625)
            int sampleSize = longSide / 1040;
            return sampleSize == 0 ? 1 : sampleSize;
        } else {

            // 宽高比属于(0 , 0.5)
            int sampleSize = (int) Math.ceil((double) (longSide / (1280.0 / scale)));
            return sampleSize;
        }
    }

    File compressToFile() throws IOException {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();

        newOpts.inSampleSize = calculateInSampleSize();
        Bitmap bitmap = BitmapFactory.decodeFile(path, newOpts);
        if (bitmap == null) {
            throw new IOException("Unable to decode image: " + path);
        }

        // The whole JPEG is encoded in memory before the output stream opens, which matters on
        // later passes where path and outputFile name the same file.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, baos);
        bitmap.recycle();
        FileOutputStream fos = new FileOutputStream(outputFile);
        fos.write(baos.toByteArray());
        fos.flush();
        fos.close();
        baos.close();
        return outputFile;
    }
}
