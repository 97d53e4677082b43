// Stand-in for JShare's authorization answer.
package cn.jiguang.share.android.model;

public class AccessTokenInfo extends BaseResponseInfo {
    private final long expiresIn;
    private final String openid;

    public AccessTokenInfo(String token, long expiresIn, String openid) {
        super("{\"access_token\":\"" + token + "\",\"expires_in\":" + expiresIn + ",\"openid\":\"" + openid + "\"}");
        this.expiresIn = expiresIn;
        this.openid = openid;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getOpenid() {
        return openid;
    }
}
