/*
 * Shows one group question (type 3 or 4) as a single page: a shared stem, then a block per
 * sub-question with its own option list. The user picks one option per sub-question, and the picks
 * are then either saved on the device or uploaded. initData reads the page position and mode,
 * takes the starting question id from SubjectListActivity's list, and starts one of two network
 * loads. Each load rebuilds the dynamic views in mLinearLayout and replaces id with the server's
 * qid. Picks are held as answerStatus flags on the loaded entity's answer objects: initRecycler
 * writes them and initAnswerSubmit reads them back into a "qid,letter;qid,letter" string. The
 * favourite, note and correction actions all send the current id.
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
import com.edu.best.Adapter.ExamPaperNoAnswerFragment34DetailAdapter;
import com.edu.best.Enerty.QuestionType34Enerty;
import com.edu.best.Enerty.RegisterEnerty;
import com.edu.best.Enerty.TestVodEnerty;
import com.edu.best.Enerty.UploadAnswerEnerty;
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
 * One pager page per group question. The "exam" argument picks the behaviour. "exam" saves answers
 * locally and advances to the next page. "myExam" hides the video, the back button and the submit
 * button. Any other value loads the practice variant, but only when the list entry's type is "3"
 * or "4".
 */
public class ExamPaperNoAnswerA3DetailFragment extends BaseFragment {

    /**
     * 保存传递过来的父类Fragment的Position
     */
    private static final String TAG_PARENT_POSITION = "ParentPosition";
    /**
     * Index into SubjectListActivity's question list, taken from the arguments in initData. It is
     * also passed to the option adapter.
     */
    private int position;
    /**
     * Built by initAnimation from the screen height measured in initData.
     */
    private TranslateAnimation animation;
    /**
     * Static pointer to the fragment whose view was created most recently; initView sets it. With
     * several pages alive in a pager, the last one built wins, and getInstance returns null until
     * some page has run initView.
     */
    private static ExamPaperNoAnswerA3DetailFragment instance;
    /**
     * Screen height in pixels from getScreenHeight; it is 0 when the lookup throws.
     */
    int height;
    private int repeat;
    /**
     * id starts as the list entry's id and becomes the server qid after a load. star mirrors the
     * favourite state as "0" or "1". vodid is the video id that testVod sends.
     */
    private         String        id       = "", qid = "", star = "0", vodid = "";
    /**
     * Mode string from the arguments; initData and uploadAnswer call equals on it, so it must not
     * be null.
     */
    private         String        exam     = "";
    private         TextView      tvQueType, tvQue;
    private         LinearLayout  llPanDuanView, llTitlePic;
    private         ImageView     ivTitlePic;
    private         TextView      tvSubmitLeft, tvSubmitRight;
    private         NestedScrollView scrollView;
    private Button     submit;
    private JzvdStd playview;
    private RelativeLayout playview_layout;
    private TextView   countVal, answerText, youranswer;
    /**
     * Last successful load, or null before any load. The answer objects inside it carry the
     * selection flags that submission reads.
     */
    private QuestionType34Enerty questionType34Enerty;
    private TestVodEnerty        testVodEnerty;
    private ImageView            shouchang, title_pic, add_biji, add_jiucuo;

    private LinearLayout mLinearLayout;
    private TextView     biji, content;
    private MyReceiver myReceiver;
    private Button     up;
    private LinearLayout liner;

    public static ExamPaperNoAnswerA3DetailFragment getInstance() {
        return instance;
    }

    /**
     * The no-argument constructor lets the framework recreate the fragment; arguments must
     * therefore arrive through newInstance and setArguments, not constructor parameters.
     */
    public ExamPaperNoAnswerA3DetailFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initData registers it again when the view is rebuilt
        context.unregisterReceiver(myReceiver);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_viewpager_exam_paper_no_answer_a3_layout;

    }

    /**
     * Packs the page position and mode into the arguments bundle. A recreated fragment still finds
     * them there when initData reads them back.
     */
    public static ExamPaperNoAnswerA3DetailFragment newInstance(int parentPosition, String exam) {
        Bundle arguments = new Bundle();
        arguments.putInt(TAG_PARENT_POSITION, parentPosition);
        arguments.putString("exam", exam);
        ExamPaperNoAnswerA3DetailFragment fragment = new ExamPaperNoAnswerA3DetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void initView(View mRootView) {
        instance = this;
        tvQueType = mRootView.findViewById(R.id.tvQueType);
        tvQue = mRootView.findViewById(R.id.tvQue);

        llPanDuanView = mRootView.findViewById(R.id.llPanDuanView);

        llTitlePic = mRootView.findViewById(R.id.llTitlePic);
        ivTitlePic = mRootView.findViewById(R.id.ivTitlePic);

        //选项描述
        tvSubmitLeft = mRootView.findViewById(R.id.tvSubmitLeft);
        tvSubmitRight = mRootView.findViewById(R.id.tvSubmitRight);

        scrollView = mRootView.findViewById(R.id.scrollView);
        submit = mRootView.findViewById(R.id.submit);


        countVal = mRootView.findViewById(R.id.countVal);
        answerText = mRootView.findViewById(R.id.answer);
        youranswer = mRootView.findViewById(R.id.youranswer);
        shouchang = mRootView.findViewById(R.id.shouchang);
        mLinearLayout = mRootView.findViewById(R.id.linear_layout);

        add_biji = mRootView.findViewById(R.id.add_biji);
        biji = mRootView.findViewById(R.id.biji);


        playview = mRootView.findViewById(R.id.playview);
        content = mRootView.findViewById(R.id.content);

        title_pic = mRootView.findViewById(R.id.title_pic);
        add_jiucuo = mRootView.findViewById(R.id.add_jiucuo);
        liner = mRootView.findViewById(R.id.liner);
        playview_layout = mRootView.findViewById(R.id.playview_layout);

        add_biji.setOnClickListener(new NoDoubleClickListener() {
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
        shouchang.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                starQuestion();
            }
        });

        submit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                initAnswerSubmit();
            }
        });
        up = mRootView.findViewById(R.id.up);
        up.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Asks the hosting AnswerActivity to step back one page, so
                // AnswerActivity.getInstance() must return a live activity when this button is
                // tapped.
                AnswerActivity.getInstance().setCurrentItem("上一题");

            }
        });
    }

    /**
     * Opens an empty text dialog with its own title. The entered text comes back as a Message
     * handled by JiuCuoHandler, which then sends the report.
     */
    private void showJiucuoInputDialog() {
        InputTextDialog dialog = new InputTextDialog(getActivity(), "添加您的纠错", "", 2, 255, new JiuCuoHandler());
        dialog.show();
    }

    /**
     * Receives the dialog result. msg.obj is cast to String, stored in remark, and jiuCuo is
     * called with it, so remark always holds the latest submitted correction.
     */
    private class JiuCuoHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            remark = (String) msg.obj;
            jiuCuo();
        }
    }

    /**
     * Releasing every Jzvd player here stops a playing video as soon as the page is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    /**
     * 纠错
     */
    private void jiuCuo() {
        // Sends the current id, an empty second argument and remark. On success the server's
        // errmsg is appended to a fixed label in a toast; failures are only printed.
        HttpMethods.getInstance().reportQuestion(new BaseObserver<RegisterEnerty>() {


            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RegisterEnerty value) {
                ToastUtils.ShowLToast(getActivity(), "添加您的纠错" + value.getErrmsg());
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
     * 收藏
     */
    private void starQuestion() {
        // Sends only the current id. When the call succeeds, the local star and icon are flipped
        // from their current value, so "0" becomes "1" and the icon turns starred. On failure
        // nothing changes, so the icon keeps the last state that succeeded.
        HttpMethods.getInstance().starQuestion(new BaseObserver<RegisterEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RegisterEnerty value) {
                if (star.equals("0")) {
                    star = "1";
                    shouchang.setImageResource(R.mipmap.title_shoucang);
                } else {
                    star = "0";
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

    @Override
    protected void initData(Context context) {
        position = getArguments().getInt(TAG_PARENT_POSITION);
        exam = getArguments().getString("exam");
        // Starting id for the requests. A successful load later overwrites it with the server qid.
        id = SubjectListActivity.getInstance().questionListEnertys.getList().get(position).getId();
        height = getScreenHeight();
        initAnimation(height);

        // Resets the scroll position to the top each time the data is initialised.
        scrollView.scrollTo(0, 0);


        // The receiver listens for this one custom action string only.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.edu.best.fragment.ExamPaperNoAnswerA3DetailFragment.MyReceiver");
        myReceiver = new MyReceiver();
        this.context.registerReceiver(myReceiver, filter);
        // Exam mode skips the type check. It loads the exam variant straight away and changes the
        // submit label, while the note and correction bar, liner, is hidden in both exam modes.
        if (exam.equals("exam")) {
            getExamQuestionType34();
            submit.setText("保存答案");
            liner.setVisibility(View.GONE);
        } else if (exam.equals("myExam")) {
            getExamQuestionType34();
            submit.setText("下一题");
            playview_layout.setVisibility(View.GONE);
            up.setVisibility(View.GONE);
            submit.setVisibility(View.GONE);
            liner.setVisibility(View.GONE);
        } else {
            // In the practice path only type "3" or "4" triggers a load; for any other type the
            // page stays as laid out and questionType34Enerty stays null.
            if (SubjectListActivity.getInstance().questionListEnertys.getList().get(position).getType().equals("3") || SubjectListActivity.getInstance().questionListEnertys.getList().get(position).getType().equals("4")) {
                getQuestionType34();
            }
        }
    }

    /**
     * 弹窗笔记
     */
    private void showInputDialog() {
        // Prefills the dialog with the current note after trimming it and removing the label
        // prefix that onNext adds when it displays the note. UpdateHandler receives the edited
        // text.
        InputTextDialog dialog = new InputTextDialog(getActivity(), "添加您的笔记", biji.getText().toString().trim().replace("【您的笔记】", ""), 2, 255, new UpdateHandler());
        dialog.show();
    }

    /**
     * Stores the edited note text in notice and calls noticeQuestion, which sends it.
     */
    private class UpdateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            notice = (String) msg.obj;
            noticeQuestion();
        }
    }

    /**
     * Correction text, written by JiuCuoHandler and read by jiuCuo.
     */
    String remark = "";

    /**
     * 加笔记
     */
    private void noticeQuestion() {
        // Sends the current id and notice. The displayed note view is not changed here, so the new
        // note appears only after the question is loaded again.
        HttpMethods.getInstance().noticeQuestion(new BaseObserver<RegisterEnerty>() {


            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RegisterEnerty value) {
                ToastUtils.ShowLToast(getActivity(), "添加您的笔记" + value.getErrmsg());
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        }, id, notice);
    }

    /**
     * Note text, written by UpdateHandler and read by noticeQuestion.
     */
    private String notice = "";

    /**
     * Sets up the option list for sub-question i. The adapter gets the page position, the options
     * of sub-question i, the whole entity, the list entry's type and i. The click listener makes
     * the choice single-select within that sub-question only.
     */
    private void initRecycler(RecyclerView recyclerView, QuestionType34Enerty data, QuestionType34Enerty.Data datas, int i) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Turning off nested scrolling lets the surrounding NestedScrollView scroll the whole page
        // instead of each option list scrolling by itself.
        recyclerView.setNestedScrollingEnabled(false);

        ExamPaperNoAnswerFragment34DetailAdapter deyailsAdapter = new ExamPaperNoAnswerFragment34DetailAdapter(context, position, datas.getList(), data, SubjectListActivity.getInstance().questionListEnertys.getList().get(position).getType(), i);

        recyclerView.setAdapter(deyailsAdapter);


        deyailsAdapter.setOnMyItemClickListener(new ExamPaperNoAnswerFragment34DetailAdapter.OnMyItemClickListener() {
            @Override
            public void onMyItemClick(int position, int childPosition, QuestionType34Enerty.Data.Answer answer) {
                // Clears every option of sub-question i before marking the tapped one. Example:
                // with B chosen among A to D, tapping C resets B to "0" and sets C to "1", so at
                // most one entry per sub-question reaches initAnswerSubmit.
                for (int j = 0; j < data.getList().get(i).getList().size(); j++) {
                    data.getList().get(i).getList().get(j).setAnswerStatus("0");
                }
                answer.setAnswerStatus("1");
                // Redraws the whole list so the option that was cleared and the new one both show
                // their state.
                deyailsAdapter.notifyDataSetChanged();

            }
        });

    }

    /**
     * Practice load for the current id. The subscription is added to disposables. onNext redraws
     * the whole page from the response, including the favourite icon.
     */
    private void getQuestionType34() {
        HttpMethods.getInstance().getQuestionType34(new BaseObserver<QuestionType34Enerty>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(QuestionType34Enerty value) {
                super.onNext(value);
                // Clears the earlier sub-question blocks first. Otherwise the reload after an
                // upload would append a second copy of every block.
                mLinearLayout.removeAllViews();
                questionType34Enerty = value;
                // The shared stem comes from the first sub-question, so the response list must
                // have at least one element.
                String mainContent = questionType34Enerty.getList().get(0).getMainContent();
                // The angle brackets (ASCII and full-width '＜' '＞') and '=' become numeric entities
                // first, so Html.fromHtml shows them as text. Only after that do the [DO]/[UP]
                // markers turn into sub/sup tags. Swapping the order would escape the tags just
                // created. Example: "x[UP]2[/UP]<y" becomes "x<sup>2</sup>&#60;y".
                String mainContentHtml = mainContent.replace("<", "&#60;").replace("＜", "&#60;").replace("＞", "&#62;").replace(">", "&#62;").replace("=", "&#61;").replace("[DO]", "<sub>").replace("[/DO]", "</sub>").replace("[UP]", "<sup>").replace("[/UP]", "</sup>");
                tvQue.setText(Html.fromHtml(mainContentHtml));
                // From here on id is the first sub-question's qid. It is the key for the
                // favourite, note, correction, video and upload requests, and for the local save
                // in exam mode.
                id = questionType34Enerty.getList().get(0).getQid();
                /**
                 * 加图片
                 */
                if (!TextUtils.isEmpty(questionType34Enerty.getImg())) {
                    // Shown only when an image path exists. In the other case visibility is left
                    // as the layout set it. A tap opens ImageBigActivity with the relative path
                    // and position 0.
                    title_pic.setVisibility(View.VISIBLE);
                    // The image path is relative and is joined to a fixed host prefix. The video
                    // poster below loads its URL as given.
                    Glide.with(getActivity())
                            .load("http://media.example" + questionType34Enerty.getImg())
                            .placeholder(R.color.colorPrimaryDark)
                            .error(R.mipmap.guide_img_1)
                            .centerCrop()
                            .dontAnimate()
                            .into(title_pic);
                    title_pic.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {

                            Intent intent = new Intent(getActivity(), ImageBigActivity.class);
                            intent.putExtra("img", questionType34Enerty.getImg());
                            intent.putExtra("position", 0);
                            startActivity(intent);
                        }
                    });
                }

                /**
                 * 播放器
                 */
                if (!TextUtils.isEmpty(questionType34Enerty.getVod())) {
                    // Stored before testVod runs, because testVod sends vodid as the video to look
                    // up.
                    vodid = questionType34Enerty.getVod();
                    playview_layout.setVisibility(View.VISIBLE);
                    Glide.with(getActivity())
                            .load(questionType34Enerty.getVodimg())
                            .placeholder(R.color.colorPrimaryDark)
                            .error(R.mipmap.guide_img_1)
                            .centerCrop()
                            .dontAnimate()
                            .into(playview.posterImageView);
                    testVod();
                } else {
                    playview_layout.setVisibility(View.GONE);
                }


                // The note gets a label prefix that showInputDialog strips again before editing.
                if (!TextUtils.isEmpty(questionType34Enerty.getNotice())) {
                    biji.setVisibility(View.VISIBLE);
                    biji.setText("【您的笔记】 " + questionType34Enerty.getNotice());
                } else {
                    biji.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(questionType34Enerty.getContent())) {
                    content.setVisibility(View.VISIBLE);
                    content.setText("【本题解析】 " + questionType34Enerty.getContent());
                } else {
                    content.setVisibility(View.GONE);
                }


                // For each sub-question the page gets the question text and its option list. When
                // countList is present it also gets score, your-answer and correct-answer lines.
                // countList is read with the same index i, so its entries are expected to line up
                // with the sub-questions.
                for (int i = 0; i < questionType34Enerty.getList().size(); i++) {

                    TextView textView = new TextView(getActivity());
                    String questionText = questionType34Enerty.getList().get(i).getQuestion();
                    // Uses the same escaping order as the stem above, so sub-question text
                    // containing '<', '>' or '=' shows literally while the [DO] and [UP] markers
                    // render.
                    String questionHtml = questionText.replace("<", "&#60;").replace("＜", "&#60;").replace("＞", "&#62;").replace(">", "&#62;").replace("=", "&#61;").replace("[DO]", "<sub>").replace("[/DO]", "</sub>").replace("[UP]", "<sup>").replace("[/UP]", "</sup>");
                    textView.setText(Html.fromHtml(questionHtml));
                    textView.setTextColor(getResources().getColor(R.color.grey_111111));
                    // Screen width divided by 23 with integer division, converted by px2dp, then
                    // used as sp by setTextSize. Example: a 1080 px wide screen gives 46 px before
                    // conversion.
                    textView.setTextSize(ScreenUtil.px2dp(getActivity(), ScreenUtil.getScreenWidth(getActivity()) / 23));
                    // The margins are 15 dp on the left, top and right and 0 at the bottom. The
                    // same params object is reused for every view in this sub-question.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(ScreenUtil.dp2px(getActivity(), 15), ScreenUtil.dp2px(getActivity(), 15), ScreenUtil.dp2px(getActivity(), 15), 0);

                    RecyclerView recyclerView = new RecyclerView(getActivity());
                    QuestionType34Enerty.Data datas = questionType34Enerty.getList().get(i);
                    initRecycler(recyclerView, questionType34Enerty, datas, i);

                    TextView countValView = new TextView(getActivity());
                    TextView yourAnswerView = new TextView(getActivity());
                    TextView correctAnswerView = new TextView(getActivity());
                    if (questionType34Enerty.getCountList() != null) {
                        /**
                         * 得分、用户点的答案、对的答案
                         */
                        countValView.setText(questionType34Enerty.getCountList().get(i).getCountVal());
                        countValView.setTextColor(getResources().getColor(R.color.grey_111111));
                        countValView.setTextSize(ScreenUtil.px2dp(getActivity(), ScreenUtil.getScreenWidth(getActivity()) / 23));
                        yourAnswerView.setText("【您的答案】 " + questionType34Enerty.getCountList().get(i).getYouranswer());
                        yourAnswerView.setTextColor(getResources().getColor(R.color.grey_111111));
                        yourAnswerView.setTextSize(ScreenUtil.px2dp(getActivity(), ScreenUtil.getScreenWidth(getActivity()) / 23));
                        correctAnswerView.setText("【正确答案】 " + questionType34Enerty.getCountList().get(i).getAnswer());
                        correctAnswerView.setTextColor(getResources().getColor(R.color.grey_111111));
                    }

                    // All views of one sub-question share one params object, so they get the same
                    // margins.
                    mLinearLayout.addView(textView, params);
                    mLinearLayout.addView(recyclerView, params);

                    if (questionType34Enerty.getCountList() != null) {
                        correctAnswerView.setTextSize(ScreenUtil.px2dp(getActivity(), ScreenUtil.getScreenWidth(getActivity()) / 23));

                        mLinearLayout.addView(countValView, params);
                        mLinearLayout.addView(yourAnswerView, params);
                        mLinearLayout.addView(correctAnswerView, params);
                        // Once result lines are shown, the submit button is hidden so the same
                        // answers cannot be sent again from this page.
                        submit.setVisibility(View.GONE);
                    }
                }
                // A null star from the server counts as not starred. Any value other than "0"
                // counts as starred.
                if (questionType34Enerty.getStar() != null) {

                    if (questionType34Enerty.getStar().equals("0")) {
                        star = "0";
                        shouchang.setImageResource(R.mipmap.weishoucang);
                    } else {
                        star = "1";
                        shouchang.setImageResource(R.mipmap.title_shoucang);
                    }
                } else {
                    star = "0";
                    shouchang.setImageResource(R.mipmap.weishoucang);
                }


            }

            // Load failures are printed and shown as a toast with the exception message; the page
            // keeps whatever it showed before.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                ToastUtils.ShowLToast(getActivity(), e.getMessage());
            }

            @Override
            public void onComplete() {
                super.onComplete();

            }
        }, id);
    }

    /**
     * 考试题目
     */
    private void getExamQuestionType34() {
        // Exam load for the current id. It builds the same page as the practice load, except that
        // the title image gets no tap-to-enlarge listener.
        HttpMethods.getInstance().getExamQuestionType34(new BaseObserver<QuestionType34Enerty>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(QuestionType34Enerty value) {
                super.onNext(value);
                mLinearLayout.removeAllViews();
                questionType34Enerty = value;
                String mainContent = questionType34Enerty.getList().get(0).getMainContent();
                String mainContentHtml = mainContent.replace("<", "&#60;").replace("＜", "&#60;").replace("＞", "&#62;").replace(">", "&#62;").replace("=", "&#61;").replace("[DO]", "<sub>").replace("[/DO]", "</sub>").replace("[UP]", "<sup>").replace("[/UP]", "</sup>");
                tvQue.setText(Html.fromHtml(mainContentHtml));
                id = questionType34Enerty.getList().get(0).getQid();
                /**
                 * 加图片
                 */
                if (!TextUtils.isEmpty(questionType34Enerty.getImg())) {
                    // Shown only when a path exists. Unlike the practice load, no click handler is
                    // attached here.
                    title_pic.setVisibility(View.VISIBLE);
                    Glide.with(getActivity())
                            .load("http://media.example" + questionType34Enerty.getImg())
                            .placeholder(R.color.colorPrimaryDark)
                            .error(R.mipmap.guide_img_1)
                            .centerCrop()
                            .dontAnimate()
                            .into(title_pic);
                }

                /**
                 * 播放器
                 */
                if (!TextUtils.isEmpty(questionType34Enerty.getVod())) {
                    vodid = questionType34Enerty.getVod();
                    playview_layout.setVisibility(View.VISIBLE);
                    Glide.with(getActivity())
                            .load(questionType34Enerty.getVodimg())
                            .placeholder(R.color.colorPrimaryDark)
                            .error(R.mipmap.guide_img_1)
                            .centerCrop()
                            .dontAnimate()
                            .into(playview.posterImageView);
                    testVod();
                } else {
                    playview_layout.setVisibility(View.GONE);
                }


                if (!TextUtils.isEmpty(questionType34Enerty.getNotice())) {
                    biji.setVisibility(View.VISIBLE);
                    biji.setText("【您的笔记】 " + questionType34Enerty.getNotice());
                } else {
                    biji.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(questionType34Enerty.getContent())) {
                    content.setVisibility(View.VISIBLE);
                    content.setText("【本题解析】 " + questionType34Enerty.getContent());
                } else {
                    content.setVisibility(View.GONE);
                }


                // Same per-sub-question layout as the practice load: text, options, then result
                // lines when countList exists, with submit hidden in that case.
                for (int i = 0; i < questionType34Enerty.getList().size(); i++) {

                    TextView textView = new TextView(getActivity());
                    String questionText = questionType34Enerty.getList().get(i).getQuestion();
                    String questionHtml = questionText.replace("<", "&#60;").replace("＜", "&#60;").replace("＞", "&#62;").replace(">", "&#62;").replace("=", "&#61;").replace("[DO]", "<sub>").replace("[/DO]", "</sub>").replace("[UP]", "<sup>").replace("[/UP]", "</sup>");
                    textView.setText(Html.fromHtml(questionHtml));
                    textView.setTextColor(getResources().getColor(R.color.grey_111111));
                    textView.setTextSize(ScreenUtil.px2dp(getActivity(), ScreenUtil.getScreenWidth(getActivity()) / 23));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(ScreenUtil.dp2px(getActivity(), 15), ScreenUtil.dp2px(getActivity(), 15), ScreenUtil.dp2px(getActivity(), 15), 0);

                    RecyclerView recyclerView = new RecyclerView(getActivity());
                    QuestionType34Enerty.Data datas = questionType34Enerty.getList().get(i);
                    initRecycler(recyclerView, questionType34Enerty, datas, i);

                    TextView countValView = new TextView(getActivity());
                    TextView yourAnswerView = new TextView(getActivity());
                    TextView correctAnswerView = new TextView(getActivity());
                    if (questionType34Enerty.getCountList() != null) {
                        /**
                         * 得分、用户点的答案、对的答案
                         */
                        countValView.setText(questionType34Enerty.getCountList().get(i).getCountVal());
                        countValView.setTextColor(getResources().getColor(R.color.grey_111111));
                        countValView.setTextSize(ScreenUtil.px2dp(getActivity(), ScreenUtil.getScreenWidth(getActivity()) / 23));
                        yourAnswerView.setText("【您的答案】 " + questionType34Enerty.getCountList().get(i).getYouranswer());
                        yourAnswerView.setTextColor(getResources().getColor(R.color.grey_111111));
                        yourAnswerView.setTextSize(ScreenUtil.px2dp(getActivity(), ScreenUtil.getScreenWidth(getActivity()) / 23));
                        correctAnswerView.setText("【正确答案】 " + questionType34Enerty.getCountList().get(i).getAnswer());
                        correctAnswerView.setTextColor(getResources().getColor(R.color.grey_111111));
                    }

                    mLinearLayout.addView(textView, params);
                    mLinearLayout.addView(recyclerView, params);

                    if (questionType34Enerty.getCountList() != null) {
                        correctAnswerView.setTextSize(ScreenUtil.px2dp(getActivity(), ScreenUtil.getScreenWidth(getActivity()) / 23));

                        mLinearLayout.addView(countValView, params);
                        mLinearLayout.addView(yourAnswerView, params);
                        mLinearLayout.addView(correctAnswerView, params);
                        submit.setVisibility(View.GONE);
                    }
                }
                // Same star mapping as the practice load: null or "0" shows the icon as not
                // starred.
                if (questionType34Enerty.getStar() != null) {

                    if (questionType34Enerty.getStar().equals("0")) {
                        star = "0";
                        shouchang.setImageResource(R.mipmap.weishoucang);
                    } else {
                        star = "1";
                        shouchang.setImageResource(R.mipmap.title_shoucang);
                    }
                } else {
                    star = "0";
                    shouchang.setImageResource(R.mipmap.weishoucang);
                }


            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                ToastUtils.ShowLToast(getActivity(), e.getMessage());
            }

            @Override
            public void onComplete() {
                super.onComplete();

            }
        }, id);
    }

    /**
     * Answer string that initAnswerSubmit builds and uploadAnswer sends or saves. It must be
     * rebuilt before each upload.
     */
    StringBuffer stringBuffer;

    /**
     * 选好答案后，提交或保存答案
     */
    private void initAnswerSubmit() {
        // Nothing to submit until the question has loaded.
        if (questionType34Enerty == null) {
            return;
        }
        // A fresh buffer on every tap, so entries from an earlier attempt are never carried over.
        stringBuffer = new StringBuffer();
        for (int i = 0; i < questionType34Enerty.getList().size(); i++) {

            for (int j = 0; j < questionType34Enerty.getList().get(i).getList().size(); j++) {
                if (questionType34Enerty.getList().get(i).getList().get(j).getAnswerStatus().equals("1")) {
                    // 只有第一条答案前不加分隔符
                    if (stringBuffer.length() == 0) {
                        // The option letter is the first character of the answer text. Example: an
                        // answer "B. 42" on sub-question q7 gives the entry "q7,B".
                        stringBuffer.append(questionType34Enerty.getList().get(i).getQid() + "," + questionType34Enerty.getList().get(i).getList().get(j).getAnswer().substring(0, 1));
                    } else {
                        stringBuffer.append(";" + questionType34Enerty.getList().get(i).getQid() + "," + questionType34Enerty.getList().get(i).getList().get(j).getAnswer().substring(0, 1));
                    }
                }
            }
        }
        // Each selected option adds one ';'-separated entry, and initRecycler keeps at most one
        // selection per sub-question. So the entry count is the number of answered sub-questions.
        // Example: 3 sub-questions with answers for 2 gives "q1,A;q2,C", which splits into 2
        // entries; 2 < 3, so the reminder toast is shown.
        // "" splits into one entry, so nothing chosen counts as none
        if (stringBuffer.length() == 0 || stringBuffer.toString().split(";").length < questionType34Enerty.getList().size()) {
            ToastUtils.ShowLToast(getActivity(), "还有题目未答完，请答题");
        } else {
            uploadAnswer();
        }
    }

    /**
     * 上报答案
     */
    private void uploadAnswer() {
        // In "exam" mode the answer string is saved under the current id as key and the pager
        // moves on, with no network call. Every other mode uploads it.
        if (exam.equals("exam")) {
            ListDataSaveUtil.putBean(getActivity(), id, stringBuffer.toString());
            com.blankj.utilcode.util.ToastUtils.showLong("答案已保存");
            // Moves the hosting AnswerActivity forward one page once the save is done.
            AnswerActivity.getInstance().setCurrentItem("下一题");
        } else {
            HttpMethods.getInstance().uploadAnswer(new BaseObserver<UploadAnswerEnerty>() {


                @Override
                public void onSubscribe(Disposable d) {


                }

                @Override
                public void onNext(UploadAnswerEnerty value) {
                    // After a successful upload the practice data is loaded again, and onNext
                    // redraws the page from the new response.
                    getQuestionType34();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    ToastUtils.ShowLToast(getActivity(), e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            }, id, stringBuffer.toString());
        }
    }

    /**
     * 播放器
     */

    private void testVod() {
        // The video type code is "4" when the activity's jineng() returns "jineng", otherwise "1".
        // "myExam" mode overrides either value with "5".
        String vodType = "1";
        if (SubjectListActivity.getInstance().jineng().equals("jineng")) {
            vodType = "4";
        } else {
            vodType = "1";
        }
        if (exam.equals("myExam")) {
            vodType = "5";
        }
        // Sends vodid, the type code and the current id. On success the player gets the first play
        // URL with an empty title, and the "toast" preference is cleared. On failure the exception
        // message is stored under that key.
        HttpMethods.getInstance().testVod(new BaseObserver<TestVodEnerty>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(TestVodEnerty value) {
                super.onNext(value);
                testVodEnerty = value;

                playview.setUp(testVodEnerty.getPlayUrl1(), "");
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
        }, vodid, vodType, id);
    }

    /**
     * Reads the display size through the activity's window manager and returns its height in
     * pixels. Any exception is caught, including a null activity once the fragment is detached,
     * and 0 is returned.
     */
    private int getScreenHeight() {
        Display mDisplay = null;
        int outHeight = 0;
        //通过WindowManager获取
        try {
            mDisplay = getActivity().getWindowManager().getDefaultDisplay();
            Point outPoint = new Point();
            mDisplay.getSize(outPoint);
            outHeight = outPoint.y;

        } catch (Exception ex) {
            ex.printStackTrace();
            outHeight = 0;
        }
        return outHeight;
    }

    /**
     * Builds a vertical slide from outHeight - 800 to outHeight + 10 pixels over 2000 ms. Example:
     * height 1920 moves from 1120 to 1930; height 0 moves from -800 to 10. The listener callbacks
     * are empty.
     */
    private void initAnimation(int outHeight) {
        //创建动画
        animation = new TranslateAnimation(0, 0, outHeight - 800, outHeight + 10);
        animation.setDuration(2000);

        animation.setInterpolator(new DecelerateAccelerateDecelerateInterpolator());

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
