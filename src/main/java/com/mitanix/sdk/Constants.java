/*
 * Collects shared constants: the integer plugin type ids that plugin base classes expose as
 * PLUGIN_TYPE, a default currency conversion multiple of 100, and string names for configuration
 * entries. Those entries cover the channel id, the config URL and its salt, the host, the game id
 * and secret, the SDK signature and version code, data reporting settings, the crash reporting app
 * id and display switches.
 */
package com.mitanix.sdk;

/**
 * Silences unused-member warnings for the whole class, so a constant that no code reads raises no
 * warning.
 */
@SuppressWarnings("unused")
public class Constants {

    /**
     * Plugin type ids run from 1 to 5. IUser takes 1 and IAnalytics takes 4 through their
     * PLUGIN_TYPE fields, so each id must stay distinct.
     */
    public static final int PLUGIN_TYPE_USER = 1; //用户
    public static final int PLUGIN_TYPE_PAY = 2; //支付
    public static final int PLUGIN_TYPE_SHARE = 3;//分享
    public static final int PLUGIN_TYPE_ANALYTICS = 4;//统计
    public static final int PLUGIN_TYPE_PUSH = 5;//推送


    /*
     * 货币转换倍数默认值
     * */
    static final public int CURRENCY_CONVERSION_MULTIPLE_DEFAULT = 100;

    /**
     * 后台获得的渠道ID
     */
    static final public String CCHID = "CCHId";
    /**
     * 后台获得的配置地址
     */
    public static final String CONFIGURL = "ConfigUrl";
    /**
     * 后台获得的配置的地址盐值
     */
    public static final String ConfigUrlSalt = "ConfigUrlSalt";
    /**
     * 后台获得的host
     */
    public static final String CONFIG_HOST = "ConfigHost";

    /**
     * 游戏id
     */
    public static final String XLGAMEID = "Xl_Game_Id";
    /**
     * 游戏密钥
     */
    public static final String XLGAMESECRET = "Xl_Game_Secret";

    /**
     * 当前游戏使用的渠道
     */
    public static final String XLCHANNEL = "Xl_Channel";

    /**
     * SDK的数据获取方式
     */
    public static final String SDKTYPE = "SDKType";
    /**
     * SDK签名
     */
    public static final String XLSDKSIGN = "XL_SDK_SIGN";

    public static final String XLSDKVERSIONCODE = "XL_SDK_VERSION_CODE";
    /**
     * 数据上报域名获取
     */
    public static final String XLDATAURL = "XL_DATA_URL";
    /**
     * 数据上报域名区域
     */
    public static final String XLDATAAREA = "XL_DATA_AREA";
    /**
     * 数据上报是否有IMEI
     */
    public static final String XLDATAISIMEI = "XL_DATA_ISIMEI";
    /**
     * bugly的appID
     */
    public static final String XL_BUGLY_APPID = "XL_BUGLY_APPID";

    /**
     * 配置游密开关
     */
    public static final String XL_YOUME_SWITCH = "XL_YOUME_SWITCH";


    /**
     * SDK主页是否显示
     */
    public static final String XLSDKSHOWSPLASH = "XL_SDK_SHOW_SPLASH";
}
