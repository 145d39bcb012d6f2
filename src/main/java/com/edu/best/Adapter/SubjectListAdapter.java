/*
 * Fills a grid of question numbers from a list of question beans and colours each cell by the
 * adapter's mode. Tapping a cell opens the answer screen. In "exam" mode the constructor loads the
 * saved answers once and flattens them into savedAnswers, and getView matches each bean's id
 * against them. A tap first reads the stored "login" value: if it is 0 or -1 the login screen
 * opens instead. Otherwise AnswerActivity starts for a result, carrying the bean, the title and,
 * in the exam modes, the mode.
 */
package com.edu.best.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.edu.best.Activity.AnswerActivity;
import com.edu.best.Activity.VerificationLoginActivity;
import com.edu.best.Enerty.AnswerEnerty;
import com.edu.best.Enerty.QuestionListEnerty;
import com.edu.best.R;
import com.edu.best.Utils.ListDataSaveUtil;
import com.edu.best.Utils.NoDoubleClickListener;
import com.edu.best.Utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of question numbers. mode selects how each number is coloured: "questionList", "exam" or
 * "myExam"; any other value is plain grey. mode must not be null, since it is compared with equals.
 */
public class SubjectListAdapter extends BaseAdapter {
    /**
     * Starts empty but is replaced by the stored list in "exam" mode, and that list may be null.
     */
    List<AnswerEnerty> datalist=new ArrayList<>();
    private Activity context;
    private String title;
    private String mode;
    private List<QuestionListEnerty.ListBean> listitem;
    /**
     * Stays null outside "exam" mode and when nothing is saved.
     */
    String[] savedAnswers;
    public SubjectListAdapter(Activity context, List<QuestionListEnerty.ListBean> listitem,String title,String mode){
        this.context=context;
        this.listitem=listitem;
        this.title=title;
        this.mode=mode;
        // Only "exam" mode reads the saved answers. Answers are joined with ";" and split back, so
        // savedAnswers holds one entry per saved answer, with a question id as its first comma
        // field. E.g. answers "12,A" and "15,B" give "12,A;15,B;", and split gives
        // ["12,A","15,B"], because it drops the trailing empty part.
        if(mode.equals("exam")){
             datalist= ListDataSaveUtil.getDataList(context);
              // With nothing saved, savedAnswers stays null; getView checks for that.
              if(datalist==null){return;}
              StringBuffer stringBuffer=new StringBuffer();
            for(int i=0;i<datalist.size();i++){
                 stringBuffer.append(datalist.get(i).getAnswer()+";");
            }
            savedAnswers= stringBuffer.toString().split(";");
        }
    }

    @Override
    public int getCount() {
        // One cell per bean, so listitem must be non-null when the grid is drawn.
        return listitem.size();
    }

    @Override
    public Object getItem(int i) {
        return listitem.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position; beans are never looked up by it.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Views are recycled, so every mode branch below sets both text colour and background; a
        // branch that left one unset would show the previous cell's colours.
        if(view==null){
            view=LayoutInflater.from(context).inflate(R.layout.activity_subject_list_item,null);
        }
        TextView textView=view.findViewById(R.id.textview);
        final QuestionListEnerty.ListBean bean=listitem.get(i);
        textView.setText(bean.getNo());
        if(mode.equals("questionList")) {
            // done and res are compared with equals, so in this mode both must be non-null; res
            // "1" gives blue, any other value gives red.
            if (bean.getDone().equals("1")) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                if (bean.getRes().equals("1")) {
                    textView.setBackground(context.getResources().getDrawable(R.drawable.design_blue_point));
                } else {
                    textView.setBackground(context.getResources().getDrawable(R.drawable.design_red_point));
                }
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.grey_585b64));
                textView.setBackground(context.getResources().getDrawable(R.drawable.design_transparent_point));
            }
        }
        else if(mode.equals("exam")){
             // The grey default is set first, so a recycled cell does not stay blue when its
             // question has no saved answer.
             textView.setTextColor(context.getResources().getColor(R.color.grey_585b64));
             textView.setBackground(context.getResources().getDrawable(R.drawable.design_transparent_point));
             if(savedAnswers!=null){
                 // 已保存答案的题目标为蓝色
                 for (int j = 0; j < savedAnswers.length; j++) {
                     // Compares the first comma field of each saved answer with the bean id. E.g.
                     // "12,A" splits to ["12","A"] and matches id "12", so that cell turns blue.
                     // The loop does not stop at a match, so duplicate answers only repaint the
                     // same colour.
                     if (savedAnswers[j].split(",")[0].equals(bean.getId())) {
                         textView.setTextColor(context.getResources().getColor(R.color.white));
                         textView.setBackground(context.getResources().getDrawable(R.drawable.design_blue_point));
                     }
                 }
             }
        }
        else if(mode.equals("myExam")){
             // Unlike "questionList", a done question with a null res is drawn red here instead of
             // failing.
             if (bean.getDone().equals("1")) {
                 textView.setTextColor(context.getResources().getColor(R.color.white));
                 // 你做过了，但是我不知道对错
                 if(bean.getRes()!=null){
                     if (bean.getRes().equals("1")) {
                         // 1正确
                           textView.setBackground(context.getResources().getDrawable(R.drawable.design_blue_point));
                     } else {
                         // 0错误
                         textView.setBackground(context.getResources().getDrawable(R.drawable.design_red_point));
                     }
                 } else{
                     textView.setBackground(context.getResources().getDrawable(R.drawable.design_red_point));
                 }
             } else {
                 // 你没做过
                 textView.setTextColor(context.getResources().getColor(R.color.grey_585b64));
                 textView.setBackground(context.getResources().getDrawable(R.drawable.design_transparent_point));
             }
        } else{
            textView.setTextColor(context.getResources().getColor(R.color.grey_585b64));
            textView.setBackground(context.getResources().getDrawable(R.drawable.design_transparent_point));
        }
        // A new listener is set on every bind, so the final bean it captures is always the one now
        // shown in this recycled view.
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                  if(IntentLogin()){
                      Intent intent=new Intent(context, AnswerActivity.class);
                      intent.putExtra("questionListEnertyList",bean);
                      intent.putExtra("title",title);
                      // The "exam" extra is added only in the two exam modes, and its value is the
                      // mode string itself.
                      if(mode.equals("exam")||mode.equals("myExam")){
                          intent.putExtra("exam",mode);
                      }
                      // Request code 777 marks this launch when a result comes back to the hosting
                      // activity.
                      context.startActivityForResult(intent,777);
                  }
            }
        });
        return view;
    }
    private boolean IntentLogin(){
        // Returns false after opening the login screen, so the caller skips the answer screen for
        // that tap.
        int login= PreferencesUtils.getInt(context,"login");
        if(login==0||login==-1){//0或-1为未登录
            Intent intent=new Intent();
            intent.setClass(context, VerificationLoginActivity.class);
            context.startActivity(intent);
            return false;
        }
        else{
            return true;
        }
    }
}
