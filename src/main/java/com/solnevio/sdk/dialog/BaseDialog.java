/*
 * Base for the SDK's dialogs. It sets up a borderless, transparent, centered window sized from the
 * screen. Cancel and the back and home keys are routed to dismiss(). It also tracks one helper
 * dialog at a time in currentDialog. Subclasses call setContentView after super(), so the window
 * setup in init() is already in place. A subclass that calls setOnKeyListener replaces
 * BaseKeyListener, as CertificationDialog does.
 */
package com.solnevio.sdk.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.solnevio.sdk.task.ExitStatSender;
import com.solnevio.sdk.utils.AccountUtils;

public class BaseDialog extends Dialog {

    /**
     * The single helper dialog owned by this dialog. attachDialog closes the previous one before
     * storing the next.
     */
    private Dialog currentDialog;
    /**
     * The constructing context, used for resources, screen size and starting activities from the
     * listeners.
     */
    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        init(context);
    }

    private BaseDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    /**
     * requestWindowFeature must run before any content is set, which holds because this runs
     * inside the constructor. Touches outside the window do not cancel it.
     */
    private void init(Context context) {
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
        adjustWindowSize();
        setOnCancelListener(new CancelListener(this));
        setOnKeyListener(new BaseKeyListener(this));
    }

    /**
     * Only this View overload is overridden; it forces the content to the computed window size.
     */
    @Override
    public void setContentView(View view) {
        int[] size = adjustWindowSize();
        super.setContentView(view, new ViewGroup.LayoutParams(size[0], size[1]));
    }

    /**
     * The width is the shorter screen side minus 40dp and the height is half the longer side, so
     * the result is the same in either orientation. Example: a 1080x1920 screen at density 3 gives
     * padding 120, width 960 and height 960.
     */
    private int[] adjustWindowSize() {
        Window alertWindow = getWindow();
        WindowManager.LayoutParams params = alertWindow
                .getAttributes();
        alertWindow.setGravity(Gravity.CENTER);
        int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
        Point point = AccountUtils.getScreenSize(context);
        int min = Math.min(point.x, point.y);
        int max = Math.max(point.x, point.y);
        params.width = min - padding;
        params.height = max / 2;
        alertWindow.setAttributes(params);
        return new int[] {
            params.width, params.height
        };
    }

    private ProgressDialog showWaitingDialog() {
        dismissProgressDialog();
        currentDialog = ExitStatSender.showProgressDialog(context,
                            "请稍后…", true);
        return (ProgressDialog) currentDialog;
    }

    /**
     * Any previous showing helper is dismissed, then the new one is stored and returned unchanged.
     */
    public final Dialog attachDialog(Dialog dialog) {
        dismissProgressDialog();
        currentDialog = dialog;
        return currentDialog;
    }

    private ProgressDialog showProgressDialog(String message) {
        dismissProgressDialog();
        currentDialog = ExitStatSender.showProgressDialog(context,
                            message, true);

        return (ProgressDialog) currentDialog;
    }

    private ProgressDialog showDefaultProgressDialog(boolean cancelable) {
        dismissProgressDialog();
        currentDialog = ExitStatSender.showProgressDialog(context, cancelable);

        return (ProgressDialog) currentDialog;
    }

    /**
     * The reference is cleared only when the stored dialog was showing; a stored dialog that is
     * not showing stays referenced.
     */
    public final void dismissProgressDialog() {
        if ((currentDialog != null) && currentDialog.isShowing()) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }
}
