/*
 * Receives the product list answer as JSON text, or the request's error.
 */
package com.weltario.play.callback;

public interface ProductListCallback {
    void onSuccess(String result);

    void onError(Exception error);
}
