package com.videogo.ysmp.widget;

/**
 * The SDK's dialogs, toasts, loadings and pickers as the app's pages call them
 * (YsmpUi.showAlert, showPicker, showToast...). The tree holds one set of them, YsmpUiDefault's,
 * built on the design kit's EzDialog, EzLoading and EzToast; its static methods are called
 * through this name.
 */
public class YsmpUi extends YsmpUiDefault {
}
