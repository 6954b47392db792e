/*
 * Drives the login, registration and settings screens under Robolectric. The LoginActivity tests
 * cover leaving the login while a ticket request waits, a registered click callback that runs when
 * the screen is destroyed with a stored user, SMS-login and registration input checks, nickname
 * length rules, and reporting requests that get no answer. The MainActivity tests open the
 * settings through the second tab's title button, then check recreation, the notice switch, the
 * about page and the daily captcha limit for phone binding. The helpers idle the main looper or
 * read the latest toast, so each step sees the state left by the one before.
 */
package com.zalneno.smw.template.T1000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.CityListDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.CityListModel;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.smw.listener.CallbackContext;
import com.zalneno.smw.listener.CallbackManager;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.smw.template.T1000.fragment.BindPhoneNumCaptchaFragment;
import com.zalneno.smw.template.T1000.fragment.SettingFragment;
import com.zalneno.smw.template.T1000.fragment.UpdateNicknameFragment;
import com.zalneno.smw.ui.about.AboutFragment;
import com.zalneno.smw.ui.main.activity.MainActivity;
import com.zjg.citysoft2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

	/**
	 * The application context, used for the account database, the city database and the
	 * preferences shared with the screens.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Returns the last toast shown so far; if this tap shows none, it is an earlier toast.
		return ShadowToast.getTextOfLatestToast();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static Fragment shown(Activity activity) {
		// Idles first, so pending fragment transactions are committed before the container is
		// looked up.
		idle();
		return ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
				.findFragmentById(R.id.fragment_container);
	}

	@Test
	public void aTicketAskedForWithoutALoginHearsThatTheLoginWasLeft() {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array, so the anonymous listener can record the cancel.
		final boolean[] left = {false};
		AccessTicketProxy.getAccessTicket(caller, new AccessTicketProxy.OnAccessTicketAvaible() {
			@Override
			public void onTakenTicket(String accessTicket) {
			}

			@Override
			public void onLoginCancel() {
				left[0] = true;
			}
		});
		// With no user stored, getAccessTicket starts the login screen. The test builds
		// LoginActivity from that started intent, so the screen is linked to this request.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
		idle();
		// Leaving through the top-left button must reach the waiting request's onLoginCancel.
		login.findViewById(R.id.btn_topleft).performClick();
		assertTrue(left[0]);
	}

	@Test
	public void theClickWaitingForALoginRunsOnceTheScreenClosesLoggedIn() {
		final int[] runs = {0};
		// Registered under "k1". The login screen receives that key through LOGIN_CALLBACK_KEY and
		// looks the callback up with it.
		CallbackManager.getInstance().registerCallback("k1", new CallbackContext() {
			@Override
			public void handleClickedListener() {
				runs[0]++;
			}
		});
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
				new Intent(ctx, LoginActivity.class).putExtra("LOGIN_CALLBACK_KEY", "k1")).setup();
		UserModel user = new UserModel();
		user.setmUserid("u1");
		// The user is stored after the screen is created, so the screen counts as logged in only
		// when it is destroyed.
		AccountsDbAdapter.getInstance(ctx).insertOrUpdateProfile(ctx, user);
		login.destroy();
		// The callback runs exactly once per destroy with a stored user.
		assertEquals(1, runs[0]);
	}

	@Test
	public void smsLoginChecksItsInputsAndReportsAServerThatDoesNotAnswer() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The privacy agreement is not yet accepted, so login is refused before any field is
		// checked.
		assertEquals("请先同意隐私信息", tap(activity, R.id.btn_login));
		// Accepts the agreement, so the later presses reach the field checks.
		activity.findViewById(R.id.ivAgreement).performClick();

		type(activity, R.id.et_password, "123456");
		// The password field holds the SMS code; an empty username is reported before anything
		// else.
		assertEquals("请输入用户名", tap(activity, R.id.btn_login));
		type(activity, R.id.et_username, "1380000");
		// A seven-digit number is refused by the captcha button.
		assertEquals("手机号码输入有误哦", tap(activity, R.id.btnGetCaptcha));
		type(activity, R.id.et_username, "13800000000");
		type(activity, R.id.et_password, "");
		assertEquals("请输入验证码", tap(activity, R.id.btn_login));

		// the sign-on address is hidden: the request gets no answer and the failure branch reports it
		type(activity, R.id.et_password, "123456");
		activity.findViewById(R.id.btn_login).performClick();
		// The progress dialog is shown at once on click, before the request answers.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// Idling delivers the failed request, which shows the failure toast, closes the dialog and
		// re-enables the button.
		idle();
		assertEquals("登录失败，请稍后重新登录", ShadowToast.getTextOfLatestToast());
		assertFalse(progress.isShowing());
		assertTrue(activity.findViewById(R.id.btn_login).isEnabled());
		assertFalse(activity.isFinishing());
		// The username is saved under USER_INFO01 even though the login failed.
		assertEquals("13800000000", SpUtils.getStringToSp(ctx, CachConstants.USER_INFO01));
	}

	@Test
	public void registrationChecksPhoneNicknameAndAgreement() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.findViewById(R.id.btn_topright).performClick();
		// The top-right button swaps the fragment container to the registration form.
		assertEquals("RegistFragment", shown(activity).getClass().getSimpleName());

		type(activity, R.id.etNickName, "城市");
		// The nickname is filled in but the username is empty, so the username check fires first.
		assertEquals("用户名不能为空!", tap(activity, R.id.btnRegist));
		type(activity, R.id.etUsername, "1380000000");
		// Ten digits are refused; a phone number needs exactly eleven.
		assertEquals("手机号码应为11位数字", tap(activity, R.id.btnRegist));
		type(activity, R.id.etUsername, "13800000000");
		type(activity, R.id.etNickName, "");
		assertEquals("请填写昵称", tap(activity, R.id.btnRegist));

		// the agreement box starts ticked; unticking it disables the button
		type(activity, R.id.etNickName, "城市");
		Button regist = (Button) activity.findViewById(R.id.btnRegist);
		assertTrue(regist.isEnabled());
		activity.findViewById(R.id.ivAgreement).performClick();
		assertFalse(regist.isEnabled());
		// performClick calls the listener even on a disabled view, so the handler's own agreement
		// check still produces this toast.
		assertEquals("只有同意网络协议才能注册", tap(activity, R.id.btnRegist));
		activity.findViewById(R.id.ivAgreement).performClick();
		assertTrue(regist.isEnabled());

		// valid input: the name check goes out, gets no answer, and the failure is reported
		regist.performClick();
		// Idling delivers the unanswered name check's failure.
		idle();
		assertEquals("提交失败，请稍后重新提交", ShadowToast.getTextOfLatestToast());

		// the agreement link opens the registration agreement, read from the raw text in the background
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity.findViewById(R.id.tvLink).performClick();
		assertEquals("AgreementFragment", shown(activity).getClass().getSimpleName());
		idle();
		assertTrue(((TextView) activity.findViewById(R.id.tv_content)).getText().toString().startsWith("注册及隐私协议"));
	}

	@Test
	public void nicknameLengthCountsChineseCharactersAsTwo() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.findViewById(R.id.btn_topright).performClick();
		idle();
		type(activity, R.id.etUsername, "13800000000");
		// A Chinese character counts as two and any other character as one, and a valid length is
		// 2 to 30. "a" is 1, fifteen Chinese characters plus "a" are 31, and thirty-one letters
		// and digits are 31.
		String[] tooShortOrLong = {"a", "中中中中中中中中中中中中中中中a", "abcdefghijklmnopqrstuvwxyz01234"};
		for (String name : tooShortOrLong) {
			type(activity, R.id.etNickName, name);
			assertEquals(name, "昵称格式为2-30位字符", tap(activity, R.id.btnRegist));
		}
		// Both bounds are inclusive: "中" and "ab" are 2, fifteen Chinese characters are 30, and
		// thirty letters and digits are 30.
		String[] fits = {"中", "ab", "中中中中中中中中中中中中中中中", "abcdefghijklmnopqrstuvwxyz0123"};
		for (String name : fits) {
			type(activity, R.id.etNickName, name);
			// Reset before each press, so showedToast sees only the toasts from this name.
			ShadowToast.reset();
			activity.findViewById(R.id.btnRegist).performClick();
			assertFalse(name, ShadowToast.showedToast("昵称格式为2-30位字符"));
			// Idles so that the request each valid name sends is flushed before the next name is
			// tried.
			idle();
		}
		// changing the nickname later counts the same way
		assertEquals(31, UpdateNicknameFragment.getCharNumber("中中中中中中中中中中中中中中中a"));
		// A single Chinese character counts as 2 here as well.
		assertEquals(2, UpdateNicknameFragment.getCharNumber("中"));
	}

	/** The second tab's title button opens the settings. */
	private MainActivity openSettings() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		// Tab index 1 is the second tab, whose fragment holds the title button that opens the
		// settings.
		main.switchTab(1);
		idle();
		main.activeFragment.getView().findViewById(R.id.btn_topright).performClick();
		assertTrue(shown(main) instanceof SettingFragment);
		return main;
	}

	@Test
	public void theScreenCanBeRecreatedWithTheSettingsOpen() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		main.get().switchTab(1);
		idle();
		main.get().activeFragment.getView().findViewById(R.id.btn_topright).performClick();
		idle();
		// Recreates the activity while the settings are shown; the container must still hold a
		// fragment afterwards.
		main.recreate();
		assertTrue(shown(main.get()) != null);
	}

	@Test
	public void settingsSaveTheNoticeSwitchAndAboutShowsTheVersion() {
		MainActivity host = openSettings();
		CompoundButton notice = (CompoundButton) host.findViewById(R.id.swNotice);
		// The notice switch starts checked.
		assertTrue(notice.isChecked());
		notice.performClick();
		// Passing true as the default means a false result proves that the click wrote the value.
		assertFalse(SpUtils.getBooleanToSp(ctx, "is_accept_message", true));
		// A newly built MainActivity reads the stored switch state, so the switch shows unchecked.
		assertFalse(((CompoundButton) openSettings().findViewById(R.id.swNotice)).isChecked());

		CityListModel city = new CityListModel();
		city.setCityCode("320582");
		city.setServiceTel("0512-55501234");
		// The city row with its service phone is stored, and the selected city code is set to
		// match, before the about page reads them.
		CityListDbAdapter.getInstance(ctx).iUCityList(Arrays.asList(city));
		SpUtils.putValueToSp(ctx, CachConstants.SELECTED_CITY_CODE, "320582");
		host.findViewById(R.id.llAbout).performClick();
		assertTrue(shown(host) instanceof AboutFragment);
		assertEquals("1.0", ((TextView) host.findViewById(R.id.tv_version)).getText().toString());
		assertEquals("0512-55501234", ((TextView) host.findViewById(R.id.tv_tel)).getText().toString());
	}

	@Test
	public void bindingAPhoneKeepsToTheDailyCaptchaLimit() {
		UserModel user = new UserModel();
		user.setmUserid("u1");
		AccountsDbAdapter.getInstance(ctx).insertOrUpdateProfile(ctx, user);
		SpUtils.putValueToSp(ctx, CachConstants.USER_INFO03, 2);
		MainActivity host = openSettings();
		host.findViewById(R.id.llTelephoneBind).performClick();
		assertTrue(shown(host) instanceof BindPhoneNumCaptchaFragment);

		// ten codes were sent today for phone binding
		SpUtils.putValueToSp(ctx, "login_verify_send_time_01", DateUtil.getCurrentDateStr());
		SpUtils.putValueToSp(ctx, "login_verify_send_count_01", 10);
		type(host, R.id.etPhoneNum, "13800000000");
		host.findViewById(R.id.btnGetCaptcha).performClick();
		// showedToast searches every toast shown, not only the latest, so a later toast would not
		// hide this one.
		assertTrue(ShadowToast.showedToast("您已超出尝试次数，请明天再试"));
	}
}
