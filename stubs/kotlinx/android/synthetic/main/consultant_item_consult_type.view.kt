// Stand-in for the Kotlin Android Extensions accessors of layout consultant_item_consult_type (the plugin no longer runs with
// this Kotlin): each property finds its view by the id the layout declares.
@file:Suppress("UsePropertyAccessSyntax")

package kotlinx.android.synthetic.main.consultant_item_consult_type.view

import com.jalvitra.welreno_atk4.R

val android.view.View.tvConsultTypeName: android.widget.TextView
    get() = findViewById(R.id.tvConsultTypeName)
