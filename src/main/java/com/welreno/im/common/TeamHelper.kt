/*
 * Declares an empty class with no members, state or behavior.
 */
package com.welreno.im.common

class TeamHelper
