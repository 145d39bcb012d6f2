// Stand-in for the XUI library's OptionsPickerView: a one-column picker over the given options;
// the chosen index reaches the OnOptionsSelectListener.
package com.xuexiang.xui.widget.picker.widget;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener mListener;
    private NumberPicker mPicker;
    private String[] mLabels = new String[]{""};

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        mListener = listener;
    }

    public void setPicker(T[] options) {
        mLabels = new String[options.length];
        for (int i = 0; i < options.length; i++) {
            mLabels[i] = String.valueOf(options[i]);
        }
        if (mPicker != null) {
            bind();
        }
    }

    private void bind() {
        mPicker.setDisplayedValues(null);
        mPicker.setMinValue(0);
        mPicker.setMaxValue(Math.max(0, mLabels.length - 1));
        mPicker.setDisplayedValues(mLabels);
    }

    @Override
    protected View createBody() {
        mPicker = new NumberPicker(context);
        mPicker.setWrapSelectorWheel(false);
        bind();
        return mPicker;
    }

    @Override
    protected boolean onConfirm(View confirmButton) {
        // The second and third indexes are always 0 because this stub has one column, unlike the
        // library's picker, which can show up to three linked wheels.
        return mListener != null && mListener.onOptionsSelect(confirmButton, mPicker.getValue(), 0, 0);
    }
}
