// Stand-in for the XUI library's TitleBar: a bar with a left (back) text, a centred title taken
// from android:text or setTitle, and text actions on the right that call their listeners.
package com.xuexiang.xui.widget.actionbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {
    private final TextView mLeftText;
    private final TextView mTitleText;
    private final LinearLayout mActions;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(dp(48));
        boolean ownBackground = getBackground() == null;
        if (ownBackground) {
            setBackgroundColor(0xFF299EE3);
        }
        int textColor = ownBackground ? Color.WHITE : Color.BLACK;
        mLeftText = text(textColor, 15);
        mLeftText.setText("‹ 返回");
        addView(mLeftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        mTitleText = text(textColor, 18);
        // The title is read from android:text, while the library's TitleBar takes it from its own
        // tb_titleText attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mTitleText.setText(a.getText(0));
        a.recycle();
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mActions = new LinearLayout(context);
        addView(mActions, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    private TextView text(int color, int sp) {
        TextView view = new TextView(getContext());
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setSingleLine(true);
        view.setPadding(dp(12), 0, dp(12), 0);
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public TitleBar setLeftClickListener(View.OnClickListener listener) {
        mLeftText.setOnClickListener(listener);
        return this;
    }

    public TitleBar setLeftText(CharSequence text) {
        mLeftText.setText(text);
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleText.setText(title);
        return this;
    }

    /** Adds the action as a clickable text at the right end; returns its view. */
    public View addAction(final Action action) {
        TextView view = text(mTitleText.getCurrentTextColor(), 15);
        view.setText(action.getText());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        mActions.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    public interface Action {
        String getText();

        void performAction(View view);
    }

    public static abstract class TextAction implements Action {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        @Override
        public String getText() {
            return mText;
        }
    }
}
