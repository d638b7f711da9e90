/*
 * Follows the same pattern as PhotoKindObserver for a SmartKind of images. Each image starts
 * UploadImageService. On completion the observer ends loading, switches the view model's mode,
 * posts the kind and refreshes it.
 */
package com.telrirex.app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.telrirex.app.image.UploadImageService
import com.telrirex.app.model.ServerImageModel
import com.telrirex.app.model.SmartKind
import com.telrirex.core.config.ConfigAccess
import com.telrirex.core.net.rx.SimpleObserver
import library.ToastUtils

class SmartKindObserver(private val withLoading: Boolean,
                        private val viewModel: PhotoViewModel,
                        private val data: MutableLiveData<SmartKind>,
                        private val kind : SmartKind) : SimpleObserver<ServerImageModel>() {


    override fun onNext(image: ServerImageModel) {
        UploadImageService.start(ConfigAccess.getContext(), image)
    }

    /**
     * On completion switchMode runs before the kind is posted, and refreshSmart with a null second
     * argument runs last.
     */
    override fun onComplete() {
        if (withLoading) {
            viewModel.dismissLoading()
        }
        //切换模式
        viewModel.switchMode()

        //额外更新 Data
        data.postValue(kind)

        viewModel.refreshSmart(kind, null)
    }

    /**
     * On error the mode stays as it was and nothing is posted.
     */
    override fun onError(e: Throwable) {
        ToastUtils.show(e.message)
        if (withLoading) {
            viewModel.dismissLoading()
        }
    }

    override fun onStart() {
        super.onStart()
        if (withLoading) {
            viewModel.showLoading()
        }
    }
}
