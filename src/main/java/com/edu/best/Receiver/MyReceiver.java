/*
 * Routes two broadcast actions to the exam pages. It looks up each page through its static
 * getInstance at receive time rather than keeping a reference.
 */
package com.edu.best.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.edu.best.Fragment.ExamPaperNoAnswerB1DetailFragment;
import com.edu.best.Fragment.ExamPaperNoAnswerDetailFragment;

/**
 * Gets AnswerActivity's page-change broadcasts and has the matching exam page update its buttons
 * for the last question. The A3 page has no such update, so its action does nothing.
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * Senders must use these exact strings as the intent action; any other action falls through
     * both branches and nothing happens.
     */
    public static final String ACTION_DETAIL = "com.edu.best.fragment.ExamPaperNoAnswerDetailFragment.MyReceiver";
    public static final String ACTION_B1 = "com.edu.best.fragment.ExamPaperNoAnswerB1DetailFragment.MyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Comparing from the constant side stays correct even when the intent has no action.
        if (ACTION_DETAIL.equals(action)) {
            ExamPaperNoAnswerDetailFragment fragment = ExamPaperNoAnswerDetailFragment.getInstance();
            // getInstance can return null when that page is not alive, and the broadcast is then
            // dropped.
            if (fragment != null) {
                fragment.updateButtonsForEnd();
            }
        } else if (ACTION_B1.equals(action)) {
            ExamPaperNoAnswerB1DetailFragment fragment = ExamPaperNoAnswerB1DetailFragment.getInstance();
            if (fragment != null) {
                fragment.updateButtonsForEnd();
            }
        }
    }
}
