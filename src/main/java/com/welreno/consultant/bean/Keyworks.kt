package com.welreno.consultant.bean

import java.io.Serializable

/**
 * One hot search word of the expert search, as the consultant service stores and hands it out.
 */
class Keyworks : Serializable
