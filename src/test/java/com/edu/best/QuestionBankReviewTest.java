/*
 * Continues the question bank tests with review jobs and checks on single screens, using
 * QuestionBankJobsTest's static helpers for taps, grid cells and result hand-back. Most tests
 * first shape the signed-in account on the server with direct calls carrying auth(), then walk the
 * screens and check cell drawables, page texts and server replies. The last tests open screens
 * with hand-made intents or build an adapter directly. They cover the login gates, a list the
 * server lacks, exam paging after a group page, and how marks in an option are drawn.
 */
package com.edu.best;

import static com.edu.best.QuestionBankJobsTest.auth;
import static com.edu.best.QuestionBankJobsTest.cell;
import static com.edu.best.QuestionBankJobsTest.click;
import static com.edu.best.QuestionBankJobsTest.first;
import static com.edu.best.QuestionBankJobsTest.openItem;
import static com.edu.best.QuestionBankJobsTest.page;
import static com.edu.best.QuestionBankJobsTest.returnTo;
import static com.edu.best.QuestionBankJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.SubscriptSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JzvdStd;

import com.edu.best.Activity.AnswerActivity;
import com.edu.best.Activity.ImageBrowseActivity;
import com.edu.best.Activity.MainActivity;
import com.edu.best.Activity.ProjectListActivity;
import com.edu.best.Activity.SubjectListActivity;
import com.edu.best.Activity.TopicListActivity;
import com.edu.best.Activity.VerificationLoginActivity;
import com.edu.best.Adapter.ExamPaperNoAnswerFragment34DetailAdapter;
import com.edu.best.Enerty.QuestionType34Enerty;
import com.edu.best.Fragment.HomeFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

/** Question bank jobs: reset, review wrong/starred/noted, mind maps, skills room; login gates, page types and option marks. */
public class QuestionBankReviewTest extends AppTest {

    @Test
    public void resetQuestionSet() {
        signIn("13900009003", "abc12345");
        // Answers are uploaded directly as "qid,letter". Question 2003 answered B shows as cell 1
        // in blue, and 2004 answered A as cell 2 in red.
        call("auth/uploadAnswer?qid=2003&answer=2003,B" + auth());
        call("auth/uploadAnswer?qid=2004&answer=2004,A" + auth());
        MainActivity main = open(MainActivity.class, new Intent());
        tap(root(main), "章节考点");
        SubjectListActivity grid = openItem(main, "第一章 基础护理", "第二节 给药");
        assertEquals(R.drawable.design_blue_point, cell(grid, "1"));
        assertEquals(R.drawable.design_red_point, cell(grid, "2"));
        server.failNext("auth/resetQuestionList");      // a failed reset hides the grid
        tap(root(grid), "重置");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The grid is hidden after the failed reset, and a second reset is then tried below.
        waitFor(() -> grid.findViewById(R.id.gridView).getVisibility() == View.GONE);

        tap(root(grid), "重置");
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(confirm).contains("是否确定重置题目？"));
        tap(confirm, "确定");
        // A successful reset shows the grid again, and both cells go back to transparent.
        waitFor(() -> grid.findViewById(R.id.gridView).getVisibility() == View.VISIBLE);
        waitFor(() -> cell(grid, "1") == R.drawable.design_transparent_point);
        assertEquals(R.drawable.design_transparent_point, cell(grid, "2"));
        // Checked on the server too: no question in that list is still marked done.
        assertFalse(call("getQuestionList?type=2&pageSize=202" + auth()).contains("\"done\":\"1\""));
    }

    @Test
    public void reviewWrongStarredNoted() throws Exception {
        signIn("13900009004", "abc12345");
        call("auth/uploadAnswer?qid=1001&answer=1001,A" + auth()); // wrong
        call("auth/uploadAnswer?qid=1002&answer=1002,A" + auth()); // right
        call("auth/starQuestion?qid=2002" + auth());
        // The note is URL-encoded because it is non-ASCII text inside a query string.
        call("auth/noticeQuestion?qid=2004&notice=" + URLEncoder.encode("饭后服", "UTF-8") + auth());
        MainActivity main = open(MainActivity.class, new Intent());
        // The review tiles sit in HomeFragment's view, reached through its static instance.
        View home = HomeFragment.getInstance().getView();

        click(home.findViewById(R.id.cuoti));
        TopicListActivity wrong = next(main);
        assertTrue(texts(root(wrong)).contains("错题"));
        // The wrong answers list is grouped by project and section with a count in brackets. Only
        // 1001 was answered wrong, so the count is 1.
        SubjectListActivity grid = openItem(wrong, "护士资格考试 · 模拟试卷", "模拟卷一（1）");
        // Question 1002 was answered right, so the grid has no cell 2.
        assertNull(find(root(grid), "2"));
        tap(root(grid), "1");
        AnswerActivity answer = next(grid);
        waitFor(() -> find(page(answer), "【您的答案】 A") != null);
        assertTrue(texts(page(answer)).containsAll(java.util.Arrays.asList("成人正常腋下体温的范围是", "【正确答案】 B")));

        click(home.findViewById(R.id.shouchang));
        TopicListActivity starred = next(main);
        tap(root(starred), "章节考点");
        tap(root(starred), "护士资格考试 · 第一章 基础护理");
        assertTrue(texts(root(starred)).contains("第一节 生命体征（1）"));

        click(home.findViewById(R.id.biji));
        TopicListActivity noted = next(main);
        tap(root(noted), "章节考点");
        SubjectListActivity notes = openItem(noted, "护士资格考试 · 第一章 基础护理", "第二节 给药（1）");
        tap(root(notes), "1");
        AnswerActivity note = next(notes);
        waitFor(() -> find(page(note), "【您的笔记】 饭后服") != null);
    }

    @Test
    public void mindMaps() {
        MainActivity main = open(MainActivity.class, new Intent());
        tap(root(main), "思维导图");
        tap(root(main), "内科护理导图");
        ImageBrowseActivity maps = next(main);
        ViewPager pager = maps.findViewById(R.id.imgs_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // The image pager opens on its second page, index 1.
        assertEquals(1, pager.getCurrentItem());
        // Both pages must be attached and each must show a decoded bitmap.
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (!(first(pager.getChildAt(i), ImageView.class).getDrawable() instanceof BitmapDrawable)) return false;
            }
            return pager.getChildCount() == 2;
        });
    }

    @Test
    public void skillsRoom() {
        signIn("13900009005", "abc12345");
        MainActivity main = open(MainActivity.class, new Intent());
        tap(root(main), "技能考场");
        tap(root(main), "静脉输液");
        SubjectListActivity grid = next(main);
        tap(root(grid), "1");
        AnswerActivity answer = next(grid);
        JzvdStd video = page(answer).findViewById(R.id.playview);
        waitFor(() -> video.jzDataSource != null);
        assertEquals(server.baseUrl() + "files/vod/vq3001.mp4", video.jzDataSource.getCurrentUrl());
        tap(page(answer), "B. 1/2~2/3");
        tap(page(answer), "提交");
        waitFor(() -> find(page(answer), "【您的答案】 B") != null);
        tap(root(answer), "‹ 返回");
        returnTo(grid, answer);
        // The skills question answered B turns its cell blue, that is right, after the result is
        // handed back.
        waitFor(() -> cell(grid, "1") == R.drawable.design_blue_point);

        // after a project change the page lists the new project's skills, not the old one's
        tap(root(main), "  护士资格..");
        ProjectListActivity chooser = next(main);
        tap(root(chooser), "执业药师考试");
        returnTo(main, chooser);
        waitFor(() -> find(root(main), "第一章 药理学") != null);
        tap(root(main), "技能考场");
        waitFor(() -> find(root(main), "处方调配") != null);
        assertNull(find(root(main), "静脉输液"));
    }

    /** Logged out, the review tiles and the question numbers lead to login; a list the server lacks shows its error. */
    @Test
    public void loginGatesAndMissingList() {
        MainActivity main = open(MainActivity.class, new Intent());
        // No one is signed in here, so the tile leads to the login screen instead of a list.
        click(HomeFragment.getInstance().getView().findViewById(R.id.cuoti));
        assertEquals(VerificationLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        SubjectListActivity grid = openItem(main, "模拟试卷", "模拟卷一");
        tap(root(grid), "1");
        // The grid itself opens for a logged-out user, but a question number still leads to login.
        assertEquals(VerificationLoginActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());

        // These extras give the grid screen a list id that the server does not have.
        Intent missing = new Intent().putExtra("type", "1").putExtra("id", "999").putExtra("title", "旧试卷");
        SubjectListActivity none = open(SubjectListActivity.class, missing);
        // The error text comes from the server's reply, so the toast is polled rather than read
        // once.
        waitFor(() -> "题目列表不存在".equals(toast()));
        assertEquals(View.VISIBLE, none.findViewById(R.id.district_details_no_data).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.gridView).getVisibility());
    }

    /** The selected page's own type is told; in an exam its last page then offers 交卷. */
    @Test
    public void examLastPageAfterGroupOffersHandIn() {
        signIn("13900009006", "abc12345");
        // The exam extra opens exam paper 501 with its own title instead of a practice set.
        Intent exam = new Intent().putExtra("exam", "exam").putExtra("id", "501").putExtra("title", "第一次月考");
        SubjectListActivity grid = open(SubjectListActivity.class, exam);
        waitFor(() -> grid.questionListEnertys != null);
        tap(root(grid), "3"); // pages 1001, 1002, 1003+1004, 2001
        AnswerActivity answer = next(grid);
        tap(page(answer), "A. 桡动脉");
        tap(page(answer), "B. 心动过速");
        // Saving the group page, which holds questions 3 and 4, moves the user on to question 5 of
        // 5, the last page.
        tap(page(answer), "保存答案");
        assertEquals("答案已保存", toast());
        assertTrue(texts(root(answer)).contains("第一次月考 5/5"));
        waitFor(() -> find(page(answer), "测量血压时袖带下缘距肘窝") != null);
        assertTrue(texts(page(answer)).contains("交卷"));
    }

    /** Type 3/4 options show [DO]/[UP] as sub- and superscript, not as tag text. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void groupOptionsShowSubscripts() {
        // A bare Activity is enough as the adapter's context, since nothing else of the app is
        // needed.
        Activity activity = open(Activity.class, new Intent());
        // Gson reads this JSON leniently, so unquoted names and single quotes are accepted.
        QuestionType34Enerty q = new Gson().fromJson("{list:[{qid:'1',list:[{answer:'A. H[DO]2[/DO]O<1',answerStatus:'0'}]}]}",
                QuestionType34Enerty.class);
        // The raw cast lets the holder be created and bound through the generic adapter API. The
        // adapter gets the first sub-question's options, its parent question and the type "3".
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter)
                new ExamPaperNoAnswerFragment34DetailAdapter(activity, 0, q.getList().get(0).getList(), q, "3");
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The holder is created and bound directly, without any layout pass.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        CharSequence text = ((TextView) holder.itemView.findViewById(R.id.tvAnswerContent)).getText();
        // The markers are stripped from the text while the 2 and the lone '<' stay as literal
        // characters.
        assertEquals("A. H2O<1", text.toString());
        // Exactly one subscript span remains, which covers the 2.
        assertEquals(1, ((Spanned) text).getSpans(0, text.length(), SubscriptSpan.class).length);
    }
}
