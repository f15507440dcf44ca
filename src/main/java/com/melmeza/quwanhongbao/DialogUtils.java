/*
 * A dialog with no title bar that can be stretched to fill the screen on a white background with
 * no padding.
 */
package com.melmeza.quwanhongbao;

import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

public class DialogUtils extends AppCompatDialog {

    public DialogUtils(Context context) {
        super(context);
        // This runs in the constructor because a window feature must be requested before the
        // dialog's content is set, and Android rejects the request after that.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 弹窗铺满全屏
     */
    public void setFullScreen() {
        getWindow().setBackgroundDrawableResource(android.R.color.white);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
