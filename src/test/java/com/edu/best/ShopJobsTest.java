/*
 * Walks the app's shop side under Robolectric with a different signed-in account per test, so each
 * test's orders are its own: courses and chapter play, short videos, the download list, paged
 * products, paying through the chooser, and the order list. Each test opens MainActivity on a tab
 * or a screen by intent, waits for server data to appear, clicks, and takes the started activity
 * with next. Every action is followed by settle, waitFor or a looper idle, because clicks and
 * responses take effect only once the main looper runs. What the server recorded is read back
 * through call, newest order first, via trade.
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
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.edu.best.Activity.CommodityActivity;
import com.edu.best.Activity.MainActivity;
import com.edu.best.Activity.MyOrderActivity;
import com.edu.best.Activity.RechargeActivity;
import com.edu.best.Activity.ShortVideoListActivity;
import com.edu.best.Activity.VideoInfoActivity;
import com.edu.best.Fragment.ClassItemFragment;
import com.edu.best.Fragment.ShoppingMallFragment;
import com.edu.best.Utils.PreferencesUtils;
import com.flyco.tablayout.CommonTabLayout;

import cn.jzvd.Jzvd;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;

/** Courses, short videos, downloads, products, payment and my orders. */
public class ShopJobsTest extends AppTest {

    /**
     * Courses tab: an unbought paid course shows 立即购买 and answers a chapter tap with a toast and
     * no new screen; a bought one opens the player screen with its video id and a play auth.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void coursesShowDetailCheckPurchaseAndPlayBoughtChapter() throws Exception {
        signIn("13600011001", "abc12345");
        MainActivity main = tab(1);
        RecyclerView list = list(main, ClassItemFragment.class);
        waitFor(() -> list.getChildCount() == 3);
        assertTrue(texts(list).containsAll(List.of("基础护理精讲", "免费体验课", "内科护理串讲", "系统串讲内科护理")));
        showsImage(row(list, 0).findViewById(R.id.image), "701");

        row(list, 1).performClick();                     // 内科护理串讲, 99.00, not bought
        Activity info = next(main);
        // Details load after the screen starts, so waiting on the price keeps the next check from
        // reading an unfilled screen.
        waitFor(() -> screen(info).contains("99.00"));
        assertTrue(screen(info).containsAll(List.of("系统串讲内科护理", "第一章 呼吸系统", "第二章 循环系统", "立即购买")));
        clickChapter(info, 0);
        assertEquals("您还未购买课程", toast());
        // getNextStartedActivity also consumes the intent, so nothing is left over for later next
        // calls.
        assertNull(shadowOf(info).getNextStartedActivity());

        row(list, 0).performClick();                     // 基础护理精讲, free in the data file: bought
        Activity free = next(main);
        waitFor(() -> screen(free).contains("第一章 生命体征"));
        assertFalse(screen(free).contains("立即购买"));
        clickChapter(free, 1);
        // peek leaves the intent in place so next(free) can still take it.
        waitFor(() -> shadowOf(free).peekNextStartedActivity() != null);
        List<String> player = screen(next(free));        // the player stand-in
        assertEquals("视频ID: vc7012", player.get(0));
        // The play auth is issued by the server, so only its shape is checked: one token of 20 or
        // more non-space characters.
        assertTrue(player.get(1).matches("播放凭证: \\S{20,}"));
    }

    /**
     * Video tab: a first page of 20, a second page that failed once and is asked for again for 22,
     * the last item opening a full-screen Jzvd on vs822.mp4, and a freshly opened list passing
     * vs801 as webPath.
     */
    @Test
    public void shortVideosPageInAndPlay() {
        signIn("13600011002", "abc12345");
        MainActivity main = tab(3);
        AbsListView grid = main.findViewById(R.id.gridView);
        waitFor(() -> grid.getCount() == 20);
        server.failNext("getShortVideoList");           // the second page fails once, then loads
        flingToEnd(grid);
        // Back to the top so the next fling reaches the end afresh and asks again for the page
        // that failed.
        grid.setSelection(0);
        flingToEnd(grid);
        waitFor(() -> grid.getCount() == 22);
        flingToEnd(grid);
        View item = grid.getChildAt(grid.getChildCount() - 1);
        assertEquals("标本采集", texts(item).get(0));
        item.performClick();
        ViewGroup decor = (ViewGroup) next(main).getWindow().getDecorView();
        // The full-screen player is attached as the decor view's last child some time after the
        // click, so it is polled.
        waitFor(() -> decor.getChildAt(decor.getChildCount() - 1) instanceof Jzvd);
        Jzvd jz = (Jzvd) decor.getChildAt(decor.getChildCount() - 1);
        assertEquals(Jzvd.SCREEN_FULLSCREEN, jz.screen);
        assertTrue(jz.jzDataSource.getCurrentUrl().toString().endsWith("/files/vod/vs822.mp4"));

        ShortVideoListActivity other = open(ShortVideoListActivity.class, new Intent());
        AbsListView grid2 = other.findViewById(R.id.gridView);
        waitFor(() -> grid2.getCount() == 20);
        // Lets grid2 lay out its rows; before that getChildAt(0) is null.
        settle();
        grid2.getChildAt(0).performClick();
        assertEquals("vs801", shadowOf(other).getNextStartedActivity().getStringExtra("webPath"));
    }

    @Test
    public void offlineDownloadsOpenTheDownloadList() {
        signIn("13600011003", "abc12345");
        MainActivity main = tab(4);
        main.findViewById(R.id.user_down).performClick();
        Activity down = next(main);
        assertEquals("AliyunPlayerDownloadListActivity", down.getClass().getSimpleName());
        assertTrue(screen(down).contains("暂无下载的视频"));
    }

    /**
     * Products tab: 20 products on the first page, a failed second page asked for again to reach
     * 22, and the 22nd row opening a detail screen with price, name and banner.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void productsPageInAndShowDetail() throws Exception {
        signIn("13600011004", "abc12345");
        MainActivity main = tab(2);
        RecyclerView list = list(main, ShoppingMallFragment.class);
        waitFor(() -> list.getAdapter().getItemCount() == 20 && list.getChildCount() > 0);
        assertTrue(texts(row(list, 0)).containsAll(List.of("护考冲刺题集", "纸质版，包邮", "¥39.90")));
        server.failNext("getProductList");              // the second page fails once, then loads
        flingToEnd(list);
        list.scrollToPosition(0);
        flingToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 22);
        row(list, 21).performClick();                    // 书签
        Activity product = next(main);
        waitFor(() -> screen(product).containsAll(List.of("3.00", "金属书签")));
        showsImage(product.findViewById(R.id.banner), "922b");
    }

    /**
     * A shipped product checks recipient, phone and address in that order; Alipay answers unpaid
     * and keeps the screen, WeChat records an order but starts nothing. A course whose Alipay
     * client reports paid stays 待支付 and unbought.
     */
    @Test
    public void payForProductAndCourseStaysUnpaid() {
        signIn("13600011005", "abc12345");
        MainActivity main = tab(2);
        RecyclerView list = list(main, ShoppingMallFragment.class);
        waitFor(() -> list.getChildCount() > 0);
        row(list, 0).performClick();                     // 护考冲刺题集, shipped
        Activity product = next(main);
        waitFor(() -> screen(product).contains("39.90"));
        product.findViewById(R.id.buy).performClick();
        Activity pay = next(product);
        waitFor(() -> screen(pay).containsAll(List.of("护考冲刺题集", "¥39.90")));
        // Each submit with field i still empty shows steps[i][0]; filling it moves the next submit
        // on: i=0 shows 请输入收货人 and fills 张三, i=1 asks for the phone, i=2 for the address.
        String[][] steps = {{"请输入收货人", "张三"}, {"请输入手机号", "13600011005"}, {"请输入详细地址", "北京市1号"}};
        int[] fields = {R.id.name, R.id.phone, R.id.address};
        for (int i = 0; i < 3; i++) {
            pay.findViewById(R.id.submit).performClick();
            assertEquals(steps[i][0], shown());
            ((EditText) pay.findViewById(fields[i])).setText(steps[i][1]);
        }
        // Failed field checks create no order.
        assertNull(trade(0));
        pay.findViewById(R.id.submit).performClick();
        choosePayType(pay, 0);                           // 支付宝支付: the stand-in answers unpaid
        waitForToast("支付失败");
        // An unpaid answer leaves the pay screen open, which the next submit uses.
        assertFalse(pay.isFinishing());
        pay.findViewById(R.id.submit).performClick();
        choosePayType(pay, 1);                           // 微信支付: no WeChat app, nothing is sent
        // Polled until a second order exists: trade(0) is then the WeChat one, trade(1) the
        // earlier Alipay one.
        waitFor(() -> trade(1) != null);
        settle();
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("微信", trade(0).getString("platformValue"));
        // The Alipay order keeps the recipient and address typed above.
        JSONObject ali = trade(1);
        assertEquals("支付宝 张三 北京市1号 待支付", ali.getString("platformValue") + " " + ali.getString("name") + " "
                + ali.getString("address") + " " + ali.getString("statusValue"));

        Activity bare = open(RechargeActivity.class, new Intent().putExtra("id", "901"));  // the id alone
        waitFor(() -> screen(bare).contains("¥39.90"));
        bare.findViewById(R.id.submit).performClick();
        // Opened with only the id, the screen still loads the price and starts with empty
        // recipient fields.
        assertEquals("请输入收货人", shown());

        Activity course = open(VideoInfoActivity.class, new Intent().putExtra("id", "702"));
        waitFor(() -> screen(course).contains("99.00"));
        course.findViewById(R.id.buy).performClick();
        Activity payCourse = next(course);
        assertTrue(screen(payCourse).containsAll(List.of("¥99.00", "内科护理串讲")));
        PayTask.setTestAnswerPaid(true);                 // the Alipay client says paid; the server still checks
        try {
            payCourse.findViewById(R.id.submit).performClick();
            choosePayType(payCourse, 0);
            waitForToast("订单未支付");
        } finally {
            // The flag is static in PayTask, so it is reset even when the wait fails; left on,
            // later payments in the run would be answered paid.
            PayTask.setTestAnswerPaid(false);
        }
        assertEquals("内科护理串讲 待支付", trade(0).getString("tradeName") + " " + trade(0).getString("statusValue"));
        // Read straight from the server, so a client-side success alone is shown not to mark the
        // course bought.
        assertEquals("0", JSON.parseObject(call("auth/getVideoInfo?id=702&authCode=" + token())).getJSONObject("data").getString("buy"));
    }

    /**
     * My orders: a digital product bought through the screen and a shipped one ordered by a direct
     * getPayParm call both appear, newest first; only the shipped one's details list a recipient.
     */
    @Test
    public void myOrdersListAndDetail() {
        signIn("13600011006", "abc12345");
        Activity product = open(CommodityActivity.class, new Intent().putExtra("id", "902"));
        waitFor(() -> screen(product).contains("9.90"));
        product.findViewById(R.id.buy).performClick();   // 电子版考点手册: nothing to ship, no recipient asked
        Activity pay = next(product);
        // A digital product hides the recipient fields, so submit goes straight to the chooser.
        assertEquals(View.GONE, pay.findViewById(R.id.name_layout).getVisibility());
        pay.findViewById(R.id.submit).performClick();
        choosePayType(pay, 0);
        waitForToast("支付失败");
        // Made without the UI, after the Alipay attempt, so this order for 903 is trade(0) and row
        // 0.
        call("auth/getPayParm?authCode=" + token() + "&id=903&type=1&name=Li&phone=13600011006&address=Road1&payType=1");
        MyOrderActivity orders = open(MyOrderActivity.class, new Intent());
        RecyclerView list = orders.findViewById(R.id.district_details_recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        List<String> first = texts(row(list, 0));
        assertEquals(List.of("订单号：" + trade(0).getString("tradeNo"), "商品名称：听诊器", "金额：59.00"), first.subList(0, 3));
        // The creation time changes per run, so only its prefix is checked.
        assertTrue(first.get(3).startsWith("创建时间：20"));
        row(list, 0).performClick();
        assertTrue(screen(next(orders)).containsAll(List.of("商品名称:听诊器", "姓名:Li", "联系电话:13600011006", "收获地址:Road1", "支付方式:微信", "订单状态:待支付", "快递单号:未发货")));
        row(list, 1).performClick();
        List<String> digital = screen(next(orders));
        assertTrue(digital.contains("支付方式:支付宝"));
        // List.contains compares whole strings: this asserts there is no bare 姓名: line with
        // nothing after it.
        assertFalse(digital.contains("姓名:"));
    }

    // ---- helpers ----

    private static MainActivity tab(int index) {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);   // worked by a finger
        MainActivity main = open(MainActivity.class, new Intent());
        // The loop climbs from the title view, itself included, to the first view with a click
        // listener and clicks that, as a tap on the tab would.
        View v = ((CommonTabLayout) main.findViewById(R.id.main_common_tablayout)).getTitleView(index);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        settle();
        return main;
    }

    /** The tab's list (the course and product tabs share the view id). */
    private static RecyclerView list(MainActivity main, Class<? extends Fragment> tab) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.district_details_recyclerView);
        }
        throw new AssertionError(tab);
    }

    private static View row(RecyclerView list, int position) {
        // Scroll first: findViewHolderForAdapterPosition gives null for a position with no
        // laid-out row.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickChapter(Activity info, int child) {
        ExpandableListView chapters = info.findViewById(R.id.expandable_list);
        // Chapters are children of group 0 and get list positions only once it is expanded.
        chapters.expandGroup(0);
        settle();
        // With group 0 open, child 1 sits at flat 2, after the group row at 0 and child 0 at 1;
        // subtracting the first visible position turns that into the child view index.
        int flat = chapters.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, child));
        chapters.performItemClick(chapters.getChildAt(flat - chapters.getFirstVisiblePosition()), flat, 0);
        settle();
    }

    /** Flings the list to its last row, as a user reaches the end. */
    private static void flingToEnd(View list) {
        settle();
        if (list instanceof RecyclerView) ((RecyclerView) list).smoothScrollToPosition(((RecyclerView) list).getAdapter().getItemCount() - 1);
        else ((AbsListView) list).smoothScrollToPosition(((AbsListView) list).getCount() - 1);
        // Three seconds of looper time let the smooth scroll finish and the list's end-of-scroll
        // handling run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Picks a row of the pay-type chooser that submit opened, and confirms. */
    private static void choosePayType(Activity pay, int row) {
        settle();
        // The chooser is a window of its own; the shadow window manager lists every added view,
        // newest last.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(pay.getWindowManager())).getViews();
        View pop = windows.get(windows.size() - 1);
        ListView types = pop.findViewById(R.id.listview);
        // Pins the row order: row 0 is 支付宝支付, so callers pass 0 for Alipay and 1 for WeChat.
        assertEquals(List.of("支付宝支付"), texts(types.getChildAt(0)));
        types.performItemClick(types.getChildAt(row), row, row);
        pop.findViewById(R.id.sure).performClick();
        settle();
    }

    /** The view comes to show the server's image of that name (a solid colour of its own). */
    private static void showsImage(ImageView view, String name) throws Exception {
        // The reference colour comes from the same file on the server; being one solid colour, its
        // pixel (0, 0) stands for all of it.
        try (InputStream in = new URL(server.baseUrl() + "files/img/" + name + ".png").openStream()) {
            int colour = BitmapFactory.decodeStream(in).getPixel(0, 0);
            // Polled until the shown bitmap's centre pixel matches; any earlier drawable keeps the
            // wait going.
            waitFor(() -> view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap()
                    .getPixel(view.getDrawable().getIntrinsicWidth() / 2, view.getDrawable().getIntrinsicHeight() / 2) == colour);
        }
    }

    /** Runs the main looper for some frames, so changed views are laid out. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static String shown() {
        settle();
        return toast();
    }

    private static List<String> screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static String token() {
        // The auth code saved at sign-in, sent as authCode on the raw server calls.
        return PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "authCode");
    }

    /** The user's i-th newest order as the server holds it, or null. */
    private static JSONObject trade(int i) {
        List<Object> list = JSON.parseObject(call("auth/getTradeList?authCode=" + token())).getJSONObject("data").getJSONArray("list");
        // Past the end gives null, which lets callers assert there is no order yet or poll for a
        // new one.
        return i < list.size() ? (JSONObject) list.get(i) : null;
    }
}
