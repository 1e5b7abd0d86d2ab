package com.pelrorex.flutter.screenshot

import android.graphics.Bitmap
import java.io.File

/** 单次截屏结果：保存的文件与对应位图。 */
internal class ScreenshotResult(val file: File, val bitmap: Bitmap)
