/*
 * Robolectric end-to-end tests that drive the real activities against a local StubServer. Each
 * test starts activities with start, taps views with click, picks up the next launched Intent with
 * next, and polls with await while pumping the main looper, because network replies arrive
 * asynchronously. The server and its in-memory users outlive single tests. EventBus's default
 * instance is wiped after each test.
 */
package com.bratebex.shouzhang;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import app.client.core.UserManager;
import app.client.core.ui.adapter.PaintPagerAdapter.PaintView;
import app.client.core.util.Utils;
import app.module.common.feature.page.home.Helpers;

import com.bratebex.shouzhang.data.events.LoginEvent;
import com.bratebex.shouzhang.data.model.db.AccountsTable;
import com.bratebex.shouzhang.ui.activity.*;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.qixinginc.module.smartapp.base.SmartFragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    public static StubServer stub;

    @Before
    public void pointAtStub() throws Exception {
        // Created once and kept in a static field, so users, backups and ids carry over between
        // tests in one run.
        stub = stub == null ? new StubServer() : stub;
        // Publishes the stub's ephemeral port under shouzhang.server before any activity starts.
        System.setProperty("shouzhang.server", stub.url());
    }

    @After
    public void dropEventBus() throws Exception {
        // Nulling the private defaultInstance makes the next EventBus.getDefault() build a fresh
        // bus. This drops registrations left by activities that were never destroyed.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Test
    public void start() throws Exception {
        // Going through the launcher intent checks that the manifest's launcher activity is
        // MainActivity, because otherwise the cast fails.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.bratebex.shouzhang");
        MainActivity main = (MainActivity) start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        // The home header joins the group name and the entry count. A fresh install shows the
        // default name and 0.
        await(() -> home(main).equals("我的手账 0"));
        System.out.println("Home screen: " + home(main));
        File template = new File(main.getFilesDir(), "template.json");
        // Gives the template fetch time to fail. While template is null the stub answers 404, and
        // no file may appear.
        Thread.sleep(300);
        assertFalse(template.exists());
        long first = Helpers.getPrefs().getLong("KEY_FIRST_OPEN_APP_TS");
        stub.template = "{}";
        start(MainActivity.class);
        // On the second start with a template set, the file must hold exactly the 2 bytes of {}.
        await(() -> template.length() == 2);
        stub.template = null;
        // A restart must keep the first-open timestamp from the first launch.
        assertEquals(first, Helpers.getPrefs().getLong("KEY_FIRST_OPEN_APP_TS"));
        click(main.findViewById(R.id.more));
        click(((ViewGroup) start(SmartFragmentActivity.class, next()).findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(UserInfoActivity.class.getName(), next().getComponent().getClassName());
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // The first back press must not finish the activity; the second one must.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void writtenEntriesCountOnHomeAndListNewestFirstThenRename() throws Exception {
        MainActivity main = start(MainActivity.class);
        assertEquals(View.VISIBLE, start(AccountsListActivity.class).findViewById(R.id.empty).getVisibility());
        for (String entry : new String[]{"一", "二"}) {
            click(main.findViewById(R.id.write));
            WriteActivity write = start(WriteActivity.class, next());
            write.contentView.setText(entry);
            // Waiting a few milliseconds keeps the two time stamps distinct, so the time DESC
            // order is well defined.
            Thread.sleep(5);
            click(write.findViewById(R.id.save));
        }
        await(() -> home(main).equals("我的手账 2"));
        click(main.findViewById(R.id.accounts_list));
        ListView list = start(AccountsListActivity.class, next()).findViewById(R.id.list);
        // toString ends with a newline plus the content, so the newest entry, 二, must come first.
        assertTrue(list.getAdapter().getItem(0).toString().endsWith("\n二"));
        click(main.findViewById(R.id.accounts_name));
        UpdateAccountsGroupActivity group = start(UpdateAccountsGroupActivity.class, next());
        group.nameView.setText("旅行");
        click(group.findViewById(R.id.save));
        await(() -> home(main).equals("旅行 2"));
    }

    @Test
    public void paintTabsFollowPagesWhichDrawInTheirToolsStyle() {
        click(start(WriteActivity.class).findViewById(R.id.paint));
        PaintActivity paint = start(PaintActivity.class, next());
        assertTrue(paint.handTab.isSelected());
        click(paint.tapesTab);
        // After tapping a tab, swiping one page on must move the selection to the line tab.
        paint.viewPager.setCurrentItem(paint.viewPager.getCurrentItem() + 1);
        assertTrue(paint.lineTab.isSelected() && !paint.tapesTab.isSelected());
        for (int tool = 0; tool < 3; tool++) {
            // Builds each tool's page straight from the adapter, using view type 0, 1 or 2.
            PaintView page = (PaintView) paint.pagerAdapter.onCreateViewHolder(paint.viewPager, tool).itemView;
            new FrameLayout(paint).addView(page);
            for (int x = 0; x <= 100; x += 50) {
                // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE, so the gesture runs (0,0), then
                // (50,50), then (100,0).
                page.onTouchEvent(MotionEvent.obtain(0, 0, x == 0 ? 0 : 2, x, x == 50 ? 50 : 0, 0));
            }
            RectF bounds = new RectF();
            page.stroke.computeBounds(bounds, true);
            // Tools 0 and 1 keep the middle point, which gives a bottom of 50. Tool 2 must end at
            // bottom 0, as if only the end points counted. Only tool 1 may paint with a
            // translucent colour.
            assertEquals(tool == 2 ? 0 : 50, bounds.bottom, 0);
            assertEquals(tool == 1, Color.alpha(page.paint.getColor()) < 255);
        }
        click(paint.findViewById(R.id.title_back));
        assertTrue(paint.isFinishing());
    }

    @Test
    public void accountPageEntriesPayHistoryAndPhoneLoginOnToPersonalCenter() throws Exception {
        UserInfoActivity page = start(UserInfoActivity.class);
        assertEquals("点击登录", text(page.nameText));
        assertEquals(View.VISIBLE, page.loginIconView.getVisibility());
        assertEquals(View.GONE, page.vipExpiraText.getVisibility());
        click(page.vipInfoView);
        VipInfoActivity vip = start(VipInfoActivity.class, next());
        assertEquals("未开通 VIP", text(vip.findViewById(R.id.vip_state)));
        // Started with no intent, PayHistoryActivity must finish at once.
        assertTrue(start(PayHistoryActivity.class).isFinishing());
        click(vip.findViewById(R.id.pay_history));
        // The pay config is stored before the history page is started, so waiting for the
        // preference also waits for the Intent.
        await(() -> Helpers.getPrefs().getString("KEY_PAY_CONFIG_CLIENT_JSON_2") != null);
        Intent history = next();
        // With no purchases, the first row's view type must be -1.
        assertEquals(-1, start(PayHistoryActivity.class, history).recyclerView.getAdapter().getItemViewType(0));
        click(page.userFeedbackView);
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        click(page.aboutView);
        assertEquals("手账 1.0", text(((ViewGroup) start(SmartFragmentActivity.class, next()).findViewById(android.R.id.content)).getChildAt(0)));
        click(page.findViewById(R.id.privacy_info));
        assertEquals(PrivacyPolicyMoreActivity.class.getName(), next().getComponent().getClassName());
        // The positive button of the login dialog is phone login. Completing it must go on to the
        // personal center and show the phone number.
        click(button(page.userInfoView, AlertDialog.BUTTON_POSITIVE));
        login(next(), "13900000001");
        assertEquals(PersonalCenterActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("账号：13900000001", text(page.nameText));
        // 4118000000000 ms is 2100-06-30 near 01:00 UTC, so every time zone still prints 2100-06.
        // Posting LoginEvent must make the page reload this stored JSON.
        Helpers.putString("KEY_USER_INFO", "{\"userId\":9,\"vipExpireTime\":4118000000000,\"payHistoryList\":[{\"name\":\"月卡\"},{\"name\":\"年卡\"}]}");
        EventBus.getDefault().post(new LoginEvent());
        assertTrue(text(page.vipExpiraText).startsWith("VIP 有效期至2100-06"));
        assertTrue(text(start(PayHistoryActivity.class, history).recyclerView.getChildAt(1)).startsWith("年卡"));
    }

    @Test
    public void wechatLoginResumesDataSyncWhichBacksUpAndRestores() throws Exception {
        MainActivity main = start(MainActivity.class);
        // One blank row gives the backup something to save and the restore a count to bring back.
        AccountsTable.insert(new AccountsTable());
        UserInfoActivity page = start(UserInfoActivity.class);
        // The neutral button is WeChat login. The wait ends once a newer dialog replaces the login
        // dialog, which the test then treats as the sync menu.
        click(button(page.dataSyncView, AlertDialog.BUTTON_NEUTRAL));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != page.loginDialog);
        assertTrue(text(page.nameText).startsWith("账号：微信用户"));
        // Item 0 backs up. After the table is emptied, item 1 restores it, bringing the home count
        // back to 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        await(() -> "备份成功".equals(ShadowToast.getTextOfLatestToast()));
        AccountsTable.deleteAllAccountsData();
        click(page.dataSyncView);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        await(() -> home(main).equals("我的手账 1"));
        // After destroy, neither activity may remain registered on the bus.
        List.of(MainActivity.class, UserInfoActivity.class).forEach(type -> assertFalse(EventBus.getDefault().isRegistered(Robolectric.buildActivity(type).setup().destroy().get())));
    }

    @Test
    public void personalCenterShowsPhoneChangesAvatarDeletesAndLogsOut() throws Exception {
        // A null intent carries neither the sync extra nor the center extra, so login simply
        // closes.
        login(null, "13800000001");
        PersonalCenterActivity center = start(PersonalCenterActivity.class);
        assertEquals("13800000001", text(center.phoneNumView));
        assertEquals(View.GONE, center.wxLayout.getVisibility());
        Dialog sheet = open(center.headImageView);
        click(sheet.findViewById(R.id.local));
        // The test then feeds the picker's result listener directly instead of going through its
        // screen.
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", next().getComponent().getClassName());
        File image = File.createTempFile("head", ".jpg");
        // The bytes 1, 2, 3 encode in Base64 as AQID, which the stored data URI must carry.
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setCutPath(image.getPath());
        PictureSelectionConfig.listener.onResult(List.of(media));
        await(() -> !sheet.isShowing());
        assertEquals("data:image/jpeg;base64,AQID", UserManager.getUserInfo().headImg);
        Dialog resetSheet = open(center.headImageView);
        click(resetSheet.findViewById(R.id.reset));
        await(() -> !resetSheet.isShowing());
        assertEquals("", UserManager.getUserInfo().headImg);
        // Logout and delete both finish the page and clear the login. Delete must also empty the
        // local table.
        click(open(center.logoutView).findViewById(R.id.confirm));
        await(center::isFinishing);
        assertFalse(UserManager.getUserInfo().isLogin());
        login(null, "13800000001");
        AccountsTable.insert(new AccountsTable());
        PersonalCenterActivity again = start(PersonalCenterActivity.class);
        click(open(again.deleteView).findViewById(R.id.confirm));
        await(again::isFinishing);
        assertEquals(0, AccountsTable.count());
        assertFalse(UserManager.getUserInfo().isLogin());
        PersonalCenterActivity last = start(PersonalCenterActivity.class);
        click(last.findViewById(R.id.title_action));
        assertTrue(last.isFinishing());
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    /**
     * Removes and returns the oldest started Intent not yet taken, so each call pairs with one
     * launch, in order.
     */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static String home(MainActivity main) {
        return text(main.accountsNameView) + " " + text(main.accountsCountView);
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 250 rounds of idle plus a 20 ms sleep, about 5 seconds, before the final
        // assertion reports a timeout.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static void click(View view) {
        // Moves the last click far into the past so that the fast-click guard never drops a
        // scripted tap.
        Utils.lastClickTime = -1000;
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Dialog open(View control) {
        click(control);
        return ShadowDialog.getLatestDialog();
    }

    public static void login(Intent intent, String phone) throws Exception {
        LoginRegisterActivity login = start(LoginRegisterActivity.class, intent);
        click(login.findViewById(R.id.login));
        // The first tap with an empty phone must be refused with the stub's prompt toast before
        // the real number is typed.
        await(() -> "请输入手机号".equals(ShadowToast.getTextOfLatestToast()));
        login.phoneView.setText(phone);
        click(login.findViewById(R.id.login));
        await(login::isFinishing);
    }

    public static Button button(View control, int which) {
        click(control);
        return ShadowAlertDialog.getLatestAlertDialog().getButton(which);
    }
}
