package com.telrirex.app.utils

import com.telrirex.core.config.ConfigAccess
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Appends time-stamped lines to files/log/file_log.txt in the app's external files folder, for
 * tracing image paths on devices where they misbehave.
 */
object FileLogUtils {
    @JvmField
    val instance = this

    @Synchronized
    fun writeLog(message: String) {
        try {
            val dir = File(ConfigAccess.getContext().getExternalFilesDir(null), "log")
            if (!dir.exists() && !dir.mkdirs()) return
            val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(Date())
            File(dir, "file_log.txt").appendText("$time $message\n")
        } catch (e: Exception) {
        }
    }
}
