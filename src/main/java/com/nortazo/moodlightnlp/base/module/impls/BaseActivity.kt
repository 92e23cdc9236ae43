package com.nortazo.moodlightnlp.base.module.impls

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity

/**
 * Base of the View-system activities. onCreate sets the status bar, inflates [layoutId] through
 * data binding, then reads the intent ([getIntentParam]) before the views are set up ([initUI])
 * and observed ([initObserver]).
 */
abstract class BaseActivity<VB : ViewDataBinding>(private val layoutId: Int) : FragmentActivity() {

    /**
     * The binding of [layoutId], set in onCreate.
     */
    protected lateinit var dataBinding: VB
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBar()
        dataBinding = DataBindingUtil.setContentView(this, layoutId)
        getIntentParam()
        initUI()
        initObserver()
    }

    /**
     * Styles the status bar; by default the theme's status bar is kept.
     */
    open fun initStatusBar() {}

    abstract fun getIntentParam()

    abstract fun initUI()

    abstract fun initObserver()
}
