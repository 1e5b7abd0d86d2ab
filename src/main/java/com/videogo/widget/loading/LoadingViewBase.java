/*
 * Base view that decodes four loading bitmaps into a static array shared by every instance,
 * decoding them only when the array is absent or its first slot is empty.
 */
package com.videogo.widget.loading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;

import com.oblatix.library.view.R;

public class LoadingViewBase extends View {
    public static Bitmap[] mBalls;

    public LoadingViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBalls(context);
    }

    public void initBalls(Context context){
        // Checking slot 0 as well lets an array whose bitmaps were cleared be filled again from
        // the current context's resources.
        if (mBalls == null || mBalls[0] == null){
            mBalls = new Bitmap[4];
            mBalls[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_loading_1);
            mBalls[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_loading_2);
            mBalls[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_loading_3);
            mBalls[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_loading_4);
        }
    }
}
