package com.obtenia.course

/**
 * Events the course pages post on the EventBus.
 */
class CourseApi {
    /**
     * Whether the host's tab pager may be swiped: a course page sends false while it handles
     * horizontal drags itself (e.g. a lesson carousel), true when it is done.
     */
    class Event2(val isEnabled: Boolean)
}
