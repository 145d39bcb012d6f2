/*
 * Renders the answer options of one exam question as rows, each with a check icon and its answer
 * text. The constructor collects any answers already given from the question's count list. While
 * binding, each row's text is escaped, its sub- and superscript markers are turned into HTML, and
 * the row is highlighted if its letter matches a given answer or its status marks it. Clicks go to
 * the registered listener with the parent position, row position and option, but only while no
 * answer has been given.
 */
package com.edu.best.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.best.Enerty.QuestionType12Enerty;
import com.edu.best.R;

import java.util.ArrayList;
import java.util.List;

public class ExamPaperNoAnswerFragmentDetailAdapter extends RecyclerView.Adapter<ExamPaperNoAnswerFragmentDetailAdapter.MyViewHolder> {

    private Context context;
    private List<QuestionType12Enerty.Data.Answer> list;
    private OnMyItemClickListener myItemClickListener;
    private int parentPosition;
    private QuestionType12Enerty questionType12Enerty;

    /**
     * Non-empty answers taken from the question's count list in the constructor; once it holds
     * anything, every row counts as answered and clicks are ignored.
     */
    private List<String> yourAnwser = new ArrayList<>();

    public ExamPaperNoAnswerFragmentDetailAdapter(Context context, int parentPosition, List<QuestionType12Enerty.Data.Answer> list, QuestionType12Enerty question12Enerty) {
        this.context = context;
        this.parentPosition = parentPosition;
        this.list = list;
        this.questionType12Enerty = question12Enerty;
        initAnwser();
    }

    /**
     * Returns early on a null count list and skips empty answers, so yourAnwser only holds real
     * answer values.
     */
    private void initAnwser() {
        if (questionType12Enerty.getCountList() == null) return;
        for (int i = 0; i < questionType12Enerty.getCountList().size(); i++) {
            if (!TextUtils.isEmpty(questionType12Enerty.getCountList().get(i).getYouranswer())) {
                yourAnwser.add(questionType12Enerty.getCountList().get(i).getYouranswer());
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_exam_paper_no_answer_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final QuestionType12Enerty.Data.Answer item = list.get(position);


        // The ASCII and full-width angle brackets and the equals sign become numeric character
        // references so Html.fromHtml shows them as text instead of reading them as tags; this
        // must run before the markers below become real tags, or those tags would be escaped too.
        String answer = item.getAnswer();
        answer = answer.replace("<", "&#60;");
        answer = answer.replace("＜", "&#60;");
        answer = answer.replace("＞", "&#62;");
        answer = answer.replace(">", "&#62;");
        answer = answer.replace("=", "&#61;");



        // The bracket markers become sub and sup tags, so for example H[DO]2[/DO]O shows with a
        // subscript 2.
        answer = answer.replace("[DO]", "<sub>");
        answer = answer.replace("[/DO]", "</sub>");
        answer = answer.replace("[UP]", "<sup>");
        answer = answer.replace("[/UP]", "</sup>");


        holder.tvAnswerContent.setText(Html.fromHtml(answer));
        // The unselected icon and default colour are set first because holders are reused, and a
        // recycled row would otherwise keep the highlight of an earlier option.
        holder.ivCheckButton.setImageResource(R.drawable.icon_exam_duigou_weixuan);
        holder.tvAnswerContent.setTextColor(Color.parseColor("#333333"));
        for (int i = 0; i < yourAnwser.size(); i++) {
            // Compares only the first character of the raw answer; for an option text starting
            // with "B" and a stored answer "B", that row is highlighted.
            if (yourAnwser.get(i).equals(item.getAnswer().substring(0, 1))) {
                holder.ivCheckButton.setImageResource(R.drawable.jx_detail_intro_select);
                holder.tvAnswerContent.setTextColor(Color.parseColor("#35CFAD"));
            }

        }
        // A status of "1" highlights the row whether or not it matches a stored answer.
        if (item.getAnswerStatus().equals("1")) {
            holder.ivCheckButton.setImageResource(R.drawable.jx_detail_intro_select);
            holder.tvAnswerContent.setTextColor(Color.parseColor("#35CFAD"));
        }

        holder.llCheckButton.setOnClickListener(null);
        holder.llCheckButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any stored answer blocks the click, so an answered question cannot be changed
                // from this list.
                if (yourAnwser.size() > 0) return;
                if (myItemClickListener != null) {
                    myItemClickListener.onMyItemClick(parentPosition, position, item);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAnswerContent;
        private ImageView image;
        private LinearLayout llCheckButton;
        private ImageView ivCheckButton;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvAnswerContent = itemView.findViewById(R.id.tvAnswerContent);
            llCheckButton = itemView.findViewById(R.id.llCheckButton);
            ivCheckButton = itemView.findViewById(R.id.ivCheckButton);
            image = itemView.findViewById(R.id.image);

        }
    }


    public void setOnMyItemClickListener(OnMyItemClickListener itemClickListener) {
        this.myItemClickListener = itemClickListener;
    }

    public interface OnMyItemClickListener {
        void onMyItemClick(int parentPositon, int selection, QuestionType12Enerty.Data.Answer answer);
    }


}
