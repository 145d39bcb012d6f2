// Stand-in for the XUI library's picker base: a bottom dialog holding the picker body and
// 取消/确定 buttons; 确定 hands the choice on through onConfirm.
package com.xuexiang.xui.widget.picker.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

public abstract class BasePickerView {
    protected final Context context;
    private Dialog mDialog;

    protected BasePickerView(Context context) {
        this.context = context;
    }

    protected abstract View createBody();

    /** Called on 确定; returns true to keep the picker open. */
    protected abstract boolean onConfirm(View confirmButton);

    /**
     * The picker is always shown in a Dialog anchored to the bottom, while the library by default
     * adds it to the activity's decor view unless dialog mode is chosen.
     */
    private Dialog dialog() {
        if (mDialog == null) {
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            LinearLayout bar = new LinearLayout(context);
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
                    if (!onConfirm(v)) {
                        dismiss();
                    }
                }
            });
            bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            root.addView(bar);
            root.addView(createBody());
            mDialog.setContentView(root);
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return mDialog;
    }

    public void show() {
        dialog().show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }
}
