package com.telrirex.app.viewmodel

//首页
class HomeViewModel : BaseViewModel()
