// Stand-in for the bluefay framework's result callback (not served).
package com.bluefay.core;

public interface Callback {
    void run(int retCode, String retMsg, Object data);
}
