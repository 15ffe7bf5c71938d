package com.welreno.im.http

/** Where the message screens get their API from. */
object ImMessageRepository {
    /** The same repository, under the name the Java screens use. */
    @JvmField
    val repository: ImMessageRepository = this

    val msgHome: ImApi by lazy { ImApi() }
}
