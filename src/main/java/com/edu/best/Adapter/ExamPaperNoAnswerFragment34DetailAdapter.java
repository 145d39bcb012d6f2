/*
 * Lists the answer options of one QuestionType34Enerty question in a RecyclerView, rendering each
 * option as HTML with subscript and superscript. The two constructors fill yourAnwser differently:
 * one from every non-empty youranswer in getCountList, the other from the single entry at
 * countIndex. A row is highlighted when its first character matches a stored answer or its
 * answerStatus is "1". Type "4" is the exception: it hides the check icon and resets the text
 * color, so those rows all look alike. Taps reach OnMyItemClickListener with parentPosition, the
 * row position and the option only while nothing is stored.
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

import com.edu.best.Enerty.QuestionType34Enerty;
import com.edu.best.R;

import java.util.ArrayList;
import java.util.List;

public class ExamPaperNoAnswerFragment34DetailAdapter extends RecyclerView.Adapter<ExamPaperNoAnswerFragment34DetailAdapter.MyViewHolder> {

    private Context context;
    /**
     * 父View的位置
     */
    private int parentPosition;
    /**
     * 答案
     */
    private List<QuestionType34Enerty.Data.Answer> list;

    /**
     * 你的回答
     */

    private List<String> yourAnwser = new ArrayList<>();

    /**
     * Compared against "4" in every bind. The constructors overwrite this default, and a null type
     * passed in throws NullPointerException at that comparison.
     */
    private String type="";

    private QuestionType34Enerty questionType34Enerty;

    /**
     * Records every stored answer for the question, so several options can show as selected.
     */
    public ExamPaperNoAnswerFragment34DetailAdapter(Context context, int parentPosition, List<QuestionType34Enerty.Data.Answer> list, QuestionType34Enerty questionType34Enerty,String type) {
        this.context = context;
        this.parentPosition = parentPosition;
        this.list = list;
        this.type=type;
        this.questionType34Enerty = questionType34Enerty;
        initAnwser();
    }
    /**
     * This constructor records only the answer at index countIndex. A null getCountList or an empty
     * answer leaves nothing recorded.
     */
    public ExamPaperNoAnswerFragment34DetailAdapter(Context context, int parentPosition, List<QuestionType34Enerty.Data.Answer> list, QuestionType34Enerty questionType34Enerty,String type,int countIndex) {
        this.context = context;
        this.parentPosition = parentPosition;
        this.list = list;
        this.type=type;
        this.questionType34Enerty = questionType34Enerty;
        initAnwser(countIndex);
    }

    /**
     * Empty entries are skipped: youranswer values "A", "" and "C" leave yourAnwser as ["A", "C"],
     * so the options starting with A and with C are both highlighted.
     */
    private void initAnwser() {
        if (questionType34Enerty.getCountList()==null){
            return;
        }
        //你的回答
        for (int i=0;i<questionType34Enerty.getCountList().size();i++){
            if (TextUtils.isEmpty(questionType34Enerty.getCountList().get(i).getYouranswer()))
                continue;
            yourAnwser.add(questionType34Enerty.getCountList().get(i).getYouranswer());
        }
    }
    /**
     * A countIndex outside getCountList throws IndexOutOfBoundsException rather than being
     * skipped.
     */
    private void initAnwser(int countIndex) {
        if (questionType34Enerty.getCountList()==null){
            return;
        }
        //你的回答
        if (TextUtils.isEmpty(questionType34Enerty.getCountList().get(countIndex).getYouranswer()))
            return;
            yourAnwser.add(questionType34Enerty.getCountList().get(countIndex).getYouranswer());
    }
    public interface OnMyItemClickListener {
        void onMyItemClick(int parentPosition, int itemposition, QuestionType34Enerty.Data.Answer answer);
    }

    private OnMyItemClickListener myItemClickListener;

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.myItemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with parent but not attached, so the row keeps its layout root's size
        // attributes.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_exam_paper_no_answer_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        QuestionType34Enerty.Data.Answer bean = list.get(position);
        // '<', full-width '＞' and '=' are replaced with numeric character references first, so
        // that the sub and sup tags the bracket markers become are not escaped. A plain '>' is left as it is.
        String html = bean.getAnswer().replace("<", "&#60;")
                .replace("＞", "&#62;")
                .replace("=", "&#61;")
                .replace("[DO]", "<sub>")
                .replace("[/DO]", "</sub>")
                .replace("[UP]", "<sup>")
                .replace("[/UP]", "</sup>");
        // For example, "H[DO]2[/DO]O" becomes "H<sub>2</sub>O" and shows a lowered 2.
        holder.tvAnswerContent.setText(Html.fromHtml(html));
        // Defaults come first because recycled holders keep the last option's icon and color.
        holder.ivCheckButton.setImageResource(R.drawable.icon_exam_duigou_weixuan);
        holder.tvAnswerContent.setTextColor(Color.parseColor("#333333"));
       // Type "4" skips the stored-answer match entirely.
       if (!type.equals("4")) {
            for (int i = 0; i < yourAnwser.size(); i++) {
                if (yourAnwser.get(i).equals(bean.getAnswer().substring(0, 1))) {
                    holder.ivCheckButton.setImageResource(R.drawable.jx_detail_intro_select);
                    holder.tvAnswerContent.setTextColor(Color.parseColor("#35CFAD"));
                }
            }
        }
        // Applies to every type, but for type "4" its color is overwritten just below and its icon
        // is hidden. A null status throws NullPointerException.
        if (bean.getAnswerStatus().equals("1")) {
            holder.ivCheckButton.setImageResource(R.drawable.jx_detail_intro_select);
            holder.tvAnswerContent.setTextColor(Color.parseColor("#35CFAD"));
        }
       // Runs after both highlight steps, so that for type "4" no highlight stays visible.
       if (type.equals("4")){
            holder.ivCheckButton.setVisibility(View.GONE);
            holder.tvAnswerContent.setTextColor(Color.parseColor("#333333"));
        }else {
            // All other types always show the check icon.
            holder.ivCheckButton.setVisibility(View.VISIBLE);
        }
        holder.llCheckButton.setOnClickListener(null);
        holder.llCheckButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the all-answers constructor, any non-empty youranswer in the question
                // blocks taps on every option.
                if (yourAnwser.size() > 0)
                    return;
                if (myItemClickListener != null) {
                    myItemClickListener.onMyItemClick(parentPosition, position, bean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's views once per inflated row, so each bind can reuse them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAnswerContent;
        private LinearLayout llCheckButton;
        private ImageView ivCheckButton;
        private ImageView image;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvAnswerContent = itemView.findViewById(R.id.tvAnswerContent);
            llCheckButton = itemView.findViewById(R.id.llCheckButton);
            ivCheckButton = itemView.findViewById(R.id.ivCheckButton);
            image = itemView.findViewById(R.id.image);
        }
    }
}
