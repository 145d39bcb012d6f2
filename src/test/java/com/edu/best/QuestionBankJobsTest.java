/*
 * Tests the question bank tab from choosing a project through practising and the per-question
 * tools, and provides the static helpers that QuestionBankReviewTest imports. The helpers act as a
 * user's hand. tap waits for a text, then climbs to whatever handles it; click clears the
 * double-click guard and drains the main looper; returnTo hands a finished screen's result to the
 * screen that started it. With these, tests move screen by screen using open and next from
 * AppTest. They then check stored preferences, the drawable resource ids behind grid cells, page
 * texts, and the server's replies to direct calls.
 */
package com.edu.best;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.jzvd.JzvdStd;
import io.reactivex.plugins.RxJavaPlugins;

import com.edu.best.Activity.AnswerActivity;
import com.edu.best.Activity.ImageBigActivity;
import com.edu.best.Activity.MainActivity;
import com.edu.best.Activity.ProjectListActivity;
import com.edu.best.Activity.SubjectListActivity;
import com.edu.best.Utils.NoDoubleClickListener;
import com.edu.best.Utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Question bank jobs of the 题库 tab: choose project, browse, practise, question tools. Helpers for QuestionBankReviewTest too. */
public class QuestionBankJobsTest extends AppTest {

    /**
     * Searches depth first in child order, testing a view before its children. It returns the
     * first match, or null when the subtree has none; for a dialog holding one EditText, that
     * EditText is returned.
     */
    static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = first(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    /** Taps the text as a user does: the nearest view listening for clicks, or the list row holding it. */
    static void tap(View root, String text) {
        // Data often arrives asynchronously, so the tap waits until the text is shown before
        // walking from it up through its parents.
        waitFor(() -> find(root, text) != null);
        for (View v = find(root, text); v != null; v = (View) v.getParent()) {
            // The text view itself, or its nearest ancestor with a click listener, takes the
            // click; clicks on ancestors further up are never reached.
            if (v.hasOnClickListeners()) {
                click(v);
                return;
            }
            // A row of a ListView or GridView has no listener of its own, so the item click goes
            // through the AdapterView with the row's position and id.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int pos = list.getPositionForView(v);
                list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached when the walk passes the root with neither a listener nor a list row on the way.
        throw new AssertionError("nothing listens on " + text);
    }

    /** A tap more than the second after the last that NoDoubleClickListener asks for; toasts before it are dropped. */
    static void click(View v) {
        View.OnClickListener l = shadowOf(v).getOnClickListener();
        // The guard compares the time of each click with lastClickTime, which is private. Clearing
        // it by reflection lets taps that a test makes at the same clock time all go through.
        if (l instanceof NoDoubleClickListener) ReflectionHelpers.setField(l, "lastClickTime", 0L);
        ShadowToast.reset();
        v.performClick();
        // Idling runs whatever the click posted, so the checks that follow see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the finished screen's result back to the one that started it. */
    static void returnTo(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        // Robolectric does not route setResult back by itself. The child's own intent is matched
        // against the parent's startActivityForResult calls to recover the request code.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the page the pager shows now. */
    static View page(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The pager adapter makes only its current fragment's menu visible, so that flag picks
            // the shown page among all attached fragments.
            if (f.isMenuVisible() && f.getView() != null) return f.getView();
        }
        throw new AssertionError("no page shown");
    }

    /** Taps a group, then its item, and waits for the item's question grid. */
    static SubjectListActivity openItem(Activity list, String group, String item) {
        // The group tap opens the group so that the item row exists; tap waits for the item to
        // appear.
        tap(root(list), group);
        tap(root(list), item);
        SubjectListActivity grid = next(list);
        // questionListEnertys stays null until the list reply is handled, so the grid's cells
        // cannot be read before then.
        waitFor(() -> grid.questionListEnertys != null);
        return grid;
    }

    /** The drawable a grid number sits on: blue right, red wrong, transparent not done. */
    static int cell(SubjectListActivity grid, String no) {
        // Robolectric's shadow records the resource id the background was made from, so tests
        // compare R.drawable ids instead of pixels.
        return shadowOf(find(root(grid), no).getBackground()).getCreatedFromResId();
    }

    static String auth() {
        // Server calls with this suffix act as the account that signIn last stored under authCode
        // in the app's preferences.
        return "&authCode=" + PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "authCode");
    }

    private static String pref(String key) {
        return PreferencesUtils.getString(RuntimeEnvironment.getApplication(), key);
    }

    /** Types into the latest dialog and confirms. */
    private static void answerDialog(String text) {
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Fills the dialog's first EditText, which is why a dialog with a single input is
        // expected.
        first(d, EditText.class).setText(text);
        tap(d, "确定");
    }

    @Test
    public void chooseProject() {
        MainActivity main = open(MainActivity.class, new Intent());
        View home = root(main);
        waitFor(() -> find(home, "模拟题") != null); // first start takes the first project
        assertEquals("1", pref("pid"));
        // The header shows the project name with leading spaces and a truncated end; tapping it
        // opens the chooser.
        tap(home, "  护士资格..");
        ProjectListActivity chooser = next(main);
        // Choosing stores pid and projectName at once, before the chooser returns, as the checks
        // on the next lines show.
        tap(root(chooser), "执业药师考试");
        assertEquals("您选择了：执业药师考试", toast());
        assertEquals("2", pref("pid"));
        assertEquals("执业药师考试", pref("projectName"));
        // Only once the result is delivered does main load the new project's chapters.
        returnTo(main, chooser);
        waitFor(() -> find(home, "第一章 药理学") != null);
        assertTrue(texts(home).contains("  执业药师.."));

        // opening the chooser and going back keeps the choice
        tap(home, "  执业药师..");
        ProjectListActivity again = next(main);
        waitFor(() -> find(root(again), "护士资格考试") != null);
        tap(root(again), "‹ 返回");
        returnTo(main, again);
        assertEquals("2", pref("pid"));
        assertTrue(texts(home).contains("  执业药师.."));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void browseBank() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        View home = root(main);
        tap(home, "模拟试卷");
        assertTrue(texts(home).contains("模拟卷一"));
        tap(home, "章节考点");
        tap(home, "第一章 基础护理");
        assertTrue(texts(home).containsAll(Arrays.asList("第一节 生命体征", "第二节 给药")));
        tap(home, "技能考场");
        waitFor(() -> find(home, "静脉输液") != null);
        tap(home, "思维导图");
        waitFor(() -> find(home, "内科护理导图") != null);

        // the banner pages show the server's two images
        Set<Integer> served = new HashSet<>(), shownColours = new HashSet<>();
        for (String name : new String[]{"banner1.png", "banner2.png"}) {
            // The top-left pixel of each served image serves as its fingerprint, to compare with
            // what the banner shows.
            byte[] png = new URL(server.baseUrl() + "files/img/" + name).openStream().readAllBytes();
            served.add(BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0));
        }
        ViewGroup pages = ((BGABanner) main.findViewById(R.id.banner)).getViewPager();
        // Colours gather across polls because the pages may load at different times. The set must
        // equal the served set, so a stray third colour also fails.
        waitFor(() -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                Drawable d = ((ImageView) pages.getChildAt(i)).getDrawable();
                if (d instanceof BitmapDrawable) shownColours.add(((BitmapDrawable) d).getBitmap().getPixel(0, 0));
            }
            return shownColours.equals(served);
        });

        // pull to refresh reloads title and points, here of a project chosen meanwhile
        PreferencesUtils.putString(main, "pid", "2");
        PreferencesUtils.putString(main, "projectName", "执业药师考试");
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refreshlayout);
        // A pull gesture is not simulated. The spinner is set as a pull would set it, and the
        // listener is taken by reflection from the private mListener field and called.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // One second of looper time lets the reload finish, and the spinner must be off
        // afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(swipe.isRefreshing());
        assertTrue(texts(home).contains("  执业药师.."));
        waitFor(() -> find(home, "第一章 药理学") != null);
    }

    @Test
    public void practise() {
        signIn("13900009001", "abc12345");
        MainActivity main = open(MainActivity.class, new Intent());
        SubjectListActivity grid = openItem(main, "模拟试卷", "模拟卷一");

        // type 1: after submitting, the page shows the correct answer and the user's
        tap(root(grid), "1");
        AnswerActivity one = next(grid);
        assertTrue(texts(root(one)).contains("模拟卷一 1/6"));
        // Submitting with an unanswered question only shows the toast and keeps the submit button.
        tap(page(one), "提交");
        assertEquals("还有题目未答完，请答题", toast());
        tap(page(one), "B. 36.0~37.0℃");
        tap(page(one), "提交");
        waitFor(() -> find(page(one), "【您的答案】 B") != null);
        assertTrue(texts(page(one)).containsAll(Arrays.asList("【正确答案】 B", "【本题解析】 腋温正常值为36.0~37.0℃。")));
        // After submission the page drops its submit button, so it cannot be answered twice.
        assertNull(find(page(one), "提交"));
        tap(root(one), "‹ 返回");
        returnTo(grid, one);

        // type 3: two sub-questions on one page, each must be answered
        tap(root(grid), "4");
        AnswerActivity a3 = next(grid);
        tap(page(a3), "A. 桡动脉");
        tap(page(a3), "提交");
        assertEquals("还有题目未答完，请答题", toast());
        assertTrue(texts(page(a3)).contains("患者，女，45岁，因心悸气短入院，心率120次/分。"));
        tap(page(a3), "A. 心动过缓");
        tap(page(a3), "提交");
        waitFor(() -> find(page(a3), "【您的答案】 A") != null);
        assertTrue(texts(page(a3)).containsAll(Arrays.asList("【正确答案】 A", "【正确答案】 B")));
        tap(root(a3), "‹ 返回");
        returnTo(grid, a3);

        // type 4: a letter per sub-question; with the first unanswered it does not pass
        tap(root(grid), "6");
        AnswerActivity b1 = next(grid);
        waitFor(() -> find(page(b1), "C. 疟疾") != null);
        // letters finds the letter grid that belongs to each sub-question, because every grid
        // shows the same letters.
        tap(letters(page(b1), "间歇热常见于"), "C");
        tap(page(b1), "提交");
        assertEquals("还有题目未答完，请答题", toast());
        tap(letters(page(b1), "稽留热常见于"), "B");
        tap(page(b1), "提交");
        waitFor(() -> find(page(b1), "【您的答案】 C") != null);
        assertTrue(texts(page(b1)).containsAll(Arrays.asList("【您的答案】 B", "【正确答案】 A", "【正确答案】 C")));
        tap(root(b1), "‹ 返回");
        returnTo(grid, b1);

        // The cell of the last page answered turns blue only after the result is handed back, so
        // it is waited for before the whole row is checked.
        waitFor(() -> cell(grid, "6") == R.drawable.design_blue_point);
        // Index i holds cell i+1. Cell 2 was never answered in this test and stays transparent.
        int[] expected = {R.drawable.design_blue_point, R.drawable.design_transparent_point, R.drawable.design_blue_point,
                R.drawable.design_red_point, R.drawable.design_red_point, R.drawable.design_blue_point};
        for (int i = 0; i < 6; i++) assertEquals(expected[i], cell(grid, String.valueOf(i + 1)));
    }

    @Test
    public void screensLeftEarlyKeepNothing() {
        signIn("13900009005", "abc12345");
        List<Throwable> crashes = new ArrayList<>();   // what would stop the app on a device
        // RxJava sends errors that have no subscriber left to this handler. Collecting them lets
        // the test assert that none happened, instead of dying on another thread.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // the home page, and its mind-map page, closed before their replies arrive
            server.setDelay(400);
            Robolectric.buildActivity(MainActivity.class, new Intent()).setup().pause().stop().destroy();
            // The wait lasts 40 × 50 ms = 2 s of real time, five times the delay, so every delayed
            // reply has come back.
            repliesArrive();
            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
            waitFor(() -> find(root(home.get()), "思维导图") != null);
            tap(root(home.get()), "思维导图");
            home.pause().stop().destroy();
            repliesArrive();

            // question pages of types 2, 3 and 4, closed before theirs
            server.setDelay(0);
            SubjectListActivity grid = openItem(open(MainActivity.class, new Intent()), "模拟试卷", "模拟卷一");
            tap(root(grid), "4");                        // a type 3 page between a type 2 and a type 4 one
            server.setDelay(400);
            // The intent the grid recorded for the tapped page is built directly, so the page's
            // screen can be destroyed before its reply.
            Robolectric.buildActivity(AnswerActivity.class, shadowOf(grid).getNextStartedActivity()).setup()
                    .pause().stop().destroy();
            repliesArrive();
        } finally {
            // Clears the delay and the RxJava hook even on failure, so other tests get prompt
            // replies and the default error handling.
            server.setDelay(0);
            RxJavaPlugins.reset();
        }
        // Compared as a string, so a failure prints the collected errors.
        assertEquals("[]", crashes.toString());
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // No receiver with a com.edu.best.fragment action may stay registered after the
            // screens are destroyed. The action is the assert message, so a failure names it.
            assertFalse(w.getIntentFilter().getAction(0), w.getIntentFilter().getAction(0).startsWith("com.edu.best.fragment"));
        }
    }

    /** Gives replies to requests already sent the time to arrive on the main looper. */
    private static void repliesArrive() {
        // Replies come back on network threads that the paused main looper does not control, so
        // real sleeps alternate with idles that run their posted callbacks.
        for (int i = 0; i < 40; i++) {
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A type 4 sub-question's letter grid, which follows its question text. */
    private static View letters(View page, String question) {
        TextView t = find(page, question);
        ViewGroup parent = (ViewGroup) t.getParent();
        // The letter grid is taken to be the sibling placed right after the question text in the
        // same parent.
        return parent.getChildAt(parent.indexOfChild(t) + 1);
    }

    @Test
    public void questionTools() throws Exception {
        signIn("13900009002", "abc12345");
        MainActivity main = open(MainActivity.class, new Intent());
        tap(root(main), "章节考点");
        SubjectListActivity grid = openItem(main, "第一章 基础护理", "第一节 生命体征");
        tap(root(grid), "1");
        AnswerActivity answer = next(grid);
        View page = page(answer);

        // the explanation video is the server's file
        JzvdStd video = page.findViewById(R.id.playview);
        // jzDataSource is set only once the page has bound its question, so it is waited for
        // before the URL is compared.
        waitFor(() -> video.jzDataSource != null);
        assertEquals(server.baseUrl() + "files/vod/vq2001.mp4", video.jzDataSource.getCurrentUrl());

        // The star's drawable resource id shows its state. After each click, a server read of the
        // question confirms star as "1", then "0".
        ImageView star = page.findViewById(R.id.shouchang);
        click(star);
        waitFor(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.title_shoucang);
        assertTrue(call("auth/getQuestionType12?id=2001" + auth()).contains("\"star\":\"1\""));
        click(star);
        waitFor(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.weishoucang);
        assertTrue(call("auth/getQuestionType12?id=2001" + auth()).contains("\"star\":\"0\""));

        click(page.findViewById(R.id.add_biji));
        answerDialog("袖带应平整无折");
        waitForToast("添加您的笔记成功");
        // The saved note appears on the page itself and not only in the toast.
        waitFor(() -> find(page, "【您的笔记】 袖带应平整无折") != null);

        click(page.findViewById(R.id.add_jiucuo));
        answerDialog("解析应写明成人");
        waitForToast("添加您的纠错成功");

        // the question image opens full screen
        tap(root(answer), "‹ 返回");
        returnTo(grid, answer);
        tap(root(grid), "2");
        AnswerActivity second = next(grid);
        View pic = page(second).findViewById(R.id.title_pic);
        // The picture view becomes visible only once a question with an image has loaded.
        waitFor(() -> pic.getVisibility() == View.VISIBLE);
        click(pic);
        ImageBigActivity big = next(second);
        ImageView zoomed = big.findViewById(R.id.img_plan);
        // The full screen view is done when its drawable has become a decoded bitmap.
        waitFor(() -> zoomed.getDrawable() instanceof BitmapDrawable);
    }
}
