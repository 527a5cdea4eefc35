/*
 * RxJava on-subscribe consumer that receives the Disposable and does nothing with it. It holds a
 * presenter reference.
 */
package com.galdeza.module.stream.frame.presenter;

import io.reactivex.functions.Consumer;

class DisposableConsumer implements Consumer<io.reactivex.disposables.Disposable> {
    final CreateStreamPresenter presenter;

    DisposableConsumer(CreateStreamPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
        // nothing to do on subscribe
    }

}
