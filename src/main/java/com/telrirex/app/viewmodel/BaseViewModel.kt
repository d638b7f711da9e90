package com.telrirex.app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Every method posts with postValue, so any thread may call it, and only the last value posted
 * before the main thread runs is delivered.
 */
open class BaseViewModel : ViewModel() {

    /**
     * 展示 Ui 交互状态的 LiveData
     */
    val mStateLiveData: MutableLiveData<UiState> = MutableLiveData()

    open fun dismissLoading() {
        mStateLiveData.postValue(DismissLoadingState)
    }

    /**
     * 隐藏 加载 UI 状态
     */
    open fun hideLoadingUI() {
        mStateLiveData.postValue(HideLoadingUiState)
    }

    /**
     * 显示 错误 UI 状态
     */
    open fun showFailUI(msg: String) {
        mStateLiveData.postValue(FailUiState(msg))
    }

    open fun showLoading() {
        mStateLiveData.postValue(ShowLoadingState)
    }

    /**
     * 显示 加载中 UI 状态
     */
    open fun showLoadingUI() {
        mStateLiveData.postValue(ShowLoadingUiState)
    }

}
