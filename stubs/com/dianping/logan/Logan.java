// Stand-in for Logan (a native log store, not served): w appends each log as one line, AES/CBC
// encrypted with the configured key and IV and Base64-coded, to the day's file under the
// configured path; s hands the files of the asked days to an upload job on a worker thread.
package com.dianping.logan;

import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Logan {
    private static LoganConfig config;
    private static boolean debug;

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static void init(LoganConfig loganConfig) {
        config = loganConfig;
        new File(config.path).mkdirs();
    }

    /** Appends log with its type and time; a file past the configured size takes no more. */
    public static synchronized void w(String log, int type) {
        if (config == null) {
            return;
        }
        File file = dayFile(System.currentTimeMillis());
        if (config.maxFileMb > 0 && file.length() > config.maxFileMb * 1024 * 1024) {
            return;
        }
        String line = type + "\t" + System.currentTimeMillis() + "\t" + log;
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(config.encryptKey16, "AES"), new IvParameterSpec(config.encryptIv16));
            out.write(Base64.encode(cipher.doFinal(line.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP));
            out.write('\n');
        } catch (Exception e) {
            if (debug) {
                Log.w("Logan", "write failed", e);
            }
        }
    }

    /** dates are "yyyy-MM-dd"; each day that has a log file is sent. */
    public static void s(String[] dates, SendLogRunnable runnable) {
        if (config == null) {
            return;
        }
        new Thread(() -> {
            for (String date : dates) {
                try {
                    File file = dayFile(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date).getTime());
                    if (file.exists()) {
                        runnable.sendLog(file);
                    }
                } catch (ParseException e) {
                    if (debug) {
                        Log.w("Logan", "bad date " + date, e);
                    }
                }
            }
        }, "logan-send").start();
    }

    /** The file of the day that holds time: named by the day's first millisecond, as Logan names them. */
    private static File dayFile(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return new File(config.path, String.valueOf(day.getTimeInMillis()));
    }
}
