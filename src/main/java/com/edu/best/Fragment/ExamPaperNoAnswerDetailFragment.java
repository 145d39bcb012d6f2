/*
 * Shows one question of a paper as a pager page. It reads its list position and mode from the
 * arguments, looks up the question id in the list held by SubjectListActivity, fetches the
 * question detail from the server, and fills in the question text, image, video, note, analysis,
 * favourite state and a single-choice option list. Tapping an option builds the `answer` string.
 * Submit then either stores the answer locally and moves on ("exam" mode) or uploads it and
 * fetches the detail again. The note and correction dialogs send their text back through Handler
 * subclasses, which store it in fields and then call the server. Every request reads `id`, which
 * initData sets.
 */
package com.edu.best.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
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

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.edu.best.Activity.AnswerActivity;
import com.edu.best.Activity.ImageBigActivity;
import com.edu.best.Activity.SubjectListActivity;
import com.edu.best.Adapter.ExamPaperNoAnswerFragmentDetailAdapter;
import com.edu.best.Enerty.QuestionType12Enerty;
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
import com.edu.best.Utils.ToastUtils;

import io.reactivex.disposables.Disposable;

public class ExamPaperNoAnswerDetailFragment extends BaseFragment {

    /**
     * Set in initView, so it always points to the fragment whose view was built most recently,
     * whichever page that is.
     */
    private static ExamPaperNoAnswerDetailFragment instance = null;
    public static ExamPaperNoAnswerDetailFragment getInstance() {
        return instance;
    }

    /**
     * Argument key for the list position. newInstance writes it and initData reads it back.
     */
    private static final String TAG_PARENT_POSITION = "ParentPosition";
    /**
     * Index into SubjectListActivity's question list, used to find `id`. It is also passed to the
     * option adapter.
     */
    private int position;

    private TextView tvQueType, tvQue, tvSubmitLeft, tvSubmitRight;
    private ImageView ivTitlePic;
    private LinearLayout llPanDuanView, llTitlePic, liner;
    private RecyclerView recycleAnswer;
    private NestedScrollView scrollView;
    private Button submit;
    /**
     * Rebuilt by initRecycler each time a detail response arrives.
     */
    private ExamPaperNoAnswerFragmentDetailAdapter deyailsAdapter;
    private TextView countVal;
    private TextView answerText;
    private ImageView title_pic;

    private TextView youranswer;
    private ImageView shouchang;
    private ImageView addBiji, addJiucuo;
    private TextView biji;
    private JzvdStd playview;
    private TextView content;
    private RelativeLayout playview_layout;
    private Button up;

    private String id = "";
    private String qid = "";
    /**
     * Empty until an option is tapped. After that it holds "questionId,letter". The submit
     * listener refuses to upload while it is empty.
     */
    private String answer = ""; //答案
    /**
     * "0" or "1". It is set from each detail response, and starQuestion flips it to decide which
     * icon to show.
     */
    private String star = "0"; //收藏状态
    /**
     * Filled by UpdateHandler just before noticeQuestion sends it.
     */
    private String notice = ""; //笔记
    /**
     * Set from the detail response before testVod runs, because testVod sends it to the server.
     */
    private String vodid = ""; //视频ID
    /**
     * Compared against "exam" and "myExam". Any other value takes the practice path.
     */
    private String exam = ""; //考试类型，练习（空） 考试（exam）

    /**
     * Last successful testVod result. Its play URL is handed to the player.
     */
    private TestVodEnerty testVodEnerty;

    /**
     * Packs the position and mode into the arguments so initData can read them back after the
     * fragment is created.
     */
    public static ExamPaperNoAnswerDetailFragment newInstance(int position, String exam) {
        Bundle args = new Bundle();
        args.putInt(TAG_PARENT_POSITION, position);
        args.putString("exam", exam);
        ExamPaperNoAnswerDetailFragment fragment = new ExamPaperNoAnswerDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void initView(View view) {
        // Publishes this fragment through getInstance before any listener or request runs.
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
        shouchang = view.findViewById(R.id.shouchang);
        addBiji = view.findViewById(R.id.add_biji);
        addJiucuo = view.findViewById(R.id.add_jiucuo);
        biji = view.findViewById(R.id.biji);

        playview = view.findViewById(R.id.playview);
        content = view.findViewById(R.id.content);
        title_pic = view.findViewById(R.id.title_pic);

        liner = view.findViewById(R.id.liner);
        up = view.findViewById(R.id.up);
        // Moving back is delegated to AnswerActivity through a text command. This fragment does
        // not touch the pager itself.
        up.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //上一题
                AnswerActivity.getInstance().setCurrentItem("上一题");
            }
        });
        playview_layout = view.findViewById(R.id.playview_layout);

        addBiji.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //添加笔记
                showInputDialog();
            }
        });

        addJiucuo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //题目纠错
                showJiucuoInputDialog();
            }
        });

        shouchang.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //收藏题目
                starQuestion();
            }
        });

        // The NoDoubleClickListener wrappers used here and on the other buttons filter repeated
        // taps before the handler runs.
        submit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                //点击提交，提交答案
                if (TextUtils.isEmpty(answer)){
                    ToastUtils.ShowLToast(getActivity(), "还有题目未答完，请答题");
                }else {
                    uploadAnswer();
                }
            }
        });

    }
    /**
     * Registered in initData and unregistered in onDestroyView, so the two always run in pairs per
     * view.
     */
    private MyReceiver myReceiver;
    /**
     * The new state is not read from the response. On success the local `star` flag is flipped and
     * the icon is swapped to match. It relies on `star` having been set by the last detail load.
     * On error the flag and icon stay as they were.
     */
    private void starQuestion() {//收藏题目
        HttpMethods.getInstance().starQuestion(new BaseObserver<RegisterEnerty>() {
            @Override
            public void onNext(RegisterEnerty registerEnerty) {
                //收藏成功，更新收藏状态
                if (star.equals("0")){
                    star = "1";
                    shouchang.setImageResource(R.mipmap.title_shoucang);
                }else {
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

            @Override
            public void onSubscribe(Disposable d) {

            }
        }, id);
    }

    /**
     * 提交答案
     */
    private void uploadAnswer() {

        // In "exam" mode nothing is sent. The answer is saved on the device under the question id,
        // and the pager moves to the next page.
        if (exam.equals("exam")){
            ListDataSaveUtil.putBean(getActivity(), id, answer);
            com.blankj.utilcode.util.ToastUtils.showLong("答案已保存");
            AnswerActivity.getInstance().setCurrentItem("下一题");
        }else {
            // In every other mode the answer goes to the server. On success the practice detail is
            // fetched again. If that response carries countList, the result block appears and
            // submit is hidden.
            HttpMethods.getInstance().uploadAnswer(new BaseObserver<UploadAnswerEnerty>() {
                @Override
                public void onNext(UploadAnswerEnerty uploadAnswerEnerty) {

                    //上传完成，该题变为完成状态
                    getQuestionType12();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    ToastUtils.ShowLToast(getActivity(), e.getMessage());
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            }, id, answer);
        }


    }

    /**
     * 获取题目详细信息
     */
    private void getQuestionType12() {

        // Practice-mode detail request for `id`. Its onNext renders the whole page.
        HttpMethods.getInstance().getQuestionType12(new BaseObserver<QuestionType12Enerty>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Keeping the subscription in the fragment's disposables collection ties the
                // request to that shared collection.
                disposables.add(disposable);
            }

            @Override
            public void onNext(final QuestionType12Enerty questionType12Enerty) {
                super.onNext(questionType12Enerty);

                // A non-null countList means the question already has a result. Only its first
                // entry is read, so the list is expected to hold at least one element.
                if (questionType12Enerty.getCountList()!=null){
                    countVal.setVisibility(View.VISIBLE);
                    answerText.setVisibility(View.VISIBLE);
                    youranswer.setVisibility(View.VISIBLE);

                    countVal.setText(questionType12Enerty.getCountList().get(0).getCountVal());
                    answerText.setText("【正确答案】 "+questionType12Enerty.getCountList().get(0).getAnswer());
                    youranswer.setText("【您的答案】 "+questionType12Enerty.getCountList().get(0).getYouranswer());

                    // Once a result is shown, the question cannot be submitted again from this
                    // page.
                    submit.setVisibility(View.GONE);
                }


                // The server gives a path, which is appended to a fixed base address. The
                // full-screen viewer gets the bare path and position 0.
                if (!TextUtils.isEmpty(questionType12Enerty.getImg())){       //设置题目的图片
                    title_pic.setVisibility(View.VISIBLE);
                    Glide.with(getActivity())
                            .load("http://exam-images.example"+questionType12Enerty.getImg())
                            .placeholder(R.color.colorPrimaryDark)
                            .error(R.mipmap.guide_img_1)
                            .centerCrop()
                            .dontAnimate()
                            .into(title_pic);
                    title_pic.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            Intent intent = new Intent(getActivity(), ImageBigActivity.class);
                            intent.putExtra("img", questionType12Enerty.getImg());
                            intent.putExtra("position",0);
                            startActivity(intent);
                        }
                    });
                }
                // `vodid` must be stored before testVod runs, because that request sends it.
                if (!TextUtils.isEmpty(questionType12Enerty.getVod())){    //设置题目的视频vod
                    vodid = questionType12Enerty.getVod();
                    playview_layout.setVisibility(View.VISIBLE);
                    Glide.with(getActivity())
                            .load(questionType12Enerty.getVodimg())
                            .placeholder(R.color.colorPrimaryDark)
                            .error(R.mipmap.guide_img_1)
                            .centerCrop()
                            .dontAnimate()
                            .into(playview.posterImageView);

                    // Fetches the play URL. Until it returns, the player shows only the poster
                    // image loaded just above.
                    testVod();

                }else {
                    playview_layout.setVisibility(View.GONE);
                }

                // An empty note hides the line. Otherwise the label is prefixed. showInputDialog
                // later strips that same label when it reads the text back.
                if (!TextUtils.isEmpty(questionType12Enerty.getNotice())){
                    biji.setVisibility(View.VISIBLE);
                    biji.setText("【您的笔记】 "+questionType12Enerty.getNotice());
                }else {
                    biji.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(questionType12Enerty.getContent())){
                    //题目下面的内容
                    content.setText("【本题解析】 "+questionType12Enerty.getContent());
                    content.setVisibility(View.VISIBLE);
                }else {
                    content.setVisibility(View.GONE);
                }

                // A missing star value is treated the same as "0", not favourite.
                if (questionType12Enerty.getStar()!=null){
                    if (questionType12Enerty.getStar().equals("0")){ //没有收藏
                        star = "0";
                        shouchang.setImageResource(R.mipmap.weishoucang);
                    }else {                                                      //收藏了
                        star = "1";
                        shouchang.setImageResource(R.mipmap.title_shoucang);
                    }
                }else {
                    star = "0";
                    shouchang.setImageResource(R.mipmap.weishoucang);
                }

                // The raw angle brackets (ASCII and full-width) and equals signs become numeric
                // entities first, and only then are the [DO]/[UP] markers turned into sub/sup
                // tags. This way Html.fromHtml sees only the generated tags as markup. For
                // example, "H[DO]2[/DO]O>1" becomes "H<sub>2</sub>O&#62;1".
                SpannableString text = SpannableString.valueOf(questionType12Enerty.getData().getQuestion()
                        .replace("<", "&#60;").replace("＜", "&#60;")
                        .replace("＞", "&#62;").replace(">", "&#62;")
                        .replace("=", "&#61;")
                        .replace("[DO]", "<sub>")
                        .replace("[/DO]", "</sub>")
                        .replace("[UP]", "<sup>")
                        .replace("[/UP]", "</sup>")
                        .toString());
                // From API 24 the flag-taking fromHtml is used; older versions fall back to the
                // single-argument form.
                CharSequence sequence = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    sequence = Html.fromHtml(String.valueOf(text), Html.FROM_HTML_MODE_LEGACY);
                } else {
                    sequence = Html.fromHtml(String.valueOf(text));
                }

                tvQue.setText(sequence);
                // The option list is rebuilt from the same response, so a fresh fetch also resets
                // any option highlighted before.
                initRecycler(questionType12Enerty);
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
     * 获取考试题目详细信息
     */
    private void getExamQuestionType12() {

        // Exam-endpoint variant used by both the "exam" and "myExam" modes. It renders the page
        // with the same steps as getQuestionType12, so any change to rendering has to be made in
        // both.
        HttpMethods.getInstance().getExamQuestionType12(new BaseObserver<QuestionType12Enerty>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }

            @Override
            public void onNext(final QuestionType12Enerty questionType12Enerty) {
                super.onNext(questionType12Enerty);
                // Same rule as in the practice path: only the first countList entry is shown, and
                // submit is hidden.
                if (questionType12Enerty.getCountList()!=null){
                    countVal.setVisibility(View.VISIBLE);
                    answerText.setVisibility(View.VISIBLE);
                    youranswer.setVisibility(View.VISIBLE);

                    countVal.setText(questionType12Enerty.getCountList().get(0).getCountVal());
                    answerText.setText("【正确答案】 "+questionType12Enerty.getCountList().get(0).getAnswer());
                    youranswer.setText("【您的答案】 "+questionType12Enerty.getCountList().get(0).getYouranswer());

                    submit.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(questionType12Enerty.getImg())){       //设置题目的图片
                    title_pic.setVisibility(View.VISIBLE);
                    Glide.with(getActivity())
                            .load("http://exam-images.example"+questionType12Enerty.getImg())
                            .placeholder(R.color.colorPrimaryDark)
                            .error(R.mipmap.guide_img_1)
                            .centerCrop()
                            .dontAnimate()
                            .into(title_pic);
                    title_pic.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            Intent intent = new Intent(getActivity(), ImageBigActivity.class);
                            intent.putExtra("img", questionType12Enerty.getImg());
                            intent.putExtra("position",0);
                            startActivity(intent);
                        }
                    });
                }
                // `vodid` is set before testVod runs, which reads it together with `exam` to
                // choose the video type.
                if (!TextUtils.isEmpty(questionType12Enerty.getVod())){    //设置题目的视频vod
                    vodid = questionType12Enerty.getVod();
                    playview_layout.setVisibility(View.VISIBLE);
                    Glide.with(getActivity())
                            .load(questionType12Enerty.getVodimg())
                            .placeholder(R.color.colorPrimaryDark)
                            .error(R.mipmap.guide_img_1)
                            .centerCrop()
                            .dontAnimate()
                            .into(playview.posterImageView);

                    testVod();

                }else {
                    playview_layout.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(questionType12Enerty.getNotice())){
                    biji.setVisibility(View.VISIBLE);
                    biji.setText("【您的笔记】 "+questionType12Enerty.getNotice());
                }else {
                    biji.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(questionType12Enerty.getContent())){
                    //题目下面的内容
                    content.setText("【本题解析】 "+questionType12Enerty.getContent());
                    content.setVisibility(View.VISIBLE);
                }else {
                    content.setVisibility(View.GONE);
                }

                // A null star is treated as not favourite, the same as in the practice path.
                if (questionType12Enerty.getStar()!=null){
                    if (questionType12Enerty.getStar().equals("0")){ //没有收藏
                        star = "0";
                        shouchang.setImageResource(R.mipmap.weishoucang);
                    }else {                                                      //收藏了
                        star = "1";
                        shouchang.setImageResource(R.mipmap.title_shoucang);
                    }
                }else {
                    star = "0";
                    shouchang.setImageResource(R.mipmap.weishoucang);
                }

                // 先转义原文中的符号，再替换上下标标记，否则生成的标签也会被转义
                SpannableString text = SpannableString.valueOf(questionType12Enerty.getData().getQuestion()
                        .replace("<", "&#60;").replace("＜", "&#60;")
                        .replace("＞", "&#62;").replace(">", "&#62;")
                        .replace("=", "&#61;")
                        .replace("[DO]", "<sub>")
                        .replace("[/DO]", "</sub>")
                        .replace("[UP]", "<sup>")
                        .replace("[/UP]", "</sup>")
                        .toString());
                // The version switch matches the practice path: the flag-taking fromHtml on API 24
                // and above.
                CharSequence sequence = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    sequence = Html.fromHtml(String.valueOf(text), Html.FROM_HTML_MODE_LEGACY);
                } else {
                    sequence = Html.fromHtml(String.valueOf(text));
                }

                tvQue.setText(sequence);
                // The option adapter is replaced with one built from this exam response.
                initRecycler(questionType12Enerty);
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
     * The dialog opens with the current note text, taken from the `biji` view with its label
     * removed. The numeric arguments are passed as they stand. The entered text comes back through
     * UpdateHandler.
     */
    private void showInputDialog() {

        // The note is read from the view, not from the `notice` field, so it reflects the last
        // detail response.
        InputTextDialog inputTextDialog = new InputTextDialog(
                this.getActivity(), "添加您的笔记",
                biji.getText().toString().trim().replace("【您的笔记】",""), 2, 255, new UpdateHandler());
        inputTextDialog.show();
    }
    private void showJiucuoInputDialog() {

        // The correction text starts empty each time. The result goes to JiuCuoHandler.
        InputTextDialog inputTextDialog = new InputTextDialog(
                this.getActivity(), "添加您的纠错",
                "", 2, 255, new JiuCuoHandler());
        inputTextDialog.show();
    }

    /**
     * 添加题目笔记
     */
    private void noticeQuestion() {

        // Sends the `notice` field for `id`. On success it fetches the practice detail so the note
        // line shows the new text, and toasts the server's errmsg after the label.
        HttpMethods.getInstance().noticeQuestion(new BaseObserver<RegisterEnerty>() {
            @Override
            public void onNext(RegisterEnerty registerEnerty) {
                // The practice endpoint is used here whatever the mode.
                getQuestionType12();
                ToastUtils.ShowLToast(getActivity(), "添加您的笔记"+registerEnerty.getErrmsg());
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        }, id, notice);

    }

    /**
     * 题目纠错
     */
    private void jiuCuo() {

        // Sends `id`, an empty second value and `remark`, which JiuCuoHandler set just before this
        // call. Success only shows a toast, and the page is not reloaded.
        HttpMethods.getInstance().reportQuestion(new BaseObserver<RegisterEnerty>() {
            @Override
            public void onNext(RegisterEnerty registerEnerty) {
                ToastUtils.ShowLToast(getActivity(), "添加您的纠错"+registerEnerty.getErrmsg());
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        }, id, "", remark);

    }

    @Override
    protected void initData(Context context) {
        // Arguments are read here, not in initView, so `position` and `exam` are unset while
        // initView attaches its listeners.
        position = getArguments().getInt(TAG_PARENT_POSITION);
        exam = getArguments().getString("exam");//获取考试类型
        // Requires SubjectListActivity's instance to exist and its list to hold an entry at
        // `position`.
        id = SubjectListActivity.getInstance().questionListEnertys.getList().get(position).getId();

        // Screen height in pixels. It is 0 if the lookup failed, and it sets the animation's start
        // and end offsets.
        height =  getScreenHeight();
        initAnimation(height);

        // Starts each page at the top of the scroll view.
        scrollView.scrollTo(0,0);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.edu.best.fragment.ExamPaperNoAnswerDetailFragment.MyReceiver");
        myReceiver = new MyReceiver();
        // Registered on the fragment's `context` field. onDestroyView unregisters it on the same
        // object.
        this.context.registerReceiver(myReceiver,filter);

        // "exam": answers are saved locally, so the button reads save and `liner` is hidden.
        if (exam.equals("exam")){
            getExamQuestionType12();
            submit.setText("保存答案");
            liner.setVisibility(View.GONE);
        }else if (exam.equals("myExam")){
            getExamQuestionType12();
            submit.setText("下一题");
            playview_layout.setVisibility(View.GONE);
            up.setVisibility(View.GONE);
            submit.setVisibility(View.GONE);
            liner.setVisibility(View.GONE);
        }else {
            getQuestionType12();
        }

    }

    /**
     * Called from outside this class. It only acts in "exam" mode: the button becomes next and
     * back is shown, unless AnswerActivity reports the last page. In that case the button reads
     * hand in and back is hidden.
     */
    public void updateButtonsForEnd(){
        if (exam.equals("exam")){
            submit.setText("下一题");
            up.setVisibility(View.VISIBLE);
            liner.setVisibility(View.GONE);

            if (AnswerActivity.getInstance().isEnd()){
                up.setVisibility(View.GONE);
                submit.setText("交卷");
                up.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initData registers it again when the view is rebuilt
        context.unregisterReceiver(myReceiver);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_viewpager_exam_paper_no_answer_layout;
    }

    private void initRecycler(final QuestionType12Enerty questionType12Enerty) {
        // Nested scrolling is turned off so the list scrolls with the outer NestedScrollView
        // instead of on its own.
        recycleAnswer.setLayoutManager(new LinearLayoutManager(context));
        recycleAnswer.setNestedScrollingEnabled(false);
        // The adapter gets the option list and the whole response, so it shares the same option
        // objects this listener changes.
        deyailsAdapter = new ExamPaperNoAnswerFragmentDetailAdapter(context, position, questionType12Enerty.getData().getList(), questionType12Enerty);
        recycleAnswer.setAdapter(deyailsAdapter);
        deyailsAdapter.setOnMyItemClickListener(new ExamPaperNoAnswerFragmentDetailAdapter.OnMyItemClickListener() {
            @Override
            public void onMyItemClick(int parentPosition, int chidPositon, QuestionType12Enerty.Data.Answer option) {

                // Single choice: every option is reset before the tapped one is marked, so at most
                // one has status "1".
                for (int i = 0; i< questionType12Enerty.getData().getList().size(); i++){//先清空当前的选项
                    questionType12Enerty.getData().getList().get(i).setAnswerStatus("0");
                }

                option.setAnswerStatus("1");    //再设置选中的选项
                // Only the first character of the option's answer text is sent. For example, id
                // "17" with option text "B. 42" gives "17,B". The option text must not be empty.
                answer = id + "," +option.getAnswer().substring(0,1); //设置提交答案的参数

                // A full refresh is used because the reset loop may have changed any row.
                deyailsAdapter.notifyDataSetChanged();      //通知更新ui
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases every player on pause, so video does not keep playing after the user
        // leaves the page.
        JzvdStd.releaseAllVideos();
    }

    private void testVod() {
        // The video type sent to the server. The default is "1", "jineng" gives "4", and "myExam"
        // gives "5". The myExam check runs last, so it wins over the other two.
        String vodType = "1";

        // Asks SubjectListActivity's current instance which subject kind is open.
        if (SubjectListActivity.getInstance().jineng().equals("jineng")){
            vodType = "4";
        }

        if (exam.equals("myExam")){
            vodType = "5";
        }

        // Sends the video id, the chosen type and the question id.
        HttpMethods.getInstance().testVod(new BaseObserver<TestVodEnerty>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
            }

            @Override
            public void onNext(TestVodEnerty result) {
                super.onNext(result);

                testVodEnerty = result;
                // The first play URL is set with an empty title. Playback starts only when the
                // user starts the player.
                playview.setUp(testVodEnerty.getPlayUrl1(), "");

                // The "toast" preference ends up empty after a success and holds the error message
                // after a failure, so readers see only the latest result.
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
     * Written once in initData from getScreenHeight.
     */
    int height = 0;
    //获取屏幕高度
    private int getScreenHeight() {
        int px = 0;
        try {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            px = point.y;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return px;
    }
    private TranslateAnimation animation;
    /**
     * Moves vertically from height-800 to height+10 pixels over 2000 ms. For example, a height of
     * 2000 gives a move from 1200 to 2010. With a height of 0 it runs from -800 to 10. The
     * listener callbacks do nothing.
     */
    private void initAnimation(int height) {
        animation = new TranslateAnimation(0, 0, height - 800,
                height + 10);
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

    /**
     * Holds the last correction text, filled in by JiuCuoHandler.
     */
    String remark = "";
    /**
     * Its message object is cast to String. It stores the text in `remark` and only then calls
     * jiuCuo, which reads that field, so the order of the two steps matters.
     */
    private class JiuCuoHandler extends Handler {//题目纠错
        @Override
        public void handleMessage(Message msg) {
            remark = (String) msg.obj;
            jiuCuo();
        }
    }
    /**
     * Same pattern for notes: the dialog text is stored in `notice` first, then noticeQuestion
     * sends it and reloads the page.
     */
    private class UpdateHandler extends Handler {//笔记
        @Override
        public void handleMessage(Message msg) {
            notice = (String) msg.obj;
            noticeQuestion();
        }
    }

}
