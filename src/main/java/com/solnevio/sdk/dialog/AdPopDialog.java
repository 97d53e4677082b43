/*
 * Shows an ad popup with a title and a banner image, counts its displays through AdPopRecordApi,
 * and closes itself ten seconds after each show(). The constructor binds the views, loads the
 * banner, and wires BannerClickListener and ConfirmCloseListener, which read the package-private
 * adPop, recordApi and checkBox fields. show() records the next display count and schedules
 * DismissHandler. dismiss() records when the checkbox is ticked and drops that timer. The static
 * init() is a separate per-user daily gate that callers can check before building the dialog.
 */
package com.solnevio.sdk.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solnevio.sdk.Consts;
import com.solnevio.sdk.bean.AdPopBean;

/**
 * The window size, cancel handling and key handling come from BaseDialog; this class adds only the
 * ad content, the display count and the timed close.
 */
public final class AdPopDialog extends BaseDialog {

    /**
     * Package-private so ConfirmCloseListener can read whether it is ticked; dismiss() reads it as
     * well.
     */
    CheckBox checkBox;

    /**
     * Obtained from ImageLoaderHelper and used once, to load the banner into bannerView.
     */
    private ImageLoader imageLoader;

    private ImageButton closeButton;

    private TextView titleView;

    private ImageView bannerView;

    /**
     * A Handler created on the constructing thread. It is cleared and set to null in dismiss(), and
     * show() makes a new one when it is null.
     */
    private Handler handler = new DismissHandler(this);

    /**
     * The ad being shown. Its id keys every record call, its title and title icon fill the views,
     * and BannerClickListener opens its URL.
     */
    AdPopBean adPop;

    /**
     * Records displays and clicks for adPop.id; getShowCount supplies the count that show()
     * increments.
     */
    com.solnevio.sdk.http.AdPopRecordApi recordApi;

    /**
     * data must be non-null: its title and icon are read here, and its id is read later by show()
     * and dismiss().
     */
    public AdPopDialog(Context context, AdPopBean data) {
        super(context);
        this.adPop = data;
        recordApi = new com.solnevio.sdk.http.AdPopRecordApi(context);
        // The layout is found by name at run time, so the view ids looked up below must exist in
        // it.
        setContentView(com.solnevio.sdk.utils.ResourceUtils.getLayoutId(context, "pj_dialog_adpop"));
        imageLoader = com.solnevio.sdk.utils.ImageLoaderHelper
                .getImageLoader(getContext());
        titleView = (TextView) findViewById(com.solnevio.sdk.utils.ResourceUtils
                .getViewId(context, "pj_dialog_adpop_title"));
        bannerView = (ImageView) findViewById(com.solnevio.sdk.utils.ResourceUtils
                .getViewId(context, "pj_dialog_adpop_banner"));
        // The banner is made clickable so a tap opens the ad page through BannerClickListener.
        bannerView.setClickable(true);
        bannerView.setOnClickListener(new BannerClickListener(this));
        checkBox = (CheckBox) findViewById(com.solnevio.sdk.utils.ResourceUtils
                .getViewId(context, "pj_dialog_adpop_checkbox"));
        closeButton = (ImageButton) findViewById(com.solnevio.sdk.utils.ResourceUtils
                .getViewId(context, "pj_dialog_adpop_close"));
        titleView.setText(adPop.getTitle());
        DisplayImageOptions options;
        // The same default banner drawable appears while loading, when the icon URI is empty and
        // when loading fails, so the slot never shows blank. Results are cached in memory and on
        // disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(
                        com.solnevio.sdk.utils.ResourceUtils.getDrawableId(context, "pj_image_defaultbanner"))
                .showImageForEmptyUri(
                        com.solnevio.sdk.utils.ResourceUtils.getDrawableId(context, "pj_image_defaultbanner"))
                .showImageOnFail(com.solnevio.sdk.utils.ResourceUtils.getDrawableId(context, "pj_image_defaultbanner"))
                .cacheInMemory(true).cacheOnDisk(true)
                .build();
        imageLoader.displayImage(adPop.getTitleIcon(), bannerView, options);
        closeButton.setOnClickListener(new ConfirmCloseListener(this));
    }

    /**
     * Every close goes through here: timeout, close button, banner tap, and BaseDialog's cancel
     * and key listeners. When the checkbox is ticked it records (id, 5, 1), the same arguments
     * show() sends once the count reaches 5.
     */
    @Override
    public final void dismiss() {
        if (checkBox.isChecked()) {
            recordApi.record(adPop.id, 5, 1);
        }
        // Drops the pending auto-dismiss message so the handler cannot call dismiss() on this
        // dialog again later. A second dismiss() finds no handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        super.dismiss();
    }

    /**
     * Counts this display and arms the auto-close. The window is shown before the count is
     * written.
     */
    @Override
    public final void show() {
        super.show();
        // Example: a stored count of 3 becomes 4 and is recorded as (id, 4, 0). A stored count of
        // 4 becomes 5 and is recorded as (id, 5, 1), and so is every later count.
        int count = recordApi.getShowCount(adPop.id);
        count++;
        if (count < 5) {
            recordApi.record(adPop.id, count, 0);
        } else {
            recordApi.record(adPop.id, count, 1);
        }
        // dismiss() nulls the handler, so a dialog shown again after a dismiss gets a fresh one
        // here.
        if (handler == null) {
            handler = new DismissHandler(this);
        }
        // Message 100 fires after 10000 ms, that is 10 seconds. DismissHandler reacts to any
        // message by calling dismiss().
        handler.sendEmptyMessageDelayed(100, 10000);
    }

    /**
     * Daily gate for the popup, keyed by the current username. The stored value has the form
     * "count_date". It returns true on the first call of a day and on any call while today's count
     * is below 3, saving the next count each time. It returns false once today's count is 3.
     */
    public static boolean init(Context context) {
        String key = Consts.CUR_USERNAME + "_popup";
        SharedPreferences sp = context.getSharedPreferences("ad_sp", Context.MODE_PRIVATE);
        // The value is read from the "ad_sp" preferences and written back through
        // AccountUtils.saveValue under the same key.
        String string = sp.getString(key, "");
        boolean isOk = false;
        // split[0] is the count and split[1] the date, so the stored value must contain "_".
        if (!TextUtils.isEmpty(string)) {
            String[] split = string.split("_");
            String date = split[1];
            // Example: "2_<today>" is rewritten as "3_<today>" and returns true. "3_<today>"
            // writes nothing and returns false.
            if (com.solnevio.sdk.utils.DateUtil.getToday().equals(date)) {
                int i = Integer.parseInt(split[0]);
                if (i < 3) {
                    com.solnevio.sdk.utils.AccountUtils.saveValue(context,
                            Consts.CUR_USERNAME + "_popup", (i + 1) + "_"
                                    + com.solnevio.sdk.utils.DateUtil.getToday());
                    isOk = true;
                }
            } else {
                // A count from an earlier day is discarded and restarted at 1 for today.
                com.solnevio.sdk.utils.AccountUtils.saveValue(context,
                        Consts.CUR_USERNAME + "_popup", 1 + "_"
                                + com.solnevio.sdk.utils.DateUtil.getToday());
                isOk = true;
            }
        } else {
            // Nothing stored yet: this is the user's first popup, counted as 1 for today.
            com.solnevio.sdk.utils.AccountUtils.saveValue(context, Consts.CUR_USERNAME + "_popup", 1
                    + "_" + com.solnevio.sdk.utils.DateUtil.getToday());
            isOk = true;
        }
        return isOk;
    }

}
