/*
 * Holds SDK-wide constants plus mutable static session state that any class can read or overwrite,
 * with cache key names grouped under the nested Cache class.
 */
package com.solnevio.sdk;

public class Consts {
    public final static String LOGINED_DEFAULT_PASSWORD = "PJSDKPWD";
    //是调试模型
    public static final boolean DEBUG = false;
    //当前登录的用户名
    public static String CUR_USERNAME = "";
    public static String CUR_UID = "";
    public static String LOGIN_USERNAME = "";
    //系统消息是否有未读的
    public static int UNREADMSG = 0;
    //是否第三方登录
    public static String DO_THIRD_LOGIN = "do_third_login";
    //登录是否记住密码
    public static boolean IS_REMEMBER_PASSWORD = true;
    public static boolean IS_THIRD_PART = false;

    public static class Cache {
        public static final String CONFIG = "configuration";
        /**
         * Key template for String.format, where %1$s takes the first argument; for example, the
         * argument "abc" yields "token_abc".
         */
        public static final String TOKEN_NAME = "token_%1$s";
        public static final String USERNAME_LIST = "username_list";
        public static final String SHIELD_LIST = "shield_list";
        public static final String UDID = "udid";
    }
}
