package com.telrirex.app.viewmodel

/**
 * 这里可以包含 UI 的 变量数据
 */
class FailUiState(val message: String) : UiState()
