// Stand-in for the XUI library's MultiLineEditText: a multi-line text box whose text is read
// with getContentText.
package com.xuexiang.xui.widget.edittext;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

/**
 * A bare EditText with no character counter or limit, unlike the library's compound view.
 */
public class MultiLineEditText extends EditText {

    public MultiLineEditText(Context context) {
        this(context, null);
    }

    public MultiLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(getInputType() | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "gravity") == null) {
            setGravity(Gravity.TOP | Gravity.START);
        }
    }

    public String getContentText() {
        return getText().toString();
    }

    /** True when the box holds nothing but blanks. */
    public boolean isEmpty() {
        return getContentText().trim().isEmpty();
    }
}
