// Stand-in for the JShare sign-in and share service (WeChat): answers through the listeners,
// from what it was given; authorizations live in memory.
package cn.jiguang.share.android.api;

import android.text.TextUtils;

import cn.jiguang.share.android.model.AccessTokenInfo;
import cn.jiguang.share.android.model.UserInfo;
import cn.jiguang.share.wechat.Wechat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class JShareInterface {
    private static final List<String> PLATFORMS = Arrays.asList(Wechat.Name);
    private static final Map<String, AccessTokenInfo> tokens = new HashMap<String, AccessTokenInfo>();

    public static boolean isClientValid(String name) {
        // This stub returns true for "Wechat" whether or not the WeChat app is installed, unlike
        // JShare, whose check looks for the installed client.
        return PLATFORMS.contains(name);
    }

    public static boolean isSupportAuthorize(String name) {
        return PLATFORMS.contains(name);
    }

    // action 1: 授权
    public static void authorize(String name, AuthListener listener) {
        // This stub succeeds at once with a random token and openid, unlike JShare, which hands
        // sign-in to the WeChat app and answers later.
        AccessTokenInfo info = new AccessTokenInfo(UUID.randomUUID().toString(), 7200,
                UUID.randomUUID().toString().replace("-", ""));
        tokens.put(name, info);
        listener.onComplete(new Platform(name), 1, info);
    }

    public static boolean isAuthorize(String name) {
        return tokens.containsKey(name);
    }

    // action 8: 个人信息, 来自授权
    public static void getUserInfo(String name, AuthListener listener) {
        AccessTokenInfo info = tokens.get(name);
        if (info == null) {
            listener.onError(new Platform(name), 8, 1, new Throwable("not authorized"));
        } else {
            String openid = info.getOpenid();
            listener.onComplete(new Platform(name), 8, new UserInfo(openid, name + "_" + openid.substring(0, 6), "", 0));
        }
    }

    // action 7: 删除授权
    public static void removeAuthorize(String name, AuthListener listener) {
        tokens.remove(name);
        listener.onComplete(new Platform(name), 7, null);
    }

    public static List<String> getPlatformList() {
        return new ArrayList<String>(PLATFORMS);
    }

    // action 9: 分享, 需要设置分享类型、标题和图片路径
    public static void share(String name, ShareParams params, PlatActionListener listener) {
        if (params.shareType == 0) {
            listener.onError(new Platform(name), 9, 1, new Throwable("share type not set"));
        } else if (TextUtils.isEmpty(params.title) || TextUtils.isEmpty(params.imagePath)) {
            listener.onError(new Platform(name), 9, 2, new Throwable("title or image path not set"));
        } else {
            listener.onComplete(new Platform(name), 9, new HashMap<String, Object>());
        }
    }
}
