/*
 * Accepts crash file names dated on or before a cutoff some days back, for use with
 * FileUtils.deleteFiles; 3 and -3 both mean three days ago.
 */
package com.garnonia.loss.base.utils;

import java.io.File;
import java.io.FilenameFilter;

class CrashFileFilter implements FilenameFilter {

    final CrashHandler handler;
    final int days;

    /**
     *
     * @param days 多少天前(负数或正数均按天前处理)
     */
    CrashFileFilter(CrashHandler handler, int days) {
        this.handler = handler;
        this.days = days;
    }

    @Override
    public boolean accept(File dir, String filename) {
        String date = FileUtils.getFileBaseName(filename);
        int theDays = days >= 0 ? days * -1 : days;
        // 获取形如 yyyy-MM-dd 的日期
        String currentDate = DateUtils.formatDaysFromNow(theDays);
        // yyyy-MM-dd sorts lexically in date order, so a base name no greater than "crash-" plus
        // the cutoff is from that day or earlier.
        return ("crash-" + currentDate).compareTo(date) >= 0;
    }
}
