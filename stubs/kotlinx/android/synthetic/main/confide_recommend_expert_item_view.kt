// Stand-in for the Kotlin Android Extensions accessors of layout confide_recommend_expert_item_view (the plugin no longer runs with
// this Kotlin): each property finds its view by the id the layout declares.
// Typed by a built supertype until the layout's own view class is built: flowlayout_tag (cn.lankton.flowlayout.FlowLayout).
@file:Suppress("UsePropertyAccessSyntax")

package kotlinx.android.synthetic.main.confide_recommend_expert_item_view

import com.jalvitra.welreno_atk4.R

/**
 * The plugin's Activity accessor caches found views per Activity, but this one calls findViewById
 * on every read.
 */
val android.app.Activity.img_head: android.widget.ImageView
    get() = findViewById(R.id.img_head)

/**
 * The plugin's Fragment accessor gives null when getView() is null, but this one throws
 * NullPointerException through view!!. It also has no view cache, so each read searches the
 * fragment's view tree again.
 */
val android.support.v4.app.Fragment.img_head: android.widget.ImageView
    get() = view!!.findViewById(R.id.img_head)

val android.view.View.img_head: android.widget.ImageView
    get() = findViewById(R.id.img_head)

val android.app.Activity.ll_expert_info: android.widget.LinearLayout
    get() = findViewById(R.id.ll_expert_info)

val android.support.v4.app.Fragment.ll_expert_info: android.widget.LinearLayout
    get() = view!!.findViewById(R.id.ll_expert_info)

val android.view.View.ll_expert_info: android.widget.LinearLayout
    get() = findViewById(R.id.ll_expert_info)

val android.app.Activity.ll_expert_name: android.widget.LinearLayout
    get() = findViewById(R.id.ll_expert_name)

val android.support.v4.app.Fragment.ll_expert_name: android.widget.LinearLayout
    get() = view!!.findViewById(R.id.ll_expert_name)

val android.view.View.ll_expert_name: android.widget.LinearLayout
    get() = findViewById(R.id.ll_expert_name)

val android.app.Activity.tv_name: android.widget.TextView
    get() = findViewById(R.id.tv_name)

val android.support.v4.app.Fragment.tv_name: android.widget.TextView
    get() = view!!.findViewById(R.id.tv_name)

val android.view.View.tv_name: android.widget.TextView
    get() = findViewById(R.id.tv_name)

val android.app.Activity.img_sex: android.widget.ImageView
    get() = findViewById(R.id.img_sex)

val android.support.v4.app.Fragment.img_sex: android.widget.ImageView
    get() = view!!.findViewById(R.id.img_sex)

val android.view.View.img_sex: android.widget.ImageView
    get() = findViewById(R.id.img_sex)

val android.app.Activity.tv_isLine: android.widget.TextView
    get() = findViewById(R.id.tv_isLine)

val android.support.v4.app.Fragment.tv_isLine: android.widget.TextView
    get() = view!!.findViewById(R.id.tv_isLine)

val android.view.View.tv_isLine: android.widget.TextView
    get() = findViewById(R.id.tv_isLine)

val android.app.Activity.tv_title: android.widget.TextView
    get() = findViewById(R.id.tv_title)

val android.support.v4.app.Fragment.tv_title: android.widget.TextView
    get() = view!!.findViewById(R.id.tv_title)

val android.view.View.tv_title: android.widget.TextView
    get() = findViewById(R.id.tv_title)

/**
 * Calling FlowLayout's own methods needs a cast from this ViewGroup, which the plugin's accessor,
 * typed as the layout declares, would not need.
 */
val android.app.Activity.flowlayout_tag: android.view.ViewGroup
    get() = findViewById(R.id.flowlayout_tag)

val android.support.v4.app.Fragment.flowlayout_tag: android.view.ViewGroup
    get() = view!!.findViewById(R.id.flowlayout_tag)

val android.view.View.flowlayout_tag: android.view.ViewGroup
    get() = findViewById(R.id.flowlayout_tag)

val android.app.Activity.tv_content: android.widget.TextView
    get() = findViewById(R.id.tv_content)

val android.support.v4.app.Fragment.tv_content: android.widget.TextView
    get() = view!!.findViewById(R.id.tv_content)

val android.view.View.tv_content: android.widget.TextView
    get() = findViewById(R.id.tv_content)

val android.app.Activity.ll_expert_count: android.widget.LinearLayout
    get() = findViewById(R.id.ll_expert_count)

val android.support.v4.app.Fragment.ll_expert_count: android.widget.LinearLayout
    get() = view!!.findViewById(R.id.ll_expert_count)

val android.view.View.ll_expert_count: android.widget.LinearLayout
    get() = findViewById(R.id.ll_expert_count)

val android.app.Activity.tv_confideNum: android.widget.TextView
    get() = findViewById(R.id.tv_confideNum)

val android.support.v4.app.Fragment.tv_confideNum: android.widget.TextView
    get() = view!!.findViewById(R.id.tv_confideNum)

val android.view.View.tv_confideNum: android.widget.TextView
    get() = findViewById(R.id.tv_confideNum)

val android.app.Activity.tv_tv_confideNumContent: android.widget.TextView
    get() = findViewById(R.id.tv_tv_confideNumContent)

val android.support.v4.app.Fragment.tv_tv_confideNumContent: android.widget.TextView
    get() = view!!.findViewById(R.id.tv_tv_confideNumContent)

val android.view.View.tv_tv_confideNumContent: android.widget.TextView
    get() = findViewById(R.id.tv_tv_confideNumContent)

val android.app.Activity.tv_Connection: android.widget.TextView
    get() = findViewById(R.id.tv_Connection)

val android.support.v4.app.Fragment.tv_Connection: android.widget.TextView
    get() = view!!.findViewById(R.id.tv_Connection)

val android.view.View.tv_Connection: android.widget.TextView
    get() = findViewById(R.id.tv_Connection)

val android.app.Activity.tv_ConnectionContent: android.widget.TextView
    get() = findViewById(R.id.tv_ConnectionContent)

val android.support.v4.app.Fragment.tv_ConnectionContent: android.widget.TextView
    get() = view!!.findViewById(R.id.tv_ConnectionContent)

val android.view.View.tv_ConnectionContent: android.widget.TextView
    get() = findViewById(R.id.tv_ConnectionContent)

val android.app.Activity.tv_confide: android.widget.TextView
    get() = findViewById(R.id.tv_confide)

val android.support.v4.app.Fragment.tv_confide: android.widget.TextView
    get() = view!!.findViewById(R.id.tv_confide)

val android.view.View.tv_confide: android.widget.TextView
    get() = findViewById(R.id.tv_confide)

val android.app.Activity.img_bg: android.widget.ImageView
    get() = findViewById(R.id.img_bg)

val android.support.v4.app.Fragment.img_bg: android.widget.ImageView
    get() = view!!.findViewById(R.id.img_bg)

val android.view.View.img_bg: android.widget.ImageView
    get() = findViewById(R.id.img_bg)

val android.app.Activity.img_play: android.widget.ImageView
    get() = findViewById(R.id.img_play)

val android.support.v4.app.Fragment.img_play: android.widget.ImageView
    get() = view!!.findViewById(R.id.img_play)

val android.view.View.img_play: android.widget.ImageView
    get() = findViewById(R.id.img_play)
