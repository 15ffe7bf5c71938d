// Stand-in for the Kotlin Android Extensions accessors of layout consultant_activity_expert_search_list (the plugin no longer runs with
// this Kotlin): each property finds its view by the id the layout declares.
@file:Suppress("UsePropertyAccessSyntax")

package kotlinx.android.synthetic.main.consultant_activity_expert_search_list

import com.jalvitra.welreno_atk4.R

/**
 * Each read of this and every other Activity property here calls findViewById again, unlike the
 * plugin, which caches found views per activity in a map until clearFindViewByIdCache is called; a
 * lookup in a loop or hot path costs a view-tree search every time.
 */
val android.app.Activity.title_layout: android.widget.LinearLayout
    get() = findViewById(R.id.title_layout)

/**
 * Here and in every Fragment property of this file, view!! throws NullPointerException inside the
 * getter when the fragment has no view (before onCreateView returns or after onDestroyView). The
 * plugin's accessor returns null there instead, and it also caches lookups until the view is
 * destroyed.
 */
val android.support.v4.app.Fragment.title_layout: android.widget.LinearLayout
    get() = view!!.findViewById(R.id.title_layout)

val android.view.View.title_layout: android.widget.LinearLayout
    get() = findViewById(R.id.title_layout)

val android.app.Activity.btn_back: android.widget.ImageView
    get() = findViewById(R.id.btn_back)

val android.support.v4.app.Fragment.btn_back: android.widget.ImageView
    get() = view!!.findViewById(R.id.btn_back)

val android.view.View.btn_back: android.widget.ImageView
    get() = findViewById(R.id.btn_back)

val android.app.Activity.rl_search: android.widget.RelativeLayout
    get() = findViewById(R.id.rl_search)

val android.support.v4.app.Fragment.rl_search: android.widget.RelativeLayout
    get() = view!!.findViewById(R.id.rl_search)

val android.view.View.rl_search: android.widget.RelativeLayout
    get() = findViewById(R.id.rl_search)

val android.app.Activity.tv_search_content: android.widget.TextView
    get() = findViewById(R.id.tv_search_content)

val android.support.v4.app.Fragment.tv_search_content: android.widget.TextView
    get() = view!!.findViewById(R.id.tv_search_content)

val android.view.View.tv_search_content: android.widget.TextView
    get() = findViewById(R.id.tv_search_content)

val android.app.Activity.btn_call: android.widget.TextView
    get() = findViewById(R.id.btn_call)

val android.support.v4.app.Fragment.btn_call: android.widget.TextView
    get() = view!!.findViewById(R.id.btn_call)

val android.view.View.btn_call: android.widget.TextView
    get() = findViewById(R.id.btn_call)

val android.app.Activity.tv_guide: android.widget.TextView
    get() = findViewById(R.id.tv_guide)

val android.support.v4.app.Fragment.tv_guide: android.widget.TextView
    get() = view!!.findViewById(R.id.tv_guide)

val android.view.View.tv_guide: android.widget.TextView
    get() = findViewById(R.id.tv_guide)

val android.app.Activity.appbar_layout: android.support.design.widget.AppBarLayout
    get() = findViewById(R.id.appbar_layout)

val android.support.v4.app.Fragment.appbar_layout: android.support.design.widget.AppBarLayout
    get() = view!!.findViewById(R.id.appbar_layout)

val android.view.View.appbar_layout: android.support.design.widget.AppBarLayout
    get() = findViewById(R.id.appbar_layout)

val android.app.Activity.recommendListView: com.welreno.consultant.ui.view.topView.RecommendListView
    get() = findViewById(R.id.recommendListView)

val android.support.v4.app.Fragment.recommendListView: com.welreno.consultant.ui.view.topView.RecommendListView
    get() = view!!.findViewById(R.id.recommendListView)

val android.view.View.recommendListView: com.welreno.consultant.ui.view.topView.RecommendListView
    get() = findViewById(R.id.recommendListView)

val android.app.Activity.tvTab: android.widget.TextView
    get() = findViewById(R.id.tvTab)

val android.support.v4.app.Fragment.tvTab: android.widget.TextView
    get() = view!!.findViewById(R.id.tvTab)

val android.view.View.tvTab: android.widget.TextView
    get() = findViewById(R.id.tvTab)

val android.app.Activity.lin_tab: android.widget.LinearLayout
    get() = findViewById(R.id.lin_tab)

val android.support.v4.app.Fragment.lin_tab: android.widget.LinearLayout
    get() = view!!.findViewById(R.id.lin_tab)

val android.view.View.lin_tab: android.widget.LinearLayout
    get() = findViewById(R.id.lin_tab)

val android.app.Activity.tvSubject: com.obtenia.ydlcommon.view.DrawableRightTextView
    get() = findViewById(R.id.tvSubject)

val android.support.v4.app.Fragment.tvSubject: com.obtenia.ydlcommon.view.DrawableRightTextView
    get() = view!!.findViewById(R.id.tvSubject)

val android.view.View.tvSubject: com.obtenia.ydlcommon.view.DrawableRightTextView
    get() = findViewById(R.id.tvSubject)

val android.app.Activity.tvArea: com.obtenia.ydlcommon.view.DrawableRightTextView
    get() = findViewById(R.id.tvArea)

val android.support.v4.app.Fragment.tvArea: com.obtenia.ydlcommon.view.DrawableRightTextView
    get() = view!!.findViewById(R.id.tvArea)

val android.view.View.tvArea: com.obtenia.ydlcommon.view.DrawableRightTextView
    get() = findViewById(R.id.tvArea)

val android.app.Activity.tvSort: com.obtenia.ydlcommon.view.DrawableRightTextView
    get() = findViewById(R.id.tvSort)

val android.support.v4.app.Fragment.tvSort: com.obtenia.ydlcommon.view.DrawableRightTextView
    get() = view!!.findViewById(R.id.tvSort)

val android.view.View.tvSort: com.obtenia.ydlcommon.view.DrawableRightTextView
    get() = findViewById(R.id.tvSort)

val android.app.Activity.tvFilter: com.obtenia.ydlcommon.view.DrawableRightTextView
    get() = findViewById(R.id.tvFilter)

val android.support.v4.app.Fragment.tvFilter: com.obtenia.ydlcommon.view.DrawableRightTextView
    get() = view!!.findViewById(R.id.tvFilter)

val android.view.View.tvFilter: com.obtenia.ydlcommon.view.DrawableRightTextView
    get() = findViewById(R.id.tvFilter)

val android.app.Activity.lin_filter2: android.widget.LinearLayout
    get() = findViewById(R.id.lin_filter2)

val android.support.v4.app.Fragment.lin_filter2: android.widget.LinearLayout
    get() = view!!.findViewById(R.id.lin_filter2)

val android.view.View.lin_filter2: android.widget.LinearLayout
    get() = findViewById(R.id.lin_filter2)

val android.app.Activity.viewSep2: android.view.View
    get() = findViewById(R.id.viewSep2)

val android.support.v4.app.Fragment.viewSep2: android.view.View
    get() = view!!.findViewById(R.id.viewSep2)

val android.view.View.viewSep2: android.view.View
    get() = findViewById(R.id.viewSep2)

val android.app.Activity.tvTotal: android.widget.TextView
    get() = findViewById(R.id.tvTotal)

val android.support.v4.app.Fragment.tvTotal: android.widget.TextView
    get() = view!!.findViewById(R.id.tvTotal)

val android.view.View.tvTotal: android.widget.TextView
    get() = findViewById(R.id.tvTotal)

val android.app.Activity.content_frame: android.widget.FrameLayout
    get() = findViewById(R.id.content_frame)

val android.support.v4.app.Fragment.content_frame: android.widget.FrameLayout
    get() = view!!.findViewById(R.id.content_frame)

val android.view.View.content_frame: android.widget.FrameLayout
    get() = findViewById(R.id.content_frame)

val android.app.Activity.srlContainer: com.welreno.consultant.ui.view.ExpertSearchSwipeRefreshLayout
    get() = findViewById(R.id.srlContainer)

val android.support.v4.app.Fragment.srlContainer: com.welreno.consultant.ui.view.ExpertSearchSwipeRefreshLayout
    get() = view!!.findViewById(R.id.srlContainer)

val android.view.View.srlContainer: com.welreno.consultant.ui.view.ExpertSearchSwipeRefreshLayout
    get() = findViewById(R.id.srlContainer)

val android.app.Activity.rvExperts: android.support.v7.widget.RecyclerView
    get() = findViewById(R.id.rvExperts)

val android.support.v4.app.Fragment.rvExperts: android.support.v7.widget.RecyclerView
    get() = view!!.findViewById(R.id.rvExperts)

val android.view.View.rvExperts: android.support.v7.widget.RecyclerView
    get() = findViewById(R.id.rvExperts)

val android.app.Activity.llHotSearch: android.widget.LinearLayout
    get() = findViewById(R.id.llHotSearch)

val android.support.v4.app.Fragment.llHotSearch: android.widget.LinearLayout
    get() = view!!.findViewById(R.id.llHotSearch)

val android.view.View.llHotSearch: android.widget.LinearLayout
    get() = findViewById(R.id.llHotSearch)

val android.app.Activity.llSearchResult: android.widget.LinearLayout
    get() = findViewById(R.id.llSearchResult)

val android.support.v4.app.Fragment.llSearchResult: android.widget.LinearLayout
    get() = view!!.findViewById(R.id.llSearchResult)

val android.view.View.llSearchResult: android.widget.LinearLayout
    get() = findViewById(R.id.llSearchResult)

val android.app.Activity.llSearchHint: android.widget.LinearLayout
    get() = findViewById(R.id.llSearchHint)

val android.support.v4.app.Fragment.llSearchHint: android.widget.LinearLayout
    get() = view!!.findViewById(R.id.llSearchHint)

val android.view.View.llSearchHint: android.widget.LinearLayout
    get() = findViewById(R.id.llSearchHint)

val android.app.Activity.llNoSearchResult: android.widget.LinearLayout
    get() = findViewById(R.id.llNoSearchResult)

val android.support.v4.app.Fragment.llNoSearchResult: android.widget.LinearLayout
    get() = view!!.findViewById(R.id.llNoSearchResult)

val android.view.View.llNoSearchResult: android.widget.LinearLayout
    get() = findViewById(R.id.llNoSearchResult)

val android.app.Activity.llEmptyLayout: android.widget.LinearLayout
    get() = findViewById(R.id.llEmptyLayout)

val android.support.v4.app.Fragment.llEmptyLayout: android.widget.LinearLayout
    get() = view!!.findViewById(R.id.llEmptyLayout)

val android.view.View.llEmptyLayout: android.widget.LinearLayout
    get() = findViewById(R.id.llEmptyLayout)

val android.app.Activity.ll_network_error: android.widget.LinearLayout
    get() = findViewById(R.id.ll_network_error)

val android.support.v4.app.Fragment.ll_network_error: android.widget.LinearLayout
    get() = view!!.findViewById(R.id.ll_network_error)

val android.view.View.ll_network_error: android.widget.LinearLayout
    get() = findViewById(R.id.ll_network_error)

val android.app.Activity.iv_exception: android.widget.ImageView
    get() = findViewById(R.id.iv_exception)

val android.support.v4.app.Fragment.iv_exception: android.widget.ImageView
    get() = view!!.findViewById(R.id.iv_exception)

val android.view.View.iv_exception: android.widget.ImageView
    get() = findViewById(R.id.iv_exception)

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

val android.app.Activity.v_loading: com.obtenia.ydlcommon.ui.LogoLoadingView
    get() = findViewById(R.id.v_loading)

val android.support.v4.app.Fragment.v_loading: com.obtenia.ydlcommon.ui.LogoLoadingView
    get() = view!!.findViewById(R.id.v_loading)

val android.view.View.v_loading: com.obtenia.ydlcommon.ui.LogoLoadingView
    get() = findViewById(R.id.v_loading)

val android.app.Activity.presentation_search_loading: android.view.View
    get() = findViewById(R.id.presentation_search_loading)

val android.support.v4.app.Fragment.presentation_search_loading: android.view.View
    get() = view!!.findViewById(R.id.presentation_search_loading)

val android.view.View.presentation_search_loading: android.view.View
    get() = findViewById(R.id.presentation_search_loading)

val android.app.Activity.viewDim: android.view.View
    get() = findViewById(R.id.viewDim)

val android.support.v4.app.Fragment.viewDim: android.view.View
    get() = view!!.findViewById(R.id.viewDim)

val android.view.View.viewDim: android.view.View
    get() = findViewById(R.id.viewDim)

val android.app.Activity.viewDim_filter: android.view.View
    get() = findViewById(R.id.viewDim_filter)

val android.support.v4.app.Fragment.viewDim_filter: android.view.View
    get() = view!!.findViewById(R.id.viewDim_filter)

val android.view.View.viewDim_filter: android.view.View
    get() = findViewById(R.id.viewDim_filter)

val android.app.Activity.image_scroll_top: android.widget.ImageButton
    get() = findViewById(R.id.image_scroll_top)

val android.support.v4.app.Fragment.image_scroll_top: android.widget.ImageButton
    get() = view!!.findViewById(R.id.image_scroll_top)

val android.view.View.image_scroll_top: android.widget.ImageButton
    get() = findViewById(R.id.image_scroll_top)
