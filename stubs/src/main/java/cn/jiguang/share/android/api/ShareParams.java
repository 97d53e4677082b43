// Stand-in for JShare's share content.
package cn.jiguang.share.android.api;

public class ShareParams {
    int shareType;
    String title;
    String imagePath;

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
