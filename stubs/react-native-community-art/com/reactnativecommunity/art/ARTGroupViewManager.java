// Copyright (c) Facebook, Inc. and its affiliates.

// This source code is licensed under the MIT license found in the
// LICENSE file in the root directory of this source tree.

package com.reactnativecommunity.art;

import com.facebook.react.module.annotations.ReactModule;

/**
 * ViewManager for shadowed ART group views.
 */
@ReactModule(name = ARTRenderableViewManager.CLASS_GROUP)
public class ARTGroupViewManager extends ARTRenderableViewManager {

  /* package */ ARTGroupViewManager() {
    super(CLASS_GROUP);
  }
}
