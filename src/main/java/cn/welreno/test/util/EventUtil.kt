package cn.welreno.test.util

import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

/**
 * Sends native events to the JS side through RN's device event emitter. EventInitialModule hands
 * over the React context each time RN creates it; events raised before that (or after the
 * context has lost its catalyst instance) have no receiver and are dropped.
 */
class EventUtil {

    companion object {
        @Volatile
        private var reactContext: ReactContext? = null

        @JvmStatic
        fun setReactContext(context: ReactContext) {
            reactContext = context
        }
    }

    /**
     * Emits [eventName] with [params]; JS listens with DeviceEventEmitter.addListener(eventName).
     */
    fun initialEvent(eventName: String, params: WritableMap?) {
        val context = reactContext ?: return
        if (!context.hasActiveCatalystInstance()) return
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit(eventName, params)
    }
}
