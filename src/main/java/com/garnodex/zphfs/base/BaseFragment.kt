/*
 * Subclasses supply a layout resource and two setup hooks. Android calls onCreateView and then
 * onViewCreated, so both hooks run only after the view is inflated, with initView before initData.
 */
package com.garnodex.zphfs.base

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Inflates [layoutId] and, once the view exists, runs [initView] then [initData].
 */
abstract class BaseFragment : Fragment() {

    abstract fun layoutId(): Int

    abstract fun initView()

    abstract fun initData()

    abstract fun start()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }
}
