/*
 * Unity host activity that forwards game calls to NutsGameSDK and routes results back to a named
 * Unity object. onCreate reads the app id, key and language from manifest metadata and builds two
 * AuthLoginLogic instances, one reporting to OnLogin and one to OnSwitchAccount. init stores the
 * listener object name used by every sendMessage and starts the SDK, so it has to come before any
 * result is sent. Each SDK action is posted to the UI thread. onLogin and onSwitchAccount record
 * the user type and verify the ticket on a new thread. Lifecycle callbacks show, hide and destroy
 * the SDK floating menu.
 */
package com.lansavel.unitysdk;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.weltario.play.floats.FloatMenuManager;
import com.weltario.play.support.NutsGameSDK;
import com.lansavel.callback.FacebookBindCallback;
import com.lansavel.callback.FacebookInviteCallback;
import com.lansavel.callback.FacebookShareCallback;
import com.lansavel.callback.InitCallback;
import com.lansavel.callback.LoginCallback;
import com.lansavel.callback.LogoutCallback;
import com.lansavel.callback.PayCallback;
import com.lansavel.callback.SwitchAccountCallback;
import com.lansavel.callback.UserCenterCallback;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

@SuppressLint("NewApi")
public class MainActivity extends UnityPlayerActivity {
	public static final String TAG = "Unity";
	/**
	 * Static and shared by all sendMessage calls, including those from AuthLoginLogic threads;
	 * null until init sets it.
	 */
	private static String m_unityEventListener;
	/**
	 * Set in onCreate, so getActivity returns null before the activity has been created.
	 */
	private static MainActivity m_activity = null;
	private String m_appID = "";
	private String m_appKey = "";
	private String m_language = "";
	/**
	 * Login type from the latest onLogin or onSwitchAccount, read by AuthLoginLogic when it builds
	 * a success result; empty until then.
	 */
	private String m_userType = "";
	private AuthLoginLogic m_authLogin = null;
	private AuthLoginLogic m_authLoginSwitchAccount = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "LansaVelSDK main activity onCreate called!");

		// getAppInfo must run before the AuthLoginLogic objects are built, because their
		// constructors copy m_appID and m_appKey at that moment.
		getAppInfo();
		m_activity = this;
		m_authLogin = new AuthLoginLogic(m_appID, m_appKey, "OnLogin");
		m_authLoginSwitchAccount = new AuthLoginLogic(m_appID, m_appKey, "OnSwitchAccount");
	}

	@SuppressLint("NewApi")
	private void getAppInfo() {
		ApplicationInfo appInfo = null;
		try {
			appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// All three metadata keys have to be present; if one is absent, get returns null and
		// toString throws.
		m_appID = appInfo.metaData.get("nuts_play_game_app_id").toString();
		m_appKey = appInfo.metaData.get("nuts_play_game_app_key").toString();
		m_language = appInfo.metaData.get("nuts_play_game_app_language").toString();
		Log.i(TAG, "LansaVelSDK main activity getAppInfo AppID: " + m_appID);
		Log.i(TAG, "LansaVelSDK main activity getAppInfo Language: " + m_language);
	}

	public static MainActivity getActivity() {
		return m_activity;
	}

	public String getUserType() {
		return m_userType;
	}

	/**
	 * Delivers arg to the named method on the listener object stored by init; AuthLoginLogic calls
	 * this from its worker thread.
	 */
	public static void sendMessage(String method, String arg) {
		UnityPlayer.UnitySendMessage(m_unityEventListener, method, arg);
	}

	public void init(String eventListener) {
		m_unityEventListener = eventListener;
		Log.i(TAG, "LansaVelSDK main activity init called event listener: " + m_unityEventListener);

		runOnUiThread(new Runnable() {
			public void run() {
				// The init callback is registered before SDKInitialize, which receives the
				// manifest values read in onCreate.
				NutsGameSDK.setNutsInitCallback(new InitCallback());
				NutsGameSDK.SDKInitialize(MainActivity.getActivity(), m_appID, m_appKey, m_language);
			}
		});
	}

	public void login() {
		Log.i(TAG, "LansaVelSDK main activity login called");
		runOnUiThread(new Runnable() {
			public void run() {
				NutsGameSDK.startNutsLogin(MainActivity.getActivity(), new LoginCallback());
			}
		});
	}

	/**
	 * Records the type for the success message, loads the ticket into the login verifier, and
	 * starts a new thread that runs it; the same verifier instance is reused for every login.
	 */
	public void onLogin(String type, String ticket) {
		m_userType = type;
		m_authLogin.setToken(ticket);
		runOnUiThread(new Runnable() {
			public void run() {
				new Thread(m_authLogin).start();
			}
		});
	}

	public void logout() {
		Log.i(TAG, "LansaVelSDK main activity logout called");
		runOnUiThread(new Runnable() {
			public void run() {
				NutsGameSDK.NutsLogOUt(MainActivity.getActivity(), new LogoutCallback());
			}
		});
	}

	public void showUserCenter() {
		Log.i(TAG, "LansaVelSDK main activity showUserCenter called");
		runOnUiThread(new Runnable() {
			public void run() {
				NutsGameSDK.showUserCenter(MainActivity.getActivity(), new UserCenterCallback());
			}
		});
	}

	public void switchAccount() {
		Log.i(TAG, "LansaVelSDK main activity switchAccount called");
		runOnUiThread(new Runnable() {
			public void run() {
				NutsGameSDK.switchAccount(MainActivity.getActivity(), new SwitchAccountCallback());
			}
		});
	}

	/**
	 * Works like onLogin but uses the verifier that reports to OnSwitchAccount.
	 */
	public void onSwitchAccount(String type, String ticket) {
		m_userType = type;
		m_authLoginSwitchAccount.setToken(ticket);
		runOnUiThread(new Runnable() {
			public void run() {
				new Thread(m_authLoginSwitchAccount).start();
			}
		});
	}

	public void createRoleTrack(final String serverID, final String roleID, final String roleName) {
		Log.i(TAG, "LansaVelSDK main activity createRoleTrack called");
		runOnUiThread(new Runnable() {
			public void run() {
				NutsGameSDK.CreateRoleTracking(MainActivity.getActivity().getApplicationContext(), serverID, roleID, roleName);
			}
		});
	}

	/**
	 * Only logs; nothing is passed to the SDK.
	 */
	public void customEventTrack() {
		Log.i(TAG, "LansaVelSDK main activity customEventTrack called");
	}

	public void pay(final String serverID, final String referenceID, final String payType, final String ext) {
		Log.i(TAG, "LansaVelSDK main activity pay called");
		runOnUiThread(new Runnable() {
			public void run() {
				Log.i(TAG, "LansaVelSDK start pay serverID: " + serverID + " ProductID: " + referenceID + " PayType: " + payType + " Ext: " + ext);
				// payType is only logged here; the SDK call always receives PAY_GOOGLE as the pay
				// type.
				NutsGameSDK.startNutsPay(MainActivity.getActivity(), serverID, referenceID, "PAY_GOOGLE", ext, new PayCallback());
			}
		});
	}

	public void facebookBind() {
		Log.i(TAG, "LansaVelSDK main activity facebookBind called");
		runOnUiThread(new Runnable() {
			public void run() {
				NutsGameSDK.faceBookBind(MainActivity.getActivity(), new FacebookBindCallback());
			}
		});
	}

	public void facebookShare() {
		Log.i(TAG, "LansaVelSDK main activity facebookShare called");
		runOnUiThread(new Runnable() {
			public void run() {
				NutsGameSDK.getFacebookSupport(MainActivity.getActivity(), new FacebookShareCallback()).FacebookShare();
			}
		});
	}

	public void facebookInvite() {
		Log.i(TAG, "LansaVelSDK main activity facebookInvite called");
		runOnUiThread(new Runnable() {
			public void run() {
				NutsGameSDK.getFacebookSupport(MainActivity.getActivity(), new FacebookInviteCallback()).FacebookInvite();
			}
		});
	}

	protected void onResume() {
		super.onResume();

		// The floating menu is shown only while the activity is resumed; onPause and onStop both
		// hide it, and onDestroy releases the manager.
		FloatMenuManager.getInstance().showFloatingView();
	}

	protected void onPause() {
		super.onPause();

		FloatMenuManager.getInstance().hideFloatingView();
	}

	protected void onStop() {
		super.onStop();

		FloatMenuManager.getInstance().hideFloatingView();
	}

	protected void onDestroy() {
		super.onDestroy();

		FloatMenuManager.getInstance().destroy();
	}
}
