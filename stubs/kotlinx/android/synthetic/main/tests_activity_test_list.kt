// Stand-in for the Kotlin Android Extensions accessors of layout tests_activity_test_list (the plugin no longer runs with
// this Kotlin): each property finds its view by the id the layout declares.
@file:Suppress("UsePropertyAccessSyntax")

package kotlinx.android.synthetic.main.tests_activity_test_list

import com.jalvitra.welreno_atk4.R

val android.app.Activity.llTestRedPacketTips: android.widget.LinearLayout
    get() = findViewById(R.id.llTestRedPacketTips)

/**
 * view!! throws here if the fragment has no view, unlike the plugin, which returns null.
 */
val android.support.v4.app.Fragment.llTestRedPacketTips: android.widget.LinearLayout
    get() = view!!.findViewById(R.id.llTestRedPacketTips)

val android.view.View.llTestRedPacketTips: android.widget.LinearLayout
    get() = findViewById(R.id.llTestRedPacketTips)

val android.app.Activity.tvTestRedPacketTips: android.widget.TextView
    get() = findViewById(R.id.tvTestRedPacketTips)

val android.support.v4.app.Fragment.tvTestRedPacketTips: android.widget.TextView
    get() = view!!.findViewById(R.id.tvTestRedPacketTips)

val android.view.View.tvTestRedPacketTips: android.widget.TextView
    get() = findViewById(R.id.tvTestRedPacketTips)

val android.app.Activity.fl_test_list: android.widget.FrameLayout
    get() = findViewById(R.id.fl_test_list)

val android.support.v4.app.Fragment.fl_test_list: android.widget.FrameLayout
    get() = view!!.findViewById(R.id.fl_test_list)

val android.view.View.fl_test_list: android.widget.FrameLayout
    get() = findViewById(R.id.fl_test_list)

val android.app.Activity.titleBar: com.obtenia.ydlcommon.view.TitleBar
    get() = findViewById(R.id.titleBar)

val android.app.Activity.tabLayout: android.support.design.widget.TabLayout
    get() = findViewById(R.id.tabLayout)

val android.app.Activity.viewPager: android.support.v4.view.ViewPager
    get() = findViewById(R.id.viewPager)
