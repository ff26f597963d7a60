/*
 * Keeps an EditText showing its digits as a comma-grouped whole number while the user types.
 */
package com.velritia.management_app.AppUtil;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigInteger;
import java.text.DecimalFormat;

/**
 * Rewrites the field's digits as "#,###" while typing and keeps the cursor at the end.
 */
public class CustomTextWathcer implements TextWatcher {
    private EditText editText;
    private boolean busy;

    public CustomTextWathcer(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // setText below re-enters this method; busy makes that inner call return at once.
        if (busy) return;
        String digits = s.toString().replaceAll("[^0-9]", "");
        // Example: "12a345" keeps 12345 and becomes "12,345"; no digits clears the field, and
        // BigInteger allows any length.
        String text = digits.isEmpty() ? "" : new DecimalFormat("#,###").format(new BigInteger(digits));
        if (text.equals(s.toString())) return;
        busy = true;
        editText.setText(text);
        // The cursor goes to the end because inserted commas shift positions.
        editText.setSelection(text.length());
        busy = false;
    }
}
