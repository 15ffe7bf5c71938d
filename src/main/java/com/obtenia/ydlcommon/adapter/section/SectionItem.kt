package com.obtenia.ydlcommon.adapter.section

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * One section of a sectioned RecyclerView list: its rows, their view types and holders. A section
 * claims the view types it [matchesViewType]; a list asks the section owning a position for its
 * type, holder and binding.
 *
 * Each member has two names, the section API's two generations: sectionType / getSectionType,
 * itemViewType / getItemType, createViewHolder / onCreateViewHolder, bindViewHolder /
 * onBindViewHolder, itemCount / getItemCount, matchesViewType / isSectionType. A section overrides
 * one name of each pair; lists call the first names, which by default use the second.
 *
 * @param type the section's type when it doesn't override [sectionType]
 */
abstract class SectionItem<VH : RecyclerView.ViewHolder>(private val type: Int = 0) {

    open fun sectionType(): Int = getSectionType()

    open fun getSectionType(): Int = type

    open fun itemViewType(position: Int): Int = getItemType(position)

    open fun getItemType(position: Int): Int = sectionType()

    open fun createViewHolder(parent: ViewGroup?, viewType: Int): VH = onCreateViewHolder(parent, viewType)

    open fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): VH =
        throw IllegalStateException("${javaClass.name} makes no view holders")

    open fun bindViewHolder(holder: VH?, position: Int) = onBindViewHolder(holder, position)

    open fun onBindViewHolder(holder: VH?, position: Int) {
        throw IllegalStateException("${javaClass.name} binds no view holders")
    }

    open fun itemCount(): Int = getItemCount()

    open fun getItemCount(): Int = 0

    open fun matchesViewType(viewType: Int): Boolean = isSectionType(viewType)

    /** By default the section claims its own type only. */
    open fun isSectionType(viewType: Int): Boolean = viewType == sectionType()

    abstract fun isHeader(position: Int): Boolean

    abstract fun isFooter(position: Int): Boolean

    /**
     * The view type of a part of section [sectionType]: the offset written after the section's
     * type, e.g. 10007 and 200 give 10007200 (so a match on the type's digits still claims it).
     */
    fun sectionPosition(sectionType: Int, offset: Int): Int = (sectionType.toString() + offset.toString()).toInt()

    /** The first generation's name of [sectionPosition]. */
    fun getOffsetType(sectionType: Int, offset: Int): Int = sectionPosition(sectionType, offset)
}
