// Stand-in for the Pinview library (com.goodiebag.pinview, not served here): one numeric field
// that takes the whole code.
package com.goodiebag.pinview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

public class Pinview extends LinearLayout {
    private final EditText field;

    public Pinview(Context context, AttributeSet attrs) {
        super(context, attrs);
        field = new EditText(context);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Fixed at six digits in a single field here; the library draws one box per digit, with a
        // configurable pin length.
        field.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
        field.setGravity(Gravity.CENTER);
        field.setLetterSpacing(0.5f);
        addView(field, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getValue() {
        return field.getText().toString();
    }
}
