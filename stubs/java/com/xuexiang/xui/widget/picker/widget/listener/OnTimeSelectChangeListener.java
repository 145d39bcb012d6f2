// Stand-in for the XUI library's OnTimeSelectChangeListener: told each date the picker moves to.
package com.xuexiang.xui.widget.picker.widget.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
