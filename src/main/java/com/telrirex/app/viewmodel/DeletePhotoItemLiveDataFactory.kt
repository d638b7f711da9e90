/*
 * Function object that produces a fresh, empty LiveData of a PhotoItem and ServerImageModel pair
 * on each invoke; the companion instance holds no state and is shared.
 */
package com.telrirex.app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.telrirex.app.model.PhotoItem
import com.telrirex.app.model.ServerImageModel

internal class DeletePhotoItemLiveDataFactory : () -> MutableLiveData<Pair<PhotoItem, ServerImageModel>> {

    override fun invoke(): MutableLiveData<Pair<PhotoItem, ServerImageModel>> {
        return MutableLiveData()
    }

    companion object {
        val instance = DeletePhotoItemLiveDataFactory()
    }
}
