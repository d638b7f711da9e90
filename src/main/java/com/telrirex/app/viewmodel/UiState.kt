package com.telrirex.app.viewmodel

/**
 * 表示界面 UI 的 所有可能状态
 */
sealed class UiState
