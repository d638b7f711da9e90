/*
 * Finishes queryFile: parses the server JSON list, marks its rows as uploaded through
 * dealQueryDatas and posts them after the cached rows already held in datas.
 */
package com.telrirex.app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.telrirex.app.model.ServerFileModel
import com.telrirex.app.utils.GsonHelper
import com.telrirex.core.net.rx.SimpleObserver

class QueryFileObserver(private val datas: MutableList<ServerFileModel>,
                        private val model: FileUploadViewModel,
                        private val data: MutableLiveData<List<ServerFileModel>>) : SimpleObserver<String>() {

    override fun onNext(sValue: String) {
        super.onNext(sValue)
        try {
            val list = GsonHelper.fromJsonList<ServerFileModel>(sValue, Array<ServerFileModel>::class.java)
            // If parsing fails the server rows are dropped and only the cached rows are posted.
            datas.addAll(model.dealQueryDatas(list))
        } catch (e: Exception) {
        }
        data.postValue(datas)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
    }

    override fun onStart() {
        super.onStart()
    }


}
