// Stand-in for JShare's answer data: keeps the raw answer text.
package cn.jiguang.share.android.model;

public class BaseResponseInfo {
    private final String originData;

    BaseResponseInfo(String originData) {
        this.originData = originData;
    }

    public String getOriginData() {
        return originData;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + originData;
    }
}
