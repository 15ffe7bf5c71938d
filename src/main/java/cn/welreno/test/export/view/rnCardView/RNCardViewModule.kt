/*
 * Native module exposed to JavaScript as RNCardView. It adds no methods or constants beyond its
 * name.
 */
package cn.welreno.test.export.view.rnCardView

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

/**
 *  导出给RN卡片类module,String要与js层保持一致
 */
class RNCardViewModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "RNCardView"
    }
}
