package cn.welreno.test.export.view.rnCardView

import android.graphics.Color
import android.support.v7.widget.CardView
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp

/**
 * Native card view exported to RN as <RNCardView>: a CardView whose corner radius, elevation and
 * background come from the JS props (sizes in dp, as RN styles give them).
 */
class RNCardViewManager : ViewGroupManager<CardView>() {

    override fun getName(): String = "RNCardView"

    override fun createViewInstance(reactContext: ThemedReactContext): CardView {
        val cardView = CardView(reactContext)
        cardView.useCompatPadding = false
        cardView.preventCornerOverlap = false
        return cardView
    }

    @ReactProp(name = "cornerRadius", defaultFloat = 0f)
    fun setCornerRadius(view: CardView, cornerRadius: Float) {
        view.radius = PixelUtil.toPixelFromDIP(cornerRadius)
    }

    @ReactProp(name = "cardElevation", defaultFloat = 0f)
    fun setCardElevation(view: CardView, elevation: Float) {
        val px = PixelUtil.toPixelFromDIP(elevation)
        view.cardElevation = px
        if (view.maxCardElevation < px) view.maxCardElevation = px
    }

    @ReactProp(name = "cardBackgroundColor", customType = "Color", defaultInt = Color.WHITE)
    fun setCardBackgroundColor(view: CardView, color: Int) {
        view.setCardBackgroundColor(color)
    }
}
