package com.obtenia.confide.home.event

/**
 * Posted on the event bus to switch the expert detail sheet to its compact layout. The flags pick the
 * bottom buttons: bit 1 shows the call button, bit 2 the change button.
 */
class LayoutFlagsEvent(val flags: Int)
