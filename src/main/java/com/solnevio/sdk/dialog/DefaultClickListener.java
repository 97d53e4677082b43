/*
 * Final package-private class whose constructor takes a MainDialog and keeps nothing.
 */
package com.solnevio.sdk.dialog;

final class DefaultClickListener {

    DefaultClickListener(MainDialog dialog) {
    }

}
