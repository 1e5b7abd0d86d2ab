package com.videogo.hybrid;

import io.reactivex.functions.Consumer;

/**
 * Boolean consumer that ignores the value it receives.
 */
class ShareActivity$3 implements Consumer<Boolean> {
    @Override
    public void accept(Boolean result) {
    }
}
