package com.galdeza.module.base.ui.fragment

import com.trello.rxlifecycle3.components.support.RxFragment

/**
 * Base of the app's fragments: an androidx fragment that is its own LifecycleProvider.
 */
open class MyRxFragment : RxFragment()
