/*
 * Told whether an account was signed in when sign-out was asked.
 */
package com.weltario.play.callback;

public interface LogOutCallback {
    void onResult(boolean success);
}
