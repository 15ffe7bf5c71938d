package com.obtenia.ydlcommon.data.http

/**
 * Other names the modules use for the transformers of [RxTransformers].
 */
typealias HttpTransformers = RxTransformers

typealias RxUtils = RxTransformers
