// Stand-in for the Kotlin Android Extensions accessors of layout confide_home_activity (the plugin no longer runs with
// this Kotlin): each property finds its view by the id the layout declares.
@file:Suppress("UsePropertyAccessSyntax")

package kotlinx.android.synthetic.main.confide_home_activity

import com.jalvitra.welreno_atk4.R

/**
 * The plugin's Activity accessor caches found views per Activity, but this one calls findViewById
 * on every read.
 */
val android.app.Activity.ll_bar_root: android.widget.LinearLayout
    get() = findViewById(R.id.ll_bar_root)

/**
 * The plugin's Fragment accessor gives null when the fragment has no view, before onCreateView or
 * after onDestroyView, but this one throws NullPointerException through view!!. It also skips the
 * plugin's view cache, which the plugin clears in onDestroyView.
 */
val android.support.v4.app.Fragment.ll_bar_root: android.widget.LinearLayout
    get() = view!!.findViewById(R.id.ll_bar_root)

val android.view.View.ll_bar_root: android.widget.LinearLayout
    get() = findViewById(R.id.ll_bar_root)

val android.app.Activity.img_back: android.widget.ImageView
    get() = findViewById(R.id.img_back)

val android.support.v4.app.Fragment.img_back: android.widget.ImageView
    get() = view!!.findViewById(R.id.img_back)

val android.view.View.img_back: android.widget.ImageView
    get() = findViewById(R.id.img_back)

val android.app.Activity.tv_confide_title: android.widget.TextView
    get() = findViewById(R.id.tv_confide_title)

val android.support.v4.app.Fragment.tv_confide_title: android.widget.TextView
    get() = view!!.findViewById(R.id.tv_confide_title)

val android.view.View.tv_confide_title: android.widget.TextView
    get() = findViewById(R.id.tv_confide_title)

val android.app.Activity.img_help: android.widget.ImageView
    get() = findViewById(R.id.img_help)

val android.support.v4.app.Fragment.img_help: android.widget.ImageView
    get() = view!!.findViewById(R.id.img_help)

val android.view.View.img_help: android.widget.ImageView
    get() = findViewById(R.id.img_help)

val android.app.Activity.img_customer: android.widget.ImageView
    get() = findViewById(R.id.img_customer)

val android.support.v4.app.Fragment.img_customer: android.widget.ImageView
    get() = view!!.findViewById(R.id.img_customer)

val android.view.View.img_customer: android.widget.ImageView
    get() = findViewById(R.id.img_customer)

val android.app.Activity.img_mine: android.widget.ImageView
    get() = findViewById(R.id.img_mine)

val android.support.v4.app.Fragment.img_mine: android.widget.ImageView
    get() = view!!.findViewById(R.id.img_mine)

val android.view.View.img_mine: android.widget.ImageView
    get() = findViewById(R.id.img_mine)

val android.app.Activity.rv_list: com.jcodecraeer.xrecyclerview.XRecyclerView
    get() = findViewById(R.id.rv_list)

val android.support.v4.app.Fragment.rv_list: com.jcodecraeer.xrecyclerview.XRecyclerView
    get() = view!!.findViewById(R.id.rv_list)

val android.view.View.rv_list: com.jcodecraeer.xrecyclerview.XRecyclerView
    get() = findViewById(R.id.rv_list)

val android.app.Activity.v_filterView: com.obtenia.confide.home.widget.ConfideHomeFilterView
    get() = findViewById(R.id.v_filterView)

val android.support.v4.app.Fragment.v_filterView: com.obtenia.confide.home.widget.ConfideHomeFilterView
    get() = view!!.findViewById(R.id.v_filterView)

val android.view.View.v_filterView: com.obtenia.confide.home.widget.ConfideHomeFilterView
    get() = findViewById(R.id.v_filterView)

val android.app.Activity.vFilterLine: android.view.View
    get() = findViewById(R.id.vFilterLine)

val android.support.v4.app.Fragment.vFilterLine: android.view.View
    get() = view!!.findViewById(R.id.vFilterLine)

val android.view.View.vFilterLine: android.view.View
    get() = findViewById(R.id.vFilterLine)

val android.app.Activity.quick_consult_card: android.widget.FrameLayout
    get() = findViewById(R.id.quick_consult_card)

val android.support.v4.app.Fragment.quick_consult_card: android.widget.FrameLayout
    get() = view!!.findViewById(R.id.quick_consult_card)

val android.view.View.quick_consult_card: android.widget.FrameLayout
    get() = findViewById(R.id.quick_consult_card)

val android.app.Activity.quick_consult_btn: android.widget.TextView
    get() = findViewById(R.id.quick_consult_btn)

val android.support.v4.app.Fragment.quick_consult_btn: android.widget.TextView
    get() = view!!.findViewById(R.id.quick_consult_btn)

val android.view.View.quick_consult_btn: android.widget.TextView
    get() = findViewById(R.id.quick_consult_btn)

val android.app.Activity.confideRed: android.view.View
    get() = findViewById(R.id.confideRed)

val android.support.v4.app.Fragment.confideRed: android.view.View
    get() = view!!.findViewById(R.id.confideRed)

val android.view.View.confideRed: android.view.View
    get() = findViewById(R.id.confideRed)

val android.app.Activity.confide_Free: com.facebook.drawee.view.SimpleDraweeView
    get() = findViewById(R.id.confide_Free)

val android.support.v4.app.Fragment.confide_Free: com.facebook.drawee.view.SimpleDraweeView
    get() = view!!.findViewById(R.id.confide_Free)

val android.view.View.confide_Free: com.facebook.drawee.view.SimpleDraweeView
    get() = findViewById(R.id.confide_Free)
