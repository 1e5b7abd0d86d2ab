/*
 * Scales a video frame into an ImageView through a Matrix and centers it, once the view has been
 * laid out. The work is posted to the view and re-posts itself while its width or height is still
 * zero. It then picks the scale from the frame's orientation and switches the view to the MATRIX
 * scale type.
 */
package com.talvitro.album.util;

import android.graphics.Matrix;
import android.widget.ImageView;

/**
 * 合成预览缩放工具类
 * <p>
 * 使用 Matrix 矩阵变换策略，在预览界面居中缩放
 * <ul>
 *   <li>横版画面（宽 >= 高）：按宽度占满</li>
 *   <li>竖版画面（宽 < 高）：按高度占满</li>
 * </ul>
 */
public final class CompilePreviewScaleHelper {

    /**
     * 对预览容器应用宽度或高度填充缩放
     *
     * @param imageView   预览 ImageView
     * @param videoWidth  视频宽度
     * @param videoHeight 视频高度
     */
    public static void applyWidthOrHeightFill(
            final ImageView imageView,
            final int videoWidth,
            final int videoHeight) {
        if (imageView == null || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }

        imageView.post(new Runnable() {
            // Counts re-posts; it keeps its value across retries because this same Runnable
            // instance is the one posted again.
            public int attempts;

            @Override
            public void run() {
                int viewWidth = imageView.getWidth();
                int viewHeight = imageView.getHeight();

                // 视图尚未布局完成且未超过最大重试次数，延迟重试
                if ((viewWidth <= 0 || viewHeight <= 0) && attempts++ < 8) {
                    imageView.post(this);
                    return;
                }

                if (viewWidth <= 0 || viewHeight <= 0) {
                    return;
                }

                // 横版画面按宽度占满，竖版画面按高度占满
                float scale;
                // Example: a 1920x1080 frame in a 1080x600 view gives scale 0.5625 and a vertical
                // offset of -3.75, so the axis not fitted can overflow and is cropped evenly on
                // both sides.
                if (videoWidth >= videoHeight) {
                    scale = (float) viewWidth / videoWidth;
                } else {
                    scale = (float) viewHeight / videoHeight;
                }

                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                matrix.postTranslate(
                        (viewWidth - videoWidth * scale) / 2f,
                        (viewHeight - videoHeight * scale) / 2f);

                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                imageView.setImageMatrix(matrix);
            }
        });
    }
}
