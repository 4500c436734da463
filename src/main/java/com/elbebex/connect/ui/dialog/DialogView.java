/*
 * Lets a controller set a dialog's title and button labels and read its positive button and
 * context without knowing the concrete dialog class.
 */
package com.elbebex.connect.ui.dialog;

import android.content.Context;
import android.widget.Button;

/**
 * 输入密码view接口
 */
public interface DialogView {
    void setTitle(int resid);

    void setTitle(CharSequence title);

    Button getPositiveButton();

    void setPositiveButtonText(CharSequence text);

    void setNeutralButtonText(CharSequence text);

    void setNegativeButtonText(CharSequence text);

    Context getContext();
}
