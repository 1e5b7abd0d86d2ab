/*
 * Lays a full-screen tip layer over an activity's content and shows a message in it. The layer is
 * inflated once in init and reused: show and showWithAnimation attach it with addContentView, and
 * dismiss detaches it from the android.R.id.content container. The showing flag tracks whether it
 * is attached, and released, set by release, makes later show calls return early.
 */
package com.videogo.permission

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextView

import com.videogo.common.R

class PermissionTipsView(private val mActivity: Activity) {
    private var mInAnimator: TranslateAnimation? = null
    val rootView: View

    // 是否正在显示
    var showing = false

    // 是否已经释放引用
    var released = false
    val contentTv: TextView

    init {
        // Inflated with a null parent, so the layout's root params are dropped; show supplies
        // match-parent params (-1, -1) instead.
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.permission_tips_layout, null)
        contentTv = rootView.findViewById<View>(R.id.permission_tips_content_tv) as TextView
        // A tap anywhere on the layer releases it, so a later show call does nothing.
        rootView.setOnClickListener {
            release()
        }
    }

    fun dismiss() {
        // While the activity is finishing, nothing is removed and showing keeps its value.
        if (!mActivity.isFinishing) {
            val root = mActivity.findViewById<View>(android.R.id.content) as ViewGroup
            // Removal is posted to the container's queue, so showing stays true until that
            // runnable runs.
            root.post {
                root.removeView(rootView)
                showing = false
            }
        }
    }

    fun startInAnimation() {
        // Slides the layer down from one full own height above its place: Y goes from -1 to 0
        // relative to itself, while X stays at 0.
        mInAnimator = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0.0f
        )
        mInAnimator!!.duration = 1000
        // Keeps the end position after the one-second animation finishes.
        mInAnimator!!.fillAfter = true
        rootView.startAnimation(mInAnimator)
    }

    fun iShowing(): Boolean {
        return showing
    }

    fun release() {
        // Set before the check, so show is blocked afterwards even when nothing was showing.
        released = true
        if (!mActivity.isFinishing && showing) {
            showing = false
            dismiss()
        }
    }

    fun show(content: String) {
        if (released) {
            return
        }
        contentTv.text = content
        mActivity.addContentView(rootView, ViewGroup.LayoutParams(-1, -1))
        showing = true
    }

    /**
     * Unlike show, this ignores released and leaves contentTv's text as it was.
     */
    fun showWithAnimation(view: View?) {
        showing = true
        mActivity.addContentView(rootView, ViewGroup.LayoutParams(-1, -1))
        startInAnimation()
    }
}
