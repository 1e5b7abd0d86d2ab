/*
 * Shows a bottom sheet with a time message and two buttons, cancel and download, each of which
 * notifies an optional listener and then closes the sheet. The message is two string resources
 * with timeText placed between them. onCreate sizes the window, inflates the layout, binds the
 * three lateinit views and then calls initView, which needs those views already bound.
 */
package com.talvitro.cutsame.widget

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.talvitro.album.R
import com.oblatix.design.IEZDesignWidget
import com.google.android.material.bottomsheet.BottomSheetDialog

class EDPreviewCompileDialog constructor(
    context: Context,
    var timeText: String?   = null,
    var clickListener: PreviewCompileDialogClickListener? = null
) : BottomSheetDialog(context, com.oblatix.design.R.style.ED_BottomSheetDialog),
    IEZDesignWidget {
    interface PreviewCompileDialogClickListener {
        fun onDownloadClick();
        fun onCancelClick();
    }

    lateinit var timeTv: TextView
    lateinit var cancelBtn: Button
    lateinit var confirmBtn: Button

    /**
     * The listener is called before dismiss; with no listener the button only closes the sheet.
     */
    private fun handleCancel(v: View) {
        clickListener?.onCancelClick()
        dismiss()
    }

    private fun handleDownload(v: View) {
        clickListener?.onDownloadClick()
        dismiss()
    }

    fun initView(context: Context) {
        val start = context.getString(R.string.talvitro_compile_time_start)
        val end = context.getString(R.string.talvitro_compile_time_end)
        // If timeText is null, Kotlin string concatenation inserts the text "null".
        val text = start + timeText + end
        timeTv.text = text
        cancelBtn.setOnClickListener(::handleCancel)
        confirmBtn.setOnClickListener(::handleDownload)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window is forced non-null here, so this throws if the dialog has no window.
        window!!.decorView.setPadding(0, 0, 0, 0)
        val layoutParams: WindowManager.LayoutParams = window!!.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes = layoutParams
        // Tapping outside the sheet or pressing back closes it without calling either listener
        // method.
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        setContentView(R.layout.ed_dialog_preview_compile)
        timeTv = findViewById(R.id.tv_time)!!
        cancelBtn = findViewById(R.id.btn_cancel)!!
        confirmBtn = findViewById(R.id.btn_download)!!
        initView(context)
    }
}
