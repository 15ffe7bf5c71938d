package com.welreno.tests

/**
 * A row of the conversation picker: the expert's IM account (uid as text), head and name.
 */
class RecentExpert(val uid: String, val head: String?, val name: String?)
