/*
 * Wraps a Kotlin callback in a ClickableSpan so that tapping the spanned text runs it.
 */
package com.telrirex.app.adapter

import android.text.style.ClickableSpan
import android.view.View

class ClickCallbackSpan(val callback: () -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) {
        callback.invoke()
    }
}
