/*
 * Persists exam answers as a JSON array in preferences. putBean reads the whole list, updates or
 * appends one entry and writes the whole list back.
 */
package com.edu.best.Utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.edu.best.Enerty.AnswerEnerty;

import java.util.ArrayList;
import java.util.List;

/**
 * Exam answers saved on the device, one per question id, as JSON under the "examAnswer" preference
 * ("" = nothing saved; SubjectListActivity clears it).
 */
public class ListDataSaveUtil {
    private static final String KEY = "examAnswer";

    /**
     * Saves the answer for id, replacing an earlier answer for the same id.
     */
    public static void putBean(Context context, String id, String answer) {
        List<AnswerEnerty> list = getDataList(context);
        if (list == null) {
            list = new ArrayList<>();
        }
        AnswerEnerty bean = null;
        for (AnswerEnerty saved : list) {
            // TextUtils.equals treats two nulls as equal, so a null id matches an entry saved with
            // a null id.
            if (TextUtils.equals(saved.getId(), id)) {
                bean = saved;
            }
        }
        if (bean == null) {
            bean = new AnswerEnerty();
            bean.setId(id);
            // New ids go to the end, which keeps the list in the order answers were first saved.
            list.add(bean);
        }
        bean.setAnswer(answer);
        PreferencesUtils.putString(context, KEY, JSON.toJSONString(list));
    }

    /**
     * The saved answers in the order first saved, or null when nothing is saved.
     */
    public static List<AnswerEnerty> getDataList(Context context) {
        String json = PreferencesUtils.getString(context, KEY);
        if (TextUtils.isEmpty(json)) {
            // An empty entry gives null rather than an empty list, so callers must check for null;
            // a stored "[]" gives an empty list.
            return null;
        }
        return JSON.parseArray(json, AnswerEnerty.class);
    }
}
