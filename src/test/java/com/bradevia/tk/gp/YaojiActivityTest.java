/*
 * Robolectric tests that drive the game's launcher activity on a 1920 by 1080 landscape mdpi
 * screen and judge it by what it leaves behind: views inside the engine view, dialogs, log lines
 * from the SDK and engine stubs, and meta-data and files the tests put in place. Helpers keep the
 * activity controller, read log messages by tag, and idle the main looper so posted work and fades
 * run before a check. Meta-data edits only reach reads made after them, so the obb tests set the
 * flag before launch.
 */
package com.bradevia.tk.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.richgame.richgame.richsdk.RichGameSDKListener;
import com.richgame.richgame.richsdk.RichGameSDKPlatform;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class YaojiActivityTest {
	/**
	 * At mdpi one dp is one pixel, so the screen is 1920 px wide and the splash pictures are
	 * expected scaled by 1920/1136, about 1.6901, on both axes.
	 */
	private static final float FIT_SCALE = 1920f / 1136;

	private ActivityController<YaojiActivity> controller;

	private YaojiActivity launch() {
		// setup takes the activity through its start-up callbacks to resumed and visible, so
		// launch-time plugin and SDK calls are done on return.
		controller = Robolectric.buildActivity(YaojiActivity.class).setup();
		return controller.get();
	}

	private static UnityPlayer engineView(YaojiActivity activity) {
		// The engine activity makes the engine view its content view, so it is the first child of
		// the content frame, and the tests look for added views inside it.
		return (UnityPlayer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** Runs the main looper until nothing is due; a running fade plays to its end, its frames moving the clock. */
	private static long idleMillis() {
		// The elapsed uptime is returned so a test can require that a fade of at least one second
		// ran.
		long start = SystemClock.uptimeMillis();
		shadowOf(Looper.getMainLooper()).idle();
		return SystemClock.uptimeMillis() - start;
	}

	private static int resId(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private static void pressBack(YaojiActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static void setMetaData(String key, String value) {
		// Edits the package info Robolectric built from the manifest; metaData must already be
		// non-null, which needs the manifest to declare meta-data.
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.bradevia.tk.gp");
		info.applicationInfo.metaData.putString(key, value);
	}

	private static void obbFile(long size) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.bradevia.tk.gp");
		dir.mkdirs();
		File file = new File(dir, "main.1.com.bradevia.tk.gp.obb");
		try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
			// setLength sizes the file without writing data; 1024 bytes is the size that passes
			// the check and 1000 one that fails.
			out.setLength(size);
		}
	}

	@Test
	public void launchShowsSplashOverEngineAndStartsPluginAndSdk() {
		// The SDK stub is a shared static singleton, so the listener is cleared first and the
		// later non-null check proves this launch set it.
		RichGameSDKPlatform.getInstance().setListener(null);
		YaojiActivity activity = launch();

		UnityPlayer player = engineView(activity);
		// Index 0 is a black background and index 1 the logo; later tests count on these two
		// staying at those indexes.
		assertEquals(2, player.getChildCount());
		assertEquals(Color.BLACK, ((ColorDrawable) player.getChildAt(0).getBackground()).getColor());
		ImageView logo = (ImageView) player.getChildAt(1);
		assertEquals(R.drawable.qingyoulogo, resId(logo));
		assertEquals(ImageView.ScaleType.CENTER, logo.getScaleType());
		assertEquals(FIT_SCALE, logo.getScaleX(), 1e-4);
		assertEquals(FIT_SCALE, logo.getScaleY(), 1e-4);

		assertEquals("onCreate YaojiActivity", logs("SPluginWrapper").get(0));
		String init = logs("RichGameSDKPlatform").get(0);
		// The stub logs the init map through toString, so parameters show as key=value; contains
		// is used because map order is not fixed.
		assertTrue(init, init.contains("shortName=lsyj") && init.contains("direction=0"));
		assertNotNull(RichGameSDKPlatform.getInstance().getListener());
	}

	@Test
	public void launchBroughtToFrontFinishesBeforePluginAndSdk() {
		YaojiActivity first = launch();
		int pluginCalls = logs("SPluginWrapper").size();
		int sdkCalls = logs("RichGameSDKPlatform").size();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), YaojiActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		// Only create runs: an activity brought to front is expected to finish there, before
		// touching the plugin or SDK and before adding views.
		YaojiActivity activity = Robolectric.buildActivity(YaojiActivity.class, intent).create().get();

		assertTrue(activity.isFinishing());
		assertEquals(pluginCalls, logs("SPluginWrapper").size());
		assertEquals(sdkCalls, logs("RichGameSDKPlatform").size());
		assertEquals(0, engineView(activity).getChildCount());
		// The static accessor must still give the first instance, so the finishing one never
		// replaced it.
		assertSame(first, YaojiActivity.getYaojiActivity());
	}

	@Test
	public void lifecycleReachesPluginInOrder() {
		YaojiActivity activity = launch();
		controller.windowFocusChanged(false).pause().saveInstanceState(new Bundle()).stop().restart().resume();
		Intent request = new Intent(Intent.ACTION_PICK);
		activity.startActivityForResult(request, 7);
		// RESULT_OK is -1, which is why the expected line ends in 7 -1.
		shadowOf(activity).receiveResult(request, YaojiActivity.RESULT_OK, new Intent());
		// Called directly, since a back key is expected to open the exit dialog instead.
		activity.onBackPressed();
		controller.pause().stop().destroy();

		assertEquals(Arrays.asList("onCreate YaojiActivity", "onStart", "onResume",
				"onWindowFocusChanged false", "onPause", "onSaveInstanceState", "onStop",
				"onRestart", "onStart", "onResume", "onActivityResult 7 -1", "onBackPressed",
				"onPause", "onStop", "onDestroy YaojiActivity"), logs("SPluginWrapper"));
	}

	@Test
	public void backKeyOpensExitDialog() {
		YaojiActivity activity = launch();

		pressBack(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("게임을 종료하시겠습니까", shadowOf(dialog).getMessage());
		assertEquals("취소", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idleMillis();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		pressBack(activity);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("확인", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleMillis();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void splashSequenceEndsWithEngineViewClear() throws Exception {
		YaojiActivity activity = launch();
		UnityPlayer player = engineView(activity);
		ImageView qingyou = (ImageView) player.getChildAt(1);

		// Starts the logo fade; idling plays it, and at least one second of clock must pass.
		activity.hideSplashInJava();
		assertTrue(idleMillis() >= 1000);
		assertTrue(qingyou.getAnimation().hasEnded());
		// The faded logo stays at index 1 rather than being removed.
		assertSame(qingyou, player.getChildAt(1));

		activity.showJiangkangView();
		assertEquals(2, player.getChildCount());
		ImageView jiankang = (ImageView) player.getChildAt(1);
		assertEquals(R.drawable.jiankang, resId(jiankang));
		assertEquals(FIT_SCALE, jiankang.getScaleX(), 1e-4);

		idleMillis();
		assertNull(jiankang.getAnimation());
		// Nothing started after idling, so the loop waits in real time, up to five seconds in 20
		// ms steps, for another thread to post work to the main looper.
		for (int waited = 0; shadowOf(Looper.getMainLooper()).isIdle() && waited < 5000; waited += 20) {
			Thread.sleep(20);
		}
		assertTrue(idleMillis() >= 1000);
		// The closing fade removes the background and the picture, leaving the engine view empty.
		assertEquals(0, player.getChildCount());
	}

	@Test
	public void loadingBarAlongTheBottomMovesAndGoes() {
		YaojiActivity activity = launch();
		UnityPlayer player = engineView(activity);

		activity.showProgressBarInJava(0);
		idleMillis();
		// The bar goes at index 2, after the background and logo.
		ProgressBar bar = (ProgressBar) player.getChildAt(2);
		assertFalse(bar.isIndeterminate());
		assertEquals(R.drawable.progressbar, shadowOf(bar.getProgressDrawable()).getCreatedFromResId());
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bar.getLayoutParams();
		assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, lp.width);
		assertEquals(5, lp.height);
		assertEquals(Gravity.BOTTOM, lp.gravity);
		assertEquals(100, bar.getMax());

		// The progress arrives as the first element of an int array.
		activity.setProgressInJava(new int[] { 42 });
		idleMillis();
		assertEquals(42, bar.getProgress());

		activity.deleteProgressBarInJava();
		idleMillis();
		assertEquals(2, player.getChildCount());
	}

	@Test
	public void centredBarIsScaledAboveTheBottom() {
		YaojiActivity activity = launch();
		activity.showProgressBarInJava(1);
		idleMillis();

		ProgressBar bar = (ProgressBar) engineView(activity).getChildAt(2);
		assertFalse(bar.isIndeterminate());
		assertEquals(R.drawable.progressbar2, shadowOf(bar.getProgressDrawable()).getCreatedFromResId());
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bar.getLayoutParams();
		// Expected sizes are in pixels on this screen.
		assertEquals(1781, lp.width);
		assertEquals(37, lp.height);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER, lp.gravity);
		assertEquals(30, lp.bottomMargin);
		assertEquals(100, bar.getSecondaryProgress());
	}

	@Test
	public void loadingBackgroundShowsUnderBarAndGoesWithIt() {
		YaojiActivity activity = launch();
		UnityPlayer player = engineView(activity);
		// Type 2 adds a background picture at index 2, then the bar above it at index 3; deleting
		// the bar removes both.
		activity.showProgressBarInJava(2);
		idleMillis();

		ImageView background = (ImageView) player.getChildAt(2);
		assertEquals(R.drawable.load2, resId(background));
		// Unlike the logo, the two axes differ: 1920/1136 is about 1.6901 wide and 1080/640 is
		// 1.6875 high.
		assertEquals(1920f / 1136, background.getScaleX(), 1e-4);
		assertEquals(1080f / 640, background.getScaleY(), 1e-4);
		ProgressBar bar = (ProgressBar) player.getChildAt(3);
		assertEquals(R.drawable.progressbar2, shadowOf(bar.getProgressDrawable()).getCreatedFromResId());

		activity.deleteProgressBarInJava();
		idleMillis();
		assertEquals(2, player.getChildCount());
	}

	@Test
	public void progressTypeOutsideZeroToTwoAddsNothing() {
		YaojiActivity activity = launch();
		// An unknown type adds nothing, and setting progress with no bar must not throw or add a
		// view.
		activity.showProgressBarInJava(3);
		idleMillis();
		activity.setProgressInJava(new int[] { 10 });
		idleMillis();
		assertEquals(2, engineView(activity).getChildCount());
	}

	@Test
	public void lookUpsGiveManifestValues() {
		YaojiActivity activity = launch();
		assertSame(activity, YaojiActivity.getYaojiActivity());
		assertEquals(1001, activity.getGameId());
		assertEquals(1, activity.getChannelId());
		assertEquals(1, activity.delayInitSdk());
		assertEquals(1, activity.getLocalVersion());
		assertEquals("", activity.getStreamingAssetsFiles());
	}

	@Test
	public void patchFileWithMatchingSizePassesCheck() throws Exception {
		setMetaData("checkObb", "checkObbTrue");
		YaojiActivity activity = launch();
		obbFile(1024);

		assertTrue(activity.isCheckObbData());
		assertTrue(activity.hasObbFile());
		activity.hideSplashInJava();
		idleMillis();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void missingPatchFileShowsDialogAfterFadeThatKillsProcess() {
		setMetaData("checkObb", "checkObbTrue");
		YaojiActivity activity = launch();

		activity.hideSplashInJava();
		// Runs tasks one by one for 500 ms of clock, partway into a fade of at least one second,
		// to show the notice waits for the fade to end.
		for (long end = SystemClock.uptimeMillis() + 500; SystemClock.uptimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		idleMillis();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("안내", shadowOf(dialog).getTitle());

		// Back must leave this notice up; no exit dialog replaces it.
		pressBack(activity);
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleMillis();
		// Confirming the notice kills the process rather than just finishing the activity.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void patchFileOfOtherSizeFailsAndCheckOffSkipsIt() throws Exception {
		setMetaData("checkObb", "checkObbTrue");
		YaojiActivity activity = launch();
		obbFile(1000);
		assertFalse(activity.hasObbFile());

		// Turning the flag off after launch must take effect, so it is read at each call; with it
		// off no notice appears despite the wrong size.
		setMetaData("checkObb", "checkObbFalse");
		assertFalse(activity.isCheckObbData());
		activity.hideSplashInJava();
		idleMillis();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void md5StringGivesLowercaseHex() {
		YaojiActivity activity = launch();
		// Empty input gives the standard MD5 of nothing; the second digest starts with 0, showing
		// leading zeros are kept in 32 lowercase hex digits.
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", activity.md5String(""));
		assertEquals("021bbc7ee20b71134d53e20206bd6feb", activity.md5String("1024"));
		assertNull(activity.md5String(null));
	}

	@Test
	public void showHashKeyLogsSha1OfSignature() {
		YaojiActivity activity = launch();
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.bradevia.tk.gp").signatures =
				new Signature[] { new Signature("abc".getBytes()) };

		activity.showHashKey();
		// The expected message is the Base64 of the SHA-1 of the bytes abc, trailing newline
		// included.
		assertEquals(Arrays.asList("qZk+NkcGgWq6PiVxeFDCbJzQ2J0=\n"), logs("KeyHash"));
	}

	@Test
	public void sdkCallbacksReachEngine() {
		launch();
		RichGameSDKListener listener = RichGameSDKPlatform.getInstance().getListener();
		Map<String, String> login = new HashMap<>();
		login.put("userId", "u1");
		login.put("loginName", "kim");
		login.put("token", "t0k");

		// Success sends JSON renaming userId to userid, loginName to account and token to sign; 4
		// and 31 send failure and logout messages.
		listener.onCallBack(3, login);
		listener.onCallBack(4, new HashMap<String, String>());
		listener.onCallBack(31, null);

		assertEquals(Arrays.asList(
				"UnitySendMessage GameManager.LoginSuccessCallback {\"userid\":\"u1\",\"account\":\"kim\",\"sign\":\"t0k\"}",
				"UnitySendMessage GameManager.LoginFailedCallback onError",
				"UnitySendMessage GameManager.LoginOutCallback 1"), logs("UnityPlayer"));
		List<String> logged = logs("MainActivity");
		// HashMap order is not fixed, so only the start of the success line is checked.
		assertTrue(logged.get(0), logged.get(0).startsWith("msg:登录成功回调\t result:{"));
		assertEquals("msg:登录失败回调\t result:{}", logged.get(1));
		assertEquals("msg:账号退出成功回调\t result:null", logged.get(2));
	}

	@Test
	public void loginWithMissingKeyLeavesItOutAndUnlistedTypeSendsNothing() {
		launch();
		RichGameSDKListener listener = RichGameSDKPlatform.getInstance().getListener();
		Map<String, String> login = new HashMap<>();
		login.put("userId", "u1");
		login.put("loginName", "kim");

		// A missing token leaves the sign key out rather than empty, and the JSON keys keep a
		// fixed order despite the HashMap.
		listener.onCallBack(3, login);
		// An unlisted type sends nothing to the engine and logs a null message.
		listener.onCallBack(99, null);

		assertEquals(Arrays.asList("UnitySendMessage GameManager.LoginSuccessCallback {\"userid\":\"u1\",\"account\":\"kim\"}"),
				logs("UnityPlayer"));
		assertEquals("msg:null\t result:null", logs("MainActivity").get(1));
	}
}
