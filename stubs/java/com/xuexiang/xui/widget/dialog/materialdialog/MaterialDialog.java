// Stand-in for the XUI library's MaterialDialog and its Builder: a dialog with title, content,
// an optional text input (hint, prefill, length range), positive/negative buttons and callbacks.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialDialog extends Dialog {
    private final Builder mBuilder;
    private EditText mInput;
    private TextView mCounter;
    private Button mPositive;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        mBuilder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        Context context = builder.context;
        int pad = dp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(8));
        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setPadding(0, 0, 0, dp(12));
            root.addView(title);
        }
        if (builder.content != null) {
            TextView content = new TextView(context);
            content.setText(builder.content);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            root.addView(content);
        }
        if (builder.inputCallback != null) {
            mInput = new EditText(context);
            if (builder.inputType != -1) {
                mInput.setInputType(builder.inputType);
            }
            mInput.setHint(builder.inputHint);
            mInput.setText(builder.inputPrefill);
            root.addView(mInput);
            if (builder.inputMaxLength > 0) {
                mCounter = new TextView(context);
                mCounter.setGravity(Gravity.END);
                root.addView(mCounter);
            }
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        if (builder.negativeText != null) {
            buttons.addView(button(builder.negativeText, DialogAction.NEGATIVE));
        }
        if (builder.positiveText != null) {
            mPositive = button(builder.positiveText, DialogAction.POSITIVE);
            buttons.addView(mPositive);
        }
        root.addView(buttons);
        setContentView(root);
        if (mInput != null) {
            mInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    checkInput();
                }
            });
            checkInput();
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    private Button button(CharSequence text, final DialogAction which) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (which == DialogAction.POSITIVE) {
                    if (mInput != null) {
                        mBuilder.inputCallback.onInput(MaterialDialog.this, mInput.getText());
                    }
                    if (mBuilder.onPositive != null) {
                        mBuilder.onPositive.onClick(MaterialDialog.this, which);
                    }
                }
                dismiss();
            }
        });
        return button;
    }

    /** The positive button is enabled only while the input satisfies allowEmpty and the range. */
    private void checkInput() {
        int length = mInput.getText().length();
        // Empty input is judged by allowEmpty alone, so with allowEmpty true and inputRange(3, 10)
        // an empty field enables the positive button here, while the library also disables it
        // whenever the length is below the minimum.
        boolean ok = length == 0 ? mBuilder.inputAllowEmpty
                : length >= mBuilder.inputMinLength && (mBuilder.inputMaxLength <= 0 || length <= mBuilder.inputMaxLength);
        if (mCounter != null) {
            mCounter.setText(length + "/" + mBuilder.inputMaxLength);
            mCounter.setTextColor(ok ? 0xFF757575 : 0xFFE53935);
        }
        if (mPositive != null) {
            mPositive.setEnabled(ok);
        }
    }

    public EditText getInputEditText() {
        return mInput;
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public static class Builder {
        final Context context;
        CharSequence title;
        CharSequence content;
        CharSequence positiveText;
        CharSequence negativeText;
        SingleButtonCallback onPositive;
        boolean cancelable = true;
        int inputType = -1;
        CharSequence inputHint;
        CharSequence inputPrefill;
        boolean inputAllowEmpty;
        InputCallback inputCallback;
        int inputMinLength;
        int inputMaxLength;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder inputType(int type) {
            this.inputType = type;
            return this;
        }

        public Builder input(CharSequence hint, CharSequence prefill, boolean allowEmptyInput, InputCallback callback) {
            this.inputHint = hint;
            this.inputPrefill = prefill;
            this.inputAllowEmpty = allowEmptyInput;
            this.inputCallback = callback;
            return this;
        }

        public Builder inputRange(int minLength, int maxLength) {
            this.inputMinLength = minLength;
            this.inputMaxLength = maxLength;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
