/*
 * Hosts the Unity player and layers native Android views over it: a black backdrop and a logo
 * added at start-up, fade-outs and progress bars triggered by later calls, and a confirmation
 * dialog on Back. Every lifecycle callback is forwarded to SPluginWrapper, and initSdk registers a
 * listener that relays login and logout results to the Unity object "GameManager" through
 * UnitySendMessage. Most view methods post their work to the main looper and share state through
 * member fields, so showSplash must have set the scale fields before any scaled view is built.
 * After the first logo fades, manifest meta-data decides whether an expansion file is checked and
 * a blocking dialog shown when it fails.
 */
package com.bradevia.tk.gp;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.richgame.richgame.richsdk.RichGameSDKListener;
import com.richgame.richgame.richsdk.RichGameSDKPlatform;
import com.richgame.richgame.richsdk.SPluginWrapper;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class YaojiActivity extends UnityPlayerActivity {
	private static YaojiActivity yaojiActivity = null;
	private ImageView mBgView = null;
	private ImageView mQingyouView = null;
	private ImageView mJiangkangView = null;
	private ProgressBar mProgressBar = null;
	private ImageView mProgressBgView = null;
	private VideoView mVideoView = null;
	/**
	 * Set only by addNoObbDialog and never cleared, so once the dialog has appeared onKeyDown
	 * stops offering the exit dialog for the rest of this activity's life.
	 */
	private AlertDialog mNoObbAlertDialog = null;
	/**
	 * Selects the layout built by showProgressBarInJava: 0 is a thin full-width bar at the bottom,
	 * 1 a centred scaled bar, 2 the same bar over a background image; any other value adds
	 * nothing.
	 */
	private int mProgressType = 0;
	/**
	 * Written on the caller's thread and read later by the posted runnable, so the bar shows
	 * whatever value is latest when that runnable runs.
	 */
	private int mProgressNum = 0;
	/**
	 * Larger of the two screen-to-1136x640 ratios. It stays 0 until showSplash's runnable runs,
	 * and a view scaled by 0 is drawn at zero size.
	 */
	private float mFitScale = 0.0f;
	private float mFitScaleX = 0.0f;
	private float mFitScaleY = 0.0f;
	private int mVideoWidth = 0;
	private int mVideoHeight = 0;
	private String[] permissions = new String[] { Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

	public static YaojiActivity getYaojiActivity() {
		return yaojiActivity;
	}

	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A relaunch that only brings the task forward finishes this instance before any SDK or
		// splash work, so the static reference keeps pointing at the earlier instance.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}
		// The static reference is the most recently created instance that was not finished above,
		// and is null before the first one.
		yaojiActivity = this;

		SPluginWrapper.onCreate(this);

		initSdk();

		showSplash();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SPluginWrapper.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		SPluginWrapper.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SPluginWrapper.onResume();
	}

	@Override
	protected void onDestroy() {
		// Unlike the other forwarders, this one notifies the wrapper before super runs.
		SPluginWrapper.onDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SPluginWrapper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStop() {
		super.onStop();
		SPluginWrapper.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SPluginWrapper.onRestart();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		SPluginWrapper.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SPluginWrapper.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		SPluginWrapper.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With the missing-file dialog up, Back is left unconsumed so it cannot stack an exit
		// dialog on top. Otherwise a confirmation appears whose Cancel does nothing and whose OK
		// finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mNoObbAlertDialog != null) {
				//已经在弹窗啦，所以此处不处理。避免收到KEYCODE_BACK事件，多次弹窗。
				return false;
			}

			new AlertDialog.Builder(YaojiActivity.this)
					.setMessage("게임을 종료하시겠습니까")
					.setNegativeButton("취소", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					})
					.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).show();
		}
		// Also reached after the dialog is shown, so the framework's own Back handling runs as
		// well.
		return super.onKeyDown(keyCode, event);
	}

	public void showSplash() {
		Log.i("Unity", "showSplash ");
		this.runOnUiThread(new Runnable() {
			public void run() {
				DisplayMetrics metrics = new DisplayMetrics();
				YaojiActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				// Example: on a 2400x1080 screen scaleX is about 2.113 and scaleY 1.6875, so
				// mFitScale is 2.113. Logos scaled by it cover the screen and may be cropped on
				// the shorter axis.
				float scaleX = 1.0f * metrics.widthPixels / 1136;
				float scaleY = 1.0f * metrics.heightPixels / 640;
				mFitScale = (scaleX > scaleY ? scaleX : scaleY);
				mFitScaleX = scaleX;
				mFitScaleY = scaleY;

				//splash protected
				mBgView = new ImageView(YaojiActivity.this);
				// Added first, so it lies beneath every view added later; only deleteAllViewInJava
				// removes it.
				mBgView.setBackgroundColor(Color.BLACK);
				mUnityPlayer.addView(mBgView);

				//qingyou logo
				mQingyouView = new ImageView(YaojiActivity.this.mUnityPlayer.getContext());
				// The drawable is looked up by name at run time instead of through R, so it must
				// exist under that exact name in the package.
				int resId = getResources().getIdentifier("qingyoulogo", "drawable", getPackageName());
				mQingyouView.setImageResource(resId);

				// CENTER draws the image at its own size; the view-level scale below then enlarges
				// it about the view's centre.
				mQingyouView.setScaleType(ImageView.ScaleType.CENTER);
				mQingyouView.setScaleX(mFitScale);
				mQingyouView.setScaleY(mFitScale);
				mUnityPlayer.addView(mQingyouView);
			}
		});
	}

	public void hideSplashInJava() {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				if (mQingyouView != null) {
					// Fades the logo from opaque to transparent over 1 s. fillAfter keeps it
					// invisible, but it stays attached until showJiangkangView or
					// deleteAllViewInJava removes it.
					AlphaAnimation animation = new AlphaAnimation(1, 0);

					animation.setDuration(1000);
					animation.setFillAfter(true);
					mQingyouView.startAnimation(animation);

					animation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// The check runs in a fresh message on the main looper, after the
							// animation callback has returned.
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									// The dialog appears only when the manifest asks for the check
									// and the file test fails; its single button kills the
									// process.
									if (isCheckObbData() && !hasObbFile()) {
										Log.e("Unity", "no obb res!!!!!!!!!!!!!!! ");
										YaojiActivity.this.addNoObbDialog();
									}
								}
							});
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}
					});
				}
			}
		});
	}

	public void showJiangkangView() {
		Log.i("Unity", "showJiangkangView ");

		// The first logo is removed outright, without waiting for any fade, and replaced by the
		// second.
		if (mQingyouView != null) {
			mUnityPlayer.removeView(mQingyouView);
			mQingyouView = null;
		}

		//jiangkang logo
		mJiangkangView = new ImageView(mUnityPlayer.getContext());
		int resId = getResources().getIdentifier("jiankang", "drawable", getPackageName());
		mJiangkangView.setImageResource(resId);
		mJiangkangView.setScaleType(ImageView.ScaleType.CENTER);
		mJiangkangView.setScaleX(mFitScale);
		mJiangkangView.setScaleY(mFitScale);
		mUnityPlayer.addView(mJiangkangView);

		final Timer timer = new Timer();
		// The TimerTask runs on a background thread, which is why hideJiangkangView posts its work
		// to the main looper. The logo shows for 1 s, fades for 1 s, and then all splash views are
		// removed. The timer's thread ends after its single task.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				YaojiActivity.this.hideJiangkangView();
				timer.cancel();
			}
		}, 1000);
	}

	public void hideJiangkangView() {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				// If no second logo exists, nothing is faded and the backdrop stays in place until
				// deleteAllViewInJava is called some other way.
				if (mJiangkangView != null) {
					AlphaAnimation animation = new AlphaAnimation(1, 0);

					animation.setDuration(1000);
					animation.setFillAfter(true);
					mJiangkangView.startAnimation(animation);

					animation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// Removes the backdrop and both logos once the 1 s fade ends, which
							// completes the splash sequence begun by showJiangkangView.
							YaojiActivity.this.deleteAllViewInJava();
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}
					});
				}
			}
		});
	}

	/*
	进度条显示
	 */
	public void showProgressBarInJava(int nType) {
		// Stores nType before posting; the runnable reads the field when it runs and builds that
		// layout.
		Log.v("Unity", "showProgressBarInJava called !");

		mProgressType = nType;

		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (mProgressType == 0) {
					//horizon-down
					mProgressBar = new ProgressBar(mUnityPlayer.getContext());
					BeanUtils.setFieldValue(mProgressBar, "mOnlyIndeterminate", Boolean.FALSE);
					mProgressBar.setIndeterminate(false);
					mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar));
					// Type 0 uses a fixed 5 px height and full width, with no use of mFitScale.
					FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 5);
					lp.gravity = Gravity.BOTTOM;
					mProgressBar.setLayoutParams(lp);
					mProgressBar.setProgress(0);
					mProgressBar.setMax(100);
					mUnityPlayer.addView(mProgressBar);
				} else if (mProgressType == 1) {
					//horizon-middle
					mProgressBar = new ProgressBar(mUnityPlayer.getContext());
					BeanUtils.setFieldValue(mProgressBar, "mOnlyIndeterminate", Boolean.FALSE);
					mProgressBar.setIndeterminate(false);
					BeanUtils.setProgressDrawable(mProgressBar, R.drawable.progressbar2);
					// Sized from the 1136x640 layout: with mFitScale 2.0 the bar is 2108x44 px.
					FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (1054.0f * mFitScale), (int) (22.0f * mFitScale));
					lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
					mProgressBar.setLayoutParams(lp);
					mProgressBar.setProgress(0);
					mProgressBar.setMax(100);
					// Secondary progress at the maximum fills the second drawable layer along the
					// whole track.
					mProgressBar.setSecondaryProgress(100);
					// lp is the object already attached to the bar, so this margin still applies
					// when the bar is laid out after addView.
					lp.bottomMargin = 30;
					mUnityPlayer.addView(mProgressBar);
				} else if (mProgressType == 2) {
					//load bg
					mProgressBgView = new ImageView(mUnityPlayer.getContext());
					int resId = getResources().getIdentifier("load2", "drawable", getPackageName());
					mProgressBgView.setImageResource(resId);
					mProgressBgView.setScaleType(ImageView.ScaleType.CENTER);
					// Separate X and Y scales stretch the background to the whole screen without
					// cropping, e.g. 2.113 by 1.6875 on 2400x1080.
					mProgressBgView.setScaleX(mFitScaleX);
					mProgressBgView.setScaleY(mFitScaleY);
					mUnityPlayer.addView(mProgressBgView);

					//progress
					mProgressBar = new ProgressBar(mUnityPlayer.getContext());
					BeanUtils.setFieldValue(mProgressBar, "mOnlyIndeterminate", Boolean.FALSE);
					mProgressBar.setIndeterminate(false);
					BeanUtils.setProgressDrawable(mProgressBar, R.drawable.progressbar2);
					FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (1054.0f * mFitScale), (int) (22.0f * mFitScale));
					lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
					mProgressBar.setLayoutParams(lp);
					mProgressBar.setProgress(0);
					mProgressBar.setMax(100);
					mProgressBar.setSecondaryProgress(100);
					lp.bottomMargin = 30;
					mUnityPlayer.addView(mProgressBar);
				}
			}
		});
	}

	public void setProgressInJava(int[] args) {
		// Only the first element is read, so args must hold at least one value. ProgressBar clamps
		// the value to 0..100 because the max is 100.
		mProgressNum = args[0];

		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Both this and showProgressBarInJava post to the main looper in call order, so a
				// call made after showing finds the bar built. With no bar, the value is dropped.
				if (mProgressBar != null) {
					mProgressBar.setProgress(mProgressNum);
				}
			}
		});
	}

	public void deleteProgressBarInJava() {
		Log.v("Unity", "deleteProgressBarInJava called !");

		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (mProgressBar != null) {
					mUnityPlayer.removeView(mProgressBar);
					// Clearing the references makes repeated calls harmless and lets
					// setProgressInJava skip updates afterwards.
					mProgressBar = null;
				}

				if (mProgressBgView != null) {
					mUnityPlayer.removeView(mProgressBgView);
					mProgressBgView = null;
				}
			}
		});
	}

	public void deleteAllViewInJava() {
		Log.v("Unity", "deleteAllViewInJava called !");

		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The progress bar and its background are not removed here.
				// deleteProgressBarInJava handles both.
				if (mJiangkangView != null) {
					mUnityPlayer.removeView(mJiangkangView);
					mJiangkangView = null;
				}

				if (mQingyouView != null) {
					mUnityPlayer.removeView(mQingyouView);
					mQingyouView = null;
				}

				if (mBgView != null) {
					mUnityPlayer.removeView(mBgView);
					mBgView = null;
				}
			}
		});
	}

	/**
	 * Bundle.getInt yields 0 when the "gameId" entry is absent from the manifest meta-data.
	 */
	public int getGameId() {
		ApplicationInfo appInfo = null;
		try {
			appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appInfo.metaData.getInt("gameId");
	}

	public int getChannelId() {
		ApplicationInfo appInfo = null;
		try {
			appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appInfo.metaData.getInt("channelId");
	}

	public int delayInitSdk() {
		ApplicationInfo appInfo = null;
		int delay = 0;
		try {
			appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			// Returns 0 both when the entry is missing and when the package lookup throws.
			delay = appInfo.metaData.getInt("delayInitSdk");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return delay;
	}

	private void initSdk() {
		Log.v("Unity", "initSdk before !");
		ApplicationInfo appInfo = null;
		try {
			appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String appId = "" + appInfo.metaData.getInt("gameId");
		String appChannel = "" + appInfo.metaData.getInt("channelId");

		Map<String, String> initParam = new HashMap<>();
		// The SDK is initialised with these two fixed entries, and the listener is attached only
		// after init returns.
		initParam.put("shortName", "lsyj");
		initParam.put("direction", "0");


		RichGameSDKPlatform.getInstance().init(initParam);
		Log.v("Unity", "initSdk last !");

		/**
		 * 设置回调监听
		 */
		RichGameSDKPlatform.getInstance().setListener(new RichGameSDKListener() {
			@Override
			public void onCallBack(int type, Map<String, String> result) {
				String msg = null;
				// Only login success (3), login failure (4) and logout success (31) reach Unity;
				// every other code is only logged, and an unlisted code logs msg as null.
				switch (type) {
					/********初始化部分********/
					case 1:
						msg = "初始化成功回调";
						break;
					case 2:
						msg = "初始化失败回调";
						break;
					/********登陆部分********/
					case 3:
						msg = "登录成功回调";
						// Renames the SDK keys userId, loginName and token to userid, account and
						// sign. If a key is missing, put with null leaves that field out of the
						// JSON.
						JSONObject loginJson = new JSONObject();
						try {
							loginJson.put("userid", result.get("userId"));
							loginJson.put("account", result.get("loginName"));
							loginJson.put("sign", result.get("token"));
							// Calls the method LoginSuccessCallback on the Unity object named
							// "GameManager", passing the JSON as a string.
							UnityPlayer.UnitySendMessage("GameManager", "LoginSuccessCallback", loginJson.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					case 4:
						msg = "登录失败回调";
						UnityPlayer.UnitySendMessage("GameManager", "LoginFailedCallback", "onError");
						break;
					/********退出部分********/
					case 31:
						msg = "账号退出成功回调";
						UnityPlayer.UnitySendMessage("GameManager", "LoginOutCallback", "1");
						break;
					case 32:
						msg = "帐号退出失败回调";
						break;
					case 33:
						msg = "退出游戏";
						break;
					case 34:
						msg = "不需要升級";
						break;
					/********支付部分********/
					case 7:
						msg = "支付成功回调";
						break;
					case 8:
						msg = "支付失败回调";
						break;
					/********角色部分********/
					case 37:
						msg = "角色名稱修改成功回调";
						break;
					case 38:
						msg = "角色名稱修改失败回调";
						break;
					case 39:
						msg = "角色等级升级成功回调";
						break;
					case 40:
						msg = "角色等级升级失败回调";
						break;
					case 41:
						msg = "设置角色信息成功回调";
						break;
					case 42:
						msg = "设置角色信息失败回调";
						break;
					/********绑定部分********/
					case 45:
						msg = "绑定facebook成功回调";
						break;
					case 46:
						msg = "绑定失败回调";
						break;
					case 47:
						msg = "绑定google成功回调";
						break;
					case 49:
						msg = "不允许绑定";
						break;
				}

				Log.e("MainActivity", "msg:" + msg + "\t result:" + (result != null ? result.toString() : null));
			}
		});

	}

	public int getLocalVersion() {
		PackageInfo pi = null;
		int versionCode = 0;
		try {
			// Returns the integer versionCode, or 0 if the lookup fails; getObbFileName embeds
			// this number.
			pi = mUnityPlayer.getContext().getApplicationContext().getPackageManager().getPackageInfo(mUnityPlayer.getContext().getPackageName(), 0);
			versionCode = pi.versionCode;
			Log.d("Unity", "VersionCode is ：" + String.valueOf(versionCode));

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public boolean isCheckObbData() {
		boolean must = false;
		try {
			ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(mUnityPlayer.getContext().getPackageName(), PackageManager.GET_META_DATA);
			String mustval = appInfo.metaData.getString("checkObb");
			// Comparing from the constant side makes a missing "checkObb" entry, read as null,
			// give false.
			if ("checkObbTrue".equals(mustval))
				must = true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return must;
	}

	private String getObbFileName() {
		// Example: versionCode 12 in package com.bradevia.tk.gp gives
		// main.12.com.bradevia.tk.gp.obb.
		StringBuilder configBuilder = new StringBuilder();

		// main.<versionCode>.<packageName>.obb
		configBuilder.append("main.");
		configBuilder.append(getLocalVersion());
		configBuilder.append(".");
		configBuilder.append(mUnityPlayer.getContext().getPackageName());
		configBuilder.append(".obb");

		return configBuilder.toString();
	}


	private String getObbFileDir() {
		// Built from the external storage root, giving <root>/Android/obb/<package name>.
		String obbDir = Environment.getExternalStorageDirectory().toString() + File.separator + "Android"
				+ File.separator + "obb" + File.separator + getPackageName();
		Log.d("Unity", "getObbFileDir is ：" + obbDir);
		return obbDir;
	}

	public boolean hasObbFile() {

		File obbdir = new File(getObbFileDir());
		// The directory is created if absent, even when the file itself turns out to be missing.
		if (!obbdir.exists()) {
			obbdir.mkdirs();
		}

		String obbFilePath = getObbFileDir() + "/" + getObbFileName();

		File obbFile = new File(obbFilePath);
		// Hashes the file's length written as decimal text, not its contents: a 1048576-byte file
		// is checked by the MD5 of the text "1048576". The result matters only when the file
		// exists.
		String obbMd5Value = md5String(String.valueOf(obbFile.length()));

		if (obbFile.exists()) {
			try {
				ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(mUnityPlayer.getContext().getPackageName(), PackageManager.GET_META_DATA);
				String md5 = appInfo.metaData.getString("ObbMD5");
				// True only when the file exists and the digest equals the manifest's "ObbMD5"
				// string; a missing entry or lookup failure gives false.
				if (obbMd5Value.equals(md5))
					return true;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public void addNoObbDialog() {
		// Keeping the dialog in mNoObbAlertDialog stops onKeyDown from opening the exit dialog
		// over it. Its only button ends the process at once instead of finishing the activity.
		mNoObbAlertDialog = new AlertDialog.Builder(mUnityPlayer.getContext()).setTitle("안내").setMessage("패치 파일을\u00a0찾을 수\u00a0없습니다. google play에서 다시\u00a0다운로드하시기\u00a0바랍니다").setPositiveButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}).show();
	}

	public String getStreamingAssetsFiles() {
		Log.e("Unity", "getStreamingAssetsFiles:");
		return "";
	}


	public String md5String(String s) {
		// Returns 32 lowercase hex characters, two per digest byte, or null for null input. The
		// string is encoded with the platform default charset.
		if (s != null) {
			try {
				// Create MD5 Hash
				MessageDigest digest = MessageDigest.getInstance("MD5");
				digest.update(s.getBytes());
				byte messageDigest[] = digest.digest();

				// Create Hex String
				StringBuilder hexString = new StringBuilder();
				for (byte aMessageDigest : messageDigest) {
					int b = 0xFF & aMessageDigest;
					String appendStr = Integer.toHexString(b);

					// Pads single-digit bytes: 0x0A gives b = 10, so "0" is written before "a",
					// producing "0a".
					if (b < 0x10) {
						hexString.append('0');
					}
					hexString.append(appendStr);
				}
				return hexString.toString();

			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public void showHashKey() {
		try {
			// Logs a Base64 SHA-1 digest of each signing certificate of the named package under
			// the tag "KeyHash"; Base64.DEFAULT ends each value with a newline. Lookup and digest
			// errors are silently ignored.
			PackageInfo info = getPackageManager().getPackageInfo("com.bradevia.tk.gp", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.e("KeyHash", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException ignored) {

		} catch (NoSuchAlgorithmException ignored) {

		}
	}

}
