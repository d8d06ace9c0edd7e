/*
 * Drives the account flows end to end under Robolectric against the stub web server: login,
 * registration, the account menu, profile editing and password change. Each test starts from the
 * home screen and reaches screens by clicking, so the intents the app builds are the ones that get
 * opened. Requests run on AsyncTask, so every check of a server result follows settle(). Checks
 * placed before it confirm that nothing happened synchronously. Users are created through the
 * app's own registration, so every test relies on it.
 */
package com.caltetra.activity;

import static com.caltetra.TestSupport.click;
import static com.caltetra.TestSupport.open;
import static com.caltetra.TestSupport.settle;
import static com.caltetra.TestSupport.started;
import static com.caltetra.TestSupport.text;
import static com.caltetra.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.caltetra.R;
import com.caltetra.TestSupport;
import com.caltetra.base.MyApplication;
import com.caltetra.util.DateInfo;
import com.caltetra.util.SP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubs.WebServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	IndexActivity index;

	@Before
	public void setUp() throws Exception {
		// Starts the stub server only when no earlier test left one running.
		TestSupport.startServer();
		index = Robolectric.setupActivity(IndexActivity.class);
	}

	private Register registerScreen() {
		// The Login type here holds only while no login is saved.
		Login login = click(index, R.id.index_my);
		return click(login, R.id.register);
	}

	private void fill(Register register, String name, String password, String confirm) {
		type(register, R.id.username, name);
		type(register, R.id.password, password);
		type(register, R.id.confirmPassword, confirm);
		register.findViewById(R.id.submit).performClick();
	}

	/** Registers through the app, which logs the user in and opens my account. */
	private MyActivity registered(String name, String password) throws Exception {
		// The same text goes into password and confirmation so the mismatch check passes.
		fill(registerScreen(), name, password, password);
		settle();
		// A successful registration starts the account screen, which is opened here so the caller
		// can continue from it.
		return open(started());
	}

	private void login(Login login, String name, String password) {
		type(login, R.id.username, name);
		type(login, R.id.password, password);
		login.findViewById(R.id.LogonId).performClick();
	}

	@Test
	public void loginSavesTheUserAndOpensMyAccount() throws Exception {
		// Clearing the userinfo preferences undoes the login that registration saved, so the next
		// my-account click opens the login screen again.
		registered("amy", "secret").getSharedPreferences("userinfo", 0).edit().clear().commit();
		Login login = click(index, R.id.index_my);
		// An empty password is refused on the main thread and no request is sent.
		login(login, "amy", "");
		assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
		login(login, "amy", "wrong");
		settle();
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		// A failed login starts no screen.
		assertNull(started());
		login(login, "amy", "secret");
		// the login waits for the server off the main thread
		assertNull(started());
		settle();
		// Only after settle does the account screen start and the login screen finish.
		assertEquals(MyActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(login.isFinishing());
		// the saved login is restored on the next start
		MyApplication.userName = null;
		MyApplication.password = null;
		// isLogin alone refills the cleared static user fields from what the login saved.
		assertTrue(SP.isLogin(index));
		assertEquals("amy", MyApplication.userName);
		assertEquals("secret", MyApplication.password);
	}

	@Test
	public void registerRefusesBadInputAndTakenNames() throws Exception {
		Register register = registerScreen();
		// Each bad input is refused with its own toast before any request.
		fill(register, "bob", "", "");
		assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
		fill(register, "bob", "one", "two");
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
		assertNull(started());
		fill(register, "bob", "one", "one");
		// the registration waits for the server off the main thread
		assertNull(started());
		settle();
		assertEquals(MyActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(register.isFinishing());
		// Registration also finishes the login screen through its static activity field.
		assertTrue(Login.activity.isFinishing());
		assertTrue(SP.isLogin(index));
		// Registering the taken name bob again fails and leaves the screen open.
		register = open(new Intent(index, Register.class));
		fill(register, "bob", "two", "two");
		settle();
		assertEquals("注册失败", ShadowToast.getTextOfLatestToast());
		assertFalse(register.isFinishing());
		// a server that cannot be reached answers with no id,status,token (the next setUp starts it again)
		TestSupport.server.stop(0);
		TestSupport.server = null;
		// A fresh name still fails, because nothing answers.
		fill(register, "cy", "one", "one");
		settle();
		assertEquals("注册失败", ShadowToast.getTextOfLatestToast());
		assertFalse(register.isFinishing());
	}

	@Test
	public void myAccountOpensItsFourEntries() throws Exception {
		MyActivity my = registered("cat", "pw");
		// Each entry's intent is read from the started queue without being opened.
		my.findViewById(R.id.userinfo).performClick();
		assertEquals(UserInfo.class.getName(), started().getComponent().getClassName());
		my.findViewById(R.id.edit_password).performClick();
		assertEquals(EditPassword.class.getName(), started().getComponent().getClassName());
		my.findViewById(R.id.myCollect).performClick();
		assertEquals("collect", started().getStringExtra("type"));
		my.findViewById(R.id.history).performClick();
		assertEquals(HistoryActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void profileSavesAndReloadsWithTheBirthdayCappedAtThisYear() throws Exception {
		MyActivity my = registered("dan", "pw");
		UserInfo info = click(my, R.id.userinfo);
		settle();
		// A newly registered user has no birthday yet.
		assertEquals("", text(info, R.id.birthday));
		info.findViewById(R.id.birthday).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The year lies far in the future. Month index 2 is March, since DatePicker months count
		// from 0, so it shows as 03.
		picker.getDatePicker().updateDate(2100, 2, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		// The expected date keeps the picked month and day but replaces the year with the current
		// one.
		String birthday = Calendar.getInstance().get(Calendar.YEAR) + "/03/05";
		assertEquals(birthday, text(info, R.id.birthday));
		type(info, R.id.nickname, "小丹");
		// Each field takes arbitrary text; the test checks only that every value comes back after
		// the save.
		type(info, R.id.age, "浙江");
		type(info, R.id.constellatory, "双鱼");
		type(info, R.id.address, "杭州 西湖区");
		info.findViewById(R.id.submit).performClick();
		// the save waits for the server off the main thread
		assertFalse(info.isFinishing());
		settle();
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(info.isFinishing());
		// and the password is not in the URL
		for (String uri : WebServer.log.toArray(new String[0])) {
			assertFalse(uri, uri.contains(DateInfo.EditUserInfo) && uri.contains("password"));
		}

		// Reopening the profile and settling must show every saved value again.
		info = click(my, R.id.userinfo);
		settle();
		assertEquals(birthday, text(info, R.id.birthday));
		assertEquals("小丹", text(info, R.id.nickname));
		assertEquals("浙江", text(info, R.id.age));
		assertEquals("双鱼", text(info, R.id.constellatory));
		assertEquals("杭州 西湖区", text(info, R.id.address));
	}

	@Test
	public void changePasswordRefusesBadInputAndSavesTheNewOne() throws Exception {
		MyActivity my = registered("eve", "old");
		EditPassword edit = click(my, R.id.edit_password);
		// The old-password check is local, since its toast appears without settle.
		type(edit, R.id.oldPassword, "bad");
		type(edit, R.id.newPassword, "new");
		type(edit, R.id.confirmPassword, "new");
		edit.findViewById(R.id.submit).performClick();
		assertEquals("旧密码不正确", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.oldPassword, "old");
		type(edit, R.id.confirmPassword, "other");
		edit.findViewById(R.id.submit).performClick();
		assertEquals("新密码与确认密码输入不一致", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.confirmPassword, "new");
		edit.findViewById(R.id.submit).performClick();
		// the change waits for the server off the main thread
		assertFalse(edit.isFinishing());
		settle();
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The new password is also written into the saved login.
		assertEquals("new", SP.getSp(edit).getString("password", null));

		Login login = open(new Intent(index, Login.class));
		// The server now rejects the old password and accepts the new one.
		login(login, "eve", "old");
		settle();
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		login(login, "eve", "new");
		settle();
		assertTrue(login.isFinishing());
	}
}
