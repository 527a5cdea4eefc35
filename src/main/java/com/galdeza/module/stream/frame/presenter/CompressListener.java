/*
 * Luban compression callback that forwards the compressed file's path to an RxJava emitter and
 * turns any compression failure into a generic parse-error Throwable.
 */
package com.galdeza.module.stream.frame.presenter;

import io.reactivex.ObservableEmitter;

import java.io.File;

import top.zibin.luban.OnCompressListener;

/**
 * - 图片压缩回调，把压缩结果路径发给 emitter
 */
class CompressListener implements OnCompressListener {
    final CreateStreamPresenter presenter;
    final ObservableEmitter emitter;

    CompressListener(CreateStreamPresenter presenter, ObservableEmitter emitter) {
        this.presenter = presenter;
        this.emitter = emitter;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(File file) {
        emitter.onNext(file.getPath());
    }

    @Override
    public void onError(Throwable e) {
        // The original exception is dropped; subscribers only see the fixed message.
        emitter.onError(new Throwable("图片解析异常"));
    }

}
