/*
 * Verifies a Nuts login ticket over HTTPS and reports the outcome to a Unity method. A caller sets
 * the ticket with setToken and then runs the object. run sends a signed GET query, reads the whole
 * body and, on HTTP 200, passes it to processResult. processResult undoes Base64 and then URL
 * encoding, parses the JSON for the user id, and sends a success LoginResult that includes the
 * user type held by MainActivity. A non-200 status or any exception is sent to the same method as
 * a failure.
 */
package com.lansavel.unitysdk;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.lansavel.result.AuthLoginResult;
import com.lansavel.result.ENRetCode;
import com.lansavel.result.LoginResult;
import com.lansavel.security.MD5;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

import javax.net.ssl.HttpsURLConnection;

public class AuthLoginLogic implements Runnable {
	// nuts.server points the verify address (and NutsGameSDK's server calls) at another Nuts server
	private static final String m_authURL = System.getProperty("nuts.server", "https://api.vendor.example") + "/SDKV2/verify.do";
	private String m_appID, m_appKey, m_authToken;
	private String m_unityMethod = "";

	/**
	 * unityMethod names the Unity method that receives every outcome of run.
	 */
	public AuthLoginLogic(String appID, String appKey, String unityMethod) {
		m_appID = appID;
		m_appKey = appKey;
		m_unityMethod = unityMethod;
	}

	public void setToken(String token) {
		m_authToken = token;
	}

	private String wrapAuthParam() throws Exception {
		String param = "?";
		param += "clientID=" + m_appID;
		param += "&ticket=" + m_authToken;
		// One timestamp string feeds both the time parameter and the signature, so the two always
		// agree.
		String currentTime = String.valueOf(System.currentTimeMillis());
		param += "&time=" + currentTime;
		// request signature: MD5 over app id, ticket, time and app key
		param += "&mac=" + MD5.getMD5(m_appID + m_authToken + currentTime + m_appKey);
		return param;
	}

	private void processResult(String src) throws Exception {
		// Base64 bytes become a string in the platform default charset, which is then URL-decoded
		// as UTF-8 before JSON parsing.
		String srcDecode = URLDecoder.decode(new String(Base64.decode(src.getBytes(), Base64.DEFAULT)), "UTF-8");
		Log.i(MainActivity.TAG, "LansaVelSDK AuthLoginLogic processResult url decode: " + srcDecode);
		AuthLoginResult rlt = new Gson().fromJson(srcDecode, AuthLoginResult.class);
		MainActivity.sendMessage(m_unityMethod, new Gson()
				.toJson(new LoginResult(ENRetCode.enSuccess, "", rlt.getUserid(), MainActivity.getActivity().getUserType())));
	}

	public void run() {
		try {
			String requestURL = m_authURL + wrapAuthParam();
			HttpsURLConnection urlConn = (HttpsURLConnection) new URL(requestURL).openConnection();
			urlConn.setRequestMethod("GET");
			urlConn.setDoInput(true);
			urlConn.setDoOutput(true);
			// Each timeout is 8000 ms; hitting one throws and is reported through the catch below.
			urlConn.setConnectTimeout(8000);
			urlConn.setReadTimeout(8000);
			urlConn.connect();

			int responseCode = urlConn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream inputStream = urlConn.getInputStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
				String str;
				StringBuffer buffer = new StringBuffer();
				// Lines are joined without separators, rebuilding the encoded body as one string.
				while ((str = br.readLine()) != null) {
					buffer.append(str);
				}
				processResult(buffer.toString());
				inputStream.close();
			} else {
				MainActivity.sendMessage(m_unityMethod, new Gson().toJson(new LoginResult(ENRetCode.enFailed, "auth login response error code: " + responseCode)));
			}

			urlConn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			MainActivity.sendMessage(m_unityMethod, new Gson().toJson(new LoginResult(ENRetCode.enFailed, "auth login exception: " + e.toString())));
		}
	}
}
