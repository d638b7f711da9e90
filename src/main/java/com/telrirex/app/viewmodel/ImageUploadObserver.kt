/*
 * Hands each emitted image to UploadImageService using the app context and posts it to data; an
 * error produces a toast and leaves data unposted.
 */
package com.telrirex.app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.telrirex.app.image.UploadImageService
import com.telrirex.app.model.ServerImageModel
import com.telrirex.core.config.ConfigAccess
import com.telrirex.core.net.rx.SimpleObserver
import library.ToastUtils

class ImageUploadObserver(private val data: MutableLiveData<ServerImageModel>) : SimpleObserver<ServerImageModel>() {

    override fun onNext(image: ServerImageModel) {
        UploadImageService.start(ConfigAccess.getContext(), image)
        data.postValue(image)
    }

    override fun onError(e: Throwable) {
        ToastUtils.show(e.message)
    }
}
