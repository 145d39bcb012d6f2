/*
 * Drives the app's screens under Robolectric against the test server that AppTest holds, one test
 * per user job: first start and guide, the version check through download to installer, feedback,
 * the bundled web pages, and binding patients to an account. Each test opens screens, acts on
 * views by id or by shown text, and then checks toasts, started intents and what the server
 * recorded. Tests that change account data sign in with their own phone number. The version test
 * sets the server's version back to 1.0.0 in a finally block, so later tests start from that
 * version.
 */
package com.edu.best;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.edu.best.Activity.AddPatient;
import com.edu.best.Activity.FeedBackActivity;
import com.edu.best.Activity.GuideActivity;
import com.edu.best.Activity.H5ViewActivity;
import com.edu.best.Activity.MainActivity;
import com.edu.best.Activity.MoreActivity;
import com.edu.best.Activity.PatientManage;
import com.edu.best.Activity.RegisterActivity;
import com.edu.best.Activity.SplashActivity;
import com.edu.best.MyView.MySimpleGuideBanner;
import com.edu.best.Service.DownService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.zip.ZipFile;

import cn.bingoogolapple.bgabanner.BGABanner;

/** Start and guide, update check and APK download, feedback, web pages, bound patients. */
public class MiscJobsTest extends AppTest {
    /**
     * Shared by signIn and the login helper below, so direct login calls reach the same accounts
     * that the screens signed in to.
     */
    private static final String PASSWORD = "Abc12345";

    @Test
    public void guideOnFirstStartOnlyJumpAndDoubleBack() {
        // The same launch intent is used for both starts, so the second start differs from the
        // first only in what the first one stored.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = open(SplashActivity.class, launch);
        // On first start the splash screen starts the guide and then main, and next is called in
        // that same order to take them off the queue.
        GuideActivity guide = next(splash);
        MainActivity main = next(splash);
        assertEquals(4, ((MySimpleGuideBanner) guide.findViewById(R.id.guide)).getItemCount());
        // Skipping has to finish the guide; main is already queued behind it.
        tap(guide, "跳过");
        assertTrue(guide.isFinishing());

        // On the second start only main follows the splash screen. The null check on the next line
        // proves that the guide was not queued again.
        SplashActivity again = open(SplashActivity.class, launch);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(again).getNextStartedActivity());

        // The two back presses are sent back to back without moving the clock. The first only
        // shows the warning toast and leaves main open; the second finishes it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void newerVersionDownloadsApkAndOpensInstaller() throws Exception {
        MainActivity same = open(MainActivity.class, null);
        // Waiting for the home content gives the version reply time to arrive, so the null dialog
        // check after it is meaningful.
        waitFor(() -> texts(same.getWindow().getDecorView()).contains("护考冲刺题集"));
        assertNull(ShadowDialog.getLatestDialog());

        server.setAppVersion("2.0.0");                  // a higher major number with a lower minor one
        try {
            open(MainActivity.class, null);
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            // The dialog shadow is cleared so the next wait can only be met by the dialog for
            // 1.1.0.
            ShadowDialog.reset();
            // This version differs from 1.0.0 only in the minor number and must still raise the
            // update dialog.
            server.setAppVersion("1.1.0");
            MainActivity main = open(MainActivity.class, null);
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertTrue(texts(dialog).contains("1. 修复已知问题\n2. 优化答题体验"));
            // The update button starts DownService from main. The intent is read from main's
            // shadow because Robolectric records it instead of running the service.
            find(dialog, "更新").performClick();
            Intent service = shadowOf(main).getNextStartedService();
            assertEquals(DownService.class.getName(), service.getComponent().getClassName());

            // The service is created by hand from the recorded intent. When its download ends it
            // starts the installer on the application context, so the application's shadow is
            // polled rather than main's.
            Robolectric.buildService(DownService.class, service).create();
            ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
            waitFor(() -> app.peekNextStartedActivity() != null);
            Intent install = app.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The installer gets a content URI from the app's FileProvider authority rather than a
            // file path. The read-grant flag on the next check is what lets the installer open it.
            assertEquals("content://com.edu.best.Utils.DemoFileProvider/update/111.apk", install.getData().toString());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // The saved file is opened as a zip, and its stub-release.txt entry must end with the
            // served version. This proves that the 1.1.0 build was written to that path.
            try (ZipFile apk = new ZipFile(new File(Environment.getExternalStorageDirectory(), "GlideDisk/iamge/111.apk"));
                 InputStream in = apk.getInputStream(apk.getEntry("stub-release.txt"))) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).endsWith("1.1.0"));
            }
            // the progress notification's channel was made; the notification is gone at the end
            NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
            assertTrue(nm.getNotificationChannel("download") != null);
            assertEquals(0, shadowOf(nm).size());
        } finally {
            // Runs even when an assertion fails, so the other tests never see the raised server
            // version.
            server.setAppVersion("1.0.0");
        }
    }

    @Test
    public void feedbackFromMoreReachesServer() {
        String phone = "13500012001";
        FeedBackActivity rejected = open(FeedBackActivity.class, null);  // not logged in: the server refuses it
        type(rejected, R.id.content, "希望增加夜间模式");
        click(rejected, R.id.submit);
        // This toast comes from the server's reply, so it is waited for instead of read at once.
        waitForToast("请先登录");
        assertFalse(rejected.isFinishing());

        // Signing in before main is opened lets main, the More screen and feedback all use that
        // session.
        signIn(phone, PASSWORD);
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.more);
        MoreActivity more = next(main);
        click(more, R.id.feeback);
        FeedBackActivity feedback = next(more);
        click(feedback, R.id.submit);
        // Empty content is refused before any request is sent, which is why the toast can be read
        // at once.
        assertEquals("请输入内容", toast());

        tap(feedback, "问题反馈");
        type(feedback, R.id.content, "希望增加夜间模式");
        click(feedback, R.id.submit);
        waitForToast("反馈成功");
        assertTrue(feedback.isFinishing());
        // The server keeps each phone's suggestions as a JSON list with the newest last. This
        // label is sent as type "2", together with the typed content.
        assertTrue(server.suggestions(phone).endsWith("\"type\":\"2\",\"content\":\"希望增加夜间模式\"}]"));
    }

    @Test
    public void webPagesOpenInH5View() throws Exception {
        // The About and disclaimer entries each start H5ViewActivity. page() checks the content
        // behind the URL it was given, not the rendering.
        MoreActivity more = open(MoreActivity.class, null);
        click(more, R.id.about);
        assertTrue(page(next(more)).contains("关于我们"));
        click(more, R.id.declaraction);
        assertTrue(page(next(more)).contains("免责声明"));

        RegisterActivity register = open(RegisterActivity.class, null);
        click(register, R.id.link);
        assertTrue(page(next(register)).contains("免责声明"));

        MainActivity main = open(MainActivity.class, null);
        BGABanner banner = main.findViewById(R.id.banner);
        // The banner is filled from the server with two items, and tapping the first one opens the
        // page it links to.
        waitFor(() -> banner.getItemCount() == 2);
        banner.getItemImageView(0).performClick();
        assertTrue(page(next(main)).contains("新学期备考指南"));
    }

    @Test
    public void patientsBindShowAndDelete() {
        String phone = "13500012002";
        signIn(phone, PASSWORD);
        // A controller is kept so that pause, stop, restart and resume can later replay a return
        // to this screen, which reloads the list.
        ActivityController<PatientManage> controller = Robolectric.buildActivity(PatientManage.class).setup();
        PatientManage manage = controller.get();
        TextView num = manage.findViewById(R.id.num);
        // A fresh account starts with six free places. Every bind or delete below moves this count
        // by one.
        assertEquals("还可以绑定6人", num.getText().toString());

        click(manage, R.id.add_layout);
        AddPatient add = next(manage);
        type(add, R.id.name, "张三");
        type(add, R.id.id_card, "11010519491231002X");
        type(add, R.id.adress, "北京市海淀区1号");
        click(add, R.id.submit);
        waitForToast("添加成功");
        assertTrue(add.isFinishing());
        // The login reply lists the bound patients. The address typed in the form is sent as sjhm.
        assertTrue(login(phone).contains("\"idCard\":\"11010519491231002X\",\"sjhm\":\"北京市海淀区1号\""));
        AddPatient again = open(AddPatient.class, null);  // the same card twice: the server refuses it
        type(again, R.id.name, "张三");
        type(again, R.id.id_card, "11010519491231002X");
        click(again, R.id.submit);
        waitForToast("该就诊人已绑定");
        assertFalse(again.isFinishing());

        // The list is only read on a return to the screen, so the lifecycle is replayed before the
        // rows are counted.
        controller.pause().stop().restart().resume();
        RecyclerView list = manage.findViewById(R.id.patientlist);
        waitFor(() -> list.getChildCount() == 1);
        // texts walks the single row, so the list holds exactly the name, the card and the delete
        // label.
        assertEquals(List.of("姓  名: 张三", "身份证: 11010519491231002X", "删除"), texts(list));
        assertEquals("还可以绑定5人", num.getText().toString());

        list.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        waitForToast("删除成功");
        assertEquals("还可以绑定6人", num.getText().toString());
        assertFalse(login(phone).contains("11010519491231002X"));

        // The authCode from a direct login lets the test bind two patients through the server,
        // without the form.
        String token = JSON.parseObject(login(phone)).getJSONObject("data").getString("authCode");
        for (int i = 0; i < 2; i++) call("auth/bindPatient?sfzh=B" + i + "&brxm=Q" + i + "&sjhm=&authCode=" + token);
        signIn(phone, PASSWORD);
        controller.pause().stop().restart().resume();
        waitFor(() -> list.getChildCount() == 2);
        // The delete button of the first row (Q0) is clicked twice before the first reply returns.
        View delete = list.getChildAt(0).findViewById(R.id.btnDelete);
        delete.performClick();                          // twice before the first reply: one row goes
        delete.performClick();
        waitFor(() -> ShadowToast.showedToast("就诊人不存在"));
        // One second of looper time lets both replies and the reload settle. Only Q1 is then left,
        // so exactly one row went, and the count shows 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("姓  名: Q1", "身份证: B1", "删除"), texts(list));
        assertEquals("还可以绑定5人", num.getText().toString());
    }

    @Test
    public void patientFormRulesFullListAndFeedbackLabel() {
        String phone = "13500012003";
        signIn(phone, PASSWORD);
        AddPatient add = open(AddPatient.class, null);
        // The form checks run in order: name, then ID card, then its format. Each toast is read at
        // once, so none of them needed the server.
        click(add, R.id.submit);
        assertEquals("姓名不能为空", toast());
        type(add, R.id.name, "李四");
        click(add, R.id.submit);
        assertEquals("身份证号不能为空", toast());
        type(add, R.id.id_card, "440305199001011234"); // its check character is X
        click(add, R.id.submit);
        assertEquals("身份证格是错误", toast());
        assertFalse(add.isFinishing());

        String token = JSON.parseObject(login(phone)).getJSONObject("data").getString("authCode");
        // Six direct binds fill the account, matching the six free places a new account starts
        // with.
        for (int i = 0; i < 6; i++) call("auth/bindPatient?sfzh=A" + i + "&brxm=P" + i + "&sjhm=&authCode=" + token);
        signIn(phone, PASSWORD);
        PatientManage manage = open(PatientManage.class, null);
        click(manage, R.id.add_layout);
        // With the list full, adding is refused by a toast and no form screen is started, as the
        // next check confirms.
        assertEquals("就诊人已满，请先解除绑定", toast());
        assertNull(shadowOf(manage).getNextStartedActivity());

        // the label chosen last is sent, also when going back to the first one
        FeedBackActivity feedback = open(FeedBackActivity.class, null);
        tap(feedback, "问题反馈");
        tap(feedback, "意见建议");
        type(feedback, R.id.content, "题目解析很清楚");
        click(feedback, R.id.submit);
        waitForToast("反馈成功");
        // The second label chosen is sent as type "1", not the type "2" that the first label sent.
        assertTrue(server.suggestions(phone).contains("\"type\":\"1\""));
    }

    /** The page the H5 screen loads, fetched as its WebView would. */
    private static String page(H5ViewActivity h5) throws Exception {
        // Robolectric's WebView keeps the last URL it was handed without loading it, so that URL
        // is fetched directly over HTTP.
        String url = shadowOf((WebView) h5.findViewById(R.id.webView)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String login(String phone) {
        // Returns the server's raw login reply for the account. Tests read authCode and the bound
        // patients from it.
        return call("login?loginName=" + phone + "&loginPass=" + PASSWORD + "&code=&device=2");
    }

    private static void click(Activity a, int id) {
        // Clicks the view with no wait or looper idle. Toasts raised by local checks can still be
        // read at once afterwards.
        a.findViewById(id).performClick();
    }

    private static void tap(Activity a, String text) {
        // Looks up the shown text anywhere in the screen's window and clicks that view itself, not
        // a parent.
        find(a.getWindow().getDecorView(), text).performClick();
    }

}
