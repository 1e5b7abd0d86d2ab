/*
 * Loads Lottie animations from a URL through its own task and falls back to a bundled file if
 * loading fails. The lottie_fileName attribute is read at construction into animationFileName.
 * setAnimationFromUrl hands the fetch task to setCompositionTask, which clears the current
 * composition, detaches the shared listeners from the previous task and attaches them to the new
 * one. A successful result becomes the composition; a failure is logged and the named file is
 * loaded instead.
 */
package com.videogo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.videogo.common.R;
import com.videogo.util.LogUtil;

public class EZLottieAnimationView extends LottieAnimationView {
    public static final String logTag = EZLottieAnimationView.class.getSimpleName();

    // 设置动画资源名
    public String animationFileName;
    // 上一次异步请求的任务
    @Nullable
    private LottieTask<LottieComposition> compositionTask;
    // 成功请求回调
    public final LottieListener<LottieComposition> compositionListener = new LottieListener<LottieComposition>() {
        @Override
        public void onResult(LottieComposition result) {
            setComposition(result);
        }
    };
    // 失败请求回调，回退到本地动画资源
    public final LottieListener<Throwable> failureListener = new LottieListener<Throwable>() {
        @Override
        public void onResult(Throwable throwable) {
            throwable.printStackTrace();
            LogUtil.d(logTag, "Unable to parse composition");
            // Without the attribute there is no fallback, and the view stays cleared.
            if (animationFileName != null) {
                setAnimation(animationFileName);
            }
        }
    };

    public EZLottieAnimationView(Context context) {
        super(context);
        init(null);
    }

    public EZLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EZLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.LottieAnimationView);
        // In the layout editor the name is not stored, so no fallback happens there.
        if (!isInEditMode()) {
            int fileNameIndex = R.styleable.LottieAnimationView_lottie_fileName;
            if (ta.hasValue(fileNameIndex)) {
                animationFileName = ta.getString(fileNameIndex);
            }
        }
        ta.recycle();
    }

    @Override
    public void setAnimationFromUrl(String url) {
        setCompositionTask(LottieCompositionFactory.fromUrl(getContext(), url));
    }


    private void clearComposition2() {
        if (getDrawable() instanceof LottieDrawable) {
            ((LottieDrawable) getDrawable()).clearComposition();
        }
    }

    private void setCompositionTask(LottieTask<LottieComposition> compositionTask) {
        clearComposition2();
        // Detaching first keeps a late result from an earlier URL from replacing the newer one.
        // The same listener objects are reused, so they can be removed by reference.
        removeListeners();
        // addListener and addFailureListener both return the task, so the chained result is what
        // gets stored.
        this.compositionTask = compositionTask
                .addListener(compositionListener)
                .addFailureListener(failureListener);
    }

    private void removeListeners() {
        if (compositionTask != null) {
            compositionTask.removeListener(compositionListener);
            compositionTask.removeFailureListener(failureListener);
        }
    }
}
