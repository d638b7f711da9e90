/*
 * Singleton state that BaseViewModel.dismissLoading posts to end the loading display.
 */
package com.telrirex.app.viewmodel

object DismissLoadingState : UiState()
