/*
 * Client of the Nuts server for a game, covering sign-in, account actions, tracking and payment.
 * Every server call goes through request, which runs on a new thread and posts the parsed JSON, or
 * the error, back to the main looper. All state is static and shared. SDKInitialize must come
 * first, since it sets the activity and app id that every request uses. Signing in stores the
 * ticket that the user info, bind and pay requests send.
 */
package com.weltario.play.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltario.play.callback.LogOutCallback;
import com.weltario.play.callback.NutsInitCallbak;
import com.weltario.play.callback.NutsPayCallback;
import com.weltario.play.callback.NutsSDKCallback;
import com.weltario.play.callback.ProductListCallback;
import com.weltario.play.fragment.NutsFragmentViewPay;
import com.weltario.play.utils.NutsGameUtils;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

import appsflyer.AppsFlyer;
import billing.GoogleBilling;
import facebook.Facebook;

/**
 * The Nuts SDK's entry. Server calls run off the UI thread; their results reach the callbacks on the UI thread.
 */
public class NutsGameSDK {
    /**
     * Read once when the class loads, so setting nuts.server afterwards has no effect.
     */
    private static final String SERVER = System.getProperty("nuts.server", "https://api.vendor.example");
    private static final NutsGameSDK instance = new NutsGameSDK();
    private static NutsInitCallbak mInitCallback;
    private static Activity mActivity;
    private static String mAppId;
    /** The signed-in account's ticket, null when nobody is signed in. */
    private static String mTicket;
    /**
     * Kept for getUserBlan, which answers the callback given to the latest startNutsPay.
     */
    public static NutsPayCallback mNutsPayCallback;

    /** A server answer (null when the server could not be reached, with the error). */
    private interface Reply {
        void on(JsonObject answer, Exception error);
    }

    public static NutsGameSDK getInstance() {
        return instance;
    }

    public static Activity getActivity() {
        return mActivity;
    }

    public static NutsPayCallback getNutsPayCallback() {
        return mNutsPayCallback;
    }

    public static void setNutsInitCallback(NutsInitCallbak callback) {
        mInitCallback = callback;
    }

    public static void SDKInitialize(final Activity activity, String appId, String appKey, String language) {
        mActivity = activity;
        mAppId = appId;
        DeviceInfo.setup(appId, language, AppsFlyer.init(appId));
        // mInitCallback is read when the answer arrives, not now, so it must be set by then; a
        // failed or unreachable server reports false.
        request("init.do", "&key=" + encode(appKey), (answer, error) -> {
            mInitCallback.initComplete(succeeded(answer));
            NutsLogger.ShowSDKConfig(activity);
        });
    }

    public static void startNutsLogin(Activity activity, final NutsSDKCallback callback) {
        // A random device id is made on the first guest sign-in and kept in nuts_sdk preferences,
        // so later sign-ins send the same id.
        SharedPreferences prefs = activity.getSharedPreferences("nuts_sdk", Context.MODE_PRIVATE);
        if (!prefs.contains("device_id")) {
            prefs.edit().putString("device_id", UUID.randomUUID().toString()).commit();
        }
        request("guest.do", "&device=" + encode(prefs.getString("device_id", "")),
                (answer, error) -> signedIn(answer, NutsConstant.NUTS_USER_GUEST, callback));
    }

    public static void NutsLogOUt(Activity activity, LogOutCallback callback) {
        // Signs out locally, with no server call: the ticket is dropped, and the callback hears
        // whether one was held.
        boolean signedIn = mTicket != null;
        mTicket = null;
        callback.onResult(signedIn);
    }

    public static void showUserCenter(Activity activity, final NutsSDKCallback callback) {
        if (mTicket == null) {
            callback.onFail();
            return;
        }
        request("user.do", "&ticket=" + encode(mTicket), (answer, error) -> {
            if (!succeeded(answer)) {
                callback.onFail();
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString(NutsConstant.NUTS_USER_ID, answer.get("userid").getAsString());
            bundle.putString(NutsConstant.NUTS_USER_TYPE, answer.get("type").getAsString());
            bundle.putInt(NutsConstant.NUTS_USER_BLANCE, answer.get("balance").getAsInt());
            callback.onSuccess(bundle);
        });
    }

    public static void switchAccount(Activity activity, final NutsSDKCallback callback) {
        // A null Facebook id is reported as cancel; otherwise signedIn replaces the stored ticket
        // with the one for the Facebook account.
        String facebookId = Facebook.login();
        if (facebookId == null) {
            callback.onCancel();
            return;
        }
        request("facebook.do", "&facebookId=" + encode(facebookId),
                (answer, error) -> signedIn(answer, NutsConstant.NUTS_USER_FACEBOOK, callback));
    }

    public static void faceBookBind(Activity activity, final NutsSDKCallback callback) {
        String facebookId = Facebook.login();
        if (facebookId == null) {
            callback.onCancel();
            return;
        }
        request("bind.do", "&ticket=" + encode(mTicket) + "&facebookId=" + encode(facebookId), (answer, error) -> {
            if (succeeded(answer)) {
                callback.onSuccess(null);
            } else {
                callback.onFail();
            }
        });
    }

    public static FacebookSupport getFacebookSupport(Activity activity, NutsSDKCallback callback) {
        return new FacebookSupport(activity, callback);
    }

    public static void CreateRoleTracking(Context context, String serverID, String roleID, String roleName) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("serverID", serverID);
        values.put("roleID", roleID);
        values.put("roleName", roleName);
        // Records create_role with the three values as event values; nothing goes to the Nuts
        // server.
        AppsFlyer.trackEvent("create_role", values);
    }

    public static void startNutsPay(Activity activity, String payUserId, String referenceId, String payType,
                                    String extra, final NutsPayCallback callback) {
        mNutsPayCallback = callback;
        DeviceInfo.setPay(payUserId, extra);
        // Only PAY_GOOGLE buys through Google billing here; every other pay type opens the pay
        // screen.
        NutsConstant.isGooglePay = NutsConstant.PAY_GOOGLE.equals(payType);
        // Cleared for each new purchase; getUserBlan sets it from the balance payment's answer.
        NutsConstant.isNUtsPayOnSucess = false;
        if (NutsConstant.isGooglePay) {
            String token = GoogleBilling.buy(referenceId);
            // A null token fails at once with no server call; otherwise the token goes to
            // googlepay.do, and paid handles the answer.
            if (token == null) {
                callback.onFail("google pay not paid");
                return;
            }
            request("googlepay.do", "&ticket=" + encode(mTicket) + "&referenceId=" + encode(referenceId)
                    + "&token=" + encode(token), (answer, error) -> paid(answer, error, callback));
        } else {
            activity.startActivity(new Intent(activity, NutsFragmentViewPay.class));
        }
    }

    /** The server's product list for this app. */
    public void ThirdProductList(final ProductListCallback callback) {
        // Only an unreachable server gives onError; any parsed answer, even one with a failure
        // code, is passed whole as JSON text.
        request("products.do", "", (answer, error) -> {
            if (answer == null) {
                callback.onError(error);
            } else {
                callback.onSuccess(answer.toString());
            }
        });
    }

    /**
     * Pays referenceId from the signed-in account's Nuts coins; a failure's code is shown. finish closes the pay
     * screen, activity, when the answer comes.
     */
    public void getUserBlan(final Activity activity, String payUserId, String referenceId, String extra,
                            String payType, final boolean finish) {
        // The reply runs in order: the pay screen closes, isNUtsPayOnSucess is set before the
        // callback can read it, and the callback runs. A failure code is then also shown through
        // showServiceInfo, while an unreachable server reaches only the callback.
        request("balancepay.do", "&ticket=" + encode(mTicket) + "&referenceId=" + encode(referenceId),
                (answer, error) -> {
                    if (finish) {
                        activity.finish();
                    }
                    NutsConstant.isNUtsPayOnSucess = succeeded(answer);
                    paid(answer, error, mNutsPayCallback);
                    if (answer != null && !succeeded(answer)) {
                        NutsGameUtils.showServiceInfo(activity, answer.get("code").getAsInt());
                    }
                });
    }

    /** A pay answer: the bundle of PAY_NUTSVALUE, PAY_CURRENCY, PAY_TRANSACTIONID, or the failure's message. */
    private static void paid(JsonObject answer, Exception error, NutsPayCallback callback) {
        if (!succeeded(answer)) {
            // The failure text is the server's message field or, when there is no answer, the
            // exception's text.
            callback.onFail(answer == null ? error.toString() : answer.get("message").getAsString());
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(NutsConstant.PAY_NUTSVALUE, answer.get("value").getAsString());
        bundle.putString(NutsConstant.PAY_CURRENCY, answer.get("currency").getAsString());
        bundle.putString(NutsConstant.PAY_TRANSACTIONID, answer.get("transactionId").getAsString());
        callback.onSuccess(bundle);
    }

    private static void signedIn(JsonObject answer, String type, NutsSDKCallback callback) {
        if (!succeeded(answer)) {
            callback.onFail();
            return;
        }
        // The ticket is kept for later requests and is also returned along with the sign-in type.
        mTicket = answer.get("ticket").getAsString();
        Bundle bundle = new Bundle();
        bundle.putString(NutsConstant.NUTS_USER_TYPE, type);
        bundle.putString(NutsConstant.NUTS_USER_TICKET, mTicket);
        callback.onSuccess(bundle);
    }

    private static boolean succeeded(JsonObject answer) {
        // A null answer (server unreachable) is a failure; a present answer is judged only by its
        // code field.
        return answer != null && answer.get("code").getAsInt() == NutsConstant.SuccessCode;
    }

    private static String encode(String value) {
        // String.valueOf turns null into the text null before encoding, and spaces become +.
        return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8);
    }

    /** Calls the server's path for this app off the UI thread and hands its answer to reply on the UI thread. */
    private static void request(final String path, final String query, final Reply reply) {
        // The handler is bound to the main looper, so replies run on the UI thread whichever
        // thread called request.
        final Handler ui = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JsonObject answer = null;
            Exception error = null;
            try {
                // clientID is always the first parameter, so query must start with & or be empty;
                // its values arrive already encoded.
                HttpsURLConnection connection = (HttpsURLConnection) new URL(
                        SERVER + "/SDKV2/" + path + "?clientID=" + encode(mAppId) + query).openConnection();
                // Eight-second limits on connecting and on each read; a timeout reaches reply as
                // the error.
                connection.setConnectTimeout(8000);
                connection.setReadTimeout(8000);
                // A status of 400 or above makes getInputStream throw, so an error body is not
                // parsed and reply gets the exception.
                try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    // A body that is not a JSON object throws here and is handled like a network
                    // failure.
                    answer = JsonParser.parseReader(in).getAsJsonObject();
                }
            } catch (Exception e) {
                NutsLogger.e("request " + path + " failed: " + e);
                error = e;
            }
            // Copied into finals because the posted lambda can capture only effectively final
            // locals.
            final JsonObject done = answer;
            final Exception failure = error;
            ui.post(() -> reply.on(done, failure));
        }).start();
    }

    /**
     * Facebook share and invite for one callback.
     */
    public static class FacebookSupport {
        /**
         * Holds the activity and callback given to getFacebookSupport; both calls answer that same
         * callback.
         */
        private final Activity activity;
        private final NutsSDKCallback callback;

        FacebookSupport(Activity activity, NutsSDKCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        public void FacebookShare() {
            // A true share result is a success with no bundle; false is reported as cancel, not as
            // failure.
            if (Facebook.share(activity.getPackageName())) {
                callback.onSuccess(null);
            } else {
                callback.onCancel();
            }
        }

        public void FacebookInvite() {
            // A null list means cancel; otherwise the invited ids are returned under FriendArr.
            String[] friends = Facebook.invite();
            if (friends == null) {
                callback.onCancel();
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putStringArray("FriendArr", friends);
            callback.onSuccess(bundle);
        }
    }
}
