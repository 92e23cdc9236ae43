package com.nortazo.moodlightnlp.base.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter whose rows are the data-binding layout [getLayout]; [submitList] diffs the new list
 * with [diffCallback] and [onBind] fills each row.
 */
abstract class BaseListAdapter<VB : ViewDataBinding, T>(
    private val context: Context,
    diffCallback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, BaseListAdapter.BaseViewHolder<VB>>(diffCallback) {

    /**
     * The row layout.
     */
    abstract fun getLayout(): Int

    abstract fun onBind(viewHolder: BaseViewHolder<VB>, item: T, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<VB> {
        val dataBinding: VB = DataBindingUtil.inflate(LayoutInflater.from(context), getLayout(), parent, false)
        return BaseViewHolder(dataBinding)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<VB>, position: Int) {
        onBind(holder, getItem(position), position)
    }

    /**
     * A row and its binding.
     */
    class BaseViewHolder<VB : ViewDataBinding>(val dataBinding: VB) :
        RecyclerView.ViewHolder(dataBinding.root)
}
