/*
 * Writes log lines through LoganManager under "loss", each framed by a header with the caller's
 * class, method, file, line and a timestamp, and sets up log upload. uploadLog initializes
 * LoganManager with its settings. logInfo and logWithTag build the caller header with
 * buildStackInfo and pass it to writeLog.
 */
package library;

import android.util.Log;

import com.garnonia.loss.base.utils.AppUtils;
import com.pingan.cardear.module.logan.model.LogConfig;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class LogReporter {

    /**
     * Index 0 of a fresh stack trace is this method and 1 is its direct caller, so index 2 from
     * logInfo or logWithTag names the code that called them. An index out of range is caught and
     * logged, and null is returned.
     */
    private static StringBuilder buildStackInfo(int methodNameStackIndex) {
        StackTraceElement[] stackElements = new RuntimeException().getStackTrace();
        StackTraceElement element = null;

        try {
            element = stackElements[methodNameStackIndex];
        } catch (Exception e) {
            Log.e("MethodStack", "getStackTraceError " + e.getMessage());
        }

        if (element == null) return null;

        StringBuilder builder = new StringBuilder()
            .append("at ")
            .append(element.getClassName())
            .append(".")
            .append(element.getMethodName())
            .append("(")
            .append(element.getFileName())
            .append(":")
            .append(element.getLineNumber())
            .append(") ")
            .append(formatTimestamp())
            .append("_")
            .append("1.9.0.1")
            .append("\r\n")
            .append("\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557")
            .append("\r\n");

        return builder;
    }

    /**
     * Starts an upload of the "loss" logs. The callback only logs the status and the response
     * bytes, decoded with the platform charset, or an empty string when none arrive.
     */
    public static void registerResultListener() {
        LoganManager.getInstance().uploadLogs("loss", new LoganManager.UploadCallback() {
            @Override
            public void onResult(int status, byte[] fileData) {
                Log.i("ALD_Android",
                    "日志上报结果:" + status
                        + "-->"
                        + (fileData == null ? "" : new String(fileData)));
            }
        });
    }

    public static void logInfo(String content) {
        writeLog("ALD_Android", content, buildStackInfo(2));
    }

    public static void logWithTag(String tag, String content) {
        writeLog(tag, content, buildStackInfo(2));
    }

    /**
     * A null header means the caller could not be found, so the content is logged alone, without
     * the closing line.
     */
    private static void writeLog(String tag, String content, StringBuilder builder) {
        if (builder != null) {
            LoganManager manager = LoganManager.getInstance();
            builder.append(content)
                   .append("\r\n")
                   .append("\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d");
            manager.info("loss", tag, builder.toString());
        } else {
            LoganManager.getInstance().info("loss", tag, content);
        }
    }

    private static String formatTimestamp() {
        // A new formatter on each call avoids sharing SimpleDateFormat state. The cast throws
        // ClassCastException if getDateInstance returns another DateFormat type.
        SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat.getDateInstance();
        dateFormat.applyPattern("yyyy-MM-dd HH:mm:ss.SSS");
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }

    public static void uploadLog(String path) {
        LogConfig.Builder configBuilder = new LogConfig.Builder();
        // When the debuggable flag is set, both debug output and encryption are on and the first
        // of the two upload endpoints is used; otherwise both are off and the second endpoint is
        // used.
        boolean debuggable = AppUtils.getInstance().isDebuggable();

        Map<String, String> extraParams = new LinkedHashMap<>();
        extraParams.put("platform", "1");

        configBuilder.consoleLog(true);
        configBuilder.debug(debuggable);
        configBuilder.encrypt(debuggable);
        configBuilder.dir("loss");
        configBuilder.path(path);
        configBuilder.params(extraParams);
        configBuilder.publicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCyR0xL9MthQIJAIeJOa+8bsCWvoyIKolu6s80WisfgC710J5e3Fgd5CAqfcxinfLb4Re3nrdOyVd+DOSjInhiXg51nQy5IHHyYb+2tdJh8qf4nrHCHC3cQt5A6sQ1ztTvrila+L7gCT2Eczch22Uafj82t+ajBXqmflwrWDSNyxQIDAQAB");
        configBuilder.version("1");
        configBuilder.maxCacheSize(5);

        String uploadUrl = debuggable
            ? "https://log-upload-stg.example/admp/public/api/platform/access/appLog/saveUpload"
            : "https://log-upload.example/admp/public/api/platform/access/appLog/saveUpload";

        configBuilder.uploadUrl(uploadUrl);

        LoganManager.init(AppUtils.getInstance().getApplication(), configBuilder.build());
    }
}
