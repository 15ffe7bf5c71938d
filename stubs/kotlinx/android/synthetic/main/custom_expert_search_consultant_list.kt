// Stand-in for the Kotlin Android Extensions accessors of layout custom_expert_search_consultant_list (the plugin no
// longer runs with this Kotlin): each property finds its view by the id the layout declares.
@file:Suppress("UsePropertyAccessSyntax")

package kotlinx.android.synthetic.main.custom_expert_search_consultant_list

import com.jalvitra.welreno_atk4.R

/**
 * As with the other stubbed Activity accessors, nothing is cached: every read searches the view
 * tree, unlike the plugin's per-activity view cache.
 */
val android.app.Activity.title_layout: android.widget.LinearLayout
    get() = findViewById(R.id.title_layout)

/**
 * Reading any Fragment property of this file with no fragment view throws at view!!, where the
 * plugin's accessor gives null.
 */
val android.support.v4.app.Fragment.title_layout: android.widget.LinearLayout
    get() = view!!.findViewById(R.id.title_layout)

val android.view.View.title_layout: android.widget.LinearLayout
    get() = findViewById(R.id.title_layout)

val android.app.Activity.tv_search: android.widget.TextView
    get() = findViewById(R.id.tv_search)

val android.support.v4.app.Fragment.tv_search: android.widget.TextView
    get() = view!!.findViewById(R.id.tv_search)

val android.view.View.tv_search: android.widget.TextView
    get() = findViewById(R.id.tv_search)

val android.app.Activity.tv_guide: android.widget.TextView
    get() = findViewById(R.id.tv_guide)

val android.support.v4.app.Fragment.tv_guide: android.widget.TextView
    get() = view!!.findViewById(R.id.tv_guide)

val android.view.View.tv_guide: android.widget.TextView
    get() = findViewById(R.id.tv_guide)

val android.app.Activity.btn_call: android.widget.TextView
    get() = findViewById(R.id.btn_call)

val android.support.v4.app.Fragment.btn_call: android.widget.TextView
    get() = view!!.findViewById(R.id.btn_call)

val android.view.View.btn_call: android.widget.TextView
    get() = findViewById(R.id.btn_call)

val android.app.Activity.tvSubject: android.widget.TextView
    get() = findViewById(R.id.tvSubject)

val android.support.v4.app.Fragment.tvSubject: android.widget.TextView
    get() = view!!.findViewById(R.id.tvSubject)

val android.view.View.tvSubject: android.widget.TextView
    get() = findViewById(R.id.tvSubject)

val android.app.Activity.tvArea: android.widget.TextView
    get() = findViewById(R.id.tvArea)

val android.support.v4.app.Fragment.tvArea: android.widget.TextView
    get() = view!!.findViewById(R.id.tvArea)

val android.view.View.tvArea: android.widget.TextView
    get() = findViewById(R.id.tvArea)

val android.app.Activity.tvSort: android.widget.TextView
    get() = findViewById(R.id.tvSort)

val android.support.v4.app.Fragment.tvSort: android.widget.TextView
    get() = view!!.findViewById(R.id.tvSort)

val android.view.View.tvSort: android.widget.TextView
    get() = findViewById(R.id.tvSort)

val android.app.Activity.tvFilter: android.widget.TextView
    get() = findViewById(R.id.tvFilter)

val android.support.v4.app.Fragment.tvFilter: android.widget.TextView
    get() = view!!.findViewById(R.id.tvFilter)

val android.view.View.tvFilter: android.widget.TextView
    get() = findViewById(R.id.tvFilter)

val android.app.Activity.viewSep2: android.view.View
    get() = findViewById(R.id.viewSep2)

val android.support.v4.app.Fragment.viewSep2: android.view.View
    get() = view!!.findViewById(R.id.viewSep2)

val android.view.View.viewSep2: android.view.View
    get() = findViewById(R.id.viewSep2)

val android.app.Activity.srlContainer: androidx.swiperefreshlayout.widget.SwipeRefreshLayout
    get() = findViewById(R.id.srlContainer)

val android.support.v4.app.Fragment.srlContainer: androidx.swiperefreshlayout.widget.SwipeRefreshLayout
    get() = view!!.findViewById(R.id.srlContainer)

val android.view.View.srlContainer: androidx.swiperefreshlayout.widget.SwipeRefreshLayout
    get() = findViewById(R.id.srlContainer)

val android.app.Activity.rvExperts: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.rvExperts)

val android.support.v4.app.Fragment.rvExperts: androidx.recyclerview.widget.RecyclerView
    get() = view!!.findViewById(R.id.rvExperts)

val android.view.View.rvExperts: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.rvExperts)

val android.app.Activity.v_loading: com.obtenia.ydlcommon.ui.LogoLoadingView
    get() = findViewById(R.id.v_loading)

val android.support.v4.app.Fragment.v_loading: com.obtenia.ydlcommon.ui.LogoLoadingView
    get() = view!!.findViewById(R.id.v_loading)

val android.view.View.v_loading: com.obtenia.ydlcommon.ui.LogoLoadingView
    get() = findViewById(R.id.v_loading)

val android.app.Activity.network_error_group: android.widget.LinearLayout
    get() = findViewById(R.id.network_error_group)

val android.support.v4.app.Fragment.network_error_group: android.widget.LinearLayout
    get() = view!!.findViewById(R.id.network_error_group)

val android.view.View.network_error_group: android.widget.LinearLayout
    get() = findViewById(R.id.network_error_group)

val android.app.Activity.tv_reload_hint: android.widget.TextView
    get() = findViewById(R.id.tv_reload_hint)

val android.support.v4.app.Fragment.tv_reload_hint: android.widget.TextView
    get() = view!!.findViewById(R.id.tv_reload_hint)

val android.view.View.tv_reload_hint: android.widget.TextView
    get() = findViewById(R.id.tv_reload_hint)

val android.app.Activity.tv_reload: android.widget.TextView
    get() = findViewById(R.id.tv_reload)

val android.support.v4.app.Fragment.tv_reload: android.widget.TextView
    get() = view!!.findViewById(R.id.tv_reload)

val android.view.View.tv_reload: android.widget.TextView
    get() = findViewById(R.id.tv_reload)

val android.app.Activity.viewDim: android.view.View
    get() = findViewById(R.id.viewDim)

val android.support.v4.app.Fragment.viewDim: android.view.View
    get() = view!!.findViewById(R.id.viewDim)

val android.view.View.viewDim: android.view.View
    get() = findViewById(R.id.viewDim)
