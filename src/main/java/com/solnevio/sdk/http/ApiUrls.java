/*
 * Holds the endpoint addresses the SDK calls, each built by appending a path to one of two base
 * addresses. Static fields are initialised in declaration order, so the two bases must stay above
 * every field built from them. The public fields are non-final statics, so any code can reassign
 * them.
 */
package com.solnevio.sdk.http;

/**
 * 接口地址
 */
public final class ApiUrls {

    /**
     * Prefix for the openGame, pay, stat, realname and user endpoints below.
     */
    private static String ngBaseUrl = "https://ng.sdk.example/";


    /**
     * Prefix for the sendUserInfo, wap index and findPassword addresses.
     */
    private static String ucBaseUrl = "https://uc.sdk.example/";

    /**
     * 游戏开启通知 地址
     */
    public static String openGameUrl = ngBaseUrl + "api/sdk4/openGame.do";

    /**
     * 上传用户信息地址
     */
    private static String sendUserInfoUrl = ucBaseUrl + "sms/sendUserInfo.do";
    
    /**
     * 支付地址
     */
    public static String payGameUrl = ngBaseUrl + "pay/payGame.do";
    
    /**
     * WAP首页地址
     */
    public static String wapIndexUrl = ucBaseUrl + "wap/index.do";

    /**
     * 启动统计  地址
     */
    private static String bootUrl = ngBaseUrl + "stat/boot.do";

    /**
     * 退出统计  地址
     */
    private static String exitUrl = ngBaseUrl + "stat/exit.do";

    /**
     * 找回密码  地址
     */

    public static String findPasswordUrl = ucBaseUrl + "wap/user/findPassword.do";

    /**
     * 实名认证  地址
     */

    public static String realnameUrl = ngBaseUrl + "api/wap/sdk4/realname.do";

    /**
     * random  地址
     */
    public static String randomUrl = ngBaseUrl + "api/user/random4.do";

    /**
     * 获取token  地址
     */
    public static String tokenUrl = ngBaseUrl + "api/user/token4.do";

    /**
     * 注册  地址
     */
    public static String regUrl = ngBaseUrl + "api/user/reg4.do";

    /**
     * 登陆   地址
     */
    public static String loginUrl = ngBaseUrl + "api/user/login4.do";

}
