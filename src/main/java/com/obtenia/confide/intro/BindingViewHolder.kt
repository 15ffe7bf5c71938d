/*
 * RecyclerView holder that keeps a data binding and shows its root view.
 */
package com.obtenia.confide.intro

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

open class BindingViewHolder<out T : ViewDataBinding>(val binding: T) :
        RecyclerView.ViewHolder(binding.root)
