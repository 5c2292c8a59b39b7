package com.seldafen.haitao.network;

import com.seldafen.haitao.base.AppGlobal;

/**
 * 网络错误异常id
 *
 */
public class IDs {
    /**
     * Rebuilt on every call from AppGlobal's current app path, so a changed path shows up at once.
     * The result ends in a slash so a file name can be appended directly, as getConditionFilePath
     * does.
     */
    public static String getConditionFileDirectory() {
        return AppGlobal.getInstance().getAppPath() + "/condition/files/";
    }

    /**
     * With an app path of /data/app this yields /data/app/condition/files/condition.txt.
     */
    public static String getConditionFilePath() {
        return getConditionFileDirectory() + "condition.txt";
    }
    /** 参数错误 */
    public static final int ARGS_ERR = 40000001;
    /** 访问频率太快 */
    public static final int FREQUENT_ACCESS = 40000002;
    /** 访问超时 */
    public static final int TIMEOUT = 40000003;
    /** 无此权限 */
    public static final int ACCESS_DENIED = 40000004;
    /** 重复提交 */
    public static final int REPEAT_COMMIT = 40000005;
    /** 参数为空 */
    public static final int ARGS_EMPTY = 40000006;
    /** 参数非法 (主要是验证不通过，如非法邮箱等) */
    public static final int ARGS_INVALID = 40000007;
    /** 参数不存在，需提示相关联查询出来的结果 */
    public static final int ARGS_NONEXIST = 40000008;
    /** 没登录 */
    public static final int UNLOGIN = 40000009;
    /** 解析异常 */
    public static final int PARSE_ERR = 40000010;
    /** 数据格式验证 */
    public static final int FORMAT_ERR = 40000011;
    /** 参数验证不通过 */
    public static final int ARGS_CHECK_ERR = 40000012;
    /** 其他错误 */
    public static final int CLIENT_ERR = 40000000;

    /** 服务器错误 */
    public static final int SERVER_ERR = 50000000;
    /** 服务器忙 */
    public static final int SERVER_BUSY = 50000001;
    /** 其他错误 */
    public static final int OTHER_ERR = 50000004;
    /** 连接服务器异常 */
    public static final int HTTP_CONNECT_ERR = 50000002;

    /** 协议错误 */
    public static final int HTTP_SERVER_CONNECT = 400;
    /**
     * This and HTTP_SERVER_CONNECT (400) are plain HTTP status codes, like the 404 to 502 values
     * below. They never overlap the eight-digit application codes around them: 4000xxxx holds
     * client-side errors, 5000xxxx server-side ones, and 4005xxxx goods and cart errors. The
     * application codes are not in declaration order (50000004 comes before 50000002).
     */
    public static final int HTTP_SERVER_CONNECT3 = 403;

    /** 未找到 */
    public static final int HTTP_NOT_FOUND = 404;
    /** 方法不允许使用 */
    public static final int HTTP_NOT_ALLOW = 405;
    /** 不支持的协议 */
    public static final int HTTP_UNSUPPORT = 415;
    /** 服务器内部异常 */
    public static final int HTTP_SERVER_ERR = 500;
    /** 网关错误 */
    public static final int HTTP_UPSTREAM = 502;
    /** 没有内容 */
    public static final int NO_DATA = 50000005;

    /** 商品已下架 */
    public static final int ERROR_CODE8 = 40050008;
    /** 商品参数不足 */
    public static final int ERROR_CODE2 = 40050002;
    /** 商品数据不存在 */
    public static final int ERROR_CODE3 = 40050003;
    /** 商品库存不足 */
    public static final int ERROR_CODE4 = 40050004;
    /** 购物车数量超出限定 */
    public static final int ERROR_CODE14 = 40050104;

    /**
     * The success code as a string. CODE_OK1 holds the same 2000 as an int. A string result field
     * is compared with equals against this one, and a numeric field with == against CODE_OK1.
     */
    public static final String CODE_OK = "2000";
    public static final int CODE_OK1 = 2000;

    /**
     * Environment suffixes that getBaseUrl inserts after each host label: this one in release,
     * BASE_URL_DEBUG when debug is on. Both are literal constants, so they are set before any
     * other static field. That is why the URL fields below can call getBaseUrl during class
     * initialization without reading null.
     */
    public static final String BASE_URL = ".shopdemo";
    public static final String BASE_URL_DEBUG = ".stage";

    private static String getBaseHomeUrl() {
        return getUrlPrefix() + "home" + getBaseUrl() + ".example/";
    }

    /**
     * Base for the numbered forward endpoints; later fields append a number, sometimes followed by
     * /v1. Appending an int uses string concatenation, so M_FORWARD + 99810 ends in
     * app/forward/99810. It is declared above every field that uses it, because static fields
     * initialize in textual order. M_SETTING_NOTIFY and M_TAO_BAO_SEARCH spell out the same prefix
     * by hand.
     */
    public static final String M_FORWARD = getBaseMUrl() + "app/forward/";
    /**
     *  通知栏设置聚屏ID
     */
    public static final String M_SETTING_NOTIFY = getBaseMUrl() + "app/forward/99974";
    /**
     * 用户信息中心
     */
    public static final String M_USER_INFO_CENTER = getBaseMUrl() + "app/user/center";
    /**
     * 用户信息中心——订单相关
     */
    public static final String M_USER_INFO_ORDER = getBaseMUrl() + "app/user/order";
    /**
     * 我的，猜你喜欢
     */
    public static final String M_USER_BOTTOM_LIST = getBaseMUrl() + "app/web/home";
    /**
     * 用户个人中心猜你喜欢接口
     */
    public static final String M_USER_INFO_LIKE = getBaseMUrl() + "app/search/recommend";
    /**
     * 分享商品接口
     */
    public static final String M_SHARE_GOODS = getBaseMUrl() + "app/goods/poster";
    /**
     * 社区搜索
     */
    public static final String M_COMMUNITY_SEARCH = getBaseMUrl() + "app/community/search";
    /**
     * 社区推荐
     */
    public static final String M_COMMUNITY_RECOMMEND = M_FORWARD + 99810;

    public static final String M_COMMUNITY_TOP_NEW = M_FORWARD + "99809/v1";
    public static final String M_COMMUNITY_TOPIC = M_FORWARD + "99802/v1";
    /**
     * Both integral-center entries point at the same score/center page on the web-view host. They
     * differ only in the query string after the question mark.
     */
    public static final String M_INTEGRAL_CENTER = getWebViewUrl() + "score/center?uc";
    public static final String M_BOTTOM_INTEGRAL_CENTER = getWebViewUrl() + "score/center?buttom";
    /**
     * 社区首页
     */
    public static final String M_COMMUNITY_LIST = M_FORWARD + 99809;
    public static final String M_ORDER_LIST = M_FORWARD + 99603;

    public static final String M_BILL_ORDER_LIST = M_FORWARD + "99604/v1";
    public static final String M_99965 = M_FORWARD + "99965/v1";
    /**
     * 购物车结算
     */
    public static final String M_SHOP_CART_SUBMIT = getBaseMUrl() + "app/cart/submit/order";
    /**
     * 订单提交线路选择
     */
    public static final String M_ORDER_SELECT_LINE = getBaseMUrl() + "app/cart/submit/order/line";
    /**
     * 订单提交礼品信息
     */
    public static final String M_ORDER_GIFT_LIST = getBaseMUrl() + "app/cart/submit/order/gift/data";
    /**
     * 更换礼品
     */
    public static final String M_GIFT_CHANGE = getBaseMUrl() + "app/cart/submit/order/select/gift";
    /**
     * 确认支付
     */
    public static final String M_CONFIRM_ORDER_PAY = getBaseMUrl() + "app/cart/pay/order";
    /**
     * 确认支付-跨境账单
     */
    public static final String M_CONFIRM_ORDER_BILL_PAY = getBaseMUrl() + "app/cart/pay/pd/order";
    /**
     * 立即购买
     */
    public static final String M_SHOP_DETAIL_BUY_NOW = getBaseMUrl() + "app/cart/submit/product";
    /**
     * 跨境账单结算
     */
    public static final String M_SHOP_DETAIL_BILL_BUY_NOW = getBaseMUrl() + "app/cart/submit/pd/product";

    /**
     * 加入购物车
     */
    public static final String M_JOIN_2_CART = getBaseMUrl() + "app/cart/add/product";
    /**
     * 再次加入购物车
     */
    public static final String M_JOIN_2_CART_AGAIN = getBaseMUrl() + "app/cart/re/add/product";
    /**
     * 短信验证码登陆
     */
    public static final String M_MOBILE_LOGIN_URL = getBaseUCenterUrl() + "passport/sms/login.htm";
    /**
     * 行为验证码，短信登录新接口
     */
    public static final String M_JIYAN_MOBILE_LOGIN_URL = getBaseUCenterUrl() + "passport/onekey/login/geetest.htm";
    /**
     * 购物车
     */
    public static final String M_SHOPPING_CART = getBaseMUrl() + "app/cart/product/list";
    /**
     * 批量修改商品状态
     */
    public static final String M_UPDATE_ALL_PRODUCT_STATUS = getBaseMUrl() + "app/cart/operation/product";
    /**
     * 商品detail请求
     */
    public static final String M_PRODUCT_DETAIL_REQUEST = M_FORWARD + "99998/v1";
    /**
     * 商品详情选择sku
     */
    public static final String M_QUERY_SKU = getBaseMUrl() + "app/goods/choice/sku";
    /**
     * 尺寸详情
     */
    public static final String M_PRODUCT_DETAIL_SIZE_INFO = getBaseMUrl() + "help/size-info";
    /**
     * 订单详情
     */
    public static final String M_ORDER_DETAIL_INFO = M_FORWARD + 99601;
    public static final String USER_BILL_DETAIL = M_FORWARD + 99602;
    /**
     * The stored URL already carries a ?index query. Any parameters a caller adds must be joined
     * with & rather than a second ?.
     */
    public static final String M_VIP_CENTER_URL = getBaseMUrl() + "app/vip/index.html?index";
    /** 购买会员页 */
    public static final String M_BUY_VIP = getBaseMUrl() + "app/vip/buy.html";
    /** 全部会员特权页 */
    public static final String M_PRIVLEGE = getBaseMUrl() + "app/vip/privilege.html";
    /** 会员中心数据(按 title、page 分页) */
    public static final String M_VIP_INFO = getBaseMUrl() + "app/vip/info";
    /** 会员每月节省的统计 */
    public static final String M_VIP_MONTH_STATISTICS = getBaseMUrl() + "app/vip/month/statistics";
    /**
     * 消息推送注册
     */
    public static final String M_PUSH_REGISTER = getBaseMUrl() + "app/msg/subscribe";
    /**
     * 取消消息推送
     */
    public static final String M_PUSH_UNREGISTER = getBaseMUrl() + "app/msg/subscribed/cancel";
    /**
     * 推客详情
     */
    public static final String M_CPS_ID = M_FORWARD + 99969;
    /**
     * 优惠券列表
     */
    public static final String M_CPS_COUPON_LIST = M_FORWARD + 99968;

    public static final String M_99979 = M_FORWARD + "99979/v1";

    /**
     * 淘宝淘口令搜索
     */
    public static final String M_TAO_BAO_SEARCH = getBaseMUrl() + "app/forward/99502";

    /**
     * Same path as M_FIND_WEBSITE with a /v1 suffix added.
     */
    public static final String M_GLOBAL_LIST = getBaseMUrl() + "app/platform/discovery/v1";
    /**
     * 省市区数据
     */
    public static final String M_ADDRESS_DATA = getBaseUCenterUrl() + "address/area.htm";

    /**
     *
     * 上传崩溃日志
     */
    public static final String M_CRASH_FILE = getBaseMUrl() + "app/upload/crash";

    /**
     * 我的标签界面
     */
    public static final String M_99973_LIST = getBaseMUrl() + "app/forward/99973/v1";
    /**
     *社区-热门话题头部接口
     */
    public static final String M_99961_LIST = getBaseMUrl() + "app/forward/99961";
    /**
     *达人列表头部接口
     */
    public static final String M_99960_LIST = getBaseMUrl() + "app/forward/99960";
    /**
     *99958 列表数据接口
     */
    public static final String M_99958_LIST = getBaseMUrl() + "app/forward/99958";
    /**
     *社区-圈子头部接口
     */
    public static final String M_99962_LIST = getBaseMUrl() + "app/forward/99962";
    /**
     *关注mall数据接口
     */
    public static final String M_99963_LIST = getBaseMUrl() + "app/forward/99963";

    /**
     *中国返利结果
     */
    public static final String M_CHINA = getBaseMUrl() + "app/search/cps/item";
    /**
     *同款推荐结果
     */
    public static final String M_SAME_RECOMMEND = getBaseMUrl() + "app/goods/category/recommend";

    public static final String M_USER_BEHAVIOR = getUserBaseUrl() + "api/act";

    public static final String M_128 = getBaseMUrl() + "app/web/flow";

    public static String getLogisticsUrl(String path) {
        //物流跟踪
        return getBaseWwwUrl() + "logistics?goodsNum=" + path;
    }

    public static final String M_USER_AD1 = getBaseMUrl() + "app/ad/get";
    public static final String M_ReceiveKey = getBaseUCenterUrl() + "vip/gift.htm";

    /**
     * Spells out by hand the same host getWebViewUrl returns, so both the scheme and the suffix
     * follow the debug flag.
     */
    public static final String M_VIP_CENTER_INTRO = getUrlPrefix() + "www" + getBaseUrl() + ".example/activity/vip-intro.html";

    /**
     * Ends at the orderNum= parameter; the order number is concatenated after it.
     */
    public static final String M_VIP_INTRO = getBaseHomeUrl() +"item.htm?orderNum=";

    private static String getBaseMUrl() {
        // getInstance is called on every evaluation. If the call throws during class
        // initialization, Java reports it as ExceptionInInitializerError, and later uses of the
        // class then fail with NoClassDefFoundError.
        if (AppGlobal.getInstance().getBuildType() < 2) {
            return getUrlPrefix() + "m" + getBaseUrl() + ".example/";
        } else  {
            return getUrlPrefix() + "m-prod.shopdemo.example/";
        }
    }

    private static String getBaseWwwUrl() {
        return "http://www" + getBaseUrl() + ".example/";
    }

    private static String getWebViewUrl() {
        return getUrlPrefix() + "www" + getBaseUrl() + ".example/";
    }

    private static String getUserBaseUrl() {
        return "http://ubehavior" + getBaseUrl() + ".example/";
    }

    private static String getCommunityUrl() {
        return "http://community" + getBaseUrl() + ".example/";
    }

    private static String getBaseGoodsUrl() {
        return "http://goods" + getBaseUrl() + ".example/";
    }

    /**
     * Domain suffix with no scheme or host label, such as .stage.example in debug. Any host built
     * from getBaseUrl ends with it. The fixed hosts chosen for build type 2 and above end with the
     * release suffix instead.
     */
    public static String getScope() {
        return getBaseUrl() + ".example";
    }

    private static String getBaseCartUrl() {
        return "http://cart" + getBaseUrl() + ".example/";
    }

    private static String getGroupBuyUrl() {
        return "http://pd" + getBaseUrl() + ".example/";
    }

    private static String getBaseShareUrl() {
        return "http://share" + getBaseUrl() + ".example/";
    }

    private static String getBaseUCenterUrl() {
        return getUrlPrefix() + "ucenter" + getBaseUrl() + ".example/";
    }

    /**
     * Unlike the other helpers, this one already includes the /order/ path segment, so the order
     * fields append only what follows it.
     */
    private static String getBaseOrderUrl() {
        return "http://order" + getBaseUrl() + ".example/order/";
    }

    /**
     * Read on every call. The static fields capture its value only once, at class initialization,
     * so toggling debug later changes method results but not the fields.
     */
    public static String getBaseUrl() {
        return AppGlobal.getInstance().isDebug() ? BASE_URL_DEBUG : BASE_URL;
    }

    private static String getUrlPrefix() {
        return AppGlobal.getInstance().isDebug() ? "http://" : "https://";
    }

    // 以下协议页面按应用包名选择
    public static String getRegisterUrl() {
        // Both sides of every test are fixed literals, so each test's outcome is settled at
        // compile time. The method returns the URL of the branch whose argument equals the
        // receiver literal, which is the third test here.
        if ("com.easyhaitao.global".equals("com.seldafen.haitao")) {
            return "https://www.shopdemo.example/webPage/servicepprivacy.html";
        }
        if ("com.easyhaitao.global".equals("com.seldafen.haowuquanshu")) {
            return "https://www.shopdemo.example/webPage/servicepprivacy.html";
        }
        if ("com.easyhaitao.global".equals("com.easyhaitao.global")) {
            return "https://www.shopdemo.example/webPage/1htserviceprivacy.html";
        }
        return "https://ucenter.shopdemo.example/webRegister.htm";
    }

    public static String getServiceUrl() {
        // As in getRegisterUrl, only the literal comparison decides the result. Here the second
        // test matches the receiver.
        if ("com.easyhaitao.global".equals("com.1htapp.universe")) {
            return "https://www.shopdemo.example/webPage/1htapp_service.html";
        }
        if ("com.easyhaitao.global".equals("com.easyhaitao.global")) {
            return "https://www.shopdemo.example/webPage/1htapp_service.html";
        }
        if ("com.easyhaitao.global".equals("com.quhaitao.global")) {
            return "https://www.shopdemo.example/webPage/qhtglobal_service.html";
        }
        if ("com.easyhaitao.global".equals("com.quht.brand")) {
            return "https://www.shopdemo.example/webPage/qhtglobal_service.html";
        }
        return "https://ucenter.shopdemo.example/webService.htm";
    }

    public static String getSecretsUrl() {
        // Same fixed comparison as getServiceUrl. The second test matches, so this returns the
        // same privacy page as getAppUrl.
        if ("com.easyhaitao.global".equals("com.1htapp.universe")) {
            return "https://www.shopdemo.example/webPage/1ht_privacy.html";
        }
        if ("com.easyhaitao.global".equals("com.easyhaitao.global")) {
            return "https://www.shopdemo.example/webPage/1ht_privacy.html";
        }
        if ("com.easyhaitao.global".equals("com.quhaitao.global")) {
            return "https://www.shopdemo.example/webPage/qht_privacy.html";
        }
        if ("com.easyhaitao.global".equals("com.quht.brand")) {
            return "https://www.shopdemo.example/webPage/qht_privacy.html";
        }
        return "https://www.shopdemo.example/webPage/%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96.html";
    }

    public static String getAppUrl() {
        // Same fixed comparison pattern. The third test matches the receiver literal.
        if ("com.easyhaitao.global".equals("com.seldafen.haitao")) {
            return "https://www.shopdemo.example/webPage/privacyhaitao1hao.html";
        }
        if ("com.easyhaitao.global".equals("com.seldafen.haowuquanshu")) {
            return "https://www.shopdemo.example/webPage/privacyhaitao1hao.html";
        }
        if ("com.easyhaitao.global".equals("com.easyhaitao.global")) {
            return "https://www.shopdemo.example/webPage/1ht_privacy.html";
        }
        return "https://www.shopdemo.example/webPage/privacyhaitao1hao.html";
    }

    /**
     * About page on the home host; it follows the debug scheme and suffix through getBaseHomeUrl.
     */
    public static final String M_ABOUT_URL = getBaseHomeUrl() + "wap/about.html";


    /**
     * A fixed address with no environment suffix, so debug builds still open the release page.
     */
    public static final String M_BILL_URL = "http://www.shopdemo.example/pdList.html";

    /**
     * Adjacent literals are joined at compile time, so this is a single constant. It equals the
     * fallback at the end of getRegisterUrl, as M_WEB_SERVICE equals the fallback of
     * getServiceUrl. Neither follows the debug flag.
     */
    public static final String M_WEB_REGISTER = "https://ucenter" + ".shopdemo" + ".example/webRegister.htm";
    public static final String M_WEB_SERVICE = "https://ucenter" + ".shopdemo" + ".example/webService.htm";

    public static final String M_REGISTER = getBaseUCenterUrl() + "passport/register.htm";

    /**
     * 用户积分相关信息
     */
    public static final String M_INTEGRAL_ABOUT = getBaseHomeUrl() + "aboutPoint.html";
    /**
     * Builds the m host by hand instead of calling getBaseMUrl, so it keeps the suffixed m host
     * even for build type 2 and above. M_HELP_URL does the same.
     */
    public static final String M_SIZE_HELP = getUrlPrefix() + "m" + getBaseUrl() + ".example/help/size-help";
    public static final String M_FORGET_PWD = getBaseUCenterUrl() + "passport/findPassword.htm";
    public static final String M_SET_PWD = getBaseUCenterUrl() + "user/pwd/set.htm";
    public static final String M_MOBILE_SET_PWD = getBaseUCenterUrl() + "passport/pwd/init.htm";
    public static final String M_UCENTER_PROPERTY = getBaseUCenterUrl() + "server/property/value.htm";
    public static final String M_USER_INFO = getBaseUCenterUrl() + "user/info.htm";
    public static final String M_UPLOAD_USER_AVATAR = getBaseUCenterUrl() + "user/uploadAvatar.htm";
    public static final String M_UPDATE_USER_INFO = getBaseUCenterUrl() + "user/edit.htm";
    public static final String M_CHANGE_PSW = getBaseUCenterUrl() + "passport/pwd/edit.htm";

    public static final String M_APP_VERSION = getBaseMUrl() + "api/edition";
    /**
     * Starts with // and no scheme, so the page that loads it supplies the scheme.
     */
    public static final String TRANSLATE_JS_URL = "//static-web" + getBaseUrl() + ".example/mobile-explugin/js/t.js";

    public static final String M_EXPLOSIVE = getBaseMUrl() + "app/explosive/update";
    public static final String M_CID_EXPLOSIVE = getBaseMUrl() + "app/explosive/result";
    public static final String M_FORAD_WEB_INFO = getBaseMUrl() + "web";
    public static final String M_FORAD_WEB_INFO1 = getBaseMUrl() + "app/web";
    public static final String M_SEARCH_ART = getBaseMUrl() + "app/search/art";
    public static final String M_FORAD_WEB_READ = getBaseMUrl() + "app/notify/news";
    public static final String M_FORAD_WEB_INFO_FILTER = getBaseMUrl() + "app/search/result";
    public static final String M_FORAD_WEB_INFO_FILTER1 = getBaseMUrl() + "app/search/discover";
    public static final String REPORT_LIST = getBaseMUrl() + "app/report/reasonList";
    public static final String REPORT = getBaseMUrl() + "app/report";
    public static final String M_TOPIC_LIST = getBaseMUrl() + "app/community/searchTopic";
    public static final String M_POST_PUBLIST = getCommunityUrl() + "api/post/multipart";
    public static final String M_POST_DELETE = getCommunityUrl() + "api/post/delete";
    public static final String M_POST_VIEW = getCommunityUrl() + "api/post/browse/count";
    public static final String M_TOPIC_VIEW = getCommunityUrl() + "api/topic/browse/count";
    /**
     * The U_ fields share the behavior host with M_USER_BEHAVIOR and the collection fields further
     * down.
     */
    public static final String U_SHARE = getUserBaseUrl() + "share/item";
    public static final String U_LIKE = getUserBaseUrl() + "user/like/item";
    public static final String U_COMMENTS = getUserBaseUrl() + "user/comm";


    public static final String M_GOODS_DETAILS_WAP = "http://www" + getBaseUrl() + ".example/appDetails.html";

    public static final String M_FIND_WEBSITE = getBaseMUrl() + "app/platform/discovery";
    public static final String M_FIND_BRAND = getBaseMUrl() + "app/brand/discovery";
    public static final String M_FIND_CLASS = getBaseMUrl() + "app/category/discovery";
    public static final String M_REFUND_POLICY = getBaseMUrl() + "help/refund-policy";
    public static final String M_FILTER_JS = getBaseMUrl() + "api/app-filter-js";
    /**
     * The only field on the goods host.
     */
    public static final String GOODS_FIND_GOODS_LIST = getBaseGoodsUrl() + "api/find-goods-list";
    /**
     * 全球导购 商品详情  detailType
     */
    public static final String M_IS_DETAIL = getBaseCartUrl() + "platform/getPageFlag.htm";

    public static final String M_FANYI = getBaseMUrl() + "app/search/translate";
    public static final String M_GLOBAL_RETAILERS = getBaseMUrl() + "api/global-retailers";
    public static final String M_GLOBAL_RETAILERS1 = getBaseMUrl() + "app/platform/global/v1";
    /**
     * The four code-request endpoints differ only in their last path element: forgotten password,
     * registration, login and setting a password.
     */
    public static final String M_FORGET_PWD_VALIDCODE = getBaseUCenterUrl() + "vc/mobile/getCode4FPByImageCode.htm";
    public static final String M_REGISTER_VALIDCODE = getBaseUCenterUrl() + "vc/mobile/getCode4RegistryByImageCode.htm";
    public static final String M_FASTLOGIN_VALIDCODE = getBaseUCenterUrl() + "vc/mobile/getCode4Login.htm";
    public static final String M_CHANGEPSW_VALIDCODE = getBaseUCenterUrl() + "vc/mobile/getCode4SPByImageCode.htm";
    public static final String M_LOGIN_URL = getBaseUCenterUrl() + "passport/login.htm";
    public static final String M_DEL_PRODUCT = getBaseCartUrl() + "product/delete.htm";
    public static final String M_REMOVE_PRODUCT = getBaseCartUrl() + "product/move/cols.htm";
    /**
     * Order-host paths are appended after the /order/ segment, so this resolves to a URL ending in
     * order/group/delete/logined.
     */
    public static final String O_ORDER_DELETE = getBaseOrderUrl() + "group/delete/logined";
    public static final String M_UPDATE_PRODUCT_COUNT = getBaseCartUrl() + "product/updateCounts.htm";
    /**
     * USER_BILL and B_ORDER_DELETE use the pd host, not the order host.
     */
    public static final String USER_BILL = getGroupBuyUrl() + "user/order/page";
    public static final String B_ORDER_DELETE = getGroupBuyUrl() + "user/order/delete";
    public static final String M_CART_GET_COUNT = getBaseCartUrl() + "product/getCount.htm";
    public static final String M_CLEAR_INVALID = getBaseCartUrl() + "product/clearInvalid.htm";
    public static final String M_SET_DEFAULT_ADDR = getBaseUCenterUrl() + "address/user/default.htm";
    public static final String M_STREET_INFO_BY_TOWN_ID = getBaseUCenterUrl() + "address/getFourthArea.htm";
    public static final String M_UPLOAD_ID_CARD = getBaseUCenterUrl() + "address/user/uploadIdcard.htm";

    public static final String M_GROUP_ORDER_INFO = getBaseOrderUrl() + "group/page/logined";
    public static final String M_ORDER_GOODS_INFO = getBaseOrderUrl() + "goods/page/logined";
    public static final String M_DEL_ORDER_INFO = getBaseOrderUrl() + "group/cancel/logined";
    public static final String M_ORDER_PRODUCT_DETAIL_INFO = getBaseOrderUrl() + "goods/detail/logined";

    public static final String M_ORDER_REQUEST_REFUND = getBaseOrderUrl() + "refund/goods/save";
    public static final String M_ORDER_REQUEST_RECEIVED_REFUND = getBaseOrderUrl() + "refund/goods/received/logined";

    public static final String M_ORDER_RETURN_GOODS = getBaseOrderUrl() + "return/goods/application/save";
    public static final String M_UPLOAD_RETURN_GOODS_IMAGE = getBaseOrderUrl() + "return/goods/image/multipart/logined";
    public static final String M_DELETE_RETURN_GOODS_IMAGE = getBaseOrderUrl() + "return/goods/image/delete";

    public static final String M_UPLOAD_REFUND_GOODS_IMAGE = getBaseOrderUrl() + "refund/goods/image/multipart/logined";
    public static final String M_DELETE_REFUND_GOODS_IMAGE = getBaseOrderUrl() + "refund/goods/image/delete";

    public static final String M_QUERY_RETURN_GOODS_INFO = getBaseOrderUrl() + "return/goods/logined";
    public static final String M_UPLOAD_EXPRESS_INFO = getBaseOrderUrl() + "return/goods/express/save";

    public static final String M_CONFIRM_RECEIPT = getBaseOrderUrl() + "goods/received/logined";

    public static final String M_ORDER_NUM = getBaseOrderUrl() + "status/count/merged/logined";
    public static final String M_SUGGESTION = getBaseMUrl() + "api/feedback";

    public static final String M_FIND_SHIPPING_ADDR = getBaseUCenterUrl() + "address/user/find.htm";
    public static final String M_ADD_SHIPPING_ADDR = getBaseUCenterUrl() + "address/user/save.htm";
    public static final String M_UPDATE_SHIPPING_ADDR = getBaseUCenterUrl() + "address/user/update.htm";
    public static final String M_DEL_SHIPPING_ADDR = getBaseUCenterUrl() + "address/user/delete.htm";

    public static final String M_SEARCH_HOT_SPOT1 = getBaseMUrl() + "app/search/hotkeys";
    public static final String M_SEARCH_POPUP = getBaseMUrl() + "search/web";
    public static final String M_SEARCH_POPUP1 = getBaseMUrl() + "app/search/web";

    /**
     * Deprecated, so any use compiles with a warning. It is still initialized like the other
     * fields.
     */
    @Deprecated
    public static final String M_SEARCH_URL = getBaseMUrl() + "search/index";

    /**
     * The only field on the share host.
     */
    public static final String M_SHARE_EVENT = getBaseShareUrl() + "share/create";
    public static final String M_GROUP_BUY = getUrlPrefix() + "www" + getBaseUrl() + ".example/webPage/groupbuy.html";
    public static final String M_APP_CONFIG = getBaseMUrl() + "web/app-examine";
    public static final String N_DISCOVERY_RECOMMEND = getBaseMUrl() + "channel/recommend";
    public static final String N_SEARCH_INSIDE = getBaseMUrl() + "search/inside";
    public static final String N_SEARCH_INSIDE1 = getBaseMUrl() + "app/search/index";
    /**
     * The same URL as M_FORAD_WEB_INFO.
     */
    public static final String N_GRASS_LIST = getBaseMUrl() + "web";

    /**
     * Built by hand like M_SIZE_HELP, so it ignores the build-type switch in getBaseMUrl.
     */
    public static final String M_HELP_URL = getUrlPrefix() + "m" + getBaseUrl() + ".example/help/index";

    public static final String M_USER_QQ_LOGIN = getBaseUCenterUrl() + "user/third/login/qq.htm";
    public static final String M_USER_WECHAT_LOGIN = getBaseUCenterUrl() + "user/third/login/weixin.htm";
    public static final String M_USER_BIND_PHONE = getBaseUCenterUrl() + "user/mobile/bind.htm";
    public static final String M_USER_VALID_CODE_PHONE = getBaseUCenterUrl() + "vc/third/login/mobile/bind/code.htm";

    public static final String M_QUERY_COLLECTION = getUserBaseUrl() + "user/col/exists";
    public static final String M_SUBMIT_EVALUATE = getUserBaseUrl() + "user/comm/order";
    public static final String M_COLLECTION = getUserBaseUrl() + "user/col/item";
    public static final String M_COLLECTION_LIST_PRODUCT = getUserBaseUrl() + "user/col/items/goods";
    public static final String M_COLLECTION_LIST_CONTENT = getUserBaseUrl() + "user/col/items/content";
    public static final String M_COLLECTION_DELETE = getUserBaseUrl() + "user/col";

    public static final String M_VERIFY_ADDRESS = getBaseUCenterUrl() + "address/verify.htm";

    /*自动登录*/
    public static final String M_AUTOLOGIN = getBaseUCenterUrl() + "passport/auto/login.htm";
    /*不喜欢*/
    public static final String M_DISLIKE = getBaseMUrl() + "activity/dislike";
    /**
     * 获取消息数
     */
    public static final String M_MESSAGE_NUM1 = getBaseMUrl() + "app/notify/myNews";
    public static final String M_MESSAGE_QUERY = getUserBaseUrl() + "user/msg";
    /**
     * 我浏览过的--获取列表
     */
    public static final String FOOTPRINT_LIST = getUserBaseUrl() + "/user/footprint/groupByDate";

    /**
     * 我浏览过的--删除
     */
    public static final String FOOTPRINT_DELETE = getUserBaseUrl() + "/user/footprint/batch";

    /**
     * 我浏览过的--清空
     */
    public static final String FOOTPRINT_CLEAR = getUserBaseUrl() + "/user/footprint/clear";

    /**
     * 积分历史查询接口
     */
    private static final String INTEGRAL_URL = "pay" + getBaseUrl() + ".example";
    public static final String INTEGAL_SELECT = "http://" + INTEGRAL_URL + "/points/" + "queryhis";
    public static final String INTEGAL_POINT = "http://" + INTEGRAL_URL + "/points/" + "info";

    /**
     * 分享相关
     */
    public static final String SHARE_DEFAULT_IMAGE_URL = "http://image.shopdemo.example/35566146787225681543ic_launcher.png";

    public static final String M_CLOSURE_INFO = getUserBaseUrl() + "user/global/block/info";

}
