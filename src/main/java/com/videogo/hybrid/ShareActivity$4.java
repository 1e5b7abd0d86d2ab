package com.videogo.hybrid;

import io.reactivex.functions.Consumer;

/**
 * Error consumer that drops the throwable, so RxJava does not treat the error as unhandled.
 */
class ShareActivity$4 implements Consumer<Throwable> {
    @Override
    public void accept(Throwable e) {
    }
}
