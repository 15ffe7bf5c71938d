package com.obtenia.webview

/**
 * Posted on the event bus when the user has signed in; an open H5 page that asked for the sign-in
 * goes on to the address it left for afterwards.
 */
class LoginSuccessEvent
