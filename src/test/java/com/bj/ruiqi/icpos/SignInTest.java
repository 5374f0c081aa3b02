/*
 * Covers the welcome screen's routing, sign-in, password reset by SMS code and password change,
 * against the inherited test server and the MyPerference store. The helpers logIn, reset and
 * change each open a fresh screen, type into its fields and tap submit. The tests then check the
 * toast, whether the screen finished, which screen started next and what MyPerference keeps.
 * Several tests end by signing in with the old password and then the new one, to show that only
 * the new one is accepted.
 */
package com.bj.ruiqi.icpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.bj.ruiqi.icpos.activity.FindPassworldActivity;
import com.bj.ruiqi.icpos.activity.LogInActivity;
import com.bj.ruiqi.icpos.activity.MainActivity;
import com.bj.ruiqi.icpos.activity.UpdatePasswordActivity;
import com.bj.ruiqi.icpos.activity.WelcomeActivity;
import com.bj.ruiqi.icpos.common.App;
import com.bj.ruiqi.icpos.common.Constants;
import com.bj.ruiqi.icpos.http.AsyncHttpManager;
import com.bj.ruiqi.icpos.utils.MyPerference;

import java.time.Duration;

import org.junit.Test;

public class SignInTest extends AppTestBase {
    /**
     * Shop one's user, the same number the other tests sign in with.
     */
    private static final String PHONE = "13800000001";

    private String welcomeGoesTo() throws Exception {
        WelcomeActivity welcome = start(WelcomeActivity.class, null);
        // The welcome screen opens the next screen after a delay, so 1.5 s of main-looper time is
        // run off before asking which screen it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return nextScreen(welcome).getComponent().getClassName();
    }

    /** Types the phone and password and taps 登录 on a new login screen. */
    private LogInActivity logIn(String password) {
        LogInActivity login = start(LogInActivity.class, null);
        type(login, R.id.et_number, PHONE);
        type(login, R.id.et_password, password);
        click(login, R.id.bt_login);
        return login;
    }

    @Test
    public void welcomeOpensLoginWithoutUserAndMainWithOne() throws Exception {
        // With no user stored, welcome leads to login; after signIn, the same path leads to
        // MainActivity.
        assertEquals(LogInActivity.class.getName(), welcomeGoesTo());
        signIn(PHONE);
        assertEquals(MainActivity.class.getName(), welcomeGoesTo());
    }

    @Test
    public void leavingTheWelcomeScreenEarlyOpensNothingAndAFailedConnectionIsReported() throws Exception {
        WelcomeActivity welcome = start(WelcomeActivity.class, null);
        // Finishing the welcome screen before its delay runs out means no screen is started once
        // the delay passes.
        welcome.finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        // With the base URL unreachable, the login request fails and the failure toast 登录失败 is
        // shown.
        AsyncHttpManager.setBaseUrl(unreachable());
        logIn("123456");
        toast("登录失败");
    }

    @Test
    public void signInStoresTheUserAndOpensMain() throws Exception {
        Intent next = nextScreen(logIn("123456"));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A successful sign-in stores shop 1's user and shop ids ("1" and "1") and names, and
        // keeps the password in a form that isPassWord still accepts.
        assertEquals("1", MyPerference.getUser_id());
        assertEquals("1", MyPerference.getShop_id());
        assertEquals("张三", MyPerference.getReal_name());
        assertEquals("朝阳门店", MyPerference.getShop_name());
        assertTrue(MyPerference.isPassWord("123456"));
        assertKeptHashed("123456");
    }

    @Test
    public void signInChecksItsFieldsAndShowsTheServersMessage() throws Exception {
        LogInActivity login = start(LogInActivity.class, null);
        // Empty fields are checked in order: the phone number first, then the password.
        click(login, R.id.bt_login);
        toast("手机号不能为空");
        type(login, R.id.et_number, PHONE);
        click(login, R.id.bt_login);
        toast("密码不能为空");

        login = logIn("wrong");
        toast("手机号或密码错误");
        // A second tap right after the failed attempt is caught by the double-tap guard, so no
        // sign-in happens, no screen starts and no user id is stored.
        click(login, R.id.bt_login);
        toast("点击太快了");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(MyPerference.getUser_id());
    }

    @Test
    public void resetPasswordWithTheSmsCodeThenSignInWithIt() throws Exception {
        FindPassworldActivity find = start(FindPassworldActivity.class, null);
        type(find, R.id.et_find_password_ID, PHONE);
        click(find, R.id.tv_get_verf_code);
        toast("验证码已发送");
        // The server keeps each issued code in store.codes under its phone number, so the test
        // reads the code the SMS would carry.
        String code = server.store.codes.get(PHONE);
        assertNotNull(code);

        find = reset(PHONE, code, "abc789", "abc789");
        toast("修改成功");
        assertTrue(find.isFinishing());
        assertKeptHashed("abc789");

        // After the reset, the old password is refused and only abc789 opens MainActivity.
        logIn("123456");
        toast("手机号或密码错误");
        assertEquals(MainActivity.class.getName(), nextScreen(logIn("abc789")).getComponent().getClassName());
    }

    /** The stored password holds the typed one neither plain nor Base64-encoded. */
    private static void assertKeptHashed(String password) {
        String stored = new MyPerference(App.getContext()).getString(Constants.USER_PASS, "");
        // The stored value doubles as the failure message, so a failing run shows what was kept.
        assertFalse(stored, stored.contains(password) || stored.contains(Base64.encodeToString(password.getBytes(), Base64.NO_WRAP)));
    }

    private FindPassworldActivity reset(String phone, String code, String password, String confirm) {
        FindPassworldActivity find = start(FindPassworldActivity.class, null);
        type(find, R.id.et_find_password_ID, phone);
        type(find, R.id.et_verf_code, code);
        type(find, R.id.et_entry_password, password);
        type(find, R.id.et_confirm_password, confirm);
        click(find, R.id.bt_finish);
        return find;
    }

    @Test
    public void resetPasswordRules() throws Exception {
        // Each call gets a fresh screen; the checks run in order: empty phone, empty code,
        // passwords that differ, then a code the server did not issue.
        reset("", "1", "a", "a");
        toast("手机号不能为空");
        reset(PHONE, "", "a", "a");
        toast("验证码不能为空");
        reset(PHONE, "1", "a", "b");
        toast("密码不一致");
        reset(PHONE, "123456", "a", "a");
        toast("验证码错误");
        // Even with a code on record, a different code is refused and the screen stays open.
        server.store.codes.put(PHONE, "111111");
        FindPassworldActivity find = reset(PHONE, "222222", "a", "a");
        toast("验证码错误");
        assertTrue(!find.isFinishing());
        FindPassworldActivity unknown = start(FindPassworldActivity.class, null);
        // Asking for a code for a number with no account gives the 该手机号未注册 toast.
        type(unknown, R.id.et_find_password_ID, "13900000000");
        click(unknown, R.id.tv_get_verf_code);
        toast("该手机号未注册");
    }

    private UpdatePasswordActivity change(String old, String password, String again) {
        UpdatePasswordActivity change = start(UpdatePasswordActivity.class, null);
        type(change, R.id.act_update_password_old_password, old);
        type(change, R.id.act_update_password_new_password, password);
        type(change, R.id.act_update_password_new_password_next, again);
        click(change, R.id.act_update_password_submit);
        return change;
    }

    @Test
    public void changePasswordThenOnlyTheNewOneSignsIn() throws Exception {
        // Signs in first, so the change screen has a current password to check the old one
        // against.
        nextScreen(logIn("123456"));
        // A wrong current password is refused before the new pair is compared; a correct one with
        // a mismatched pair gives 两次密码不一致.
        change("wrong", "n1", "n1");
        toast("当前登录密码不正确");
        change("123456", "n1", "n2");
        toast("两次密码不一致");
        UpdatePasswordActivity change = change("123456", "new888", "new888");
        toast("修改成功");
        assertTrue(change.isFinishing());
        // The stored password now matches new888 and is again kept hashed.
        assertTrue(MyPerference.isPassWord("new888"));
        assertKeptHashed("new888");

        logIn("123456");
        toast("手机号或密码错误");
        assertEquals(MainActivity.class.getName(), nextScreen(logIn("new888")).getComponent().getClassName());
    }
}
