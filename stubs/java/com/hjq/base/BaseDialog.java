// Stands in for hjq's BaseDialog (com.hjq.base): the dialog type that dialog listeners (MessageDialog.OnListener) are handed
package com.hjq.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

public class BaseDialog extends AppCompatDialog {
    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
