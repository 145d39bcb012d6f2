/*
 * Drives the account screens under Robolectric as a user would: each test opens a screen from
 * MainActivity's 我的 tab or directly, types into fields, taps, and waits for the toast the app
 * shows. It then checks what the app stored through PreferencesUtils and what the StubServer
 * holds, by logging in against the server itself. The field main holds one MainActivity controller
 * per test. meTab creates it on first use, fromMe pauses and stops it while the started screen is
 * open, and meName restarts it, so fromMe must come before meName. Every test uses its own phone
 * number because the server and its registrations live for the whole run.
 */
package com.edu.best;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.edu.best.Activity.ForgetPwdActivity;
import com.edu.best.Activity.LoginActivity;
import com.edu.best.Activity.MainActivity;
import com.edu.best.Activity.MyInfoActivity;
import com.edu.best.Activity.RegisterActivity;
import com.edu.best.Activity.VerificationLoginActivity;
import com.edu.best.Fragment.MyInfoFragment;
import com.edu.best.Utils.PreferencesUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

/** Account jobs: register, log in by code or password, reset password, profile, avatar, log out. */
public class AccountJobsTest extends AppTest {
    /**
     * Meets the password rule that registerChecksInOrderAndServerErrors probes: it has an
     * upper-case letter, a lower-case letter and digits, and nothing else.
     */
    private static final String PWD = "Abc12345";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Null until meTab builds it; JUnit makes a new instance for each test, so every test starts
     * without one.
     */
    private ActivityController<MainActivity> main;

    /** Taps the view and waits for the toast (cleared first, so a repeated text counts). */
    private static void tapFor(View v, String toast) {
        // Without the reset, a toast with the same text left by an earlier tap would satisfy
        // waitForToast at once, before this click's reply arrived.
        ShadowToast.reset();
        v.performClick();
        waitForToast(toast);
    }

    /**
     * The id is looked up in the activity, so an id the screen lacks gives a null view and tapFor
     * fails on performClick.
     */
    private static void tapFor(Activity a, int id, String toast) {
        tapFor(a.findViewById(id), toast);
    }

    /**
     * Depth-first search from root, root included, for the first view that passes p; returns null
     * if none does. The cast is unchecked, so if the caller's T does not match what p accepts, the
     * error shows only where the result is used.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Predicate<View> p) {
        if (p.test(root)) return (T) root;
        // Leaves are not ViewGroups, so for them the loop ends before it reads any child.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T v = find(((ViewGroup) root).getChildAt(i), p);
            if (v != null) return v;
        }
        return null;
    }

    /**
     * Fails with a NullPointerException if no dialog has been shown yet; with several, only the
     * newest one is searched.
     */
    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Reads the login JSON that the login screens (or signIn) stored under loginstr and returns
     * one field of its user object; it fails if nothing has been stored.
     */
    private String user(String key) {
        return JSON.parseObject(PreferencesUtils.getString(app, "loginstr")).getJSONObject("user").getString(key);
    }

    /** The server's reply to a password login. */
    private static JSONObject serverLogin(String phone, String pwd) {
        // Same query as AppTest.signIn, with an empty code. The tests read status from the reply:
        // 1 where the password is accepted, 0 after it has been replaced.
        return JSON.parseObject(call("login?loginName=" + phone + "&loginPass=" + pwd + "&code=&device=2"));
    }

    /** The app sent this phone's password in no request's address (it goes in the body). */
    private static void noPasswordInUrl(String phone, String pwd) {
        // Each request line the server recorded is checked separately; only a line holding both
        // the phone and the password fails.
        for (String uri : server.requestLines().split("\n")) {
            assertFalse(uri, uri.contains(phone) && uri.contains(pwd));
        }
    }

    /**
     * Logs in with PWD, so it works only for accounts whose password is still PWD.
     */
    private static JSONObject serverUser(String phone) {
        return serverLogin(phone, PWD).getJSONObject("data").getJSONObject("user");
    }

    /** MainActivity on the 我的 tab; returns that tab's view. */
    private View meTab() {
        // setup() takes the activity through create, start and resume, so the tab layout exists
        // before it is read.
        if (main == null) main = Robolectric.buildActivity(MainActivity.class).setup();
        CommonTabLayout tabs = main.get().findViewById(R.id.main_common_tablayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(4).performClick();
        // The tab's fragment is found by type among those the manager holds, and the first
        // MyInfoFragment wins.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MyInfoFragment) return f.getView();
        }
        throw new AssertionError("no 我的 tab");
    }

    /** Taps a view of the 我的 tab and opens the screen it starts (MainActivity goes to the back). */
    private <T extends Activity> T fromMe(int id) {
        // meTab runs first, so main is never null on the next line.
        meTab().findViewById(id).performClick();
        // Mirrors MainActivity going to the back when another screen opens, so meName can take it
        // through restart, start and resume as when the user comes back.
        main.pause().stop();
        // next consumes the intent that the tap started and opens that activity.
        return next(main.get());
    }

    /** Back on MainActivity: the name the 我的 tab shows. */
    private String meName() {
        // Valid only after fromMe has stopped main; the 我的 tab is read once resume has run.
        main.restart().start().resume();
        return ((TextView) meTab().findViewById(R.id.user_name)).getText().toString();
    }

    @Test
    public void registerFromLoginGate() {
        // Logged out, tapping the avatar leads to the code-login screen, and the 注册 text in its
        // title bar leads to registration.
        String phone = "13800008001";
        VerificationLoginActivity login = fromMe(R.id.head_img);
        find(login.findViewById(R.id.titleBar), "注册").performClick();
        RegisterActivity reg = next(login);
        // With the phone still empty, asking for a code is refused before any request is sent.
        tapFor(reg, R.id.get_ver, "电话号码不能为空");
        type(reg, R.id.phone_ed, phone);
        tapFor(reg, R.id.get_ver, "发送成功");
        // The field with id password_ed takes the SMS code; the password itself goes in the field
        // with id password.
        type(reg, R.id.password_ed, server.smsCode(phone));
        type(reg, R.id.password, PWD);
        tapFor(reg, R.id.submit, "注册成功");
        assertTrue(reg.isFinishing());
        noPasswordInUrl(phone, PWD);
        // The new account accepts PWD on the server, so the registration reached it with that
        // password.
        assertEquals(1, serverLogin(phone, PWD).getIntValue("status"));
    }

    @Test
    public void loginByCodeShowsUserOnMe() {
        String phone = "13800008002";
        register(phone, PWD);
        assertEquals("未登录", ((TextView) meTab().findViewById(R.id.user_name)).getText().toString());
        VerificationLoginActivity login = fromMe(R.id.user_name);
        type(login, R.id.phone_ed, phone);
        tapFor(login, R.id.get_ver, "发送成功");
        type(login, R.id.password_ed, server.smsCode(phone));
        tapFor(login, R.id.submit, "登陆成功");
        assertTrue(login.isFinishing());
        // After a code login, the login flag, the authCode and the login JSON are all stored.
        assertEquals(1, PreferencesUtils.getInt(app, "login"));
        assertNotNull(PreferencesUtils.getString(app, "authCode"));
        assertEquals(phone, user("loginName"));
        // Expects the default name formed from 用户 and the phone's last four digits, as read on the
        // 我的 tab after returning to it.
        assertEquals("用户8002", meName());
    }

    @Test
    public void loginByPasswordThenResetPassword() {
        String phone = "13800008003";
        register(phone, PWD);
        // The card_Id row also opens the code-login screen while logged out.
        VerificationLoginActivity code = fromMe(R.id.card_Id);
        code.findViewById(R.id.pass_login).performClick();
        // Switching to password login finishes the code screen and starts LoginActivity, which
        // next opens.
        assertTrue(code.isFinishing());
        LoginActivity login = next(code);
        type(login, R.id.phone_ed, phone);
        type(login, R.id.password_ed, "Wrong123");
        tapFor(login, R.id.submit, "密码错误");
        // The login flag reads -1 after the rejected password, not 1, so the failure stored no
        // login.
        assertEquals(-1, PreferencesUtils.getInt(app, "login"));

        // LoginActivity stays open under the reset screen and is used again after the reset.
        login.findViewById(R.id.forget_passwd).performClick();
        ForgetPwdActivity forget = next(login);
        type(forget, R.id.phone_ed, phone);
        tapFor(forget, R.id.get_ver, "发送成功");
        type(forget, R.id.password_ed, server.smsCode(phone));
        type(forget, R.id.password, "New12345");
        type(forget, R.id.password_again, "New12345");
        tapFor(forget, R.id.submit, "找回密码成功");
        assertTrue(forget.isFinishing());
        // After the reset, the old password is refused on the server.
        assertEquals(0, serverLogin(phone, PWD).getIntValue("status"));

        // The phone typed earlier is still in the field; only the new password is entered.
        type(login, R.id.password_ed, "New12345");
        tapFor(login, R.id.submit, "登陆成功");
        assertTrue(login.isFinishing());
        assertEquals(1, PreferencesUtils.getInt(app, "login"));
        assertEquals(phone, PreferencesUtils.getString(app, "localPhone"));
        // Whatever is stored under localPassword must differ from the password as typed.
        assertNotEquals("New12345", PreferencesUtils.getString(app, "localPassword"));
        noPasswordInUrl(phone, "New12345");
        assertEquals("用户8003", meName());
    }

    @Test
    public void editProfileNameSexBirthday() {
        String phone = "13800008004";
        signIn(phone, PWD);
        MyInfoActivity info = fromMe(R.id.head_img);
        // Each row opens a dialog; the first EditText, NumberPicker or DatePicker in the newest
        // dialog gets the value, and 确定 must bring a toast saying 成功.
        info.findViewById(R.id.nick_name).performClick();
        ((EditText) find(dialog(), v -> v instanceof EditText)).setText("张三丰");
        tapFor(find(dialog(), "确定"), "成功");
        info.findViewById(R.id.sex).performClick();
        NumberPicker sex = find(dialog(), v -> v instanceof NumberPicker);
        sex.setValue(1);
        // The sex label is read from the picker's own values at index 1, so the test holds
        // whatever text the app shows there.
        String chosenSex = sex.getDisplayedValues()[1];
        tapFor(find(dialog(), "确定"), "成功");
        info.findViewById(R.id.birthday).performClick();
        ((DatePicker) find(dialog(), v -> v instanceof DatePicker)).updateDate(1990, 4, 3);
        tapFor(find(dialog(), "确定"), "成功");

        JSONObject onServer = serverUser(phone);
        String[] fields = {"name", "sex", "birthday"};
        String[] values = {"张三丰", chosenSex, "1990-05-03"};
        int[] rows = {R.id.nick_name, R.id.sex, R.id.birthday};
        // A fresh MyInfoActivity must show the values the server now holds, with each row's
        // right-hand text matching the server field.
        MyInfoActivity again = open(MyInfoActivity.class, new Intent());
        for (int i = 0; i < 3; i++) {
            assertEquals(values[i], onServer.getString(fields[i]));
            assertEquals(values[i], ((SuperTextView) again.findViewById(rows[i])).getRightString());
        }
        assertEquals("张三丰", meName());
    }

    @Test
    public void changeAvatarByCameraAndAlbum() {
        String phone = "13800008005";
        signIn(phone, PWD);
        MyInfoActivity info = fromMe(R.id.head_img);
        String before = "";
        for (int choice : new int[]{R.id.take_photo, R.id.album}) {
            info.findViewById(R.id.head).performClick();
            // The camera and album choices live in the popup window that the avatar tap opens.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(choice).performClick();
            // peek leaves the intent queued for next() to consume on the next line; it is kept so
            // the picker's result can be returned against the same request.
            Intent started = shadowOf(info).peekNextStartedActivity();
            Activity picker = next(info);
            if (choice == R.id.album) {
                ((GridView) find(picker.getWindow().getDecorView(), v -> v instanceof GridView)).performItemClick(null, 0, 0);
            }
            ShadowToast.reset();
            // Hands the picker's result code and data to MyInfoActivity as if the picker had
            // returned, which starts the upload.
            shadowOf(info).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            waitForToast("上传成功");
            String cached = user("avatar");
            // The avatar in the stored login JSON must equal the server's avatar after the upload.
            assertEquals(serverUser(phone).getString("avatar"), cached);
            // before starts empty, so the first upload must give a non-empty avatar and the second
            // one a different avatar from the first.
            assertNotEquals(before, cached);
            before = cached;
        }
    }

    @Test
    public void logOutShowsNotLoggedIn() {
        signIn("13800008006", PWD);
        MyInfoActivity info = fromMe(R.id.head_img);
        // Logging out finishes the profile screen and sets the login flag to 0.
        info.findViewById(R.id.log_out).performClick();
        assertTrue(info.isFinishing());
        assertEquals(0, PreferencesUtils.getInt(app, "login"));
        assertEquals("未登录", meName());
        // Once logged out, tapping the avatar again leads to the code-login screen instead of the
        // profile.
        meTab().findViewById(R.id.head_img).performClick();
        assertEquals(VerificationLoginActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerChecksInOrderAndServerErrors() {
        String phone = "13800008010";
        RegisterActivity reg = open(RegisterActivity.class, new Intent());
        type(reg, R.id.phone_ed, "12345678901");
        tapFor(reg, R.id.submit, "电话号码格式不正确");
        type(reg, R.id.phone_ed, phone);
        tapFor(reg, R.id.submit, "验证码不能为空");
        type(reg, R.id.password_ed, "000000");
        tapFor(reg, R.id.submit, "密码不能为空");
        // These four passwords break the rule in turn: no upper-case letter, no lower-case letter,
        // no digit, and a character other than a letter or digit.
        for (String weak : new String[]{"abc12345", "ABC12345", "Abcdefgh", "Abc_1234"}) {
            type(reg, R.id.password, weak);
            tapFor(reg, R.id.submit, "密码由大写字母小写字母以及数字组成");
        }
        type(reg, R.id.password, PWD);
        // No code has been requested for this phone, so the server rejects 000000 and the screen
        // stays open.
        tapFor(reg, R.id.submit, "验证码错误");
        assertFalse(reg.isFinishing());
        // The phone is registered behind the open screen's back, so a real code then meets
        // 该手机号已注册.
        register(phone, PWD);
        tapFor(reg, R.id.get_ver, "发送成功");
        type(reg, R.id.password_ed, server.smsCode(phone));
        tapFor(reg, R.id.submit, "该手机号已注册");
    }

    @Test
    public void codeLoginChecksAndServerErrors() {
        VerificationLoginActivity code = open(VerificationLoginActivity.class, new Intent());
        tapFor(code, R.id.submit, "电话号码不能为空");
        // Ten digits fail the format check.
        type(code, R.id.phone_ed, "1380000801");
        tapFor(code, R.id.submit, "电话号码格式不正确");
        type(code, R.id.phone_ed, "13800008011");
        tapFor(code, R.id.submit, "验证码不能为空");
        type(code, R.id.password_ed, "123456");
        // For an unknown phone, 该手机号未注册 comes before any code check.
        tapFor(code, R.id.submit, "该手机号未注册");
        register("13800008011", PWD);
        // Once the phone is registered, the same made-up code is refused as wrong and no login is
        // stored.
        tapFor(code, R.id.submit, "验证码错误");
        assertEquals(-1, PreferencesUtils.getInt(app, "login"));
    }

    @Test
    public void resetPasswordChecksInOrder() {
        String phone = "13800008012";
        register(phone, PWD);
        ForgetPwdActivity f = open(ForgetPwdActivity.class, new Intent());
        type(f, R.id.phone_ed, phone);
        tapFor(f, R.id.submit, "验证码不能为空");
        type(f, R.id.password_ed, "000000");
        tapFor(f, R.id.submit, "密码不能为空");
        type(f, R.id.password, "new12345");
        tapFor(f, R.id.submit, "确认密码不能为空");
        type(f, R.id.password_again, "new12345");
        // Both fields hold new12345, which is lower case only, so the rule check fires before the
        // match check.
        tapFor(f, R.id.submit, "密码由大写字母小写字母以及数字组成");
        type(f, R.id.password, "New12345");
        tapFor(f, R.id.submit, "两次输入的密码不一致");
        type(f, R.id.password_again, "New12345");
        tapFor(f, R.id.submit, "验证码错误");
        // The reset was refused, so the old password still works on the server.
        assertEquals(1, serverLogin(phone, PWD).getIntValue("status"));
    }
}
