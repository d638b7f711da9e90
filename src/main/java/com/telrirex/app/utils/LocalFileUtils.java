/*
 * Reads a text asset into one string, line by line.
 */
package com.telrirex.app.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 读取本地文件工具
 */

public class LocalFileUtils {

    /**
     * 读取assets下的文件内容
     */
    public final static String readAssetFile(Context context, String fileName) {
        StringBuilder mResult = new StringBuilder();
        BufferedReader br = null;
        try {
            InputStream is = context.getAssets().open(fileName);
            br = new BufferedReader(new InputStreamReader(is));
            String str;
            while ((str = br.readLine()) != null) {
                // readLine strips line endings and each line gets '\n' back, so CRLF files come
                // out with LF, and a non-empty file always ends in a newline.
                mResult.append(str).append('\n');
            }
            // The finally block still runs after this return, so the reader is closed.
            return mResult.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A missing or unreadable asset gives an empty string, the same result as an empty file.
        return "";
    }
}
