/*
 * Adapts a title and two icon path strings to the tab layout library's CustomTabEntity interface.
 * Its int icon getters always return -1, while its path getters hand back the stored strings. All
 * three fields are mutable through the setters.
 */
package com.obtenia.vestframework.bean

import com.flyco.tablayout.listener.CustomTabEntity

class TabEntity (private var title: String, private var selectedIcon: String, private var unSelectedIcon: String) :
    CustomTabEntity {
    override fun getTabTitle(): String {
        return title
    }

    // Icons come from image paths, not from drawable resources
    override fun getTabSelectedIcon(): Int {
        return -1
    }

    override fun getTabUnselectedIcon(): Int {
        return -1
    }

    /**
     * Reads the same field as getSelectedIcon, so both return whatever setSelectedIcon last
     * stored.
     */
    fun getTabSelectedPath(): String {
        return selectedIcon
    }

    fun getTabUnselectedPath(): String {
        return unSelectedIcon
    }

    fun getTitle(): String {
        return title
    }

    fun getSelectedIcon(): String {
        return selectedIcon
    }

    fun getUnSelectedIcon(): String {
        return unSelectedIcon
    }

    /**
     * Also changes what getTabTitle returns, because both getters read this one field.
     */
    fun setTitle(title: String) {
        this.title = title
    }

    fun setSelectedIcon(selectedIcon: String) {
        this.selectedIcon = selectedIcon
    }

    fun setUnSelectedIcon(unSelectedIcon: String) {
        this.unSelectedIcon = unSelectedIcon
    }
}
