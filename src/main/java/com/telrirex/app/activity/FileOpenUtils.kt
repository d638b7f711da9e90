/*
 * Maps a file extension to a sized icon drawable, and hands a local file to an app that can view
 * it through an ACTION_VIEW intent. Both functions keep no state and can be called from Java as
 * static methods.
 */
package com.telrirex.app.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.webkit.MimeTypeMap
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.telrirex.core.config.ConfigAccess
import com.telrirex.survey.R
import library.MediaFileUtils
import library.ScreenUtils
import library.ToastUtils
import java.io.File

object FileOpenUtils {
    @JvmStatic
    fun getFileIconForExtension(extension: String): Drawable? {
        @DrawableRes var img = 0
        // Matching is exact and case-sensitive, so "JPG", "jpeg" or an empty extension fall to the
        // else branch and get the generic ic_know icon.
        when (extension) {
            "jpg" -> img = R.drawable.ic_jpg
            "png" -> img = R.drawable.ic_png
            "bmg" -> img = R.drawable.ic_bmg
            "tif" -> img = R.drawable.ic_tif
            "gif" -> img = R.drawable.ic_gif
            "doc" -> img = R.drawable.ic_doc
            "docx", "word" -> img = R.drawable.ic_word
            "xlsx", "excel" -> img = R.drawable.ic_excel
            "xls" -> img = R.drawable.ic_xls
            "txt" -> img = R.drawable.ic_txt
            "pdf" -> img = R.drawable.ic_pdf
            else -> img = R.drawable.ic_know
        }
        if (img == 0) return null
        // The drawable is loaded with the context from ConfigAccess, so callers do not pass a
        // Context.
        val drawable = AppCompatResources.getDrawable(ConfigAccess.getContext(), img)
        // Explicit bounds of 24dp wide by 32dp tall let the drawable be drawn where the caller
        // does not size it itself.
        drawable?.setBounds(0, 0, ScreenUtils.dp2px(24f), ScreenUtils.dp2px(32f))
        return drawable
    }

    @JvmStatic
    fun openFile(context: Context, file: File) {
        try {
            // Create the Intent from our file
            val intent = Intent(Intent.ACTION_VIEW)
            // NEW_TASK is required when the passed context is not an Activity, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // Get URI and MIME type of file
            val uri = MediaFileUtils.getFileUri(file)
            // Grants the receiving app read access to the URI, which it needs to open a content
            // URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The type comes from the extension alone, and an unknown extension gives null, which
            // leaves the intent without a type.
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)

            // Set the intent data and data type
            intent.setDataAndType(uri, mimeType)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.show("无法打开此类型文件")
        }
    }
}
