// Stand-in for the Kotlin Android Extensions accessors of layout consultant_expert_search_top_all_view (the plugin no longer runs with
// this Kotlin): each property finds its view by the id the layout declares.
@file:Suppress("UsePropertyAccessSyntax")

package kotlinx.android.synthetic.main.consultant_expert_search_top_all_view.view

import com.jalvitra.welreno_atk4.R

val android.view.View.recommendViewPager: android.support.v4.view.ViewPager
    get() = findViewById(R.id.recommendViewPager)

val android.view.View.recommendViewPagerIndicator: android.widget.LinearLayout
    get() = findViewById(R.id.recommendViewPagerIndicator)

val android.view.View.leftIndicator: android.view.View
    get() = findViewById(R.id.leftIndicator)

val android.view.View.rightIndicator: android.view.View
    get() = findViewById(R.id.rightIndicator)

val android.view.View.itemListView: android.widget.LinearLayout
    get() = findViewById(R.id.itemListView)
