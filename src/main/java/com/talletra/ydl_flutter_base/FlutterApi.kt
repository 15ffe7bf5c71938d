package com.talletra.ydl_flutter_base

/**
 * Events the Flutter pages send to the native screens through EventBus.
 */
class FlutterApi {
    /**
     * Whether the host's pager may take horizontal swipes again (true) or must leave them to the
     * Flutter page (false).
     */
    open class Event(val isEnabled: Boolean)
}
