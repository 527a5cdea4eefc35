/*
 * Mosby presenter for StopStreamView that adds nothing to the base attach and detach handling.
 */
package com.galdeza.module.stream.frame.presenter;

import com.galdeza.module.stream.frame.view.StopStreamView;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public class StopStreamPresenter extends MvpBasePresenter<StopStreamView> {

}
