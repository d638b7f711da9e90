/*
 * Turns a server delete into a Boolean on data: true when the call completes, false after an
 * error.
 */
package com.telrirex.app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.telrirex.core.net.rx.SimpleObserver

class DeleteFileObserver(private val data: MutableLiveData<Boolean>) : SimpleObserver<String>() {

    override fun onComplete() {
        data.postValue(true)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        data.postValue(false)
    }
}
