package com.obtenia.course.api

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The course module's service, found through ServiceLocator: opens the course pages.
 */
interface ICourseService : IProvider {
    /** The user's own (bought) courses. */
    fun startMyCourseActivity(context: Context?)

    /** The comments of a course. */
    fun startCourseCommentActivity(context: Context?, courseId: String?)

    /** Writing a reply under a course's comments. */
    fun startCourseReplyActivity(context: Context?, courseId: String?)

    /**
     * The player of a course: coursePlayUrl the lesson to start with (null: the first), from where
     * it was opened (1: an H5 page), mediaType audio or video.
     */
    fun startCoursePlayActivity(context: Context?, courseId: Int, coursePlayUrl: String?, from: Int, mediaType: Int)

    /** A course topic (a set of courses). */
    fun courseTopic(activity: Activity, id: String)
}
