/*
 * Shows the options of one QuestionType34Enerty.Data item in a list widget, each row being the
 * first character of an option's answer text. An option gets the blue round background when it
 * matches the answer stored in getCountList at countIndex or when its answerStatus is "1";
 * otherwise it gets the transparent one. Taps reach the registered OnMyItemClickListener with
 * parentPosition, the row position and the option, but are ignored once an answer is stored.
 */
package com.edu.best.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.edu.best.Enerty.QuestionType34Enerty;
import com.edu.best.R;
import com.edu.best.Utils.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class ExamPaperNoAnswerB1DetailFragmentAdapter extends BaseAdapter {
    private Context context;

    /**
     * Only returned through the click callback, to identify the question.
     */
    private int parentPosition;

    /**
     * Supplies the options. getCount, getItem and getView read listitem.getList() on every call,
     * so they follow its current contents.
     */
    private QuestionType34Enerty.Data listitem;

    private List<String> yourAnwser = new ArrayList<>();

    private QuestionType34Enerty questionType34Enerty;

    /**
     * questionType34Enerty is assigned before initAnwser runs because initAnwser reads it;
     * reversing the order would throw NullPointerException.
     */
    public ExamPaperNoAnswerB1DetailFragmentAdapter(Context context, int parentPosition, QuestionType34Enerty.Data listitem, QuestionType34Enerty questionType34Enerty, int countIndex) {
        this.context = context;
        this.listitem = listitem;
        this.questionType34Enerty = questionType34Enerty;
        this.parentPosition = parentPosition;
        initAnwser(countIndex);
    }

    /**
     * No answer is recorded when getCountList is null or the entry's youranswer is empty.
     * Otherwise countIndex must be a valid index into getCountList.
     */
    private void initAnwser(int countIndex) {
        if (questionType34Enerty.getCountList()==null){
            return;
        }
        //你的回答
        if (TextUtils.isEmpty(questionType34Enerty.getCountList().get(countIndex).getYouranswer()))
            return;
        // At most one answer is stored: the one for this countIndex.
        yourAnwser.add(questionType34Enerty.getCountList().get(countIndex).getYouranswer());
    }

    public interface OnMyItemClickListener {
        void onMyItemClick(int parentPosition, int itemposition, QuestionType34Enerty.Data.Answer data);
    }

    private OnMyItemClickListener myGridItemClickListener;

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.myGridItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return listitem.getList().size();
    }

    @Override
    public Object getItem(int position) {
        return listitem.getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A passed-in convertView is reused, so every bind below must reset the text, color,
        // background and click listener it may still carry from another position.
        if (convertView == null) convertView = LayoutInflater.from(context).inflate(R.layout.activity_subject_list_item, null);
        TextView textView = convertView.findViewById(R.id.textview);
        QuestionType34Enerty.Data.Answer bean = listitem.getList().get(position);
        // Only the leading character is shown, e.g. "A. ..." shows "A". An empty answer text
        // throws StringIndexOutOfBoundsException.
        textView.setText(bean.getAnswer().substring(0, 1));
        // The unselected look is applied first. The text color is the same grey in both looks, so
        // only the background marks a selection.
        textView.setTextColor(context.getResources().getColor(R.color.grey_585b64));
        textView.setBackground(context.getResources().getDrawable(R.drawable.design_transparent_point));
        for (int i1 = 0; i1 < yourAnwser.size(); i1++) {
            if (yourAnwser.get(i1).equals(bean.getAnswer().substring(0, 1))) {
                textView.setTextColor(context.getResources().getColor(R.color.grey_585b64));
                textView.setBackground(context.getResources().getDrawable(R.drawable.design_blue_point));
            }
        }
        // An answerStatus of "1" marks the option whatever was stored; a null status throws
        // NullPointerException.
        if (bean.getAnswerStatus().equals("1")) {
            textView.setTextColor(context.getResources().getColor(R.color.grey_585b64));
            textView.setBackground(context.getResources().getDrawable(R.drawable.design_blue_point));
        }
        // A new listener replaces the one set during an earlier bind of a reused view. The
        // callback arrives through the onNoDoubleClick method of NoDoubleClickListener.
        convertView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (yourAnwser.size() > 0)
                    return;
                if (myGridItemClickListener != null) {
                    myGridItemClickListener.onMyItemClick(parentPosition, position, bean);
                }
            }
        });
        return convertView;
    }
}
