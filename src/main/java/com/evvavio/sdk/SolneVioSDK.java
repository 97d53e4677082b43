/*
 * Adapts the PJSDK login, payment and role-upload calls to the YHSDK host framework, and adds
 * DataEye tracking and HTTP reporting. A single instance holds an SDKState that moves through
 * init, login and logout. login() and pay() compare that state's ordinal to decide whether to
 * initialise first, refuse, or go ahead. Outcomes go back to the host through YHSDK.onResult with
 * numeric codes, plus onLoginResult and the switch and quit callbacks. Device activation, uid
 * upload and login reports each run on a new background thread as HTTP GET requests, and their
 * replies are read only by uploadUid.
 */
package com.evvavio.sdk;

import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.solnevio.sdk.PJSDK;
import com.solnevio.sdk.bean.RoleInfo;
import com.solnevio.sdk.bean.UserBean;
import com.solnevio.sdk.listener.LoginListener;
import com.solnevio.sdk.listener.LogoutListener;
import com.solnevio.sdk.listener.PayListener;
import com.solnevio.sdk.listener.SplashListener;
import com.solnevio.sdk.listener.UploadPlayInfoListener;
import com.evvavio.sdk.facilitators.ObSDKHelper;
import com.evvavio.sdk.ui.GameExitDialog;
import com.evvavio.sdk.utils.EvvaVioHttpUtils;
import com.evvavio.sdk.utils.phone.PhoneInfoUtil;
import com.evvavio.sdk.verify.UToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 跑角SDK的中转类
 * 实现YSDK框架内容接口
 */
public class SolneVioSDK {
    /**
     * Created on the first getInstance() call and returned from then on, so state, flags and the
     * stored user name carry over between calls.
     */
    private static SolneVioSDK instance = null;
    /**
     * Tracks progress through SDKState. login() and pay() compare its ordinal, so the order of the
     * enum constants controls which calls are allowed.
     */
    private SDKState state;
    private int appID;
    private String appKey;
    /**
     * Set by login() when it is called before initialisation has finished, and cleared in
     * initSDK() just before the deferred login is posted.
     */
    private boolean loginAfterInit;
    private static String ReYunAppkey;
    private static boolean isUsingReYun = false;
    /**
     * Written inside the init Runnable and read by lifecycle callbacks, login success,
     * submitExtraData and onAuthResult. Every DataEye call is skipped while it is false.
     */
    private static boolean isUsingDCT = false;
    private static String DCTAppkey;
    private boolean showSplash;
    /**
     * Reset to false on each login success. Only uploadUid sets it to true, when the server
     * replies with data.active equal to 0. While it stays false, each type-3 extra-data submission
     * starts another upload thread.
     */
    private boolean isUploadUid;
    /**
     * Holds the account name from the latest login success. It is used as the DataEye report user
     * and as the preferred accountId in the role-create event.
     */
    private String UserName;

    /**
     * 跑角SDK中转类构造方法
     */
    private SolneVioSDK() {
        // showSplash starts as true and keeps that value until parseSDKParams overwrites it.
        this.state = SDKState.StateDefault;
        this.loginAfterInit = false;
        this.showSplash = true;
        isUploadUid = false;
    }

    /**
     * 获取PaoJiaoSDK单例
     *
     * @return SolneVioSDK
     */
    public static SolneVioSDK getInstance() {
        if (instance == null) {
            instance = new SolneVioSDK();
        }
        return instance;
    }

    /**
     * SDK初始化方法
     *
     * @param params 初始化SDK所需参数：
     *               PJ_AppID	int型
     *               PJ_AppKey	String型
     *               PJ_ShowSplash	boolean型 初始化SDK的时候是否显示闪屏
     */
    public void initSDK(SDKParams params) {
        // Parsing has to come first, because the Runnable posted by initSDK() reads appID, appKey
        // and showSplash from these fields.
        parseSDKParams(params);
        initSDK();
    }

    /**
     * 初始化方法 内部使用
     */
    private void initSDK() {
        YHLogger.DEBUG_MODES = false;
        YHLogger.getInstance().setTesting(
                4086, 1,
                "initSDK()");
        // StateIniting still has a lower ordinal than StateInited, so a login() that arrives
        // during this window calls initSDK() again instead of logging in.
        this.state = SDKState.StateIniting;
        YHLogger.getInstance().i("==appID=" + this.appID + "--appKey=***"
                + "--showSplash=" + this.showSplash);
        try {
            // The statements after this call do not check what happens inside the Runnable. State
            // can therefore reach StateInited below even when PJSDK.initialize fails here.
            YHSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    YHLogger.getInstance().i(
                            "=====onCreate=====initialize====");
                    // A failure in PJSDK.initialize is reported as an init failure and sends the
                    // state back to StateDefault, so the next login() initialises again; the
                    // DataEye setup below still runs.
                    try {
                        PJSDK.initialize(YHSDK.getInstance().getContext(),
                                appID, appKey, showSplash);
                    } catch (Exception e) {
                        e.printStackTrace();
                        state = SDKState.StateDefault;
                        YHSDK.getInstance().onResult(2, "初始化失败");
                    }

                    try {
                        // init() is expected to fill the static _reYunMap. The value under
                        // "YoppenID" becomes the DataEye app id, and a missing map or an empty
                        // value turns tracking off.
                        new ObSDKHelper().init();
                        Map<String, String> _reYunMap = ObSDKHelper._reYunMap;
                        if (_reYunMap == null) {
                            YHLogger.getInstance().d("DCTAppkey 为空 ");
                            Log.d("evvavio", "DCTAppkey 为空 ");
                            isUsingDCT = false;
                        } else {
                            DCTAppkey = _reYunMap.get("YoppenID");
                            if (TextUtils.isEmpty(DCTAppkey)) {
                                Log.d("evvavio", "DCTAppkey 为空 ");
                                isUsingDCT = false;
                            } else {
                                YHLogger.getInstance().d(
                                        "DCTAppkey 参数 : " + DCTAppkey);
                                // The key's real value goes only to YHLogger. The Android log
                                // prints a fixed word in its place.
                                Log.d("evvavio", "DCTAppkey 参数 : 保密");
                                ObSDKHelper.show(ObSDKHelper._reYunMap);
                                isUsingDCT = true;
                            }
                        }

                        if (isUsingDCT) {
                            // The channel is turned into text by appending it to an empty string;
                            // channel 12, for example, is passed as "12".
                            DCTrackingAgent.initWithAppIdAndChannelId(YHSDK.getInstance().getContext(), DCTAppkey, YHSDK.getInstance().getCurrChannel() + "");
                        }
                    } catch (Exception e1) {
                        // Any exception here is only logged. isUsingDCT keeps whatever value it
                        // had reached, which can already be true if the failure came from
                        // initWithAppIdAndChannelId.
                        YHLogger.getInstance().d(
                                "YSDK 读取DCTAppkey参数出现异常 : " + e1.getMessage());

                    }

                    YHLogger.getInstance().i(
                            "=====onCreate=====initialize====");
                }
            });
            YHLogger.getInstance().setTesting(4086,
                    1,
                    "==appID=" + appID + "--appKey=***" + "--showSplash="
                            + showSplash);
            // The floating view is shown on resume and hidden on stop. DataEye resume and pause
            // calls are paired with the activity's own, and PJSDK is destroyed with the activity.
            YHSDK.getInstance().setActivityCallback(
                    new ActivityCallbackAdapter() {
                        public void onCreate() {
                            super.onCreate();

                            YHLogger.getInstance().i("YSDK onCreate()");
                            YHLogger.getInstance().setTesting(
                                    4086,
                                    1, "YSDK onCreate()");

                        }

                        public void onResume() {
                            PJSDK.showFloatingView();
                            super.onResume();
                            if (isUsingDCT) {
                                DCTrackingAgent.resume(YHSDK.getInstance().getContext());
                            }
                        }

                        public void onStop() {
                            PJSDK.hideFloatingView();
                            super.onStop();
                        }

                        // This override does not call super, so the adapter's default back-press
                        // handling never runs.
                        public void onBackPressed() {
                        }

                        public void onPause() {
                            super.onPause();
                            if (isUsingDCT) {
                                DCTrackingAgent.pause(YHSDK.getInstance().getContext());
                            }
                        }

                        public void onDestroy() {
                            super.onDestroy();
                            PJSDK.destroy();
                        }
                    });
            YHLogger.getInstance().setTesting(
                    4086,
                    1,
                    "YHSDK.getInstance().getContext():"
                            + YHSDK.getInstance().getContext());
            // Listeners are registered and state moves forward only when a context exists. Without
            // one, state stays at StateIniting, no init result is sent, and the next login()
            // initialises again.
            if (YHSDK.getInstance().getContext() != null) {
                PJSDK.setSplashListener(new SplashListener() {
                    @Override
                    public void onSplashComplete() {
                        YHLogger.getInstance().d("SPLASH GONE");
                        YHLogger.getInstance().setTesting(
                                4086,
                                1, "SPLASH GONE");
                    }
                });
                PJSDK.setLogoutListener(new LogoutListener() {
                    @Override
                    public void onLogout() {
                        YHLogger.getInstance().d(
                                "Game LogOutListener");
                        YHLogger.getInstance().setTesting(
                                4086,
                                1,
                                "Game LogOutListener");
                        // 注销后不再是登录状态，pay() 被拒绝
                        state = SDKState.StateInited;
                        // The host is told about the account switch only after state has been
                        // lowered, so a pay() issued from the host's handler is refused.
                        YHSDK.getInstance().onSwitchAccount();
                    }
                });

                this.state = SDKState.StateInited;
                YHLogger.getInstance().setTesting(
                        4086,
                        1,
                        "==初始化成功");
                YHSDK.getInstance().onResult(1,
                        "初始化成功");

                // Clearing the flag before calling login() matters: login() now sees StateInited
                // and goes straight to PJSDK.doLogin instead of setting the flag and re-entering
                // initSDK(). It is posted after the PJSDK.initialize Runnable, whose context the
                // login dialog needs.
                if (this.loginAfterInit) {
                    this.loginAfterInit = false;
                    YHSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            login();
                        }
                    });
                }

                // activation() does blocking network I/O, so it runs on its own thread. It is
                // started on every initSDK() pass that reaches this point, so initialising again
                // sends the activation again.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        activation();
                    }
                }).start();

                // Replaces the host's SDK listener. Most overrides are empty; the two that act are
                // result logging and onAuthResult.
                YHSDK.getInstance().setSDKListener(new IYHActivitySDKListener() {
                    @Override
                    public void onSwitchAccount(String s) {

                    }

                    @Override
                    public void onSwitchAccount() {

                    }

                    @Override
                    public void onSureQuitResult() {

                    }

                    @Override
                    public void onResult(int i, String s) {
                        // Code 4 is the result that login success sends with the user name, and
                        // here it is echoed to the error log.
                        if (i == 4) {
                            YHLogger.getInstance().e("\u6d4b\u8bd5\u56de\u9ad8\u5c71\u5927\u5ddd\u7231\u75af\u821e\u9796" + s);
                        }

                    }

                    @Override
                    public void onPayResult(YHPayResult yhPayResult) {

                    }

                    @Override
                    public void onLogout() {

                    }

                    @Override
                    public void onLoginResult(String s) {

                    }

                    @Override
                    public void onKeyDowns(int i, KeyEvent keyEvent) {

                    }

                    @Override
                    public void onInitResult(InitResult initResult) {

                    }

                    @Override
                    public void onCancelQuitResult() {

                    }

                    @Override
                    public void onAuthResult(UToken uToken) {
                        // A successful auth token with tracking on sends a DataEye login report
                        // for the stored user name with code 1, on a background thread.
                        if (uToken.isSuc()) {
                            if (isUsingDCT) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dataeyeReport(UserName, 1);
                                    }
                                }).start();
                            }


                        }
                    }
                });


            }

        } catch (Exception e2) {
            this.state = SDKState.StateDefault;
            e2.printStackTrace();
            YHSDK.getInstance().onResult(2, "初始化失败");
            YHLogger.getInstance().setTesting(4086, 4,
                    "初始化失败=>" + e2.getMessage());

        }
    }

    /**
     * 解析SDK初始化参数
     *
     * @param params 初始化SDK所需参数：
     *               PJ_AppID	int型
     *               PJ_AppKey	String型
     *               PJ_ShowSplash	boolean型 初始化SDK的时候是否显示闪屏
     */
    public void parseSDKParams(SDKParams params) {
        // Reads the three PJ_ keys that the Runnable in initSDK() hands to PJSDK.initialize.
        this.appID = params.getInt("PJ_AppID");
        this.appKey = params.getString("PJ_AppKey");
        this.showSplash = params.getBoolean("PJ_ShowSplash");
    }

    /**
     * 登录方法 未初始化时先初始化再登录
     */
    public void login() {
        // StateDefault (0) and StateIniting (1) are below StateInited (2) and lead to
        // initialisation followed by a deferred login. StateInited, StateLogin (3) and
        // StateLogined (4) all go on to doLogin, so calling login() while logged in starts a new
        // login.
        if (this.state.ordinal() < SDKState.StateInited.ordinal()) {
            loginAfterInit = true;
            initSDK();
        } else {
            // The network check happens before state changes, so an offline attempt reports code 0
            // and leaves state as it was.
            if (!SDKTools.isNetworkAvailable(YHSDK.getInstance().getContext())) {
                YHSDK.getInstance().onResult(0, "The network now is unavailable");
            } else {
                try {
                    // Set before doLogin, so pay() stays refused while the login UI is open.
                    this.state = SDKState.StateLogin;
                    YHLogger.getInstance().i("============login===============");
                    PJSDK.doLogin(new LoginListener() {
                        @Override
                        public void onSuccess(UserBean user) {
                            super.onSuccess(user);
                            // StateLogined is the only state whose ordinal passes the check in
                            // pay().
                            state = SDKState.StateLogined;
                            YHLogger.getInstance().setTesting(
                                    4086,
                                    1,
                                    "Login success..." + user.getToken());
                            YHLogger.getInstance().i("Login success..." + user.getToken());
                            // The host first receives code 4 with the user name, then the token
                            // through onLoginResult. Appending "" turns a null value into the text
                            // "null".
                            YHSDK.getInstance().onResult(4, user.getUserName() + "");
                            YHSDK.getInstance().onLoginResult(user.getToken() + "");
                            UserName = user.getUserName();
                            if (isUsingDCT) {
                                DCTrackingPoint.login(user.getUserName());
                            }
                            // Cleared so that the next type-3 role submission uploads the DataEye
                            // uid for this account.
                            isUploadUid = false;
                        }

                        @Override
                        public void onFailure() {
                            super.onFailure();
                            YHLogger.getInstance().setTesting(
                                    4086,
                                    1,
                                    "Login onFailure...");
                            YHLogger.getInstance().i("Login onFailure...");
                            YHSDK.getInstance().onResult(5, "Login onFailure...");
                            // Failure and cancel both return to StateInited and both report code
                            // 5; only the message tells them apart.
                            state = SDKState.StateInited;
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();
                            YHLogger.getInstance().setTesting(
                                    4086,
                                    1,
                                    "Login onCancel...");
                            YHLogger.getInstance().i("Login onCancel...");
                            YHSDK.getInstance().onResult(5, "Login onCancel...");
                            state = SDKState.StateInited;
                        }
                    });

                } catch (Exception e2) {
                    // Covers exceptions that doLogin throws directly, as opposed to the failure
                    // callback, and brings state back to StateInited so login() can be tried
                    // again.
                    this.state = SDKState.StateInited;
                    e2.printStackTrace();
                    YHSDK.getInstance().onResult(5,
                            e2.getMessage() + "Login onError...");
                }
            }
        }
    }

    /**
     * 购买方法接口
     *
     * @param params 购买道具所需要的参数：
     *               ProductName  道具名字
     *               Price        价格
     *               OrderID      订单ID（作为透传字段）
     */
    public void pay(YHPayParams params) {
        // Every state below StateLogined is refused with code 2, including an initialised SDK that
        // has not logged in yet.
        if (this.state.ordinal() < SDKState.StateLogined.ordinal()) {
            YHSDK.getInstance().onResult(2, "The sdk is not inited.");
        } else {
            if (!SDKTools.isNetworkAvailable(YHSDK.getInstance().getContext())) {
                YHSDK.getInstance().onResult(0, "The network now is unavailable");
            } else {
                try {
                    String title = params.getProductName();
                    float price = params.getPrice();
                    String ext = params.getOrderID();
                    // The product description is always sent empty. The order ID travels as the
                    // ext field and the price goes through as a float unchanged.
                    String productDesc = "";
                    PJSDK.doPay(title, price, productDesc, ext, new PayListener() {
                        @Override
                        public void onPaySuccess() {
                            // Success reports code 10, while failure and cancel both report code
                            // 11 and differ only in their message.
                            YHSDK.getInstance().onResult(10, "pay success");
                            YHLogger.getInstance().setTesting(
                                    4086,
                                    1, "pay success");
                        }

                        @Override
                        public void onPayFailure() {
                            YHSDK.getInstance().onResult(11, "pay onPayFailure");
                            YHLogger.getInstance().setTesting(
                                    4086,
                                    1, "pay onPayFailure");
                        }

                        @Override
                        public void onPayCancel() {
                            YHSDK.getInstance().onResult(11, "pay cancelled.");
                            YHLogger.getInstance().setTesting(
                                    4086,
                                    1, "pay cancelled");
                        }
                    });

                } catch (Exception e2) {
                    // An exception thrown by doPay itself is also reported as code 11, with the
                    // exception message in front.
                    e2.printStackTrace();
                    YHSDK.getInstance().onResult(11,
                            e2.getMessage() + "--pay error");
                }
            }
        }
    }

    /**
     * 提交角色扩展数据
     *
     * @param data 保存扩展信息的对象
     */
    public void submitExtraData(UserExtraData data) {
        YHLogger.getInstance().d("热云注册统计等级提升");
        // Only data type 3 is handled; every other type is ignored apart from the log line above.
        switch (data.getDataType()) {
            case 3:
                try {
                    // The uid upload starts only when tracking is on and no upload has been
                    // confirmed yet, so repeated submissions keep retrying until the server
                    // confirms.
                    if (!isUploadUid && isUsingDCT) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                uploadUid();
                            }
                        }).start();
                    }
                    if (data != null) {
                        // Integer.valueOf converts the role level. A value it cannot parse throws
                        // NumberFormatException, which is caught below before uploadPlayInfo runs.
                        RoleInfo roleInfo = new RoleInfo(data.getRoleName(), Integer.valueOf(data.getRoleLevel()), data.getServerName(), data.getMoneyNum());
                        PJSDK.uploadPlayInfo(roleInfo, new UploadPlayInfoListener() {
                            @Override
                            public void onFailure(String msg) {
                                super.onFailure(msg);
                                YHLogger.getInstance().d("扩展参数提交失败" + msg);
                                // The upload outcome reaches the host as code 25 on success and
                                // code 26 on failure.
                                YHSDK.getInstance().onResult(26, "--user info submit onFailure--");

                            }

                            @Override
                            public void onSuccess(String msg) {
                                super.onSuccess(msg);
                                YHLogger.getInstance().i("----------->>> 提交扩展数据成功：" + msg);
                                YHSDK.getInstance().onResult(25, "--user info submit onSuccess--");
                            }
                        });
                        // The role-create event is sent only for levels below 2: level 1 sends it,
                        // level 2 does not. accountId falls back to the role name when no login
                        // name is stored.
                        if (Integer.valueOf(data.getRoleLevel()) < 2 && isUsingDCT) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            if (TextUtils.isEmpty(UserName)) {
                                map.put("accountId", data.getRoleName());
                            } else {
                                map.put("accountId", UserName);
                            }

                            map.put("roleId", data.getRoleID());
                            map.put("roleName", data.getRoleName());
                            DCTrackingPoint.setEffectPoint("_DESelf_Role_Create", map);
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    YHLogger.getInstance().d("扩展参数提交失败" + e.getMessage());
                    break;
                }
        }
    }

    /**
     * 切换账号方法
     */
    public void switchLogin() {
        // When offline, neither the switch notice nor the login happens. Otherwise the host hears
        // about the switch first, then login() runs with the same state checks as a normal login.
        if (!SDKTools.isNetworkAvailable(YHSDK.getInstance().getContext())) {
            YHSDK.getInstance().onResult(0, "WARNING:The network now is unavailable");
        } else {
            YHSDK.getInstance().onSwitchAccount();
            login();
        }
    }

    /**
     * 退出方法
     */
    public void exitSDK() {
        try {
            // The dialog is set up with its two buttons and then shown.
            final GameExitDialog mGameExitDialog = new GameExitDialog(YHSDK.getInstance().getContext());
            // Confirming tears down in this order: the dialog, the floating view, PJSDK, the
            // host's quit callback, finishing the activity, and finally ending the process.
            mGameExitDialog.setPositiveOnClickListener(new View.OnClickListener() {    //确定
                @Override
                public void onClick(View v) {
                    mGameExitDialog.dismiss();
                    PJSDK.hideFloatingView();
                    PJSDK.destroy();
                    YHSDK.getInstance().onSureQuitResult();
                    YHSDK.getInstance().getContext().finish();
                    System.exit(0);
                }
            });
            // Cancelling only closes the dialog and tells the host that the quit was cancelled.
            mGameExitDialog.setNegativeOnClickListener(new View.OnClickListener() {//取消
                @Override
                public void onClick(View v) {
                    mGameExitDialog.dismiss();
                    YHSDK.getInstance().onCancelQuitResult();
                }
            });
            mGameExitDialog.show();
        } catch (Exception e2) {
            // If the dialog cannot be built or shown, the app finishes and exits at once without
            // asking, and onSureQuitResult is not called.
            e2.printStackTrace();
            YHSDK.getInstance().getContext().finish();
            System.exit(0);
        }
    }

    /**
     * Sends the channel, phone model, MAC, IMEI and UDID as query parameters. The reply is ignored
     * and any failure is only printed.
     */
    private void activation() {
        try {
            Map<String, String> params = new HashMap<String, String>();
            String cid = YHSDK.getInstance().getCurrChannel() + "";
            String model = PhoneInfoUtil.getPhoneModel();
            String mac = PhoneInfoUtil.getMAC(YHSDK.getInstance().getContext());
            String imei = PhoneInfoUtil.getIMEI(YHSDK.getInstance().getContext());
            String udid = PhoneInfoUtil.getUDID(YHSDK.getInstance().getContext());
            YHLogger.getInstance().e("cid==" + cid);
            YHLogger.getInstance().e("model==" + model);
            YHLogger.getInstance().e("mac==" + mac);
            YHLogger.getInstance().e("imei==" + imei);
            YHLogger.getInstance().e("udid==" + udid);
            params.put("cid", cid);
            params.put("imei", imei);
            params.put("mac", mac);
            params.put("model", model);
            params.put("udid", udid);
            EvvaVioHttpUtils.httpGet("https://third.sdk.platform.example:8680/api/deviceActive.do", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the channel, the token's user id and the DataEye uid. For a reply such as
     * {"data":{"active":0}} the flag becomes true; any other active value, or a parse or network
     * exception, leaves it false so a later submission retries.
     */
    private void uploadUid() {
        try {

            Map<String, String> params = new HashMap<String, String>();
            String cid = YHSDK.getInstance().getCurrChannel() + "";
            String userId = YHSDK.getInstance().getUToken().getSuid() + "";
            String uid = DCTrackingAgent.getUID(YHSDK.getInstance().getContext());
            YHLogger.getInstance().e("cid==" + cid);
            YHLogger.getInstance().e("userId==" + userId);
            YHLogger.getInstance().e("uid==" + uid);
            params.put("cid", cid);
            params.put("userId", userId);
            params.put("uid", uid);
            String authResult = EvvaVioHttpUtils.httpGet("https://third.sdk.platform.example:8680/api/dataEyeUid.do", params);
            JSONObject jsonObject = new JSONObject(authResult);
            JSONObject authData = jsonObject.getJSONObject("data");
            int active = authData.getInt("active");
            if (active == 0) {
                isUploadUid = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报DataEye登录统计数据
     *
     * @param userid 用户名
     * @param code   上报类型
     */
    private void dataeyeReport(String userid, int code) {
        // Packs userName, uid, cid and code into one JSON object and sends it as the single
        // "report" parameter. If a put throws, the value sent stays "{}" because toString is never
        // reached.
        try {

            JSONObject objZb = null;
            String jsonZb = "{}";
            try {
                objZb = new JSONObject();
                objZb.put("userName", userid);
                objZb.put("uid", YHSDK.getInstance().getUToken().getSuid());
                objZb.put("cid", YHSDK.getInstance().getCurrChannel());
                objZb.put("code", code);
                jsonZb = objZb.toString();
            } catch (JSONException e) {
                YHLogger.getInstance().e("error exception:" + e.getMessage());
            }
            YHLogger.getInstance().e("jsonZb==" + jsonZb);

            Map<String, String> params = new HashMap<String, String>();
            params.put("report", jsonZb);
            EvvaVioHttpUtils.httpGet("https://third.sdk.platform.example:8680/api/dataeyeReport.do", params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the stored string is exactly the text "null".
     */
    private boolean isNewAccount(String key) {
        return SolneVioShared.getInstance().getReYunString(key).equals("null");
    }

    /**
     * Writes to the same store that isNewAccount reads from.
     */
    private void saveAccountMessage(String key, String value) {
        SolneVioShared.getInstance().putReYunString(key, value);
    }

    /**
     * The declaration order defines how far along the SDK is. Adding or reordering constants
     * changes the ordinal checks in login() and pay().
     */
    enum SDKState {
        StateDefault,
        StateIniting,
        StateInited,
        StateLogin,
        StateLogined
    }
}
