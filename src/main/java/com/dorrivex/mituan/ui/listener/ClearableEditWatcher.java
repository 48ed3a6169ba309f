/*
 * Shows a clear icon at the right end of an XEditText only while the field has focus and holds
 * text, and empties the field when that icon is tapped. The constructor installs the focus and
 * icon-tap listeners, replacing any focus listener already on the field. Text changes reach this
 * object only if the caller also adds it as a text watcher.
 */
package com.dorrivex.mituan.ui.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.dorrivex.baselibrary.widget.XEditText;

public class ClearableEditWatcher implements TextWatcher {

    XEditText editText;
    int rightDrawable;

    public ClearableEditWatcher(XEditText editText, int rightDrawable) {
        this.editText = editText;
        this.rightDrawable = rightDrawable;
        editText.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(editText, rightDrawable, v, hasFocus));
        editText.setDrawableRightListener(v -> onDrawableRightClick(editText, v));
    }

    /**
     * Losing focus always hides the icon; gaining focus shows it only if text is present. This
     * check does not trim, so a field holding only spaces shows the icon when it is focused.
     */
    private static void onFocusChanged(XEditText editText, int rightDrawable, View v, boolean hasFocus) {
        if (!hasFocus) {
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            if (editText.getText() != null && !TextUtils.isEmpty(editText.getText().toString())) {
                editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawable, 0);
            }
        }
    }

    private static void onDrawableRightClick(XEditText editText, View v) {
        // Setting empty text fires onTextChanged, if this watcher is registered, and that call
        // hides the icon.
        editText.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Trimming here means that typing only spaces hides the icon, for example "  " becomes ""
        // and counts as empty.
        String txt = s.toString().trim();
        if (TextUtils.isEmpty(txt)) {
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            // Focus is checked so that text set in code on an unfocused field does not show the
            // icon.
            if (editText.hasFocus()) {
                editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawable, 0);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
