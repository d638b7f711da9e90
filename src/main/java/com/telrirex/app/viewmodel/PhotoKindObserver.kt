/*
 * Watches a batch of photo items for one kind. The image of each item goes to UploadImageService,
 * and the kind is posted only when the batch completes. When withLoading is set, the view model's
 * loading calls bracket the whole run.
 */
package com.telrirex.app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.telrirex.app.image.UploadImageService
import com.telrirex.app.model.PhotoItem
import com.telrirex.app.model.PhotoSecondKind
import com.telrirex.core.config.ConfigAccess
import com.telrirex.core.net.rx.SimpleObserver
import library.ToastUtils

class PhotoKindObserver(private val withLoading: Boolean,
                        private val viewModel: PhotoViewModel,
                        private val data: MutableLiveData<PhotoSecondKind>,
                        private val kind : PhotoSecondKind) : SimpleObserver<PhotoItem>() {

    override fun onNext(photoItem: PhotoItem) {
        val image = photoItem.serverImageModel
        UploadImageService.start(ConfigAccess.getContext(), image)
    }

    /**
     * Loading ends before the kind is posted.
     */
    override fun onComplete() {
        if (withLoading) {
            viewModel.dismissLoading()
        }
        data.postValue(kind)
    }

    /**
     * An error shows a toast and ends loading but never posts the kind.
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


    }}
