// Stand-in for the bluefay framework's response callback (not served).
package com.bluefay.core;

public interface ResponseCallback {
    void onResult(int retCode, String msg, Object obj);
}
