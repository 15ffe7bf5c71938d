package com.obtenia.ydlcommon.data.http

import java.io.Serializable

/**
 * Base of the request parameter objects ("commands"). Its subclasses' fields become the form
 * fields or JSON body of a request (see MapUtils.bean2Map); the common fields (channel, version,
 * uid, token, timestamp) are added by HttpConfig's interceptors, so the base holds none itself.
 */
open class BaseCommand : Serializable
