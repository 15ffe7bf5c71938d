// Stand-in for the accessors the kotlin-android-extensions plugin generates for layout user_mine_activity_persionalize_setting
// (the plugin can't run in this build): each view of the layout by its id, looked up with findViewById.
package kotlinx.android.synthetic.main.user_mine_activity_persionalize_setting

import android.app.Activity
import android.widget.ToggleButton
import com.welreno.user.R

val Activity.tb_check: ToggleButton
    get() = findViewById(R.id.tb_check)
