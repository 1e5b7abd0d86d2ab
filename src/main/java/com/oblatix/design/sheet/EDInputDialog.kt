/*
 * Bottom-sheet dialog that collects one number and hands it to onConfirm as a string. onCreate
 * sizes the window, inflates the layout and binds the four views, then initWidget applies title,
 * default value and input type and attaches an input filter, a text watcher and the button
 * handlers. Each edit must pass isValidInput before it lands. The watcher then strips leading
 * zeros and enables confirm only while there is text. Once the sheet is shown, the field takes
 * focus and the keyboard is requested.
 */
package com.oblatix.design.sheet

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.oblatix.design.IEZDesignWidget
import com.oblatix.design.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class EDInputDialog(
    context: Context,
    title: String? = null,
    defaultValue: String? = null,
    onlyInteger: Boolean = false,
    minValue: Double = 0.0,
    maxValue: Double = Double.MAX_VALUE,
    decimalPlaces: Int = 2,
    onConfirm: (String) -> Unit
) : BottomSheetDialog(context, R.style.EDSheetTheme), IEZDesignWidget {

    /**
     * The constructor values are kept as mutable properties; title, defaultValue and the input
     * type are applied only when initWidget runs, while the limits are read again on every edit.
     */
    var title: String? = title
    var defaultValue: String? = defaultValue
    var onlyInteger: Boolean = onlyInteger
    var minValue: Double = minValue
    var maxValue: Double = maxValue
    var decimalPlaces: Int = decimalPlaces
    var onConfirm: (String) -> Unit = onConfirm


    private lateinit var title_tv: TextView
    private lateinit var input_et: EditText
    private lateinit var clear_iv: ImageView
    private lateinit var confirm_bt: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window is made full width and content height, with the keyboard kept visible and the
        // layout resized above it.
        window?.decorView?.setPadding(0, 0, 0, 0)
        val params = window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )

        window?.setAttributes(params)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ed_input_dialog_layout)
        title_tv = findViewById(R.id.title_tv)!!
        input_et = findViewById(R.id.input_et)!!
        clear_iv = findViewById(R.id.clear_iv)!!
        confirm_bt = findViewById(R.id.confirm_bt)!!

        // initWidget uses the views bound just above, so it has to run after them.
        initWidget(context)
        setAutoShowKeyboard()
    }

    override fun initWidget(context: Context) {
        super.initWidget(context)

        title_tv.text = title ?: ""

        input_et.inputType = if (onlyInteger) {
            InputType.TYPE_CLASS_NUMBER
        } else {
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }

        input_et.setBackgroundResource(android.R.color.transparent)

        // Set before the filter and watcher are attached, so this text is neither validated nor
        // zero-trimmed; trailing fractional zeros are dropped, e.g. "12.50" shows as "12.5" and
        // "3.00" as "3".
        defaultValue?.let {
            input_et.setText(formatNumberString(it))
        }

        input_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val input = s?.toString() ?: ""
                handleTextChange(input)
            }
        })

        // Builds the text the edit would produce; null keeps the edit as typed, while an empty
        // replacement discards it. E.g. with decimalPlaces 2, typing "5" after "1.23" gives
        // "1.235" and is refused.
        input_et.filters = arrayOf<InputFilter>(InputFilter { source, start, end, dest, dstart, dend ->
            val newText = dest.replaceRange(dstart, dend, source.subSequence(start, end).toString())
            if (isValidInput(newText.toString())) null else ""
        })

        clear_iv.setOnClickListener {
            input_et.setText("")
            updateConfirmButtonState()
        }

        confirm_bt.setOnClickListener {
            confirmAction(context)
        }

        updateConfirmButtonState()
    }

    private fun handleTextChange(input: String) {
        val sanitized = sanitizeLeadingZeros(input)
        // Only rewrites when trimming changed something; setText fires afterTextChanged again, and
        // that second pass finds nothing to change. E.g. "07" becomes "7" with the caret at the
        // end.
        if (sanitized != input) {
            input_et.setText(sanitized)
            input_et.setSelection(sanitized.length)
        }
        updateConfirmButtonState()
    }

    /**
     * Trims leading zeros again and writes the result back into the field. onConfirm then gets a
     * copy with trailing fractional zeros removed, e.g. ".50" becomes "0.50" in the field and is
     * passed as "0.5", and "5." is passed as "5".
     */
    private fun confirmAction(context: Context) {
        var text = input_et.text?.toString() ?: ""

        val sanitized = sanitizeLeadingZeros(text)

        input_et.setText(sanitized)
        if (sanitized.isNotEmpty()) {
            input_et.setSelection(input_et.text.length)
        }

        text = formatNumberString(sanitized)

        onConfirm(text)
    }

    private fun updateConfirmButtonState() {
        // Any non-empty text enables confirm; its content is not rechecked here.
        val hasText = input_et.text?.length?.let { it > 0 } ?: false
        confirm_bt.isEnabled = hasText
    }

    private fun setAutoShowKeyboard() {
        setOnShowListener { dialog ->
            input_et.post {
                input_et.requestFocus()
                val textLength = input_et.text?.length ?: 0
                if (textLength > 0) {
                    input_et.setSelection(textLength)
                }
                input_et.post {
                    val imm =
                        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(input_et, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }
    }


    private fun isValidInput(text: String): Boolean {
        // Empty text passes so the field can be cleared or fully deleted.
        if (text.isEmpty()) return true

        val allowedChars = if (onlyInteger) "0123456789" else "0123456789."
        if (!text.all { it in allowedChars }) return false

        if (onlyInteger) {

            // A single leading zero is let through and later removed by sanitizeLeadingZeros; two
            // are refused here.
            if (text.startsWith("00")) return false

            // Digits are counted without leading zeros and compared with the digit count of
            // maxValue, e.g. maxValue 999.0 allows 3, so "1000" fails here.
            val intLen = text.trimStart('0').length

            val maxLen = getMaxIntegerDigits(maxValue)
            if (intLen > maxLen) return false
        } else {

            val dotCount = text.count { it == '.' }
            if (dotCount > 1) return false

            if (text.contains('.')) {
                val parts = text.split('.')
                // parts has two entries here because at most one dot passed the check above; e.g.
                // decimalPlaces 2 rejects "1.234".
                if (parts.size == 2 && parts[1].length > decimalPlaces) return false
            }

            if (text.startsWith("00")) return false

            val intPart = text.substringBefore('.').trimStart('0')
            val maxLen = getMaxIntegerDigits(maxValue)
            if (intPart.length > maxLen) return false
        }

        // Text that does not parse, such as a lone ".", counts as 0.0 here.
        if ((text.toDoubleOrNull() ?: 0.0) > maxValue) return false

        return true
    }

    private fun sanitizeLeadingZeros(input: String): String {
        if (input.isEmpty()) return input
        return if (onlyInteger) {
            // In integer mode a lone "0" is kept and other leading zeros removed, e.g. "05"
            // becomes "5".
            if (input == "0") "0" else input.trimStart('0')
        } else {

            if (input.contains('.')) {
                val parts = input.split('.')
                // An empty whole part becomes "0", e.g. ".5" and "00.5" both become "0.5", and "."
                // becomes "0.".
                val intPart = parts[0].trimStart('0').ifEmpty { "0" }
                val fracPart = parts.getOrNull(1) ?: ""
                "$intPart.$fracPart"
            } else {
                if (input == "0") "0" else input.trimStart('0')
            }
        }
    }

    private fun getMaxIntegerDigits(maxValue: Double): Int {

        // Counts the digits of the whole part of |maxValue|, e.g. 1500.75 gives 4; the default
        // Double.MAX_VALUE converts to Long.MAX_VALUE, giving 19.
        val absLong = kotlin.math.floor(kotlin.math.abs(maxValue)).toLong()
        val len = if (absLong == 0L) 1 else absLong.toString().length

        return len
    }

    private fun formatNumberString(input: String): String {
        if (input.isEmpty()) return input

        if (!input.contains('.')) return input

        val parts = input.split('.')
        val intPart = parts[0]
        // Only the fraction is trimmed, so "10.0" gives "10" while "100" without a dot is returned
        // unchanged.
        val fracPart = parts[1].trimEnd('0')

        return if (fracPart.isNotEmpty()) {
            "$intPart.$fracPart"
        } else {
            intPart
        }
    }
}
