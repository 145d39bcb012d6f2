// Stand-in for the XUI library's TimePickerView: a date picker limited to a range; changes reach
// the OnTimeSelectChangeListener and 确定 hands the date to the OnTimeSelectListener.
package com.xuexiang.xui.widget.picker.widget;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectChangeListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener mListener;
    private final OnTimeSelectChangeListener mChangeListener;
    private final Calendar mStart;
    private final Calendar mEnd;
    private final Calendar mDate;
    private DatePicker mPicker;

    public TimePickerView(Context context, OnTimeSelectListener listener, OnTimeSelectChangeListener changeListener,
                          Calendar start, Calendar end, Calendar date) {
        super(context);
        mListener = listener;
        mChangeListener = changeListener;
        mStart = start;
        mEnd = end;
        mDate = date != null ? date : Calendar.getInstance();
    }

    @Override
    protected View createBody() {
        mPicker = new DatePicker(context);
        if (mStart != null) {
            mPicker.setMinDate(mStart.getTimeInMillis());
        }
        if (mEnd != null) {
            mPicker.setMaxDate(mEnd.getTimeInMillis());
        }
        mPicker.init(mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        if (mChangeListener != null) {
                            mChangeListener.onTimeSelectChanged(selected());
                        }
                    }
                });
        return mPicker;
    }

    private Date selected() {
        Calendar c = Calendar.getInstance();
        // Only year, month and day are picked, so the Date falls at midnight, whereas the
        // library's picker can also show hour, minute and second wheels.
        c.clear();
        c.set(mPicker.getYear(), mPicker.getMonth(), mPicker.getDayOfMonth());
        return c.getTime();
    }

    @Override
    protected boolean onConfirm(View confirmButton) {
        if (mListener != null) {
            mListener.onTimeSelected(selected(), confirmButton);
        }
        return false;
    }
}
