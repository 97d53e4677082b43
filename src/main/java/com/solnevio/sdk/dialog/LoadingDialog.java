/*
 * Non-cancelable loading dialog that shows the account name in red above a caller-supplied
 * message, beside an animated indicator.
 */
package com.solnevio.sdk.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnevio.sdk.Consts;

public final class LoadingDialog extends BaseDialog {

    private TextView tipsView;

    private TextView titleView;

    /**
     * The dialog cannot be dismissed by touch or by back-key cancel; the caller must dismiss it.
     */
    public LoadingDialog(Context context, String message) {
        super(context);
        setContentView(com.solnevio.sdk.utils.ResourceUtils.getLayoutId(context,
                "pj_dialog_loading"));
        titleView = (TextView) findViewById(com.solnevio.sdk.utils.ResourceUtils.getViewId(context,
                "pj_dialog_loading_title"));
        tipsView = (TextView) findViewById(com.solnevio.sdk.utils.ResourceUtils.getViewId(context,
                "pj_dialog_loading_tips"));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // An empty login name is replaced globally by "游客". This writes the shared Consts field,
        // so later readers of LOGIN_USERNAME see it too.
        if (TextUtils.isEmpty(Consts.LOGIN_USERNAME)) {
            Consts.LOGIN_USERNAME = "游客";
        }
        // The name is escaped before it goes into the HTML, so it shows as plain text.
        titleView.setText(Html.fromHtml("示例帐号：<font color='#c30202'>"
                + TextUtils.htmlEncode(Consts.LOGIN_USERNAME) + "</font>"));
        tipsView.setText(message);
        // The view's background must be an AnimationDrawable for the cast, and the animation is
        // started here in the constructor.
        ImageView loadingView = (ImageView) findViewById(com.solnevio.sdk.utils.ResourceUtils.getViewId(
                context, "iv_loading"));
        ((AnimationDrawable) loadingView.getBackground()).start();
    }

}
