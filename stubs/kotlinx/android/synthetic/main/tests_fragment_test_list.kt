// Stand-in for the Kotlin Android Extensions accessors of layout tests_fragment_test_list (the plugin no longer runs with
// this Kotlin): each property finds its view by the id the layout declares.
@file:Suppress("UsePropertyAccessSyntax")

package kotlinx.android.synthetic.main.tests_fragment_test_list

import com.jalvitra.welreno_atk4.R

val android.app.Activity.rvTestList: android.support.v7.widget.RecyclerView
    get() = findViewById(R.id.rvTestList)

val android.support.v4.app.Fragment.rvTestList: android.support.v7.widget.RecyclerView
    get() = view!!.findViewById(R.id.rvTestList)

val android.view.View.rvTestList: android.support.v7.widget.RecyclerView
    get() = findViewById(R.id.rvTestList)

val android.app.Activity.llNoTest: android.widget.LinearLayout
    get() = findViewById(R.id.llNoTest)

val android.support.v4.app.Fragment.llNoTest: android.widget.LinearLayout
    get() = view!!.findViewById(R.id.llNoTest)

val android.view.View.llNoTest: android.widget.LinearLayout
    get() = findViewById(R.id.llNoTest)

val android.app.Activity.tv_no_test: android.widget.TextView
    get() = findViewById(R.id.tv_no_test)

val android.support.v4.app.Fragment.tv_no_test: android.widget.TextView
    get() = view!!.findViewById(R.id.tv_no_test)

val android.view.View.tv_no_test: android.widget.TextView
    get() = findViewById(R.id.tv_no_test)

val android.app.Activity.flLoading: android.widget.FrameLayout
    get() = findViewById(R.id.flLoading)

val android.support.v4.app.Fragment.flLoading: android.widget.FrameLayout
    get() = view!!.findViewById(R.id.flLoading)

val android.view.View.flLoading: android.widget.FrameLayout
    get() = findViewById(R.id.flLoading)
