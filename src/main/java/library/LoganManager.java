/*
 * Buffers log records in memory per directory name and spills them as comma-joined JSON objects to
 * that directory's preUpload.log in the external cache. On upload it reads the file back, hands
 * the text to the Logan library's writer and asks Logan to send, with headers carrying the
 * RSA-encrypted AES key and IV plus app metadata. The single instance from getInstance must first
 * go through init, which registers configs, loads or creates the key and IV, sets up Logan and
 * installs itself as the default crash handler. Records enter through log, which runs the buffer
 * and file work under a shared lock, inline or on a three-thread pool, over the pendingLogs,
 * fileHandles and flushTasks maps. A crash becomes an ERROR record on the "SDK" directory, which
 * forces a flush and upload before the previous handler runs.
 */
package library;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.cardear.module.logan.model.LogConfig;
import com.pingan.cardear.module.logan.model.LogFileHandle;
import com.pingan.cardear.module.logan.model.LogLevel;
import com.pingan.cardear.module.logan.model.LogRecord;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Holds all logging state for the process in one instance; acting as the uncaught-exception
 * handler lets crashes be recorded before being passed to whatever handler was installed earlier.
 */
public class LoganManager implements Thread.UncaughtExceptionHandler {
    /**
     * Serves three roles: default logcat tag, the dir of the default config built in init, and the
     * tag of internal diagnostics.
     */
    private static String logTag = "AdmpApmAgent";

    /**
     * Monitor held by the log runnable, the delayed flush task and uploadLogs, so buffer and
     * file-handle updates from pool threads never interleave.
     */
    private Object lock = new Object();

    /**
     * Becomes a "v103" path segment for Logan's cache and log directories, so changing it points
     * Logan at fresh directories.
     */
    private String logVersion = "103";

    /**
     * 处理器
     */
    private Thread.UncaughtExceptionHandler defaultHandler = null;

    /**
     * 延迟刷新
     */
    private long flushDelayMillis = 1000 * 10;

    /**
     * aes iv
     */
    private String aesIv = "";

    /**
     * aes key
     */
    private String aesKey = "";

    /**
     * 线程池
     */
    private ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * 等待写入的日志
     */
    private Map<String, List<LogRecord>> pendingLogs = new LinkedHashMap<>();

    /**
     * 上下文
     */
    private Context appContext = null;

    /**
     * 是否初始化
     */
    private boolean initialized = false;
    /**
     * 配置
     */
    private Map<String, LogConfig> configs = new LinkedHashMap<>();
    /**
     * Serialises records into the cache file, parses them back in readLogFile, and builds the
     * metadata header JSON.
     */
    private Gson gson = new Gson();
    /**
     * Shared mutable formatter whose pattern is reapplied in buildLogEntry; its only caller runs
     * under the lock, so format calls do not overlap.
     */
    private SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat.getDateInstance();
    /**
     * At most one delayed flush per directory; scheduling again or closeLogFile cancels the stored
     * one with interruption.
     */
    private Map<String, Future> flushTasks = new LinkedHashMap<>();
    /**
     * closeLogFile stores null rather than removing the key, so the delayed flush still visits
     * closed directories and openLogFile reopens their files.
     */
    private Map<String, LogFileHandle> fileHandles = new LinkedHashMap<>();

    /**
     * Private so the only instance is the one SingletonHolder creates on first getInstance.
     */
    private LoganManager() {
        // a main-looper handler is created but not kept
        new Handler(Looper.getMainLooper());
    }

    /**
     * Root for Logan's versioned directories: the external app cache when storage is emulated and
     * that cache is available, otherwise internal cache.
     */
    private File getLogCacheDir(Context context) {
        File fileDir;
        if (Environment.isExternalStorageEmulated()) {
            if (context.getExternalCacheDir() != null) {
                fileDir = context.getExternalCacheDir();
            } else {
                fileDir = context.getCacheDir();
            }

        } else {
            fileDir = context.getCacheDir();
        }
        return fileDir;
    }


    /**
     * Resolves loganLogcat/<dirName>/preUpload.log under the external cache, creating parents and
     * an empty file when missing; returns null when storage is not emulated or creation throws, so
     * callers must handle null.
     */
    private File getLogFile(Context context, String dirName) {
        try {
            if (Environment.isExternalStorageEmulated()) {
                File mainFile = new File(context.getExternalCacheDir() + File.separator + "loganLogcat"
                        + File.separator + dirName + File.separator + "preUpload.log");

                if (!mainFile.exists()) {
                    if (!mainFile.getParentFile().exists()) {
                        mainFile.getParentFile().mkdirs();
                    }
                    mainFile.createNewFile();
                }
                return mainFile;
            } else {
                Log.w(logTag, "No External Storage!!!");
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns 0 when the package lookup fails; upload reports it as bundleVersion.
     */
    private int getAppVersionCode(Context context) {
        int code = 0;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Debounces flushing per directory: an earlier task for dirName is cancelled, then a new pool
     * task sleeps ten seconds and, under the lock, flushes and closes every directory present in
     * fileHandles, not only dirName.
     */
    private void scheduleFlush(final Context context, final String dirName) {
        if (flushTasks.get(dirName) != null) {
            flushTasks.get(dirName).cancel(true);
        }
        Future future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Cancellation interrupts this sleep and the InterruptedException lands in the
                    // empty catch, so a cancelled task writes nothing.
                    Thread.sleep(flushDelayMillis);
                    synchronized (lock) {
                        // closeLogFile inside the loop only replaces values of existing keys, so
                        // the key set is not structurally changed while iterating.
                        for (String key : fileHandles.keySet()) {
                            RandomAccessFile file = openLogFile(context, key, false);
                            if (file != null) {
                                flushToFile(file, key);
                            }
                            closeLogFile(context, key);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });
        flushTasks.put(dirName, future);
    }

    /**
     * Returns false whatever the network state, so upload goes ahead regardless of the receiptor
     * flag.
     */
    private boolean shouldSkipUpload() {
        NetworkUtils.isNetworkAvailable(appContext);
        return false;
    }

    /**
     * Returns an empty string when the lookup fails; versionName itself can be null, which upload
     * maps to empty.
     */
    private String getAppVersionName(Context context) {
        String versionName = "";
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 安装
     */
    private void installCrashHandler() {
        // The previous handler is kept so uncaughtException can forward to it; init runs this
        // once, so the instance never records itself as its own predecessor.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * aes key
     */
    private void initAesKeys(Context context) {

        // Key and IV live in separate preference stores, each named the same as the entry it
        // holds.
        String oldKey = SpStore.getInstance(context, "logan_aes_key").getString("logan_aes_key", "");
        String oldIv = SpStore.getInstance(context, "logan_aes_keyIv").getString("logan_aes_keyIv", "");

        // On first launch a random key is persisted, so later launches hand Logan the same key.
        if (TextUtils.isEmpty(oldKey)) {
            String randomKey = CryptoUtil.randomString(16);
            SpStore.getInstance(context, "logan_aes_key").putString("logan_aes_key", randomKey);
            aesKey = randomKey;
        } else {
            aesKey = oldKey;
        }

        // A new IV is generated together with a new key; otherwise the IV is read back from its
        // own store.
        if (TextUtils.isEmpty(oldKey)) {
            String randomIv = CryptoUtil.randomString(16);
            SpStore.getInstance(context, "logan_aes_keyIv").putString("logan_aes_keyIv", randomIv);
            aesIv = randomIv;
        } else {
            aesIv = oldIv;
        }
    }

    /**
     * Initialization-on-demand holder: the JVM creates the instance thread-safely on first access
     * to this class, without explicit locking.
     */
    private static class SingletonHolder {
        private static final LoganManager instance = new LoganManager();
    }

    public static LoganManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Wraps a message into a record with a level label, current timestamp, message and tag; WARN,
     * INFO and ERROR get decorated labels, any other level falls back to its enum name.
     */
    private LogRecord buildLogEntry(LogLevel level, String tag, String message) {
        String levelString;
        switch (level) {
            case WARN:
                levelString = "[\u26a0\ufe0fWarn\u26a0\ufe0f]";
                break;
            case INFO:
                levelString = "[\u2615\ufe0fInfo\u2615\ufe0f]";
                break;
            case ERROR:
                levelString = "[\uD83D\uDCA3Error\uD83D\uDCA3]";
                break;
            default:
                levelString = level.name();
                break;
        }
        // Reapplied on each call so timestamps always carry milliseconds, in the form
        // year-month-day hour:minute:second.millis, instead of the locale's default date-only
        // pattern.
        dateFormat.applyPattern("yyyy-MM-dd HH:mm:ss.SSS");

        return new LogRecord(
                levelString,
                dateFormat.format(new Date()),
                message,
                tag
        );
    }

    /**
     * Returns the cached RandomAccessFile for dirName, or opens preUpload.log read-write and
     * caches it with its open time; returns null if opening fails. With reOpen true it also
     * restarts the ten-second delayed flush.
     */
    private RandomAccessFile openLogFile(Context context, String dirName, boolean reOpen) {
        RandomAccessFile file = null;
        if (fileHandles.get(dirName) != null) {
            file = fileHandles.get(dirName).getFile();
        }
        if (file == null) {
            final File fileR = getLogFile(context, dirName);
            try {
                file = new RandomAccessFile(fileR, "rw");
                LogFileHandle handle = new LogFileHandle(System.currentTimeMillis(), file);
                fileHandles.put(dirName, handle);
            } catch (Exception e) {
                logInternal(dirName, "log cache file open failed:${e.message}");
            }
        }
        if (reOpen) {
            scheduleFlush(context, dirName);
        }
        return file;
    }

    /**
     * The file holds comma-separated JSON objects without brackets (see flushToFile), so wrapping
     * the text in [ ] forms an array: "{a},{b}" parses to two records, an empty file to an empty
     * list. Any read or parse error also yields an empty list.
     */
    private List<LogRecord> readLogFile(File preUploadFile) {
        ByteArrayOutputStream bos = null;
        FileInputStream in = null;
        try {
            bos = new ByteArrayOutputStream();
            in = new FileInputStream(preUploadFile);
            byte[] buffer = new byte[2048];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return gson.fromJson("[" + bos.toString() + "]",
                    new TypeToken<List<LogRecord>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        } finally {
            closeQuietly(bos);
            closeQuietly(in);
        }
    }

    /**
     * Collects version name and code, plus one entry per declared field of Build keyed by field
     * name with the Field's own string form as value; failures are logged and collection
     * continues.
     */
    private Map<String, String> collectDeviceInfo(Context context) {
        Map<String, String> deviceInfoMap = new LinkedHashMap<>();
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                String versionName = packageInfo.versionName == null
                        ? "null" : packageInfo.versionName;
                String versionCode = packageInfo.versionCode + "";
                deviceInfoMap.put("versionName", versionName);
                deviceInfoMap.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            logInternal(logTag, "an error occured when collect package info:" + e.getMessage());
        }
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfoMap.put(field.getName(), field.toString());
            } catch (Exception e) {
                logInternal(logTag, "an error occured when collect crash info:" + e.getMessage());
            }
        }
        return deviceInfoMap;
    }

    /**
     * Puts the whole metadata map as JSON into one X-ADMP-APP-LOG header, next to a binary content
     * type for the payload.
     */
    private Map<String, String> buildUploadHeaders(Map<String, String> params) {
        Map<String, String> headers = new LinkedHashMap<>();
        String appMetaString = gson.toJson(params);
        headers.put("X-ADMP-APP-LOG", appMetaString);
        headers.put("Content-Type", "binary/octet-stream");
        return headers;
    }

    /**
     * Safe to call repeatedly: each call refreshes the application context and registers the given
     * config, but the default config, keys, Logan setup and crash handler happen only on the first
     * call. There the default config is added after the caller's, so it replaces a caller config
     * whose dir equals logTag.
     */
    public static void init(Context context, LogConfig config) {
        LoganManager modular = getInstance();
        // Application context keeps the long-lived singleton from holding an Activity.
        modular.appContext = context.getApplicationContext();

        if (config != null) {
            modular.addConfig(config);
        }
        if (modular.isInitialized()) {
            return;
        }

        // Default config: encrypt true enables logcat output in printLocal, while consoleLog false
        // keeps its records out of the file and upload path.
        LogConfig.Builder builder = new LogConfig.Builder();
        builder.dir(logTag);
        builder.debug(true);
        builder.consoleLog(false);
        builder.encrypt(true);

        modular.addConfig(builder.build());

        // Must run before the Logan builder below reads aesKey and aesIv.
        modular.initAesKeys(context);

        com.dianping.logan.LoganConfig.Builder loganConfig = new com.dianping.logan.LoganConfig.Builder();
        // Cache and log paths are the same <cache root>/v103/ directory.
        loganConfig.setCachePath(modular.getLogCacheDir(context).getPath() + File.separator + "v" + modular.logVersion + File.separator);
        loganConfig.setPath(modular.getLogCacheDir(context).getPath() + File.separator + "v" + modular.logVersion + File.separator);
        loganConfig.setMaxFile(10L);
        loganConfig.setEncryptKey16(modular.aesKey.getBytes());
        loganConfig.setEncryptIV16(modular.aesIv.getBytes());

        com.dianping.logan.Logan.setDebug(false);
        com.dianping.logan.Logan.init(loganConfig.build());
        // The crash handler goes in last and initialized is set only after every step above
        // succeeds, so if one throws a later init call retries all of them.
        modular.installCrashHandler();
        modular.initialized = true;
    }

    /**
     * Closes and forgets the file for dirName and cancels its delayed flush; going through
     * openLogFile means a directory with no cached handle has its file opened only to be closed.
     */
    private void closeLogFile(Context context, String dirName) {
        RandomAccessFile file = openLogFile(context, dirName, false);
        if (file != null) {
            closeQuietly(file);
        }
        fileHandles.put(dirName, null);
        if (flushTasks.get(dirName) != null) {
            flushTasks.get(dirName).cancel(true);
        }
    }

    /**
     * Upload pipeline for one directory: writes buffered records to the file, closes it, parses it
     * back, joins the records one per line, deletes the file, writes the text to Logan with
     * maxLimit, then asks Logan to send. Callers hold the lock. Exceptions are printed and
     * swallowed, so the callback may never be called.
     */
    private void flushAndUpload(Context context, final String dirName, int maxLimit, boolean receiptor, UploadCallback callback) {
        try {
            RandomAccessFile file = openLogFile(context, dirName, false);
            if (file != null) {
                flushToFile(file, dirName);
            }

            // Closing before reading gets every byte out of the RandomAccessFile, and the next
            // write reopens and recreates the file after the delete below.
            closeLogFile(context, dirName);

            File fileR = getLogFile(context, dirName);
            if (fileR != null) {
                List<LogRecord> records = readLogFile(fileR);
                StringBuilder sb = new StringBuilder();
                for (LogRecord record : records) {
                    if (record != null) {
                        sb.append(record.toString()).append("\n");
                    }
                }
                // Deleted before handing text to Logan, so the local copy is gone whatever happens
                // afterwards.
                fileR.delete();
                com.dianping.logan.Logan.w(sb.toString(), maxLimit);
                upload(dirName, receiptor, callback);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Echoes a message to logcat only when dirName has a config whose encrypt flag is set; an
     * empty tag falls back to logTag, and levels other than INFO and WARN go to Log.e.
     */
    private void printLocal(LogLevel level, String dirName, String tag, String message) {
        LogConfig config = getConfig(dirName);
        if (config != null && config.isEncrypt()) {
            if (TextUtils.isEmpty(tag)) {
                tag = logTag;
            }
            switch (level) {
                case INFO:
                    Log.i(tag, message);
                    break;
                case WARN:
                    Log.w(tag, message);
                    break;
                default:
                    Log.e(tag, message);
                    break;
            }
        }
    }

    /**
     * Prints to logcat, then, only for configs with the console flag, runs the buffer work under
     * the lock on the pool (async) or the caller's thread. flush forces pending records to disk
     * now; an ERROR record or a full buffer triggers flushAndUpload with maxLimit 600.
     */
    private void log(final LogLevel level, final String dirName, final String tag, final String message, final boolean flush, boolean async) {
        try {
            printLocal(level, dirName, tag, message);
            final LogConfig config = getConfig(dirName);
            if (config != null && config.isConsoleLog()) {
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            // appContext is set only by init, so records logged before init reach
                            // logcat at most and are otherwise dropped.
                            if (appContext == null) {
                                return;
                            }

                            boolean shouldUpload = appendLog(appContext, level, dirName, tag, message);

                            // Passing reOpen true restarts the timer, so the delayed flush fires
                            // only after ten seconds without writes to this directory.
                            RandomAccessFile file = openLogFile(appContext, dirName, true);

                            if (file != null && flush) {
                                flushToFile(file, dirName);
                            }

                            // && binds tighter than ||, so this is (ERROR and console flag) or
                            // shouldUpload; the console flag is already known true here.
                            if (level == LogLevel.ERROR && config.isConsoleLog() || shouldUpload) {
                                flushAndUpload(appContext, dirName, 600, false, null);
                            }
                        }
                    }
                };

                // Synchronous runs block the caller on the lock and file I/O; handleCrash relies
                // on that so the record is written before it returns.
                if (async) {
                    executor.execute(runnable);
                } else {
                    runnable.run();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Appends pending records at the end of the file as comma-separated JSON, prefixing a comma
     * when the file already has content; a file holding {a} plus pending b and c becomes
     * {a},{b},{c}. The buffer is cleared only after the write succeeds, and nothing pending leaves
     * the file untouched.
     */
    private void flushToFile(RandomAccessFile file, String dirName) {
        try {
            StringBuilder builder = new StringBuilder();
            if (file.length() == 0) {
            } else {
                builder.append(",");
            }

            List<LogRecord> records = pendingLogs.get(dirName);
            if (records == null || records.isEmpty()) {
                return;
            } else {
                for (int i = 0; i < records.size(); i++) {

                    try {
                        builder.append(gson.toJson(records.get(i)));
                        if (i != records.size() - 1) {
                            builder.append(",");
                        }
                    } catch (Exception e) {
                        logInternal(dirName, "LogAction to JSON failed.");
                    }

                }
            }

            // Seeking to the length makes this an append even on a handle already written through.
            file.seek(file.length());
            file.write(builder.toString().getBytes("UTF-8"));
            records.clear();
        } catch (Exception e) {
            e.printStackTrace();
            logInternal(dirName, "log cache file write failed:" + e.getMessage());
        }
    }

    /**
     * Internal diagnostics go to logcat only, never into the record buffer, so they cannot
     * re-enter file writing.
     */
    private void logInternal(String dirName, String log) {
        printLocal(LogLevel.INFO, dirName, logTag, log);
    }

    /**
     * Gated on an existing config with the console flag, the skip check unless receiptor is true,
     * and a context. Key and IV are sent RSA-encrypted with the config's public key; config params
     * are added last and overwrite any built-in entry with the same name.
     */
    private void upload(String dirName, boolean receiptor, final UploadCallback callback) {
        LogConfig config = getConfig(dirName);

        if (config == null) {
            return;
        }
        if (!config.isConsoleLog()) {
            return;
        }
        if (!receiptor && shouldSkipUpload()) {
            return;
        }
        if (appContext == null) {
            return;
        }

        Map<String, String> params = config.getParams();
        Map<String, String> appMeta = new LinkedHashMap<>();
        appMeta.put("key", RsaUtils.encrypt(aesKey, config.getPublicKey()));
        appMeta.put("keyIv", RsaUtils.encrypt(aesIv, config.getPublicKey()));
        appMeta.put("version", config.getVersion());
        appMeta.put("unionId", config.getPath() == null ? "" : config.getPath());
        appMeta.put("platform", "1");
        appMeta.put("channel", config.getDir());
        appMeta.put("appId", appContext.getPackageName() == null ? "" : appContext.getPackageName());
        appMeta.put("bundleVersion", String.valueOf(getAppVersionCode(appContext)));
        String appVersion = getAppVersionName(appContext);
        appMeta.put("appVersion", appVersion == null ? "" : appVersion);
        appMeta.put("fileDate", CryptoUtil.getDateString());
        appMeta.putAll(params);
        Map<String, String> headers = buildUploadHeaders(appMeta);
        logInternal(dirName, "Logan upload start ");

        UploadRequest request = new UploadRequest();
        request.setUserId(config.getUserId());
        request.setUrl(config.getUploadUrl());
        // Adapts Logan's completion callback to UploadCallback; with a null callback, as in log's
        // automatic uploads, the status is discarded.
        request.setCallback(new com.dianping.logan.SendLogCallback() {
            @Override
            public void onLogSendCompleted(int status, byte[] result) {
                if (callback != null) {
                    callback.onResult(status, result);
                }
            }
        });
        request.setHeaders(headers);
        com.dianping.logan.Logan.s(new String[]{CryptoUtil.getDateString()}, request);
    }

    /**
     * Turns an uncaught throwable into one text holding each stack trace in the cause chain, outer
     * to inner.
     */
    private void handleCrash(Throwable ex) {
        if (appContext == null) {
            return;
        }

        Map<String, String> infos = collectDeviceInfo(appContext);
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key).append("=").append(value).append("\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        Throwable cause = ex;
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        // Synchronous with flush true so the record is on disk and the upload started before
        // control returns to the previous handler; nothing is written unless an "SDK" config with
        // the console flag exists.
        log(LogLevel.ERROR, "SDK", "crash", result, true, false);
    }

    /**
     * Buffers a record and, once the buffer reaches the config's max cache size, writes it out and
     * returns true so log triggers an upload; with max size 50, the 50th record flushes all 50. An
     * empty dir or unknown config returns false with nothing buffered.
     */
    private boolean appendLog(Context context, LogLevel level, String dirName, String tag, String message) {
        try {
            if (TextUtils.isEmpty(dirName)) {
                return false;
            }
            LogRecord record = buildLogEntry(level, tag, message);
            LogConfig config = getConfig(dirName);
            if (config == null) {
                return false;
            }
            List<LogRecord> records = pendingLogs.get(dirName);
            if (records == null) {
                records = new ArrayList<>();
                pendingLogs.put(dirName, records);
            }
            records.add(record);
            if (records.size() >= config.getMaxCacheSize()) {
                RandomAccessFile file = openLogFile(context, dirName, true);
                if (file != null) {
                    flushToFile(file, dirName);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Ignores null and IOException; returns true whenever it returns normally.
     */
    public boolean closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
        return true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public LogConfig getConfig(String dirName) {
        return configs.get(dirName);
    }

    /**
     * Configs are keyed by dir: an empty dir is ignored and a repeated dir replaces the earlier
     * config; config must be non-null.
     */
    public void addConfig(LogConfig config) {
        if (!TextUtils.isEmpty(config.getDir())) {
            configs.put(config.getDir(), config);
        }
    }

    /**
     * Manual upload, queued only for configs with the console flag; runs flushAndUpload under the
     * lock with receiptor true. Before init the task ends silently and the callback is never
     * called.
     */
    public void uploadLogs(final String dirName, final UploadCallback callback) {
        final LogConfig config = getConfig(dirName);
        if (config != null && config.isConsoleLog()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (appContext == null) {
                        return;
                    }
                    synchronized (lock) {
                        flushAndUpload(appContext, dirName, 600, true, callback);
                    }
                }
            });
        }
    }

    /**
     * Records the crash first, then forwards to the handler that was default before
     * installCrashHandler.
     */
    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable ex) {
        handleCrash(ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * Synchronous INFO record without forced flush; it reaches disk when the buffer fills, the
     * delayed flush fires or an upload runs.
     */
    public void info(String dirName, String tag, String message) {
        log(LogLevel.INFO, dirName, tag, message, false, false);
    }

    /**
     * Receives Logan's send status and raw response bytes.
     */
    public interface UploadCallback {
        void onResult(int status, byte[] result);
    }
}
