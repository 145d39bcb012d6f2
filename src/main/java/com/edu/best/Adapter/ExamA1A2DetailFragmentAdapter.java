/*
 * Lists the answer options of one question in a RecyclerView, one item_exam_paper_no_answer_layout
 * row per Answer. Each bind renders the option text as HTML with subscript and superscript, then
 * resets the check icon and text color. It then highlights the option when its first character
 * matches an entry in yourAnwser or when its answerStatus is "1". Tapping a row sends the
 * question's parentPosition, the row position and the option to the registered
 * OnMyItemClickListener, but only while yourAnwser is empty.
 */
package com.edu.best.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.best.Enerty.ExamQuestionType12Enerty;
import com.edu.best.R;

import java.util.ArrayList;
import java.util.List;

public class ExamA1A2DetailFragmentAdapter extends RecyclerView.Adapter<ExamA1A2DetailFragmentAdapter.MyViewHolder> {

    private Context context;
    /**
     * 父View的位置
     */
    private int parentPosition;
    /**
     * 答案
     */
    private List<ExamQuestionType12Enerty.Data.Answer> list;

    /**
     * 你的回答
     */

    private List<String> yourAnwser = new ArrayList<>();

    private ExamQuestionType12Enerty questionType12Enerty;

    /**
     * parentPosition plays no part in binding. It is only handed back through the click callback,
     * so the caller knows which question the option belongs to.
     */
    public ExamA1A2DetailFragmentAdapter(Context context, int parentPosition, List<ExamQuestionType12Enerty.Data.Answer> list, ExamQuestionType12Enerty questionType12Enerty) {
        this.context = context;
        this.parentPosition = parentPosition;
        this.list = list;
        this.questionType12Enerty = questionType12Enerty;
        initAnwser();
    }

    private void initAnwser() {
    }

    /**
     * The caller implements this to react to an option being chosen; itemposition is the row index
     * inside list.
     */
    public interface OnMyItemClickListener {
        void onMyItemClick(int parentPosition, int itemposition, ExamQuestionType12Enerty.Data.Answer answer);
    }

    private OnMyItemClickListener myItemClickListener;

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.myItemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching keeps the layout root's size attributes, and
        // RecyclerView then attaches the row itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_exam_paper_no_answer_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ExamQuestionType12Enerty.Data.Answer bean = list.get(position);

        // First replaces '<', '>' (ASCII and full-width) and '=' with numeric character
        // references, then converts the [DO] and [UP] markers to subscript and superscript tags,
        // so that Html.fromHtml sees only those tags as markup.
        String html = bean.getAnswer().replace("<", "&#60;")
                .replace("＜", "&#60;")
                .replace("＞", "&#62;")
                .replace(">", "&#62;")
                .replace("=", "&#61;")
                .replace("[DO]", "<sub>")
                .replace("[/DO]", "</sub>")
                .replace("[UP]", "<sup>")
                .replace("[/UP]", "</sup>");
        // For example, "x[UP]2[/UP]" becomes "x<sup>2</sup>" and shows x with a raised 2, while an
        // escaped "&#60;" shows as a literal '<'.
        holder.tvAnswerContent.setText(Html.fromHtml(html));
        // Defaults are set before any highlighting because RecyclerView rebinds recycled holders.
        // Without them, a holder would keep a previous option's icon and color.
        holder.ivCheckButton.setImageResource(R.drawable.icon_exam_duigou_weixuan);
        holder.tvAnswerContent.setTextColor(Color.parseColor("#333333"));
        // Matches on the option's leading character, so an answer text "B. ..." matches a stored
        // "B". An empty answer text throws StringIndexOutOfBoundsException.
        for (int i = 0; i < yourAnwser.size(); i++) {
            if (yourAnwser.get(i).equals(bean.getAnswer().substring(0, 1))) {
                holder.ivCheckButton.setImageResource(R.drawable.jx_detail_intro_select);
                holder.tvAnswerContent.setTextColor(Color.parseColor("#35CFAD"));
            }
        }
        // An answerStatus of "1" highlights the option whatever yourAnwser holds; a null status
        // throws NullPointerException.
        if (bean.getAnswerStatus().equals("1")) {
            holder.ivCheckButton.setImageResource(R.drawable.jx_detail_intro_select);
            holder.tvAnswerContent.setTextColor(Color.parseColor("#35CFAD"));
        }
        holder.llCheckButton.setOnClickListener(null);
        holder.llCheckButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once any answer is stored the options stop responding, so a recorded choice
                // cannot be changed from this list.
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
     * Looks up the row's views once per inflated row, so each bind can reuse them.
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
