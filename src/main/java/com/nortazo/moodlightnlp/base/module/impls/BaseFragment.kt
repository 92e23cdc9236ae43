package com.nortazo.moodlightnlp.base.module.impls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * Base of the View-system fragments. The view is [layoutId] inflated through data binding; once it
 * exists the arguments are read ([getIntentParam], skipped when there are none) before the views
 * are set up ([initUI]) and observed ([initObserver]).
 */
abstract class BaseFragment<VB : ViewDataBinding>(private val layoutId: Int) : Fragment() {

    /**
     * The binding of [layoutId], set in onCreateView.
     */
    protected lateinit var dataBinding: VB
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { getIntentParam(it) }
        initUI()
        initObserver()
    }

    abstract fun getIntentParam(bundle: Bundle)

    abstract fun initUI()

    abstract fun initObserver()
}
