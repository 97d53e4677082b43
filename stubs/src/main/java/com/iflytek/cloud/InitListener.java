// Stand-in for iFlytek's init listener.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
