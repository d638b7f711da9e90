package com.telrirex.app.viewmodel

/**
 * 表示 加载中 UI 状态
 */
object ShowLoadingUiState : UiState()
