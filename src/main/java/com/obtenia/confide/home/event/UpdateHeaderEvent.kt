package com.obtenia.confide.home.event

/**
 * Posted on the event bus when the expert detail sheet should show another listener in its header.
 */
class UpdateHeaderEvent(val doctorId: String, val title: String, val uid: String)
