// Stand-in for the Kotlin Android Extensions accessors of layout confide_recommend_expert_view (the plugin no longer runs with
// this Kotlin): each property finds its view by the id the layout declares.
@file:Suppress("UsePropertyAccessSyntax")

package kotlinx.android.synthetic.main.confide_recommend_expert_view

import com.jalvitra.welreno_atk4.R

val android.app.Activity.tv_recommend_title: android.widget.TextView
    get() = findViewById(R.id.tv_recommend_title)

val android.support.v4.app.Fragment.tv_recommend_title: android.widget.TextView
    get() = view!!.findViewById(R.id.tv_recommend_title)

val android.view.View.tv_recommend_title: android.widget.TextView
    get() = findViewById(R.id.tv_recommend_title)

val android.app.Activity.viewPager: androidx.viewpager.widget.ViewPager
    get() = findViewById(R.id.viewPager)

val android.support.v4.app.Fragment.viewPager: androidx.viewpager.widget.ViewPager
    get() = view!!.findViewById(R.id.viewPager)

val android.view.View.viewPager: androidx.viewpager.widget.ViewPager
    get() = findViewById(R.id.viewPager)
