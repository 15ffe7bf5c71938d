/*
 * Native module that hands its React context to EventUtil when it is created and exposes the
 * EventConstants names to JavaScript under eventNameList.
 */
package cn.welreno.test.export.event

import cn.welreno.test.util.EventUtil
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

/**
 * @file:desc:导出给react-native 事件常量名称
 */
class EventInitialModule (reactContext: ReactApplicationContext): ReactContextBaseJavaModule(reactContext){
    init {
        // This runs once for each module instance, so EventUtil receives a context only after the
        // package creates this module.
        EventUtil.setReactContext(reactContext)
    }

    override fun getName(): String {
        return "eventNameList"
    }

    override fun getConstants(): Map<String, Any>{
        val fields = EventConstants::class.java.fields
        val map = HashMap<String, Any>()
        fields.forEach {
            // Key and value are both the field name, e.g. SCROLL_TO_TOP maps to "SCROLL_TO_TOP".
            map[it.name] =it.name
        }
        return map
    }
}
