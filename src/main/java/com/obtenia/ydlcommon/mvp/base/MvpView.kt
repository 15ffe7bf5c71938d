package com.obtenia.ydlcommon.mvp.base

/**
 * MVP中的`V`需要实现的标识接口，没有方法。
 */
interface MvpView
