/*
 * Builds every tab in code from the given entries, keeping one holder per tab with its icon,
 * title, badge and both pre-loaded icons. The currentTab setter and the colour setters all end in
 * updateTabStyles, which restyles every tab from the current index. A click moves currentTab
 * before it tells the listener. Badges are managed per position and ignore positions out of range.
 */
package com.obtenia.vestframework.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.obtenia.vestframework.bean.TabEntity

/**
 * The main screen's bottom tab bar: one tab per entry (icon over title), the current tab drawn in
 * the selected colour and icon, and a badge per tab (a count, or a dot for a negative count).
 * Icons of TabEntity come from image paths in the assets ("vest://name" is assets/icon/name);
 * other entries give drawable resources.
 */
class VestTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * One holder per tab, in entry order; positions in every public method index this list.
     */
    private val tabs = ArrayList<TabHolder>()
    private var entries: List<CustomTabEntity> = emptyList()
    private var listener: OnTabSelectListener? = null
    private var textSelectColor = Color.parseColor("#ff333333")
    private var textUnselectColor = Color.parseColor("#ff999999")

    /**
     * An out-of-range index is stored but leaves the styles untouched, so no tab looks selected.
     */
    var currentTab: Int = 0
        set(value) {
            if (value < 0 || value >= tabs.size) {
                field = value
                return
            }
            field = value
            updateTabStyles()
        }

    val tabCount: Int
        get() = tabs.size

    init {
        orientation = HORIZONTAL
    }

    fun setTabData(tabEntities: List<CustomTabEntity>) {
        // Copied, so the caller can change its list afterwards without affecting the bar.
        entries = ArrayList(tabEntities)
        removeAllViews()
        tabs.clear()
        entries.forEachIndexed { index, entity ->
            val holder = TabHolder(context, entity)
            // The index is captured per tab. currentTab is updated before onTabSelect, so the
            // listener already sees the new selection drawn. A click on the current tab only
            // reports a reselect.
            holder.root.setOnClickListener {
                if (currentTab != index) {
                    currentTab = index
                    listener?.onTabSelect(index)
                } else {
                    listener?.onTabReselect(index)
                }
            }
            tabs.add(holder)
            // Width 0 with weight 1 gives every tab an equal share; for example, 4 tabs get a
            // quarter of the width each.
            addView(holder.root, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        // Example: with currentTab 4 and only 3 new tabs, the index goes back to 0. A negative
        // index stays as it is.
        if (currentTab >= tabs.size) currentTab = 0
        // Needed when currentTab did not change, since only the setter restyles.
        updateTabStyles()
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener?) {
        this.listener = listener
    }

    fun setTextSelectColor(color: Int) {
        textSelectColor = color
        updateTabStyles()
    }

    fun setTextUnselectColor(color: Int) {
        textUnselectColor = color
        updateTabStyles()
    }

    fun getTitleView(position: Int): TextView = tabs[position].title

    /** Shows a badge on a tab: the count, or a plain dot when the count is negative. */
    fun setMsgCount(position: Int, count: Int) {
        // Positions outside the built tabs are ignored.
        if (position < 0 || position >= tabs.size) return
        val badge = tabs[position].badge
        if (count < 0) {
            badge.text = ""
            val size = dp(8f)
            // The cast holds because the badge was added with FrameLayout params in TabHolder.
            // Reassigning the params makes the new size take effect.
            badge.layoutParams = (badge.layoutParams as FrameLayout.LayoutParams).apply { width = size; height = size }
        } else {
            // Example: 7 shows "7", and 120 shows "99+".
            badge.text = if (count > 99) "99+" else count.toString()
            badge.layoutParams = (badge.layoutParams as FrameLayout.LayoutParams).apply {
                width = FrameLayout.LayoutParams.WRAP_CONTENT; height = dp(16f)
            }
        }
        // A count of 0 hides the badge, whatever its text.
        badge.visibility = if (count == 0) View.GONE else View.VISIBLE
    }

    fun hideMsgCount(position: Int) {
        if (position < 0 || position >= tabs.size) return
        tabs[position].badge.visibility = View.GONE
    }

    fun isMsgShowing(position: Int): Boolean =
            position >= 0 && position < tabs.size && tabs[position].badge.visibility == View.VISIBLE

    private fun updateTabStyles() {
        tabs.forEachIndexed { index, holder ->
            val selected = index == currentTab
            holder.title.setTextColor(if (selected) textSelectColor else textUnselectColor)
            holder.icon.setImageDrawable(if (selected) holder.selectedIcon else holder.unselectedIcon)
            holder.root.isSelected = selected
        }
    }

    /**
     * Converts dp to whole pixels, dropping the fraction; for example, dp(16f) at density 3 is 48.
     */
    private fun dp(value: Float): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()

    /**
     * Declared inner so that it can use dp and the enclosing LinearLayout's constants and
     * LayoutParams.
     */
    private inner class TabHolder(context: Context, entity: CustomTabEntity) {
        val root = FrameLayout(context)
        val icon = ImageView(context)
        val title = TextView(context)
        val badge = TextView(context)
        val selectedIcon: Drawable?
        val unselectedIcon: Drawable?

        init {
            // Both icons are decoded once here, so switching tabs only swaps drawables.
            if (entity is TabEntity) {
                selectedIcon = assetDrawable(entity.getTabSelectedPath())
                unselectedIcon = assetDrawable(entity.getTabUnselectedPath())
            } else {
                selectedIcon = resourceDrawable(entity.tabSelectedIcon)
                unselectedIcon = resourceDrawable(entity.tabUnselectedIcon)
            }
            val column = LinearLayout(context)
            column.orientation = VERTICAL
            column.gravity = Gravity.CENTER
            column.addView(icon, LayoutParams(dp(24f), dp(24f)))
            title.text = entity.tabTitle
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            title.gravity = Gravity.CENTER
            column.addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            root.addView(column, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

            badge.setTextColor(Color.WHITE)
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            badge.gravity = Gravity.CENTER
            badge.setPadding(dp(4f), 0, dp(4f), 0)
            badge.background = GradientDrawable().apply {
                // The corner radius is half the 16dp height, so the count badge has round ends.
                setColor(Color.parseColor("#fff54a45"))
                cornerRadius = dp(8f).toFloat()
            }
            badge.visibility = View.GONE
            // Centred at the top, then pushed 18dp to the right by the margin, so it sits beside
            // the icon's upper-right corner.
            val badgeParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dp(16f), Gravity.CENTER_HORIZONTAL or Gravity.TOP)
            badgeParams.leftMargin = dp(18f)
            badgeParams.topMargin = dp(2f)
            root.addView(badge, badgeParams)
        }

        // A resource id of 0 or less gives no icon.
        private fun resourceDrawable(resId: Int): Drawable? =
                if (resId > 0) context.resources.getDrawable(resId) else null

        private fun assetDrawable(path: String): Drawable? {
            if (TextUtils.isEmpty(path)) return null
            val uri = Uri.parse(path)
            val assetPath = when {
                "vest".equals(uri.scheme, ignoreCase = true) -> "icon/" + uri.host
                // A path with no scheme is used as an asset path; for example, "/icon/home.png"
                // becomes "icon/home.png". Any other scheme, such as http, gives no icon.
                uri.scheme == null -> path.trimStart('/')
                else -> return null
            }
            return try {
                // The stream is closed after decoding. An image that fails to decode yields null.
                context.assets.open(assetPath).use { input ->
                    BitmapFactory.decodeStream(input)?.let { BitmapDrawable(context.resources, it) }
                }
            } catch (e: Exception) {
                // A missing asset or read error leaves the tab without an icon.
                null
            }
        }
    }
}
