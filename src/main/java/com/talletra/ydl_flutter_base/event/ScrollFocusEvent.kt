package com.talletra.ydl_flutter_base.event

import com.talletra.ydl_flutter_base.FlutterApi

/**
 * Posted when a Flutter page releases (true) or requests (false) the main screen's horizontal
 * scroll focus. It is a FlutterApi.Event, so the host's pager, subscribed to that, follows it:
 * released focus gives swipes back to the pager.
 */
class ScrollFocusEvent(val release: Boolean) : FlutterApi.Event(release)
