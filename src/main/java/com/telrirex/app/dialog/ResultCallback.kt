/*
 * Callback contract delivering a result code, one nullable payload and a nullable string.
 */
package com.telrirex.app.dialog

interface ResultCallback {
    fun onResult(code: Int, data: Any?, result: String?)
}
