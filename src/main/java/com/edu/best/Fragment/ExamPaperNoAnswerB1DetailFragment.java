/*
 * Shows one question made of several sub-questions, each with its own option grid, and lets the
 * user pick one option per sub-question, then save or upload the picks. initData reads the page
 * position and the mode string from the arguments and takes the starting question id from
 * SubjectListActivity's list. It then registers a receiver and starts the fetch that fits the
 * mode. Each fetch response clears and rebuilds mLinearLayout, fills the image, video, note,
 * analysis and star views, and binds an option list for the first sub-question. Grid clicks write
 * an answerStatus of "1" into the shared QuestionType34Enerty model, and initAnswerSubmit reads
 * those flags back into a "qid,letter;qid,letter" string. State shared across calls lives in
 * fields: id, star, stringBuffer, questionType34Enerty, and a static instance that
 * AnswerActivity-side code can reach.
 */
package com.edu.best.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.edu.best.Activity.AnswerActivity;
import com.edu.best.Activity.ImageBigActivity;
import com.edu.best.Activity.SubjectListActivity;
import com.edu.best.Adapter.ExamPaperNoAnswerB1DetailFragmentAdapter;
import com.edu.best.Adapter.ExamPaperNoAnswerFragment34DetailAdapter;
import com.edu.best.Enerty.QuestionListEnerty;
import com.edu.best.Enerty.QuestionType34Enerty;
import com.edu.best.Enerty.RegisterEnerty;
import com.edu.best.Enerty.TestVodEnerty;
import com.edu.best.Enerty.UploadAnswerEnerty;
import com.edu.best.MyView.MyGridView;
import com.edu.best.R;
import com.edu.best.Receiver.MyReceiver;
import com.edu.best.Request.BaseObserver;
import com.edu.best.Request.HttpMethods;
import com.edu.best.Utils.DecelerateAccelerateDecelerateInterpolator;
import com.edu.best.Utils.InputTextDialog;
import com.edu.best.Utils.ListDataSaveUtil;
import com.edu.best.Utils.NoDoubleClickListener;
import com.edu.best.Utils.PreferencesUtils;
import com.edu.best.Utils.ScreenUtil;
import com.edu.best.Utils.ToastUtils;

import io.reactivex.disposables.Disposable;

/**
 * initData uses the views that initView looks up, such as scrollView, submit, up and liner, so
 * initView must have run before initData.
 */
public class ExamPaperNoAnswerB1DetailFragment extends BaseFragment {

    private TextView tvQueType, tvQue, tvSubmitLeft, tvSubmitRight, countVal;
    private ImageView ivTitlePic,addBiji,shouchang,title_pic,add_jiucuo;
    private LinearLayout llPanDuanView, llTitlePic,mLinearLayout,liner;
    private JzvdStd playview;
    private RecyclerView recycleAnswer;
    private TextView content,biji;
    private Button submit,up;
    private TextView answerText,youranswer;
    private ExamPaperNoAnswerFragment34DetailAdapter deyailsAdapter;
    /**
     * id starts as the list entry's id and is replaced by the first sub-question's qid once a
     * fetch returns; the star, note, jiucuo, upload and video calls all send whatever id holds at
     * that moment. star is "0" or "1" and mirrors the favourite icon.
     */
    private String id = "", qid = "", answer = "",star="0",vodid="";
    /**
     * Holds the latest fetch response; the grid and option listeners and initAnswerSubmit all read
     * and change the answerStatus flags inside this one object.
     */
    private QuestionType34Enerty questionType34Enerty;
    private MyReceiver myReceiver;
    /**
     * position indexes SubjectListActivity.getInstance().questionListEnertys.getList(), so it must
     * be within that list's range.
     */
    private int position,repeat;
    private TestVodEnerty testVodEnerty;
    private RelativeLayout playview_layout;
    private NestedScrollView scrollView;
    private static final String TAG_PARENT_POSITION = "ParentPosition";
    /**
     * Rebuilt from scratch on every submit tap; uploadAnswer reads it, so uploadAnswer is only
     * reached after initAnswerSubmit has filled it.
     */
    StringBuffer stringBuffer;
    /**
     * Static reference set in initView; getInstance returns the fragment whose view was built most
     * recently, and it stays null until some initView runs.
     */
    private static ExamPaperNoAnswerB1DetailFragment instance;
    private TranslateAnimation animation;
    /**
     * Screen height in pixels from getScreenHeight, or 0 when that lookup fails; it feeds
     * initAnimation.
     */
    int height;
    /**
     * Text from the jiucuo dialog, set by JiuCuoHandler just before jiuCuo sends it.
     */
    String remark="";
    /**
     * notice holds the note text from the dialog; exam holds the mode from the arguments, compared
     * against "exam" and "myExam".
     */
    private String notice="",exam="";
    /**
     * With several pages built, this returns the last one initialized, which need not be the page
     * on screen.
     */
    public static ExamPaperNoAnswerB1DetailFragment getInstance() {
        return instance;
    }

    /**
     * Position and mode go into the arguments Bundle, so initData can read them again if the
     * system rebuilds the fragment.
     */
    public static ExamPaperNoAnswerB1DetailFragment newInstance(int position,String exam) {
        Bundle args = new Bundle();
        args.putInt(TAG_PARENT_POSITION, position);
        args.putString("exam",exam);
        ExamPaperNoAnswerB1DetailFragment fragment = new ExamPaperNoAnswerB1DetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // Set before any view lookup, so getInstance returns this fragment as soon as its view is
        // being built.
        instance = this;
        tvQueType = view.findViewById(R.id.tvQueType);
        tvQue = view.findViewById(R.id.tvQue);

        llPanDuanView = view.findViewById(R.id.llPanDuanView);
        llTitlePic = view.findViewById(R.id.llTitlePic);
        ivTitlePic = view.findViewById(R.id.ivTitlePic);
        tvSubmitLeft = view.findViewById(R.id.tvSubmitLeft);
        tvSubmitRight = view.findViewById(R.id.tvSubmitRight);
        recycleAnswer = view.findViewById(R.id.recycleAnswer);
        scrollView = view.findViewById(R.id.scrollView);
        submit = view.findViewById(R.id.submit);

        countVal = view.findViewById(R.id.countVal);
        answerText = view.findViewById(R.id.answer);
        youranswer = view.findViewById(R.id.youranswer);

        shouchang=view.findViewById(R.id.shouchang);

        addBiji = view.findViewById(R.id.add_biji);
        biji = view.findViewById(R.id.biji);
        playview = view.findViewById(R.id.playview);
        content=view.findViewById(R.id.content);
        add_jiucuo=view.findViewById(R.id.add_jiucuo);
        title_pic=view.findViewById(R.id.title_pic);
        liner=view.findViewById(R.id.liner);
        playview_layout=view.findViewById(R.id.playview_layout);

        // The note button opens a dialog pre-filled with the note currently shown in biji.
        addBiji.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showInputDialog();

            }
        });

        add_jiucuo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showJiucuoInputDialog();
            }
        });

        mLinearLayout = view.findViewById(R.id.linear_layout);

        shouchang.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                starQuestion();
            }
        });
        // The button's label changes with the mode and with updateButtonsForEnd, but every tap
        // goes through initAnswerSubmit: it checks that all sub-questions are answered, then saves
        // or uploads.
        submit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                initAnswerSubmit();
            }
        });

       up=view.findViewById(R.id.up);
        up.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Moves AnswerActivity's pager back one page; this relies on
                // AnswerActivity.getInstance() being non-null while this page is shown.
                AnswerActivity.getInstance().setCurrentItem("上一题");
            }
        });

    }

    private void showJiucuoInputDialog() {

        // The dialog hands the entered text back through JiuCuoHandler.
        InputTextDialog dialog = new InputTextDialog(getActivity(), "添加您的纠错", "", 2, 255, new JiuCuoHandler());
        // Unlike the note dialog, this one starts with empty text.
        dialog.show();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases every Jzvd player, so a video keeps no playback or resources while
        // this page is paused.
        Jzvd.releaseAllVideos();
    }

    /**
     * Sends the current id, an empty second argument and remark; remark must already hold the
     * dialog text, which JiuCuoHandler sets first. Errors are only printed, with no message to the
     * user.
     */
    private void jiuCuo() {

        HttpMethods.getInstance().reportQuestion(new BaseObserver<RegisterEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(RegisterEnerty result) {
                // The server's errmsg is appended to the fixed prefix and shown as is.
                ToastUtils.ShowLToast(getActivity(), "添加您的纠错" + result.getErrmsg());
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        }, id, "", remark);
    }

    /**
     * Created inside the click path on the main thread, so the no-argument Handler binds to the
     * main looper and handleMessage runs where views may be touched.
     */
    private class JiuCuoHandler extends Handler {

        @Override

        public void handleMessage(Message msg) {

            // The dialog's message object is cast to String; any other type would throw
            // ClassCastException here.
            remark = (String) msg.obj;
            jiuCuo();
        }

    }

    /**
     * Only the question id is sent. Every successful response flips star locally, whatever the
     * result holds, so the icon tracks the local toggle; for example, star "0" becomes "1" and
     * shows title_shoucang.
     */
    private void starQuestion() {

        HttpMethods.getInstance().starQuestion(new BaseObserver<RegisterEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(RegisterEnerty result) {
                if (star.equals("0")){
                    star="1";
                    shouchang.setImageResource(R.mipmap.title_shoucang);
                }else {
                    star="0";
                    shouchang.setImageResource(R.mipmap.weishoucang);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        }, id);
    }

    /**
     * In "exam" mode nothing goes to the server: the picks are stored under the question id and
     * the pager moves on. In other modes the picks are uploaded, and a successful upload triggers
     * getQuestionType34 again, so the page redraws with the graded results.
     */
    private void uploadAnswer() {
        if (exam.equals("exam")){
            // Stores the same "qid,letter;..." string that would otherwise be uploaded, keyed by
            // the current id.
            ListDataSaveUtil.putBean(getActivity(),id,stringBuffer.toString());
            com.blankj.utilcode.util.ToastUtils.showLong("答案已保存");
            AnswerActivity.getInstance().setCurrentItem("下一题");
        }else {
            HttpMethods.getInstance().uploadAnswer(new BaseObserver<UploadAnswerEnerty>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(UploadAnswerEnerty result) {
                    // The refetch brings back countList, which makes the rebuild add the result
                    // lines and hide submit.
                    getQuestionType34();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // Upload errors are shown to the user, unlike the star, note and jiucuo calls,
                    // which only print them.
                    ToastUtils.ShowLToast(getActivity(), e.getMessage());
                }

                @Override
                public void onComplete() {
                }
            }, id, stringBuffer.toString());
        }

    }

    /**
     * Loads the question for practice modes. The subscription is added to disposables from the
     * base fragment, and each response fully replaces what the page shows.
     */
    private void getQuestionType34() {

        HttpMethods.getInstance().getQuestionType34(new BaseObserver<QuestionType34Enerty>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(QuestionType34Enerty questionType34Enerty) {
                super.onNext(questionType34Enerty);

                // Clearing first means a refetch after upload replaces the sub-question views
                // instead of adding a second copy below the first.
                mLinearLayout.removeAllViews();

                ExamPaperNoAnswerB1DetailFragment.this.questionType34Enerty = questionType34Enerty;
                // Assumes at least one sub-question: get(0) on an empty list throws
                // IndexOutOfBoundsException. From here on, id is the first sub-question's qid.
                id=questionType34Enerty.getList().get(0).getQid();

                // The image path is relative and gets a fixed host prefix for loading. The zoom
                // view receives the raw relative path and start position 0.
                if (!TextUtils.isEmpty(questionType34Enerty.getImg())){
                    title_pic.setVisibility(View.VISIBLE);
                    Glide.with(getActivity())
                            .load("http://exam.example" + questionType34Enerty.getImg())
                            .placeholder(R.color.colorPrimaryDark)
                            .error(R.mipmap.guide_img_1)
                            .centerCrop()
                            .dontAnimate()
                            .into(title_pic);

                    title_pic.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            Intent intent=new Intent(getActivity(), ImageBigActivity.class);
                            intent.putExtra("img",ExamPaperNoAnswerB1DetailFragment.this.questionType34Enerty.getImg());
                            intent.putExtra("position",0);
                            startActivity(intent);
                        }
                    });

                }

                // vodid has to be set before testVod, which sends it to fetch the play URL; the
                // poster is loaded straight from vodimg without a prefix.
                if (!TextUtils.isEmpty(questionType34Enerty.getVod())){
                    vodid=questionType34Enerty.getVod();
                    playview_layout.setVisibility(View.VISIBLE);
                    Glide.with(getActivity())
                            .load(questionType34Enerty.getVodimg())
                            .placeholder(R.color.colorPrimaryDark)
                            .error(R.mipmap.guide_img_1)
                            .centerCrop()
                            .dontAnimate()
                            .into(playview.posterImageView);
                    testVod();
                }else {
                    playview_layout.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(questionType34Enerty.getNotice())){
                    biji.setVisibility(View.VISIBLE);
                    // The label written here is the same text showInputDialog strips off when it
                    // pre-fills the note dialog.
                    biji.setText("【您的笔记】 "+questionType34Enerty.getNotice());
                }else {
                    biji.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(questionType34Enerty.getContent())){
                    content.setVisibility(View.VISIBLE);
                    content.setText("【本题解析】 "+questionType34Enerty.getContent());
                }else {
                    content.setVisibility(View.GONE);
                }


            // For each sub-question i this adds, in order: its text, its option grid, and, once
            // graded results exist, a count line, the user's answer and the correct answer.
            for (int i=0;i<questionType34Enerty.getList().size();i++){

                    TextView div = new TextView(getActivity());
                    // Angle brackets, including the full-width ＜ and ＞, and "=" are turned into numeric
                    // entities first. Only after that are the [DO]/[UP] markers turned into
                    // <sub>/<sup>. This way those markers are the only markup Html.fromHtml sees.
                    // Swapping the order would escape the sub/sup tags as well.
                    String questionHtml = questionType34Enerty.getList().get(i).getQuestion().replace("<", "&#60;").replace("＜", "&#60;").replace("＞", "&#62;").replace(">", "&#62;").replace("=", "&#61;")
                            .replace("[DO]","<sub>").replace("[/DO]","</sub>").replace("[UP]","<sup>").replace("[/UP]","</sup>");
                    div.setText(Html.fromHtml(questionHtml));
                    div.setTextColor(getResources().getColor(R.color.grey_111111));
                    // Size is the screen width divided by 23 in integer pixels, then passed
                    // through ScreenUtil.px2dp. For example, 1080 px wide gives 1080 / 23 = 46 px
                    // before conversion.
                    div.setTextSize(ScreenUtil.px2dp(getActivity(), (ScreenUtil.getScreenWidth(getActivity())) / 23));

                MyGridView gridView = new MyGridView(getActivity());
                // Options are laid out six per row.
                gridView.setNumColumns(6);

                // One params object is used for every view added in this iteration: full width,
                // wrap height, with 10 dp margins on left, top and right and none at the bottom.
                LinearLayout.LayoutParams div_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                div_params.setMargins(ScreenUtil.dp2px(getActivity(), 10), ScreenUtil.dp2px(getActivity(), 10), ScreenUtil.dp2px(getActivity(), 10), 0);
                // The sub-question index is passed on, so a grid click resets only the options of
                // that sub-question.
                initGridView(gridView, questionType34Enerty.getList().get(i),questionType34Enerty,i);

                mLinearLayout.addView(div, div_params);
                mLinearLayout.addView(gridView, div_params);

                //您的答案
                TextView countValView = new TextView(getActivity());
                TextView yourAnswerView = new TextView(getActivity());
                TextView correctAnswerView = new TextView(getActivity());

                // countList is present only once results exist; it is indexed by the same i, so it
                // must be at least as long as getList().
                if (questionType34Enerty.getCountList() != null) {
                    countValView.setText( questionType34Enerty.getCountList().get(i).getCountVal());
                    countValView.setTextColor(getResources().getColor(R.color.grey_111111));
                    countValView.setTextSize(ScreenUtil.px2dp(getActivity(), (ScreenUtil.getScreenWidth(getActivity())) / 23));

                    yourAnswerView.setText("【您的答案】 "+questionType34Enerty.getCountList().get(i).getYouranswer());
                    yourAnswerView.setTextColor(getResources().getColor(R.color.grey_111111));
                    yourAnswerView.setTextSize(ScreenUtil.px2dp(getActivity(), (ScreenUtil.getScreenWidth(getActivity())) / 23));

                    correctAnswerView.setText( "【正确答案】 "+questionType34Enerty.getCountList().get(i).getAnswer());
                    correctAnswerView.setTextColor(getResources().getColor(R.color.grey_111111));
                }
                if (questionType34Enerty.getCountList() != null) {
                    correctAnswerView.setTextSize(ScreenUtil.px2dp(getActivity(), (ScreenUtil.getScreenWidth(getActivity())) / 23));
                    mLinearLayout.addView(countValView, div_params);
                    mLinearLayout.addView(yourAnswerView, div_params);
                    mLinearLayout.addView(correctAnswerView, div_params);
                    // Hiding submit once results are shown leaves the graded page with no further
                    // submit.
                    submit.setVisibility(View.GONE);
                }
            }
                // A null star or "0" means not starred; any other value counts as starred and
                // shows the filled icon.
                if (questionType34Enerty.getStar() != null) {
                    if (questionType34Enerty.getStar().equals("0")){
                        star="0";
                        shouchang.setImageResource(R.mipmap.weishoucang);
                    }else{
                        star="1";
                        shouchang.setImageResource(R.mipmap.title_shoucang);
                    }

                }else {
                    star="0";
                    shouchang.setImageResource(R.mipmap.weishoucang);
                }
                // Runs after the loop, so the option list for the first sub-question is rebound to
                // the new response each time.
                initAnswerRecycler(questionType34Enerty);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        }, id);
    }

    /**
     * Same rebuild as getQuestionType34, but through the exam endpoint; used for "exam" and
     * "myExam". Here the title image is loaded with no click handler for the zoomed view.
     */
    private void getExamQuestionType34() {

        HttpMethods.getInstance().getExamQuestionType34(new BaseObserver<QuestionType34Enerty>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(QuestionType34Enerty questionType34Enerty) {
                super.onNext(questionType34Enerty);

                mLinearLayout.removeAllViews();

                ExamPaperNoAnswerB1DetailFragment.this.questionType34Enerty = questionType34Enerty;
                id=questionType34Enerty.getList().get(0).getQid();

                if (!TextUtils.isEmpty(questionType34Enerty.getImg())){
                    title_pic.setVisibility(View.VISIBLE);
                    Glide.with(getActivity())
                            .load("http://exam.example" + questionType34Enerty.getImg())
                            .placeholder(R.color.colorPrimaryDark)
                            .error(R.mipmap.guide_img_1)
                            .centerCrop()
                            .dontAnimate()
                            .into(title_pic);

                }

                if (!TextUtils.isEmpty(questionType34Enerty.getVod())){
                    vodid=questionType34Enerty.getVod();
                    playview_layout.setVisibility(View.VISIBLE);
                    Glide.with(getActivity())
                            .load(questionType34Enerty.getVodimg())
                            .placeholder(R.color.colorPrimaryDark)
                            .error(R.mipmap.guide_img_1)
                            .centerCrop()
                            .dontAnimate()
                            .into(playview.posterImageView);
                    testVod();
                }else {
                    playview_layout.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(questionType34Enerty.getNotice())){
                    biji.setVisibility(View.VISIBLE);
                    biji.setText("【您的笔记】 "+questionType34Enerty.getNotice());
                }else {
                    biji.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(questionType34Enerty.getContent())){
                    content.setVisibility(View.VISIBLE);
                    content.setText("【本题解析】 "+questionType34Enerty.getContent());
                }else {
                    content.setVisibility(View.GONE);
                }


                for (int i=0;i<questionType34Enerty.getList().size();i++){

                    TextView div = new TextView(getActivity());
                    // Same escaping order as in getQuestionType34: literal brackets and "=" become
                    // entities before the [DO]/[UP] markers become sub/sup tags.
                    String questionHtml = questionType34Enerty.getList().get(i).getQuestion().replace("<", "&#60;").replace("＜", "&#60;").replace("＞", "&#62;").replace(">", "&#62;").replace("=", "&#61;")
                            .replace("[DO]","<sub>").replace("[/DO]","</sub>").replace("[UP]","<sup>").replace("[/UP]","</sup>");
                    div.setText(Html.fromHtml(questionHtml));
                    div.setTextColor(getResources().getColor(R.color.grey_111111));
                    div.setTextSize(ScreenUtil.px2dp(getActivity(), (ScreenUtil.getScreenWidth(getActivity())) / 23));

                    MyGridView gridView = new MyGridView(getActivity());
                    gridView.setNumColumns(6);

                    LinearLayout.LayoutParams div_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    div_params.setMargins(ScreenUtil.dp2px(getActivity(), 10), ScreenUtil.dp2px(getActivity(), 10), ScreenUtil.dp2px(getActivity(), 10), 0);
                    initGridView(gridView, questionType34Enerty.getList().get(i),questionType34Enerty,i);

                    mLinearLayout.addView(div, div_params);
                    mLinearLayout.addView(gridView, div_params);

                    //您的答案
                    TextView countValView = new TextView(getActivity());
                    TextView yourAnswerView = new TextView(getActivity());
                    TextView correctAnswerView = new TextView(getActivity());

                    // Graded results appear only when the exam response carries countList; submit
                    // is then hidden the same way.
                    if (questionType34Enerty.getCountList() != null) {
                        countValView.setText( questionType34Enerty.getCountList().get(i).getCountVal());
                        countValView.setTextColor(getResources().getColor(R.color.grey_111111));
                        countValView.setTextSize(ScreenUtil.px2dp(getActivity(), (ScreenUtil.getScreenWidth(getActivity())) / 23));

                        yourAnswerView.setText("【您的答案】 "+questionType34Enerty.getCountList().get(i).getYouranswer());
                        yourAnswerView.setTextColor(getResources().getColor(R.color.grey_111111));
                        yourAnswerView.setTextSize(ScreenUtil.px2dp(getActivity(), (ScreenUtil.getScreenWidth(getActivity())) / 23));

                        correctAnswerView.setText( "【正确答案】 "+questionType34Enerty.getCountList().get(i).getAnswer());
                        correctAnswerView.setTextColor(getResources().getColor(R.color.grey_111111));
                    }
                    if (questionType34Enerty.getCountList() != null) {
                        correctAnswerView.setTextSize(ScreenUtil.px2dp(getActivity(), (ScreenUtil.getScreenWidth(getActivity())) / 23));
                        mLinearLayout.addView(countValView, div_params);
                        mLinearLayout.addView(yourAnswerView, div_params);
                        mLinearLayout.addView(correctAnswerView, div_params);
                        submit.setVisibility(View.GONE);
                    }
                }
                if (questionType34Enerty.getStar() != null) {
                    if (questionType34Enerty.getStar().equals("0")){
                        star="0";
                        shouchang.setImageResource(R.mipmap.weishoucang);
                    }else{
                        star="1";
                        shouchang.setImageResource(R.mipmap.title_shoucang);
                    }

                }else {
                    star="0";
                    shouchang.setImageResource(R.mipmap.weishoucang);
                }
                // Rebinds the first sub-question's option list to the fresh exam response.
                initAnswerRecycler(questionType34Enerty);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        }, id);
    }

    /**
     * Shows the first sub-question's options in a vertical list. The adapter also receives the
     * question type of the entry at position. Nested scrolling is turned off so the list scrolls
     * with the outer NestedScrollView instead of on its own.
     */
    private void initAnswerRecycler(QuestionType34Enerty questionType34Enerty) {
        recycleAnswer.setLayoutManager(new LinearLayoutManager(context));
        recycleAnswer.setNestedScrollingEnabled(false);
        deyailsAdapter = new ExamPaperNoAnswerFragment34DetailAdapter(context, position, questionType34Enerty.getList().get(0).getList(),questionType34Enerty, SubjectListActivity.getInstance().questionListEnertys.getList().get(position).getType());
        recycleAnswer.setAdapter(deyailsAdapter);

        deyailsAdapter.setOnMyItemClickListener(new ExamPaperNoAnswerFragment34DetailAdapter.OnMyItemClickListener() {
            @Override
            public void onMyItemClick(int parentPosition, int childPosition, QuestionType34Enerty.Data.Answer question) {

                // The options reset here are the same model objects initAnswerSubmit reads for
                // sub-question 0, so a pick in this list replaces any pick made for it in the
                // first grid.
                for (int k=0;k<questionType34Enerty.getList().get(0).getList().size();k++){
                    questionType34Enerty.getList().get(0).getList().get(k).setAnswerStatus("0");
                }
                question.setAnswerStatus("1");
                // Only the first character of the option's answer is kept; for example, id "12"
                // and an option starting with "B" give "12,B".
                answer=id+","+question.getAnswer().substring(0,1);
                deyailsAdapter.notifyDataSetChanged();
            }
        });
    }

    private void showInputDialog() {
       // Pre-fill is the note view's text, trimmed and with the label removed. For example,
       // "【您的笔记】 abc" becomes " abc", with the space after the label still at the start.
       InputTextDialog dialog = new InputTextDialog(getActivity(), "添加您的笔记", biji.getText().toString().trim().replace("【您的笔记】", ""), 2, 255, new UpdateHandler());
                     dialog.show();
    }

    private class UpdateHandler extends Handler {

        @Override

        public void handleMessage(Message msg) {

            // Sets notice from the dialog text before noticeQuestion reads it; the message object
            // must be a String.
            notice = (String) msg.obj;
            noticeQuestion();
        }

    }

    /**
     * Sends the current id and notice and shows the server's errmsg after a fixed prefix; errors
     * are only printed.
     */
    private void noticeQuestion() {

        HttpMethods.getInstance().noticeQuestion(new BaseObserver<RegisterEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(RegisterEnerty result) {
                ToastUtils.ShowLToast(getActivity(),"添加您的笔记"+result.getErrmsg());
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        }, id,notice);
    }


    @Override
    protected void initData(Context context) {

        // Both arguments come from newInstance; exam must be non-null, since equals is called on
        // it below and again in later methods.
        position = getArguments().getInt(TAG_PARENT_POSITION);
        exam = getArguments().getString("exam");
        // This id is only a starting value; the fetch response replaces it with the first
        // sub-question's qid.
        id=SubjectListActivity.getInstance().questionListEnertys.getList().get(position).getId();

        //取的当前屏幕的高度
        height=getScreenHeight();
        //初始化动画
        initAnimation(height);
        //NestedScrollView滚动到顶部
        scrollView.scrollTo( 0,0 );
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.edu.best.fragment.ExamPaperNoAnswerB1DetailFragment.MyReceiver");
        myReceiver = new MyReceiver();
        // Registered on the fragment's context each time initData runs, paired with the unregister
        // in onDestroyView.
        this.context.registerReceiver(myReceiver, filter);

        // "exam": answers are saved locally and the button reads "保存答案". "myExam": review only,
        // with video, submit, back button and liner hidden. Any other mode fetches only when the
        // entry's type is "3" or "4"; other types fetch nothing and the page stays empty.
        if (exam.equals("exam")){
            getExamQuestionType34();
            submit.setText("保存答案");
            liner.setVisibility(View.GONE);
        }else if (exam.equals("myExam")){
            getExamQuestionType34();
            submit.setText("下一题");
            playview_layout.setVisibility(View.GONE);
            submit.setVisibility(View.GONE);
            up.setVisibility(View.GONE);
            liner.setVisibility(View.GONE);
        }else   if (SubjectListActivity.getInstance().questionListEnertys.getList().get(position).getType().equals("3")
                ||SubjectListActivity.getInstance().questionListEnertys.getList().get(position).getType().equals("4")) {
            getQuestionType34();
        }

    }

    /**
     * Has an effect only in "exam" mode. It relabels submit to "下一题" and shows up; when
     * AnswerActivity reports the end, it hides up and relabels submit to "交卷". A tap on submit
     * still goes through initAnswerSubmit whatever the label says.
     */
    public void updateButtonsForEnd(){
        if (exam.equals("exam")) {
            submit.setText("下一题");
            up.setVisibility(View.VISIBLE);
            liner.setVisibility(View.GONE);
            if (AnswerActivity.getInstance().isEnd()) {
            up.setVisibility(View.GONE);
            submit.setText("交卷");
            up.setVisibility(View.GONE);
        }
        }
    }

    /**
     * Builds one grid adapter per sub-question. index says which sub-question's options a click
     * may reset, so picks in other sub-questions are left alone.
     */
    private void initGridView(GridView gridView, QuestionType34Enerty.Data data,QuestionType34Enerty questionType34Enerty,int index) {
        ExamPaperNoAnswerB1DetailFragmentAdapter   gridAdapter = new ExamPaperNoAnswerB1DetailFragmentAdapter(context, position, data,questionType34Enerty,index);
        gridView.setAdapter(gridAdapter);

        gridAdapter.setOnMyItemClickListener(new ExamPaperNoAnswerB1DetailFragmentAdapter.OnMyItemClickListener() {
            @Override
            public void onMyItemClick(int parentPosition, int childPosition, QuestionType34Enerty.Data.Answer question) {

                // After this reset and the next line, exactly one option of this sub-question has
                // status "1". For example, tapping C among A–E sets C to "1" and A, B, D and E to
                // "0".
                for (int k=0;k<questionType34Enerty.getList().get(index).getList().size();k++){
                    questionType34Enerty.getList().get(index).getList().get(k).setAnswerStatus("0");
                }
                question.setAnswerStatus("1");
                gridAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Walks every sub-question and every option and joins the selected ones as qid,firstLetter,
     * separated by ";". For example, qids 10 and 11 with picks "A…" and "C…" give "10,A;11,C".
     * Each option's answerStatus must be non-null, since equals is called on it.
     */
    private void initAnswerSubmit() {
        stringBuffer=new StringBuffer();
        for (int i=0;i<questionType34Enerty.getList().size();i++){
            for (int j=0;j<questionType34Enerty.getList().get(i).getList().size();j++){
                if (questionType34Enerty.getList().get(i).getList().get(j).getAnswerStatus().equals("1")){
                    if (stringBuffer.length()==0){
                        stringBuffer.append(questionType34Enerty.getList().get(i).getQid()+","+questionType34Enerty.getList().get(i).getList().get(j).getAnswer().substring(0,1));

                    }else {
                        stringBuffer.append(";"+questionType34Enerty.getList().get(i).getQid()+","+questionType34Enerty.getList().get(i).getList().get(j).getAnswer().substring(0,1));
                    }
                }
            }
        }

        // Every sub-question must contribute one ";"-separated entry before upload. For example,
        // with three sub-questions and only "10,A;12,C" built, the split gives 2 entries, which is
        // fewer than 3, so the user is told to finish answering.
        // "" splits into one entry, so nothing chosen counts as none
        if (stringBuffer.length() == 0 || stringBuffer.toString().split(";").length<questionType34Enerty.getList().size()){
            ToastUtils.ShowLToast(getActivity(),"还有题目未答完，请答题");
        }else {
            uploadAnswer();
        }

    }

    private void initRecycler(RecyclerView recyclerView,QuestionType34Enerty questionType34Enerty,QuestionType34Enerty.Data data,int index) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(false);
       ExamPaperNoAnswerFragment34DetailAdapter   optionAdapter = new ExamPaperNoAnswerFragment34DetailAdapter(context, position, data.getList(),questionType34Enerty, SubjectListActivity.getInstance().questionListEnertys.getList().get(position).getType());
        recyclerView.setAdapter(optionAdapter);

        optionAdapter.setOnMyItemClickListener(new ExamPaperNoAnswerFragment34DetailAdapter.OnMyItemClickListener() {
            @Override
            public void onMyItemClick(int parentPosition, int childPosition, QuestionType34Enerty.Data.Answer question) {

                for (int k=0;k<questionType34Enerty.getList().get(index).getList().size();k++){
                    questionType34Enerty.getList().get(index).getList().get(k).setAnswerStatus("0");
                }
                question.setAnswerStatus("1");
                answer=id+","+question.getAnswer().substring(0,1);
                optionAdapter.notifyDataSetChanged();
            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initData registers it again when the view is rebuilt
        context.unregisterReceiver(myReceiver);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_viewpager_exam_paper_no_answer_b1_layout;
    }


    /**
     * Picks the video category first: "4" when SubjectListActivity.jineng() returns "jineng", else
     * "1"; "myExam" overrides both with "5". It then sends vodid, that category and id. For
     * example, jineng "jineng" in "myExam" mode sends "5".
     */
    private void testVod() {
        String vodType="";
       if(SubjectListActivity.getInstance().jineng().equals("jineng")) {
           vodType = "4";
       }else {
           vodType = "1";
       }

        if(exam.equals("myExam")) {
            vodType = "5";
        }

        HttpMethods.getInstance().testVod(new BaseObserver<TestVodEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(TestVodEnerty testVodEnerty) {
                super.onNext(testVodEnerty);
                ExamPaperNoAnswerB1DetailFragment.this.testVodEnerty = testVodEnerty;
                // The player is set up with playUrl1 and an empty title; testVodEnerty keeps the
                // whole response.
                playview.setUp(testVodEnerty.getPlayUrl1(), "");
                // A success clears the stored "toast" text; a failure below stores the error
                // message under the same key, so the key holds the outcome of the latest call.
                PreferencesUtils.putString(getActivity(), "toast", "");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                PreferencesUtils.putString(getActivity(), "toast", e.getMessage());

            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        }, vodid,vodType,id);
    }

    /**
     * 获取当前屏幕高度
     *
     * @return 屏幕高度，失败时为0
     */
    private int getScreenHeight() {
        // Any exception, such as no attached activity, leaves windowY at 0, and that 0 is
        // returned.
        int windowY=0;
        try {
            Display dispaly = getActivity().getWindowManager()
                    .getDefaultDisplay();
            Point docsize = new Point();
            dispaly.getSize(docsize);
            windowY=docsize.y;
            return windowY;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return windowY;
    }

    /**
     * 初始化动画
     */
    private void initAnimation(int height) {

        // Moves vertically from height − 800 to height + 10 pixels with no horizontal change. For
        // example, height 1920 gives a move from 1120 to 1930 over 2000 ms. With a height of 0 the
        // range becomes −800 to 10.
        animation = new TranslateAnimation(0, 0,  height-800, height+10);
        //设置动画持续时间
        animation.setDuration(2000);
        //设置插值器
        animation.setInterpolator(new DecelerateAccelerateDecelerateInterpolator());
        //监听动画进度
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }
}
