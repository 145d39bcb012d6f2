/*
 * Dialog built in code with a title, a multi-line EditText and 取消/确定 buttons. The caller passes
 * the length limits and a Handler. onCreate builds the views, and confirm checks the minimum,
 * posts the text and closes the dialog. 取消 closes it without sending anything.
 */
package com.edu.best.Utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text input dialog. On 确定 the trimmed text (minLength..maxLength characters) goes to the handler as a String in msg.obj.
 */
public class InputTextDialog extends Dialog {
    private String title;
    private String text;
    private int minLength;
    private int maxLength;
    /**
     * Receives the confirmed text; the dialog never sends anything else to it.
     */
    private Handler handler;
    private EditText editText;

    public InputTextDialog(Context context, String title, String text, int minLength, int maxLength, Handler handler) {
        super(context);
        this.title = title;
        this.text = text;
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.handler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int padding = ScreenUtil.dp2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        root.addView(titleView);

        editText = new EditText(context);
        editText.setMinLines(3);
        editText.setGravity(Gravity.TOP | Gravity.START);
        // The filter stops typing past maxLength, so confirm only has to check the minimum.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.setHint("请输入" + minLength + "-" + maxLength + "个字");
        if (text != null) {
            editText.setText(text);
            // Places the cursor after the preset text.
            editText.setSelection(editText.length());
        }
        root.addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        root.addView(buttons);
        setContentView(root);
        // Sets the window to 90% of the screen width, for example 972 px on a screen 1080 px wide.
        getWindow().setLayout((int) (ScreenUtil.getScreenWidth(context) * 0.9), LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private void confirm() {
        // Length is counted after trimming, so spaces at either end do not count. With minLength
        // 5, "  abc  " is 3 characters and is refused.
        String input = editText.getText().toString().trim();
        if (input.length() < minLength) {
            ToastUtils.ShowLToast(getContext(), "请至少输入" + minLength + "个字");
            // The dialog stays open so the user can keep editing.
            return;
        }
        // obtainMessage targets this handler, so the text is handled on the handler's own thread.
        Message msg = handler.obtainMessage();
        msg.obj = input;
        handler.sendMessage(msg);
        dismiss();
    }
}
