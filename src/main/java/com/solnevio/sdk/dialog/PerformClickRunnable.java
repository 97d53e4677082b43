/*
 * Runnable that clicks MainDialog's login tab from code, triggering whatever click listener that
 * tab has.
 */
package com.solnevio.sdk.dialog;

final class PerformClickRunnable implements Runnable {

    private MainDialog dialog;

    PerformClickRunnable(MainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.loginTab.performClick();
    }

}
