/*
 * Callback contract delivering a result code with two nullable array payloads.
 */
package com.telrirex.app.dialog

interface ArrayResultCallback {
    fun onResult(
            code: Int,
            data: Array<Any?>?,
            result: Array<String?>?)
}
