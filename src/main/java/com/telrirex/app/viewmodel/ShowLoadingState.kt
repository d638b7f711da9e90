/*
 * Singleton state that BaseViewModel.showLoading posts to mStateLiveData.
 */
package com.telrirex.app.viewmodel

object ShowLoadingState : UiState()
