/*
 * Each invoke returns a new, empty LiveData of an Int paired with a ServerImageModel; the
 * companion holds one shared factory.
 */
package com.telrirex.app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.telrirex.app.model.ServerImageModel

internal class SmartCameraLiveDataFactory : () -> MutableLiveData<Pair<Int, ServerImageModel>> {

    override fun invoke(): MutableLiveData<Pair<Int, ServerImageModel>> {
        return MutableLiveData()
    }

    companion object {
        val instance = SmartCameraLiveDataFactory()
    }
}
