/*
 * Wraps an EditText and a clear button in a FrameLayout inflated from single_edittext, forcing
 * single-line input. The constructor order matters: initViews must find both views first,
 * applyAttributes then sets text, hint, input type, IME options and length limit from XML, and
 * initListeners last sets the clear button's state for that initial text and keeps it in step with
 * later edits. The public accessors delegate to the inner EditText or apply android.text.Selection
 * to its Editable.
 */
package com.videogo.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.oblatix.library.view.R;
import com.videogo.widget.Utils;

public class SingleEditText extends FrameLayout {
	public EditText editText;
	public ImageButton clearButton;
	
	public SingleEditText(Context context) {
		this(context, null);
	}

	public SingleEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public SingleEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
		
		applyAttributes(attrs, defStyle);
		initListeners();
	}
	
	public final void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.single_edittext, this);
		clearButton = (ImageButton)findViewById(R.id.del_button);
       	editText = (EditText)findViewById(R.id.text);
	}

	public final void initListeners() {
		// The watcher is added only further down, so the button state for any text set from XML is
		// computed here by hand.
		int textLength = editText.getText().length();
        clearButton.setVisibility(textLength == 0 ? GONE : VISIBLE);
        updatePadding();
        
        clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting null empties the text, which fires the watcher, hides the button and
				// shrinks the padding.
				editText.setText(null);
			}
		});
        
      	// Runs after applyAttributes, so single-line mode is applied on top of the XML input type.
      	// The input type is set again so that its transformation, such as a password mask, is kept.
      	editText.setSingleLine(true);
      	editText.setInputType(editText.getInputType());
      	editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				clearButton.setVisibility(s.length() == 0 ? GONE : VISIBLE);
				updatePadding();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
	}

	public final void applyAttributes(AttributeSet attrs, int defStyle) {
		// defStyle is passed as the default style attribute, so a theme attribute can supply
		// values not given in XML.
		TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SingleEditText, defStyle, 0);
       	editText.setText(array.getText(R.styleable.SingleEditText_text));
       	editText.setHint(array.getText(R.styleable.SingleEditText_hintText));
      	// An absent attribute yields plain text for the input type and 0 for the IME options.
      	editText.setInputType(array.getInt(R.styleable.SingleEditText_inputType, InputType.TYPE_CLASS_TEXT));
      	editText.setImeOptions(array.getInt(R.styleable.SingleEditText_imeOptions, 0));

      	// -1 marks the attribute as absent, and an empty filter array then drops any length limit;
      	// a value of 0 installs a filter that blocks all typing.
      	int maxLength = array.getInt(R.styleable.SingleEditText_maxLength, -1);
		if (maxLength >= 0) {
	      	editText.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(maxLength)});
		} else {
	      	editText.setFilters(new InputFilter[0]);
		}
       	// The TypedArray must be recycled and not read after this.
       	array.recycle();
	}
	
	/**
	 * Keeps typed text from running under the clear button: the right padding is
	 * Utils.dp2px(context, 10) plus the button drawable's intrinsic width while the button shows,
	 * and just that base otherwise. Top and bottom padding are forced to 0 and the left padding is
	 * kept.
	 */
	public final void updatePadding() {
		int padding = Utils.dp2px(getContext(), 10.0F);
		
		if(clearButton.getVisibility() != GONE){
			padding += clearButton.getDrawable().getIntrinsicWidth();
		}
		editText.setPadding(editText.getPaddingLeft(), 0, padding, 0);
	}
	
	public EditText getEditText(){
		return this.editText;
	}

	public InputFilter[] getFilters() {
		return editText.getFilters();
	}
	
	public CharSequence getHint(){
		return editText.getHint();
	}
	
	public TextPaint getPaint() {
		return editText.getPaint();
	}

	public int getSelectionEnd() {
		return Selection.getSelectionEnd(getText());
	}
	
	public int getSelectionStart() {
		return Selection.getSelectionStart(getText());
	}
	
	public Editable getText(){
		return editText.getText();
	}
	
	public void removeTextChangedListener(TextWatcher textWatcher) {
		editText.removeTextChangedListener(textWatcher);
	}
	
	public void addTextChangedListener(TextWatcher textWatcher) {
		editText.addTextChangedListener(textWatcher);
	}

	public void extendSelection(int index) {
		Selection.extendSelection(getText(), index);
	}

	public void selectAll() {
		Selection.selectAll(getText());
	}

	/**
	 * Replaces every filter, including the one built from the XML maxLength, so pass a
	 * LengthFilter again to keep a limit.
	 */
	public void setFilters(InputFilter[] filters) {
		editText.setFilters(filters);
	}

	public void setHint(int hintID){
		editText.setHint(hintID);
	}
	
	public void setHint(CharSequence hint){
		editText.setHint(hint);
	}
	
	public void setSelection(int start, int stop){
		Selection.setSelection(getText(), start, stop);
	}

	/**
	 * Moves the cursor in the Editable directly, without going through EditText.setSelection.
	 */
	public void setSelection(int index) {
		Selection.setSelection(getText(), index);
	}

	public void setText(CharSequence text){
		editText.setText(text);
	}
	
	public void setText(int resid){
		editText.setText(resid);
	}
}
