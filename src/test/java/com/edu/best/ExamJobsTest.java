/*
 * Drives the exam screens: the class message list, the question grid (SubjectListActivity), the
 * AnswerActivity pager, and the results list with review. Its helpers find a shown text by prefix
 * and tap it as a user would, by climbing to the nearest parent with a click listener. It reads
 * grid cell colours and asks the server directly for the handed-in papers to check what the
 * screens sent. press keeps static state about the last button pressed so a repeated press can
 * wait out the listener's debounce.
 */
package com.edu.best;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.edu.best.Activity.AnswerActivity;
import com.edu.best.Activity.ClassMessageActivity;
import com.edu.best.Activity.H5ViewActivity;
import com.edu.best.Activity.MainActivity;
import com.edu.best.Activity.MyAchievementActivity;
import com.edu.best.Activity.SubjectListActivity;
import com.edu.best.Activity.VerificationLoginActivity;
import com.edu.best.Utils.PreferencesUtils;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Exam jobs: class messages, take and hand in an exam, results and review. */
public class ExamJobsTest extends AppTest {
    private static final String PWD = "Abc12345";
    /**
     * In the grid, the tests expect BLUE for saved answers and GREY for blank ones; in review,
     * answered cells are RED or BLUE, and RED also marks the lowest score in the results list.
     */
    private static final int BLUE = 0xFF2196F3, RED = 0xFFE53935, GREY = 0xFF585B64;

    /** The first shown TextView whose text starts with the prefix, or null. */
    private static TextView text(View v, String prefix) {
        // Same walk as AppTest.find, but it matches on prefix, so options and score texts can be
        // found by their leading part.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = text(((ViewGroup) v).getChildAt(i), prefix);
            if (t != null) return t;
        }
        return null;
    }

    /** Taps the shown text as a user does: the nearest view up from it that listens for clicks. */
    private static void tap(View root, String prefix) {
        // Lists fill in asynchronously, so it waits until the text is shown before it climbs from
        // that text to the first view that has a click listener.
        waitFor(() -> text(root, prefix) != null);
        View v = text(root, prefix);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // Idling lets the work the click posted, such as opening a dialog, run before the caller
        // looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the button of the latest dialog. */
    private static void confirm(String button) {
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
    }

    /**
     * lastPressed and lastPress hold the last button passed to press and the wall-clock time of
     * that press.
     */
    private static View lastPressed;
    private static long lastPress;

    /** Taps a button; a second tap of the same one waits out its listener's 1 s (wall clock) debounce. */
    private static void press(View v) {
        // For example, pressing the same button at 1000 ms and again at 1300 ms waits 1000 + 1050
        // − 1300 = 750 ms, 50 ms beyond the debounce. A different button never waits.
        long wait = lastPressed == v ? lastPress + 1050 - System.currentTimeMillis() : 0;
        if (wait > 0) try { Thread.sleep(wait); } catch (InterruptedException e) { throw new RuntimeException(e); }
        lastPressed = v;
        lastPress = System.currentTimeMillis();
        // Clearing old toasts means toast() afterwards reports this press's toast, or none.
        ShadowToast.reset();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String auth() {
        return PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "authCode");
    }

    /** The user's handed-in papers as the server holds them, newest first. */
    private static JSONArray examList() {
        // Returns the data.list array of the user's papers, using the authCode that signIn stored.
        return JSON.parseObject(call("auth/getExamList?authCode=" + auth())).getJSONObject("data").getJSONArray("list");
    }

    /** MainActivity on the 我的 tab; a row there opens its screen. */
    private static <T extends Activity> T fromMe(int row) {
        // A fresh MainActivity for each call; the row is tapped on it after switching to the fifth
        // tab (index 4), and the screen it starts is opened.
        MainActivity main = open(MainActivity.class, new Intent());
        CommonTabLayout tabs = main.findViewById(R.id.main_common_tablayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(4).performClick();
        main.findViewById(row).performClick();
        return next(main);
    }

    /** The view of the page the pager shows. */
    private static View page(AnswerActivity a) {
        ViewPager pager = a.findViewById(R.id.viewPagerExam);
        // Takes the fragment for the pager's current item from the adapter; the caller needs its
        // view to have been created.
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return f.getView();
    }

    private static String title(Activity a) {
        // The second child of the title bar holds the title; the first is the back text, as
        // resultsAndReview shows.
        return ((TextView) ((ViewGroup) a.findViewById(R.id.titleBar)).getChildAt(1)).getText().toString();
    }

    private static GridView grid(SubjectListActivity s) {
        GridView grid = s.findViewById(R.id.gridView);
        // The adapter is set only once the question list has loaded, and waiting here avoids
        // reading an empty grid.
        waitFor(() -> grid.getAdapter() != null);
        return grid;
    }

    /** Cell no (1-based) of the question grid: its fill, or its text colour when it has no fill. */
    private static int cell(SubjectListActivity s, int no) {
        // Builds cell no−1 fresh from the adapter instead of reading a shown child. A background
        // colour of 0 means the cell has no fill, so the text colour tells its state instead.
        TextView t = grid(s).getAdapter().getView(no - 1, null, grid(s)).findViewById(R.id.textview);
        GradientDrawable bg = (GradientDrawable) t.getBackground();
        return bg.getColor().getDefaultColor() != 0 ? bg.getColor().getDefaultColor() : t.getCurrentTextColor();
    }

    @Test
    public void classMessagesOpenPageAndExam() {
        signIn("13700010001", PWD);
        ClassMessageActivity msgs = fromMe(R.id.user_class);
        View list = root(msgs);
        // Waits for the last row, so all four rows are present before they are checked.
        waitFor(() -> text(list, "给药专项测验") != null);
        String[][] rows = {{"开班通知", "本周六上午九点开班。"}, {"学习资料", "基础护理重点整理，请课前阅读。"},
                {"第一次月考", "请在周五前完成。"}, {"给药专项测验", "限时三十分钟。"}};
        int[] icons = {R.mipmap.xiaoxi, R.mipmap.tuwen, R.mipmap.shijuan, R.mipmap.shijuan};
        for (int i = 0; i < rows.length; i++) {
            // A row is the grandparent of its title text; its detail text and its type icon live
            // in it.
            View row = (View) text(list, rows[i][0]).getParent().getParent();
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.district_details_item_weizhi)).getText().toString());
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.type)).getDrawable()).getCreatedFromResId());
        }

        tap(list, "开班通知");
        // The notice row opens nothing.
        assertNull(shadowOf(msgs).getNextStartedActivity());

        tap(list, "学习资料");
        H5ViewActivity h5 = next(msgs);
        // The study-material row opens the H5 screen on the server's page for that message.
        assertEquals(server.baseUrl() + "page/msg/602", shadowOf((WebView) h5.findViewById(R.id.webView)).getLastLoadedUrl());

        tap(list, "第一次月考");
        SubjectListActivity exam = next(msgs);
        assertEquals("第一次月考", title(exam));
        assertEquals(5, grid(exam).getCount());
        assertNotNull(text(exam.findViewById(R.id.titleBar), "交卷"));
    }

    /** Chooses the option and saves the page: the answer stays on the device, the pager moves on. */
    private static void save(AnswerActivity a, String... options) {
        View page = page(a);
        waitFor(() -> text(page, options[0]) != null);
        for (String o : options) tap(page, o);
        press(page.findViewById(R.id.submit));
    }

    @Test
    public void takeExamAndHandIn() {
        signIn("13700010002", PWD);
        ClassMessageActivity msgs = fromMe(R.id.user_class);
        tap(root(msgs), "第一次月考");
        SubjectListActivity exam = next(msgs);
        GridView grid = grid(exam);
        // nothing saved: 交卷 does nothing
        tap(exam.findViewById(R.id.titleBar), "交卷");
        confirm("确定");
        assertEquals(0, examList().size());

        tap(grid, "1");
        AnswerActivity answer = next(exam);
        assertEquals("第一次月考 1/5", title(answer));
        View first = page(answer);
        waitFor(() -> text(first, "B. 36.0") != null);
        assertNotNull(text(first, "保存答案"));
        // Saving with no option chosen is refused and the page stays.
        press(first.findViewById(R.id.submit));
        assertEquals("还有题目未答完，请答题", toast());
        save(answer, "B. 36.0");
        assertEquals("答案已保存", toast());
        save(answer, "A. 冰袋");
        // the group of questions 3 and 4 shares a page and needs both answers
        assertEquals("第一次月考 3/5", title(answer));
        save(answer, "A. 桡动脉");
        assertEquals("还有题目未答完，请答题", toast());
        save(answer, "B. 心动过速");
        assertEquals("答案已保存", toast());
        assertEquals("第一次月考 5/5", title(answer));

        // back on the grid the saved questions are blue
        tap(answer.findViewById(R.id.titleBar), "‹ 返回");
        assertTrue(answer.isFinishing());
        // Plays the return from the answer screen to the grid, using the same intent that started
        // it, so the grid refreshes its colours.
        shadowOf(exam).receiveResult(answer.getIntent(), Activity.RESULT_CANCELED, null);
        waitFor(() -> cell(exam, 1) == BLUE);
        for (int no = 1; no <= 5; no++) assertEquals(no < 5 ? BLUE : GREY, cell(exam, no));
        tap(exam.findViewById(R.id.titleBar), "交卷");
        confirm("确定");
        // Question 5 is still unsaved, so handing in from the grid is refused with this toast.
        assertEquals("还未有题目未完成", toast());

        tap(grid, "5");
        AnswerActivity last = next(exam);
        save(last, "A. 1~2cm");
        tap(last.findViewById(R.id.titleBar), "交卷");
        confirm("确定");
        // Handing in goes through the server, so the toast is awaited, not read once.
        waitFor(() -> "已交卷成功".equals(toast()));
        assertTrue(exam.isFinishing());
        JSONObject result = examList().getJSONObject(0);
        assertEquals("第一次月考", result.getString("examName"));
        // The server scored 4 of the 5 saved answers correct.
        assertEquals("4", result.getString("correct"));
        assertEquals("5", result.getString("allCount"));

        // opened again, the exam starts blank: the handed-in answers are not carried over
        tap(root(msgs), "第一次月考");
        SubjectListActivity again = next(msgs);
        for (int no = 1; no <= 5; no++) assertEquals(GREY, cell(again, no));
    }

    @Test
    public void resultsAndReview() {
        signIn("13700010003", PWD);
        // three handed-in papers, as the exam screen uploads them
        call("auth/uploadExamAnswer?authCode=" + auth() + "&id=501&answer=1001,B;1002,A;1003,A;1004,B;2001,B;");
        call("auth/uploadExamAnswer?authCode=" + auth() + "&id=502&answer=2003,B;2004,B;1005,A;1006,A;2005,B;");
        call("auth/uploadExamAnswer?authCode=" + auth() + "&id=501&answer=1001,A;1002,A;1003,B;1004,B;");
        JSONArray held = examList();

        // The results row on the 我的 tab and the chengji button on MainActivity both open the
        // results screen.
        assertTrue(fromMe(R.id.user_result) instanceof MyAchievementActivity);
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.chengji).performClick();
        MyAchievementActivity results = next(main);
        View list = root(results);
        waitFor(() -> text(list, "给药专项测验") != null);
        // The rows must follow the server's newest-first order, and each row's date must equal the
        // matching paper's createDate.
        String[][] rows = {{"40.0%", "第一次月考"}, {"80.0%", "给药专项测验"}, {"100%", "第一次月考"}};
        int[] colours = {RED, 0xFFD68F00, 0xFF2E9E44};
        for (int i = 0; i < rows.length; i++) {
            TextView score = text(list, rows[i][0]);
            View row = (View) score.getParent();
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.district_details_item_name)).getText().toString());
            assertEquals(held.getJSONObject(i).getString("createDate"), ((TextView) row.findViewById(R.id.district_details_item_weizhi)).getText().toString());
            assertEquals(colours[i], score.getCurrentTextColor());
        }

        // Tapping a score opens that paper in a read-only grid.
        tap(list, "40.0%");
        SubjectListActivity history = next(results);
        // read-only: no 交卷 or 重置 action
        assertEquals(Arrays.asList("‹ 返回", "第一次月考"), texts(history.findViewById(R.id.titleBar)));
        int[] cells = {RED, BLUE, RED, BLUE, GREY};
        for (int no = 1; no <= 5; no++) assertEquals(cells[no - 1], cell(history, no));

        tap(grid(history), "1");
        AnswerActivity review = next(history);
        View page = page(review);
        // Review pages show the correct answer and the user's answer, and no save button.
        waitFor(() -> text(page, "【正确答案】") != null);
        assertEquals("【正确答案】 B", text(page, "【正确答案】").getText().toString());
        assertEquals("【您的答案】 A", text(page, "【您的答案】").getText().toString());
        assertNull(text(page, "保存答案"));
        assertNull(text(review.findViewById(R.id.titleBar), "交卷"));
    }

    @Test
    public void examGatesAndChecks() {
        // logged out, the class messages and results open the login screen
        assertTrue(fromMe(R.id.user_class) instanceof VerificationLoginActivity);
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.chengji).performClick();
        assertTrue(next(main) instanceof VerificationLoginActivity);

        signIn("13700010004", PWD);
        // an exam the server does not have: its message shows in place of the grid
        Intent gone = new Intent(RuntimeEnvironment.getApplication(), SubjectListActivity.class)
                .putExtra("id", "599").putExtra("title", "旧试卷").putExtra("exam", "exam");
        SubjectListActivity missing = open(SubjectListActivity.class, gone);
        waitFor(() -> missing.findViewById(R.id.district_details_no_data).getVisibility() == View.VISIBLE);
        assertEquals("试卷不存在", ((TextView) missing.findViewById(R.id.defaul_no_data_txt)).getText().toString());

        ClassMessageActivity msgs = fromMe(R.id.user_class);
        tap(root(msgs), "给药专项测验");
        SubjectListActivity exam = next(msgs);
        tap(grid(exam), "3");
        AnswerActivity answer = next(exam);
        // B1 page: one sub-question answered is not enough, whichever it is
        View b1 = page(answer);
        waitFor(() -> text(b1, "间歇热") != null);
        // Tapping inside the fourth child of the page's option layout picks option C of that one
        // sub-question only, so the others stay unanswered.
        tap(((ViewGroup) b1.findViewById(R.id.linear_layout)).getChildAt(3), "C");
        press(b1.findViewById(R.id.submit));
        assertEquals("还有题目未答完，请答题", toast());

        // a type 3 question of its own shares no page and still needs its answer
        tap(grid(exam), "5");
        AnswerActivity lone = next(exam);
        View a3 = page(lone);
        waitFor(() -> text(a3, "A. 体温") != null);
        // A question that shares no page is still refused until it is answered.
        press(a3.findViewById(R.id.submit));
        assertEquals("还有题目未答完，请答题", toast());
    }
}
