package com.telrirex.app.camera

import androidx.camera.core.ImageProxy

/**
 * Copies a captured image's bytes; ImageCapture hands JPEG frames, whose single plane holds the
 * whole file.
 */
object CameraXImageUtil {
    @JvmStatic
    fun toByteArray(image: ImageProxy): ByteArray {
        val buffer = image.planes[0].buffer
        buffer.rewind()
        val bytes = ByteArray(buffer.remaining())
        buffer.get(bytes)
        return bytes
    }
}
