/*
 * Base class for the job tests. A static block starts one StubServer per run on a free port and
 * publishes its address as a system property and as the HTTP proxy, so the app's requests reach
 * it. waitFor runs the main looper until replies arrive, open and next build activities, and
 * register, signIn and call talk to the server directly without going through the screens. toast,
 * find and texts read what views and toasts show. Every subclass shares the server and the
 * accounts registered on it.
 */
package com.edu.best;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.edu.best.Utils.PreferencesUtils;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Base of the jobs' tests: the app under Robolectric, pointed at the stand-in server on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static and started once, so accounts and handed-in papers from earlier tests stay on it for
     * the rest of the run.
     */
    protected static StubServer server;

    static {
        // Port 0 lets the server take any free port; baseUrl() and port() report the one it chose.
        server = StubServer.start(0);
        // Set in the static initializer, so it is in place before any test in a subclass runs.
        System.setProperty("edu.best.baseUrl", server.baseUrl());
        // the image and page hosts that the code names reach the stand-in server as the HTTP proxy
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** Runs the main looper until the condition holds (network replies arrive on it). */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is 15 s of wall-clock time. The looper is idled before each check so
        // replies posted to it get handled, and the 20 ms sleep gives network threads time to run.
        // A condition met on the last poll still passes.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // The controller is dropped, so the returned activity cannot be taken through later
        // lifecycle steps; AccountJobsTest keeps its own controller for MainActivity for that
        // reason.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // opened only once, and a second call returns the next one or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("nothing started from " + from);
        try {
            // The cast is unchecked: if the caller's T is not the started class, the error appears
            // where the result is assigned.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return open(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers the phone on the server and stores the login the way the login screens do. */
    protected static void signIn(String phone, String password) {
        // Logs in with an empty code right after registering and stores the authCode, a login flag
        // of 1 and the reply's data object (which holds user) under the keys the login screens
        // use.
        register(phone, password);
        JSONObject login = JSON.parseObject(call("login?loginName=" + phone + "&loginPass=" + password + "&code=&device=2"))
                .getJSONObject("data");
        Context context = RuntimeEnvironment.getApplication();
        PreferencesUtils.putString(context, "authCode", login.getString("authCode"));
        PreferencesUtils.putInt(context, "login", 1);
        PreferencesUtils.putString(context, "loginstr", login.toJSONString());
    }

    /** Registers the phone on the server with an SMS code, as the register screen does. */
    protected static void register(String phone, String password) {
        // The SMS must be requested first so that server.smsCode has a code for the phone when reg
        // is sent.
        call("sendSms?mobile=" + phone + "&type=1");
        call("reg?mobile=" + phone + "&password=" + password + "&device=2&code=" + server.smsCode(phone));
    }

    /** A POST to the stand-in server, as the app sends its parameters: in the query. */
    protected static String call(String pathAndQuery) {
        try {
            // A POST with an empty body and all parameters in the query. Nothing is URL-encoded,
            // so values must already be safe in a URL. An error status makes getInputStream throw,
            // and that surfaces as an UncheckedIOException.
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery).openConnection();
            c.setRequestMethod("POST");
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The latest toast's text, also where it sits in a view of its own (utilcode's ToastUtils). */
    protected static String toast() {
        // Idling first lets a toast posted by pending work show. A toast with its own view yields
        // the first text in that view; if the view shows no text, the shadow's plain toast text is
        // used.
        shadowOf(Looper.getMainLooper()).idle();
        Toast t = ShadowToast.getLatestToast();
        List<String> shown = t == null || t.getView() == null ? new ArrayList<>() : texts(t.getView());
        return shown.isEmpty() ? ShadowToast.getTextOfLatestToast() : shown.get(0);
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    protected static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The visible TextView showing exactly this text, or null. */
    protected static TextView find(View v, String text) {
        // An invisible view hides its whole subtree, so nothing inside it can match.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** Every text that the view tree shows. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped, so the list holds shown text only, in depth-first order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
