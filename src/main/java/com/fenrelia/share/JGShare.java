/*
 * Wraps the JShare SDK for the game. Platform checks, authorization, user info, removal of
 * authorization and image sharing all go to the Wechat platform, and the platform list goes back
 * through KYPlatform.callback. Sharing results reach mShareListener and authorization results
 * reach mAuthListener. Both turn a result into a text message for the static handler, which shows
 * it as a toast on the activity given to init. So init must run before any listener fires, and the
 * class must first load on a thread that has a Looper, because handler is created at that point.
 */
package com.fenrelia.share;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.android.model.AccessTokenInfo;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.android.model.UserInfo;
import cn.jiguang.share.wechat.Wechat;

import com.fenrelia.KYPlatform;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

public class JGShare {

    protected static Cocos2dxActivity _app;

    private static ProgressDialog progressDialog;

    /**
     * The no-argument Handler binds to the Looper of the thread that loads this class, and
     * handleMessage runs on that thread. It reads only msg.obj, so the what value that
     * mAuthListener sends changes nothing.
     */
    private static Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            String text = (String) msg.obj;
            Toast.makeText(_app, text, Toast.LENGTH_SHORT).show();
            // The dialog is dismissed only while it is showing, so a message that arrives with no
            // dialog up just shows the toast.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    };

    // 分享回调
    private static PlatActionListener mShareListener = new PlatActionListener() {

        @Override
        public void onError(final Platform platform, final int action, final int errorCode,
                            final Throwable error) {
            JGShare.print("error:"+errorCode+",msg:"+error);
            if (handler != null) {
                Message msg = handler.obtainMessage();
                // For errorCode 5 and a Throwable whose message is "x", the toast reads
                // 分享失败:x---5.
                msg.obj = "分享失败:" + error.getMessage() + "---" + errorCode;
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> datas) {
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.obj = "分享成功";
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onCancel(Platform platform, int action) {
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.obj = "分享取消";
                handler.sendMessage(msg);
            }
        }
    };

    public static void print(String txt){
        Log.d("fenreliaShare", "###Share:" + txt);
    }

    public static void init(Cocos2dxActivity app){
        _app = app;
    }

    /**
     * Authorization, user-info and removal requests all report here. onError and onCancel do
     * nothing, so those outcomes show no toast and leave progressDialog as it is.
     */
    static AuthListener mAuthListener = new AuthListener() {
        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
        }

        @Override
        public void onCancel(Platform platform, int action) {
        }

        @Override
        public void onComplete(Platform platform, int action, BaseResponseInfo data) {
            print("onComplete:"+platform+",action:"+action+",data:"+data);

            String text = null;
            // text stays null when action is not 1, 8 or 7, or when data is not the expected
            // class, and that null is what goes to the handler.
            switch (action) {
                case 1: // 授权
                    if (data instanceof AccessTokenInfo) {
                        long expiration = ((AccessTokenInfo) data).getExpiresIn();//token有效时间
                        String openid = ((AccessTokenInfo) data).getOpenid();//openid
                        String originData = ((AccessTokenInfo) data).getOriginData();//原始字符串
                        text = "授权成功:" + data.toString();
                        print("openid:" + openid
                            +",expiration:"+expiration);
                        print("originData:" + originData);
                    }
                    break;
                case 8: // 获取个人信息
                    if (data instanceof UserInfo) {
                        String openid = ((UserInfo) data).getOpenid();//openid
                        String name = ((UserInfo) data).getName();//name
                        String imageUrl = ((UserInfo) data).getImageUrl();//头像url
                        int gender = ((UserInfo) data).getGender();
                        String originData = ((UserInfo) data).getOriginData();//原始字符串
                        text= "获取个人信息成功:" + data.toString();
                        print("openid:" + openid
                            + ",name:"+name
                            +",gender:"+gender
                            +",imageUrl:" +imageUrl);
                        print("originData:" + originData);
                    }
                    break;
                case 7: // 删除授权
                    text= "删除授权成功";
                    break;
                default:
                    break;
            }
            if (handler != null) {
                // obtainMessage(1) sets what to 1 and targets handler, so sendToTarget reaches
                // handleMessage just as the sendMessage calls above do.
                Message msg = handler.obtainMessage(1);
                msg.obj = text;
                msg.sendToTarget();
            }
        }
    };

    /**
     * args[1] holds the platform name, so args needs at least two entries; only "Wechat" reaches
     * the SDK, any other name is not valid.
     */
    public static boolean isClientValid(String[] args){
        //{"isClientValid",plat,args}
        String txt = args[1];
        // The match is exact and case-sensitive, so "wechat" or "WeChat" returns false. A null
        // args[1] throws a NullPointerException.
        if(txt.equals("Wechat")){
            return JShareInterface.isClientValid(Wechat.Name);
        }
        return false;
    }

    /**
     * The SDK's answer is returned; args is ignored here and in the next methods, WeChat is always
     * the platform used.
     */
    public static boolean isSupportAuthorize(String[] args){
        return JShareInterface.isSupportAuthorize(Wechat.Name);
    }

    public static void  authorize(String[] args){
        JShareInterface.authorize(Wechat.Name, mAuthListener);
    }

    public static boolean  isAuthorize(String[] args){
        return JShareInterface.isAuthorize(Wechat.Name);
    }

    public static void  getUserInfo(String[] args){
        JShareInterface.getUserInfo(Wechat.Name, mAuthListener);
    }

    public static void  removeAuthorize(String[] args){
        JShareInterface.removeAuthorize(Wechat.Name, mAuthListener);
    }

    /**
     * With platform names A and B, the game gets code 211 with "A,B". An empty list sends an empty
     * string.
     */
    public static void getPlatformList(String[] params){
        // 平台名以 , 分隔，用 211 交给游戏
        KYPlatform.callback(211, TextUtils.join(",", JShareInterface.getPlatformList()));
    }

    /**
     * args needs three entries: the title and the image path, sent with share type 3.
     */
    public static void share(String[] args){
        // args[0] is not read; the title and the path come from the second and third entries.
        String title = args[1];
        String path = args[2];
        ShareParams shareParams = new ShareParams();
        shareParams.setShareType(3);
        shareParams.setTitle(title);
        shareParams.setImagePath(path);
        // The outcome arrives later at mShareListener, which toasts success, failure or cancel;
        // share itself returns nothing.
        JShareInterface.share(Wechat.Name, shareParams, mShareListener);
    }
}
