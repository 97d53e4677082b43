/*
 * Holds the server base URLs and relative request paths as static string constants; each base URL
 * ends with a slash and no path starts with one, so concatenating a base and a path gives a
 * complete address.
 */
package com.evvavio.sdk.bean;

public class UConfigs {

    //所有请求的 域名，更换时需要修改这部分代码
    public static final String URL_CONNECTION = "http://service.example:8680/";

    public static final String URL_KEY = "fcxxff";

    /**
     * Alternate base URLs on the same host, differing from URL_CONNECTION only by port.
     */
    public static final String URL_ALTERNATE_ONE = "http://service.example:7681/";
    public static final String URL_ALTERNATE_TWO = "http://service.example:5682/";
    public static final String URL_ALTERNATE_THREE = "http://service.example:6683/";
    //所有请求URL
    public static final String LEVELFLOW_LOG = "log/levelFlow.html";//角色日志上传
    public static final String PAY_ORDERS = "pay/getOrderID.html";//获取订单号
    public static final String PAY_MSDK_ORDER_NO = "pay/getOrderNo.html";//获取订单号
    public static final String PAY_MSDK_ORDER_URL = "pay/getOrderUrl.html";//获取订单地址
    public static final String UPDATE_VERSION = "api/checkGameUpdate.html";//检查游戏版本更新
}
