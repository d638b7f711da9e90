/*
 * Process-wide picker settings held in one lazily created instance; create resets it to defaults
 * and returns it, so every builder works on the same object. Getters normalise some values. A
 * missing suffix list becomes an empty array, and an empty selected count reads as 0. A root path
 * that does not exist falls back to the external storage root.
 */
package com.valvoria.fileselectorlib;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class FileSelectorOptions {

    /**
     * Computed once when the class loads; a storage directory of /storage/emulated/0 gives
     * /storage/emulated/0/.
     */
    public static final String DEFAULT_ROOT = Environment.getExternalStorageDirectory() + "/";

    public static FileSelectorOptions create() {
        FileSelectorOptions options = getInstance();
        options.reset();
        return options;
    }

    //单例
    public static FileSelectorOptions getInstance() {
        return FileSelectorOptions.Holder.INSTANCE;
    }

    /**
     * The holder class loads only on the first getInstance call, so the instance is created
     * lazily, and class initialisation makes that creation happen once even across threads.
     */
    private static final class Holder {
        private static final FileSelectorOptions INSTANCE = new FileSelectorOptions(); //单例
    }

    // start() 所用的参数
    public int requestCode;

    // 过滤后缀
    public String[] suffixes;

    /**
     * Kept as a decimal string; getSelectedCount parses it, so a non-numeric value makes
     * Integer.valueOf throw NumberFormatException.
     */
    public String selectedCount;

    // 是否单选
    public boolean single = false;

    // 多选最大值
    public int maxCount = 10; //default

    // 是否显示隐藏文件
    private boolean showHiddenFiles = false;

    // 是否显示目录
    private boolean directoryMode = false; //default false

    //文件浏览的根目录
    public String rootPath = DEFAULT_ROOT;

    private int sortType = 0;
    private int showType = 0;
    private int minSize = 0;
    private int limit = 0;

    private void reset() {
        this.suffixes = new String[0];
        this.selectedCount = String.valueOf(0);

        // 是否单选
        this.single = false;

        // 多选最大值
        this.maxCount = 10; //default

        // 是否显示隐藏文件
        this.showHiddenFiles = false;

        // 是否显示目录
        this.directoryMode = false; //default false

        //文件浏览的根目录
        this.rootPath = DEFAULT_ROOT;

        this.sortType = 0;
        this.showType = 0;
        this.minSize = 0;
        this.limit = 0;
    }


    public String[] getSuffixes() {
        if (suffixes == null || suffixes.length == 0)
            return new String[0];
        return suffixes;
    }

    //获取已经选择文件个数
    public int getSelectedCount() {
        if (TextUtils.isEmpty(selectedCount))
            return 0;
        return Integer.valueOf(selectedCount);
    }


    public String getRootPath() {

        // When rootPath is missing, the default root is created if absent and returned in its
        // place, whatever mkdirs reports.
        if (!new File(rootPath).exists()) { //判断根目录是否存在
            File file = new File(DEFAULT_ROOT);
            if (!file.exists()) {
                file.mkdirs();
            }
            return DEFAULT_ROOT;
        }
        return rootPath;
    }


    public int getSortType() {
        return sortType;
    }

    public int getShowType() {
        return showType;
    }

    public int getMinSize() {
        return minSize;
    }

    public int getLimit() {
        return limit;
    }

    public boolean isDirectoryMode() {
        return directoryMode;
    }

    public boolean isShowHiddenFiles() {
        return showHiddenFiles;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }
}
