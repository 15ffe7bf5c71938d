// Stand-in for the accessors the kotlin-android-extensions plugin generates for layout im_view_question_infomation
// (the plugin can't run in this build): each view of the layout by its id, looked up with findViewById.
package kotlinx.android.synthetic.main.im_view_question_infomation

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welreno.im.R

val Activity.recycle: RecyclerView
    get() = findViewById(R.id.recycle)

val Activity.left_back_btn: TextView
    get() = findViewById(R.id.left_back_btn)

val Activity.tv_skip: TextView
    get() = findViewById(R.id.tv_skip)

val Activity.tv_finish: TextView
    get() = findViewById(R.id.tv_finish)

val Activity.cl_input: View
    get() = findViewById(R.id.cl_input)

val Activity.tv_problem: TextView
    get() = findViewById(R.id.tv_problem)

val Activity.hsv_problem_tips: HorizontalScrollView
    get() = findViewById(R.id.hsv_problem_tips)

val Activity.tv_cur_problem: TextView
    get() = findViewById(R.id.tv_cur_problem)

val Activity.tv_duration: TextView
    get() = findViewById(R.id.tv_duration)

val Activity.tv_problem_impact: TextView
    get() = findViewById(R.id.tv_problem_impact)

val Activity.et_input_problem: EditText
    get() = findViewById(R.id.et_input_problem)

val Activity.tv_send: TextView
    get() = findViewById(R.id.tv_send)
