/*
 * Shows the questions loaded by SubjectListActivity as pages in a NoSwipeViewPager, one fragment
 * per page. It reads the shared list from SubjectListActivity.getInstance().questionListEnertys,
 * so that screen must already hold its list before this one starts. Types "1" and "2" get one page
 * per question. Type "3" and type "4" questions that share a main id are grouped onto one page.
 * Each page change updates the title and broadcasts the page index to the matching fragment type.
 * Fragments reach the screen through the static instance to step pages (setCurrentItem) or ask
 * isEnd, and exam mode adds a submit action that calls SubjectListActivity.submitTestPaper.
 */
package com.edu.best.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.edu.best.Adapter.ExamPaperNoAnswerViewPagerAdapter;
import com.edu.best.Enerty.QuestionListEnerty;
import com.edu.best.Fragment.ExamPaperNoAnswerA3DetailFragment;
import com.edu.best.Fragment.ExamPaperNoAnswerB1DetailFragment;
import com.edu.best.Fragment.ExamPaperNoAnswerDetailFragment;
import com.edu.best.MyView.NoSwipeViewPager;
import com.edu.best.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class AnswerActivity extends BaseActivity {

    private TitleBar mTitleBar;

    private NoSwipeViewPager viewPagerExam;
    // 已取得的题的总数
    private int quesCount;
    // 单题目集合
    private List<QuestionListEnerty.ListBean> questionList;
    // 当前显示的页号
    private int curSelPage;
    /**
     * fragmentList, listId and listNo are filled together, one entry per page, so index p in each
     * of them describes page p.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Set in initData, so getInstance returns the most recently created AnswerActivity.
     */
    private static AnswerActivity instance;
    /**
     * Starts at 1 so that the first onPageScrolled callback with a zero offset cannot show an edge
     * toast. On page 0 the first zero callback only stores 0, and the toast appears on the next
     * zero callback.
     */
    private int lastPositionOffsetPixels = 1;

    public static AnswerActivity getInstance() {
        return instance;
    }

    @Override
    public int setLayout() {
        return R.layout.activity_answer;
    }

    private QuestionListEnerty.ListBean listitem;
    private String title;
    /**
     * listA3 holds the keys of type "3" groups that already have a page, and listA4 does the same
     * for type "4". The key is the main id, or the question's own id when the main id is null.
     */
    private List<String> listA3 = new ArrayList<>();
    private List<String> listA4 = new ArrayList<>();
    private List<String> listId = new ArrayList<>();
    private List<String> listNo = new ArrayList<>();
    /**
     * Stays "" unless the extras carry "exam". The value "exam" turns on the submit action, and
     * the value is passed to every fragment.
     */
    private String exam = "";

    @Override
    public void initData() {
        instance = this;
        // The start-page search below reads listitem, so callers are expected to pass
        // questionListEnertyList whenever the list has questions.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            listitem = (QuestionListEnerty.ListBean) bundle.getSerializable("questionListEnertyList");
            title = (String) bundle.getSerializable("title");
            if (bundle.getSerializable("exam") != null) {
                exam = (String) bundle.getSerializable("exam");
            }
        }
        // initView reads exam, so it has to run after the extras are read. It must also run before
        // the pager is used.
        initView();

        // questionList holds every question, so its size is the total shown in the title even when
        // grouped questions share pages.
        questionList = SubjectListActivity.getInstance().questionListEnertys.getList();
        quesCount = questionList.size();

        // 为每道题（A3/B1 按共同题干只建一页）建立页面
        for (int i = 0; i < SubjectListActivity.getInstance().questionListEnertys.getList().size(); i++) {
            // Question types other than "1" to "4" get no page at all.
            if (SubjectListActivity.getInstance().questionListEnertys.getList().get(i).getType().equals("1") ||
                    SubjectListActivity.getInstance().questionListEnertys.getList().get(i).getType().equals("2")) {


                fragmentList.add(ExamPaperNoAnswerDetailFragment.newInstance(i, exam));
                listId.add(SubjectListActivity.getInstance().questionListEnertys.getList().get(i).getId());
                listNo.add(SubjectListActivity.getInstance().questionListEnertys.getList().get(i).getNo());

            } else if (SubjectListActivity.getInstance().questionListEnertys.getList().get(i).getType().equals("3")) {


                // The first question of a type always opens a page. Each fragment gets the index i
                // of the first question in its group.
                if (listA3.size() == 0) {
                    fragmentList.add(ExamPaperNoAnswerA3DetailFragment.newInstance(i, exam));

                    if (SubjectListActivity.getInstance().questionListEnertys.getList().get(i).getMainId() != null) {
                        listA3.add(SubjectListActivity.getInstance().questionListEnertys.getList().get(i).getMainId());
                        listId.add(SubjectListActivity.getInstance().questionListEnertys.getList().get(i).getMainId());
                    } else {
                        listA3.add(SubjectListActivity.getInstance().questionListEnertys.getList().get(i).getId());
                        listId.add(SubjectListActivity.getInstance().questionListEnertys.getList().get(i).getId());
                    }
                    listNo.add(SubjectListActivity.getInstance().questionListEnertys.getList().get(i).getNo());
                } else {
                    boolean found = false;

                    for (int j = 0; j < listA3.size(); j++) {
                        // The comparison uses getMainId() even when it is null. A null never
                        // matches a stored key, so every type "3" question without a main id gets
                        // its own page, keyed by its own id. Example: main ids M, M, N at indexes
                        // 0, 1, 2 give pages for index 0 (M) and index 2 (N), and index 1 is
                        // skipped.
                        if (listA3.get(j).equals(SubjectListActivity.getInstance().questionListEnertys.getList().get(i).getMainId())) {
                            found = true;
                        }
                    }

                    if (!found) {

                        if (SubjectListActivity.getInstance().questionListEnertys.getList().get(i).getMainId() != null) {
                            listA3.add(SubjectListActivity.getInstance().questionListEnertys.getList().get(i).getMainId());
                            listId.add(SubjectListActivity.getInstance().questionListEnertys.getList().get(i).getMainId());
                        } else {
                            listA3.add(SubjectListActivity.getInstance().questionListEnertys.getList().get(i).getId());
                            listId.add(SubjectListActivity.getInstance().questionListEnertys.getList().get(i).getId());
                        }
                        fragmentList.add(ExamPaperNoAnswerA3DetailFragment.newInstance(i, exam));
                        listNo.add(SubjectListActivity.getInstance().questionListEnertys.getList().get(i).getNo());

                    }
                }

            } else if (SubjectListActivity.getInstance().questionListEnertys.getList().get(i).getType().equals("4")) {


                // Same grouping as for type "3", using listA4 and the B1 fragment. A type "3"
                // group and a type "4" group with the same key still get separate pages, because
                // the two lists are checked separately.
                if (listA4.size() == 0) {
                    fragmentList.add(ExamPaperNoAnswerB1DetailFragment.newInstance(i, exam));
                    if (SubjectListActivity.getInstance().questionListEnertys.getList().get(i).getMainId() != null) {
                        listA4.add(SubjectListActivity.getInstance().questionListEnertys.getList().get(i).getMainId());
                        listId.add(SubjectListActivity.getInstance().questionListEnertys.getList().get(i).getMainId());
                    } else {
                        listA4.add(SubjectListActivity.getInstance().questionListEnertys.getList().get(i).getId());
                        listId.add(SubjectListActivity.getInstance().questionListEnertys.getList().get(i).getId());
                    }
                    listNo.add(SubjectListActivity.getInstance().questionListEnertys.getList().get(i).getNo());
                } else {
                    boolean found = false;

                    for (int j = 0; j < listA4.size(); j++) {
                        if (listA4.get(j).equals(SubjectListActivity.getInstance().questionListEnertys.getList().get(i).getMainId())) {
                            found = true;
                        }
                    }

                    if (!found) {
                        fragmentList.add(ExamPaperNoAnswerB1DetailFragment.newInstance(i, exam));
                        if (SubjectListActivity.getInstance().questionListEnertys.getList().get(i).getMainId() != null) {
                            listA4.add(SubjectListActivity.getInstance().questionListEnertys.getList().get(i).getMainId());
                            listId.add(SubjectListActivity.getInstance().questionListEnertys.getList().get(i).getMainId());
                        } else {
                            listA4.add(SubjectListActivity.getInstance().questionListEnertys.getList().get(i).getId());
                            listId.add(SubjectListActivity.getInstance().questionListEnertys.getList().get(i).getId());
                        }
                        listNo.add(SubjectListActivity.getInstance().questionListEnertys.getList().get(i).getNo());
                    }
                }
            }
        }
        // The adapter is built only after the loop, so it sees the complete page list.
        viewPagerExam.setAdapter(new ExamPaperNoAnswerViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        viewPagerExam.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 在首页或末页继续滑动时给出提示
                if (position == 0 && positionOffsetPixels == 0 && lastPositionOffsetPixels == 0) {
                    showToast("当前是第一页");
                } else if (position == fragmentList.size() - 1 && positionOffsetPixels == 0 && lastPositionOffsetPixels == 0) {
                    showToast("当前是最后一页");
                }
                lastPositionOffsetPixels = positionOffsetPixels;
            }

            @Override
            public void onPageSelected(int position) {
                // setCurrentItem and isEnd rely on curSelPage, so it must be updated before
                // anything else here.
                curSelPage = position;
                // The title shows the number of the page's first question over the total number of
                // questions. Example: numbers 1, 2, a group of 3–5, then 6 give four pages, and
                // the third page shows "3/6". Each listNo value must parse as an integer, or
                // Integer.valueOf throws.
                initTitleCurPage(Integer.valueOf(listNo.get(curSelPage)), questionList.size());
                // Pages are fewer than questions once type 3/4 questions share a page, so the
                // page's own fragment tells its type.
                if (fragmentList.get(position) instanceof ExamPaperNoAnswerDetailFragment) {
                    // The extra carries the page index, not the question index. Each fragment type
                    // listens on its own action string.
                    Intent intent = new Intent("com.edu.best.fragment.ExamPaperNoAnswerDetailFragment.MyReceiver");
                    intent.putExtra("CurrentPage", curSelPage);
                    sendBroadcast(intent);

                } else if (fragmentList.get(position) instanceof ExamPaperNoAnswerA3DetailFragment) {
                    Intent intent = new Intent("com.edu.best.fragment.ExamPaperNoAnswerA3DetailFragment.MyReceiver");
                    intent.putExtra("CurrentPage", curSelPage);
                    sendBroadcast(intent);

                } else if (fragmentList.get(position) instanceof ExamPaperNoAnswerB1DetailFragment) {
                    Intent intent = new Intent("com.edu.best.fragment.ExamPaperNoAnswerB1DetailFragment.MyReceiver");
                    intent.putExtra("CurrentPage", curSelPage);
                    sendBroadcast(intent);
                }

            }
        });
        // Sets the title for page 0, because curSelPage is still 0 here. An empty question list
        // leaves listNo empty, and get(0) throws.
        initTitleCurPage(Integer.valueOf(listNo.get(curSelPage)), questionList.size());

        int startPage = 0;

        // 找到传入题目所在的页
        for (int i = 0; i < listId.size(); i++) {

                if (listitem.getType().equals("1") || listitem.getType().equals("2")) {
                    if (listitem.getId().equals(listId.get(i))) {
                        startPage = i;
                    }
                } else {
                    if (listitem.getType().equals("3") || listitem.getType().equals("4")) {

                        if (listitem.getMainId() != null) {
                            if (listitem.getMainId().equals(listId.get(i))) {
                                startPage = i;
                            }
                        } else {
                            if (listitem.getId().equals(listId.get(i))) {
                                startPage = i;
                            }

                        }
                    }
                }

        }
        viewPagerExam.setCurrentItem(startPage);
    }

    private void initView() {
        mTitleBar = findViewById(R.id.titleBar);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPagerExam = findViewById(R.id.viewPagerExam);

        // The submit action only appears in exam mode. The dialog's positive button hands
        // submission to the SubjectListActivity instance.
        if (exam.equals("exam")) {
            mTitleBar.addAction(new TitleBar.TextAction("交卷") {
                @Override
                public void performAction(View view) {
                    new MaterialDialog.Builder(AnswerActivity.this)
                            .content("是否确定交卷？")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    SubjectListActivity.getInstance().submitTestPaper();
                                }
                            })
                            .show();
                }
            });
        }


    }

    /**
     * The keys are the next and previous labels, and any other key is ignored. The method steps by
     * page, not by question. At either end it shows the blankj toast instead of moving.
     */
    public void setCurrentItem(String key) {
        if (key.equals("下一题")) {
            if (curSelPage < fragmentList.size() - 1) {
                viewPagerExam.setCurrentItem(curSelPage + 1);
            } else {
                ToastUtils.showLong("当前是最后一题");
            }
        } else if (key.equals("上一题")) {
            if (curSelPage > 0) {
                viewPagerExam.setCurrentItem(curSelPage - 1);
            } else {
                ToastUtils.showLong("当前是第一题");
            }
        }
    }

    /**
     * With an empty page list, size() - 1 is -1 and curSelPage is 0, so this returns false.
     */
    public boolean isEnd() {
        return curSelPage == fragmentList.size() - 1;

    }


    private void initTitleCurPage(int curPage, int questionCount) {
        mTitleBar.setTitle(title + " " + curPage + "/" + questionCount);
    }


}
