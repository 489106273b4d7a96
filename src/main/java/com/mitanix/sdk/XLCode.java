/*
 * Defines integer result codes 0 through 45 for the outcomes of init, login, logout, payment,
 * sharing, account switching and binding, real-name checks, permissions, product queries, QR
 * scanning, server lists and SDK info. Every value is distinct, so each code names one outcome.
 * Most outcomes come as a success and failure pair on neighbouring numbers.
 */
package com.mitanix.sdk;

public class XLCode {
    /**
     * Success is not tied to even or odd numbers: init success is 0 and pay success is 10, but
     * switch success is 17 and real-name auth success is 21. Always compare against the named
     * constant.
     */
    public static final int CODE_INIT_SUCCESS = 0;
    public static final int CODE_INIT_FAIL = 1;
    public static final int CODE_INIT_HOST_SUCCESS = 2;
    public static final int CODE_INIT_HOST_FAIL = 3;
    public static final int CODE_LOGIN_SUCCESS = 4;
    public static final int CODE_LOGIN_FAIL = 5;
    public static final int CODE_LOGIN_TIMEOUT = 6;
    public static final int CODE_UNLOGIN = 7;
    public static final int CODE_LOGOUT_SUCCESS = 8;
    public static final int CODE_LOGOUT_FAIL = 9;
    public static final int CODE_PAY_SUCCESS = 10;
    public static final int CODE_PAY_FAIL = 11;
    public static final int CODE_PARAM_ERROR = 12;
    public static final int CODE_PARAM_NOT_COMPLETE = 13;
    public static final int CODE_SHARE_SUCCESS = 14;
    public static final int CODE_SHARE_FAILED = 15;
    public static final int CODE_ADDICTION_ANTI_RESULT = 16; //防沉迷结果
    public static final int CODE_SWITCH_SUCCESS = 17; //切换账号成功
    public static final int CODE_SWITCH_FAILED = 18; //切换账号失败
    /**
     * Account transfer (19) and binding (20) have only a success code, with no matching failure
     * value.
     */
    public static final int CODE_ACCOUNTTRANSFER_SUCCESS = 19;
    public static final int CODE_BINDING_SUCCESS = 20; //绑定账户成功
    public static final int CODE_REALNAME_AUTH_SUCCESS = 21; //实名认证成功
    public static final int CODE_REALNAME_AUTH_FAILED = 22; //实名认证失败
    public static final int CODE_REALNAME_CHANGE_SUCCESS = 23;
    public static final int CODE_REALNAME_CHANGE_FAILED = 24;
    public static final int CODE_SCREENCAPTURE = 25;
    public static final int CODE_OnActivePermissions_SUCCESS = 26;
    public static final int CODE_OnActivePermissions_FAILED = 27;
    public static final int CODE_UPLOAD_CRASH = 28;
    public static final int CODE_CHECK_REAL_NAME_RESULT = 29;
    public static final int CODE_QUERY_PRODUCTS_INFO_SUCCESS = 30;
    public static final int CODE_QUERY_PRODUCTS_INFO_FAIL = 31;
    public static final int CODE_AGAIN_LOGIN_SUCCESS = 32;
    public static final int CODE_AGAIN_LOGIN_FAIL = 33;
    public static final int CODE_IS_SHOW_QUESTIONNAIRE_SUCCESS = 34;
    public static final int CODE_IS_SHOW_QUESTIONNAIRE_FAIL = 35;
    public static final int CODE_SCAN_QRCODE_SUCCESS = 36;
    public static final int CODE_SCAN_QRCODE_FAIL = 37;
    /**
     * Code 38 reports a permission check result as one code, while 39 and 40 split a permission
     * request into success and failure.
     */
    public static final int CODE_CHECK_PERMISSIONS_CALLBACK = 38;
    public static final int CODE_REQUEST_PERMISSIONS_SUCCESS = 39;
    public static final int CODE_REQUEST_PERMISSIONS_FAIL = 40;
    public static final int CODE_BINDING_CLIENT = 41;
    public static final int CODE_CONFIG_OPE_INFO = 42;
    //服务器列表和我的服务器列表
    public static final int CODE_INIT_SERVER_LIST = 43;
    public static final int CODE_INIT_MY_SERVER_LIST = 44;
    public static final int CODE_GET_SDK_INFO = 45;
}
