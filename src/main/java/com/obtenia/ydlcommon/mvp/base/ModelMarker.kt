package com.obtenia.ydlcommon.mvp.base

/**
 * Mvp中的`M`需要实现的标识接口。
 *
 * @see BaseModel
 */
interface ModelMarker
