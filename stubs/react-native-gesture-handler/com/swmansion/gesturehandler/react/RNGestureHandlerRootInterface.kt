package com.swmansion.gesturehandler.react

interface RNGestureHandlerRootInterface {
  val rootHelper: RNGestureHandlerRootHelper?
}
