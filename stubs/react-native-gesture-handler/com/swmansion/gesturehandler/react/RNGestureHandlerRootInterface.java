package com.swmansion.gesturehandler.react;

import androidx.annotation.Nullable;

public interface RNGestureHandlerRootInterface {
  @Nullable RNGestureHandlerRootHelper getRootHelper();
}
