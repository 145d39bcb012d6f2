/*
 * Gives BaseActivity layout id 0 and does nothing in initData.
 */
package com.edu.best.Activity;

public class PlayVideoActivity extends BaseActivity {

    @Override
    public int setLayout() {
        return 0;
    }

    @Override
    public void initData() {

    }
}
