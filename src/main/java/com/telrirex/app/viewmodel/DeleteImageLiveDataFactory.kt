/*
 * Function object that makes a new, empty MutableLiveData of ServerImageModel on each call;
 * instance is one shared copy that holds no state.
 */
package com.telrirex.app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.telrirex.app.model.ServerImageModel

internal class DeleteImageLiveDataFactory : () -> MutableLiveData<ServerImageModel> {

    override fun invoke(): MutableLiveData<ServerImageModel> {
        return MutableLiveData()
    }

    companion object {
        val instance = DeleteImageLiveDataFactory()
    }
}
