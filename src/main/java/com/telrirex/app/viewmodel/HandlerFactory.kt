/*
 * Makes a Handler on the calling thread's Looper, which that thread must have.
 */
package com.telrirex.app.viewmodel

import android.os.Handler

internal class HandlerFactory : () -> Handler {

    override fun invoke(): Handler {
        return Handler()
    }

    companion object {
        val instance = HandlerFactory()
    }
}
