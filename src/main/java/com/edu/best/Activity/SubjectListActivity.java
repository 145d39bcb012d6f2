/*
 * Shows a grid of questions whose source depends on the intent extras: an exam paper, the user's
 * saved questions, an exam history or a plain question list. initData reads the extras into the
 * string fields, sets questionListType, starts the matching request and then calls initView. Each
 * request's onNext stores the reply in questionListEnertys and builds the adapter through
 * initGridView. questionListType also chooses the title bar action and which request
 * onActivityResult repeats. submitTestPaper reads answers saved by ListDataSaveUtil and uploads
 * them as one string.
 */
package com.edu.best.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.edu.best.Adapter.SubjectListAdapter;
import com.edu.best.Enerty.AnswerEnerty;
import com.edu.best.Enerty.QuestionListEnerty;
import com.edu.best.Enerty.RegisterEnerty;
import com.edu.best.R;
import com.edu.best.Request.BaseObserver;
import com.edu.best.Request.HttpMethods;
import com.edu.best.Utils.ListDataSaveUtil;
import com.edu.best.Utils.PreferencesUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SubjectListActivity extends BaseActivity {

    private TitleBar mTitleBar;
    private SubjectListAdapter adapter;
    private View mEmptyView;
    private TextView defaul_no_data_txt;

    /**
     * Defaults in case the extras do not set these fields; the request methods send them as
     * arguments.
     */
    private String type ="1";
    private String id ="";
    private String title ="";
    private String type2 ="1";
    /**
     * Chooses the title bar action, the mode passed to the adapter and the reload path; it is
     * empty until initData sets it.
     */
    private String questionListType="";
    /**
     * Raw value of the exam extra; onActivityResult compares questionListType with it to decide
     * whether to reload the exam paper.
     */
    private String exam ="";
    /**
     * Stays empty unless the jineng extra is present; other code reads it through jineng().
     */
    private String jineng="";



    private GridView gridView;

    /**
     * Latest list reply; it is null until the first onNext, and submitTestPaper reads its size.
     */
    public QuestionListEnerty questionListEnertys;

    /**
     * Returns the activity stored by initData, or null before any instance has run initData.
     */
    public static SubjectListActivity getInstance() {
        return instance;
    }

    private   static SubjectListActivity instance;
    /**
     * UI初始化
     */
    @Override
    public void initData() {
        instance = this;
        Bundle bundle = getIntent().getExtras();
        // Clears the stored examAnswer preference each time this screen is set up.
        PreferencesUtils.putString(SubjectListActivity.this, "examAnswer", "");
        // Extras are checked in a fixed order: exam, then type2, then myExam, and otherwise the
        // plain list. A bundle that holds both exam and type2 takes the exam path.
        if (bundle != null) {
            if(bundle.getSerializable("exam")!=null){
                id = (String) bundle.getSerializable("id");
                title = (String) bundle.getSerializable("title");
                exam = (String) bundle.getSerializable("exam");
                // questionListType takes the extra's own value here, so the hand-in action appears
                // only when that value is exactly "exam".
                questionListType = exam;
                getExamMyQuestionList();
            }else if(bundle.getSerializable("type2")!=null){
                type = (String) bundle.getSerializable("type");
                id = (String) bundle.getSerializable("id");
                title = (String) bundle.getSerializable("title");
                type2 = (String) bundle.getSerializable("type2");
                questionListType = "myQuestionList";
                getMyQuestionList();
            }else if(bundle.getSerializable("myExam")!=null){
                id = (String) bundle.getSerializable("id");
                title = (String) bundle.getSerializable("title");
                // questionListType takes the myExam extra's value, and initView adds no action
                // only when that value equals "myExam".
                questionListType = (String) bundle.getSerializable("myExam");
                getExamHistory();
            }else {
                type = (String) bundle.getSerializable("type");
                id = (String) bundle.getSerializable("id");
                title = (String) bundle.getSerializable("title");
                questionListType = "questionList";
                getQuestionList();
            }

            if (bundle.getSerializable("jineng")!=null){
                jineng = (String) bundle.getSerializable("jineng");
            }
        }

        // This must run after the branch above, because the title bar action depends on
        // questionListType. The responses rely on gridView and mEmptyView assigned here.
        initView();
        // Must come after initView, because mTitleBar is bound there.
        mTitleBar.setTitle(title);
    }

    public String jineng() {
        return jineng;
    }

    /**
     * 控件初始化
     */
    public void initView() {
        mTitleBar =  findViewById(R.id.titleBar);
        defaul_no_data_txt = findViewById(R.id.defaul_no_data_txt);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The hand-in action is offered only for "exam". Every other type except "myExam" gets the
        // reset action, which confirms in a dialog before calling resetQuestionList.
        if (questionListType.equals("exam")){
            mTitleBar.addAction(new TitleBar.TextAction("交卷") {
                @Override
                public void performAction(View view) {
                    new MaterialDialog.Builder(SubjectListActivity.this)
                            .content("是否确定交卷？")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                   submitTestPaper();
                                }
                            })
                            .show();
                }
            });
        }else if(!questionListType.equals("myExam")){
            mTitleBar.addAction(new TitleBar.TextAction("重置") {
                @Override
                public void performAction(View view) {
                    new MaterialDialog.Builder(SubjectListActivity.this)
                            .content("是否确定重置题目？")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    resetQuestionList();
                                }
                            })
                            .show();
                }
            });
        }

        gridView = findViewById(R.id.gridView);
        mEmptyView = findViewById(R.id.district_details_no_data);

    }

    /**
     * Rebuilt on each successful load, replacing the previous adapter. The adapter receives the
     * title and questionListType. An empty list only shows mEmptyView and leaves the grid's
     * visibility as it was.
     */
    private void initGridView(){
        adapter = new SubjectListAdapter(SubjectListActivity.this,questionListEnertys.getList(),title,
                questionListType);
        gridView.setAdapter(adapter);
        if (questionListEnertys.getList().size() < 1) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            // shown again, since a failed load before this one hid it
            gridView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Requests questions by type and id. A failure shows a toast with the message and replaces the
     * grid with the empty view.
     */
    private void getQuestionList(){
        HttpMethods.getInstance().getQuestionList(new BaseObserver<QuestionListEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(QuestionListEnerty value) {
                super.onNext(value);
                questionListEnertys = value;
                initGridView();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                ToastUtils.showLong(e.getMessage());
                gridView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        },type,id);
    }

    /**
     * Loads the exam paper for id. Unlike the other loaders, it shows a failure by writing the
     * error message into the empty view's text instead of a toast.
     */
    private void getExamMyQuestionList(){
        HttpMethods.getInstance().getExam(new BaseObserver<QuestionListEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(QuestionListEnerty value) {
                super.onNext(value);
                questionListEnertys = value;
                initGridView();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                gridView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                defaul_no_data_txt.setText(e.getMessage());

            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        },id);
    }

    /**
     * Loads past exam results for id, with the same error handling as getQuestionList.
     */
    private void getExamHistory(){
        HttpMethods.getInstance().getExamHistory(new BaseObserver<QuestionListEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(QuestionListEnerty value) {
                super.onNext(value);
                questionListEnertys = value;
                initGridView();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                ToastUtils.showLong(e.getMessage());
                gridView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        },id);
    }

    /**
     * Loads the user's own question list by type, type2 and id.
     */
    private void getMyQuestionList(){
        HttpMethods.getInstance().getMyQuestionList(new BaseObserver<QuestionListEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(QuestionListEnerty value) {
                super.onNext(value);
                questionListEnertys = value;
                initGridView();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                ToastUtils.showLong(e.getMessage());
                gridView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        },type,type2,id);
    }

    /**
     * Once the server accepts the reset, reloads the list through getMyQuestionList when
     * questionListType is "myQuestionList", and through getQuestionList otherwise. The reply's
     * content is not checked.
     */
    private void resetQuestionList(){
        HttpMethods.getInstance().resetQuestionList(new BaseObserver<RegisterEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(RegisterEnerty value) {
                super.onNext(value);
                if(questionListType.equals("myQuestionList")){
                    getMyQuestionList();
                }else {
                    getQuestionList();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                gridView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                ToastUtils.showLong(e.getMessage());
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        },type,id);
    }
    @Override
    public int setLayout() {
        return R.layout.activity_subject_list;
    }

    /**
     * Joins each saved answer with a trailing semicolon and uploads the string with id; for
     * example, answers A and BC give "A;BC;". Completeness is checked by splitting the string
     * again. split drops trailing empty strings, so "A;BC;" gives 2 parts, and a paper of 3
     * questions is refused with a toast.
     */
    public void submitTestPaper(){
        List<AnswerEnerty> savedAnswers = ListDataSaveUtil.getDataList(context);
        // With no saved answer list, nothing happens, not even a toast.
        if(savedAnswers == null){
            return;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < savedAnswers.size(); i++) {
            AnswerEnerty answerEnerty = savedAnswers.get(i);
            sb.append(answerEnerty.getAnswer()+";");
        }

        String[] answerParts = sb.toString().split(";");
        // Needs questionListEnertys from a finished load, because it compares the number of answer
        // parts with the number of questions.
        if(questionListEnertys.getList().size()>answerParts.length){
            ToastUtils.showLong("还未有题目未完成");
            return;
        }

        HttpMethods.getInstance().uploadExamAnswer(new BaseObserver<RegisterEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(RegisterEnerty value) {
                super.onNext(value);
                // The screen closes only when errmsg equals the success text checked here; any
                // other reply leaves it open with no message.
                if(value.getErrmsg().equals("成功")){
                    ToastUtils.showLong("已交卷成功");
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                ToastUtils.showLong(e.getMessage());

            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        },id, sb.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 777 triggers a reload, using the loader that matches questionListType.
        // "myQuestionList" is tested before the exam value.
        if(requestCode == 777){
            if(questionListType.equals("myQuestionList")){
                getMyQuestionList();
            }else if (questionListType.equals(exam)){
                getExamMyQuestionList();
            }else if (questionListType.equals("myExam")){
                getExamHistory();
            }else {
                getQuestionList();
            }
        }
    }
}
