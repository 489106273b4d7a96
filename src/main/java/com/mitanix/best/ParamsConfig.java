/*
 * Holds string constants that the SDK uses as keys and values: role, server, payment, login and
 * configuration fields, several URL configuration keys, permission names and a zero-valued UUID
 * string. The class has no state or behaviour. Every constant is a compile-time string, so Java
 * inlines its value into the classes that use it, and changing a value needs those callers
 * recompiled.
 */
package com.mitanix.best;

/**
 * 此类用来管理sdk的全局参数
 */

public class ParamsConfig {
    /**
     * Role and server keys are camelCase. Code matches on the value, not the constant's name, so
     * changing a value changes every lookup that uses it.
     */
    public static final String ROLEID = "roleId";
    public static final String ROLENAME = "roleName";
    public static final String ROLELEVEL = "roleLevel";
    public static final String ROLELEVELUPTIME = "roleLevelUpTime";
    public static final String ROLECREATETIME = "roleCreateTime";
    public static final String SERVERID = "serverId";
    public static final String SERVERNAME = "serverName";
    public static final String BALANCE = "balance";
    public static final String VIPLEVEL = "vipLevel";
    public static final String PARTYNAME = "partyName";
    public static final String COINTIME = "coinTime";
    public static final String RECHARGEPRICE = "rechargePrice";
    public static final String COINBALANCE = "coinBalance";
    public static final String PARAMS = "params";
    /**
     * NICKNAME and OPENID are lowercase in full, unlike the camelCase keys around them.
     */
    public static final String NICKNAME = "nickname";
    public static final String OPENID = "openid";
    public static final String CAREER = "career";
    public static final String COMBATEFFECTIVENESS = "combatEffectiveness";
    public static final String APPID = "appid";
    public static final String TOKEN = "token";
    /**
     * The value is snake_case ("channel_id"), while the constant name drops the underscore.
     */
    public static final String CHANNELID = "channel_id";
    public static final String ACCID = "accId";

    public static final String CPAPPID = "cp_app_id";
    public static final String SDKID = "sdkid";
    /**
     * CCHID's value is "sub_channel_id", with a different form from its name.
     */
    public static final String CCHID = "sub_channel_id";

    /**
     * APIKEY holds "appKey", not "apiKey"; go by the value when matching keys.
     */
    public static final String APIKEY = "appKey";
    public static final String APPSECRET = "appSecret";
    public static final String COINNAME = "coinName";
    public static final String PRODUCTNAME = "productName";
    public static final String COINNUMBER = "coinNumber";
    public static final String RATIO = "ratio";
    public static final String PRODUCTNUMBER = "productNumber";

    public static final String EXDATA = "exdata";
    public static final String PRODUCTDESC = "productDesc";
    public static final String DESC = "desc";
    public static final String PRICE = "price";
    public static final String TOTALFEE = "totalFee";
    public static final String CODE = "code";
    public static final String GOODID = "goodId";
    public static final String OS = "os";
    public static final String DATA = "data";
    /**
     * MESSAGE and MSG are separate keys, "message" and "msg", and neither stands for the other.
     */
    public static final String MESSAGE = "message";
    public static final String MSG = "msg";

    public static final String EVENT = "event";
    // exdData
    public static final String NEWLEVEL = "newLevel";
    public static final String ISNEWACCOUNT = "isNewAccount";
    /**
     * Unlike the other *_URL constants, this value has no "_url" suffix.
     */
    public static final String ONE_KEY_LOGIN_URL = "one_click_login";
    public static final String SIMULATION_PAY_URL = "simulation_pay_url";
    // cp
    public static final String CONFIGURL = "configUrl";
    public static final String HOSTURL = "hostUrl";
    /**
     * LOGIN_DATA and TOKEN share the value "token", so both names reach the same key.
     */
    public static final String LOGIN_DATA = "token";
    // widget
    public static final String TYPE = "type";
    public static final String STATUS = "status";
    // userDatas
    public static final String GAMEACCOUNT = "gameAccount";
    public static final String ACCOUNTID = "accountId";
    // payCallback
    public static final String GENERATE_ORDER_URL = "generate_order_url";

    //总参数
    public static final String CONFIG = "config";
    /**
     * RESVETSION's value is "version".
     */
    public static final String RESVETSION = "version";
    public static final String QRCODE_URL = "qrcode";
    public static final String RES_UPDATE_URL = "res_update_url";

    /**
     * LOGINCODE and ISSUCCESS are camelCase keys, like the role fields.
     */
    public static final String LOGINCODE = "loginCode";
    public static final String ISSUCCESS = "isSuccess";

    //支付回调
    public static final String PI = "pi";

    public static final String METHOD = "method";
    /**
     * LEVEL ("level") is separate from ROLELEVEL ("roleLevel") and NEWLEVEL ("newLevel").
     */
    public static final String LEVEL = "level";

    public static final String FEEDBACK_URL = "feedback_url";
    public static final String SDKTYPE = "sdktype";
    public static final String VISITOR_BUTTON_URL = "visitor_button_url";
    public static final String WHILE_PLAYING_URL = "while_playing_url";
    public static final String LOGIN_NOTICE_URL = "login_notice_url";

    public static final String WELFARE_INFO_URL = "welfare_info_url";
    public static final String OPE_INFO_URL = "ope_info_url";

    /**
     * The value is "isSelfSDK", with SDK in upper case.
     */
    public static final String IS_SELFSDK = "isSelfSDK";
    // 支付参数
    public static final String EXTBASE = "extBase";
    public static final String GATE_WAY_URL = "gate_way_url";
    public static final String BASE64 = "base64";
    public static final String DEVICETOKENS = "device_tokens";
    /**
     * Six numbered generic keys, ifield_1 to ifield_3 and sfield_1 to sfield_3, with no meaning
     * given here.
     */
    public static final String IFIELD_1 = "ifield_1";
    public static final String IFIELD_2 = "ifield_2";
    public static final String IFIELD_3 = "ifield_3";
    public static final String SFIELD_1 = "sfield_1";
    public static final String SFIELD_2 = "sfield_2";
    public static final String SFIELD_3 = "sfield_3";
    /**
     * These three hold bare upper-case names rather than key-style strings.
     */
    public static final  String METHOD_READ_EXTERNAL_STORAGE = "READ_EXTERNAL_STORAGE";
    public static final  String METHOD_CAMERA = "CAMERA";
    public static final  String METHOD_RECORD_AUDIO = "RECORD_AUDIO";
    public static final String FIRST_OPEN_SERVER_TIME = "first_open_server_time";
    public static final String EXTERNAL_UUID = "external_uuid";
    /**
     * The value has the same 8-4-4-4-12 layout that UUID.toString produces, so it can be compared
     * with a generated identifier by equals.
     */
    public static final String NULL_VALUE_DEVICE_UUID = "00000000-0000-0000-0000-000000000000";
    public static final String CHANNEL_DEVICE_LOCK = "channel_device_lock";
    public static final String PAY_NOTIFY_ENV = "pay_notify_env";
    public static final String REPORT_BILLING_RATE = "rate";   // 上报订单流水比率
}
