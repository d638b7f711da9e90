/*
 * Singleton state that BaseViewModel.hideLoadingUI posts to hide the loading UI.
 */
package com.telrirex.app.viewmodel

object HideLoadingUiState : UiState()
