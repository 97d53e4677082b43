// Stand-in for JShare's share content.
package cn.jiguang.share.android.api;

public class ShareParams {
    int shareType;

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
