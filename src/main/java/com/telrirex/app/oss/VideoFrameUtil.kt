/*
 * Returns a representative frame of a local video as a Bitmap, or null if none is available, and
 * releases the retriever before returning.
 */
package com.telrirex.app.oss

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever

object VideoFrameUtil {
    fun extractFrame(path: String): Bitmap? {
        val innerMetaDataRetriever = MediaMetadataRetriever()
        innerMetaDataRetriever.setDataSource(path)
        val bitmap = innerMetaDataRetriever.frameAtTime

        innerMetaDataRetriever.release()

        return bitmap
    }
}
