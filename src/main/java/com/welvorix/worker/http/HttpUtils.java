/*
 * Builds every endpoint address the app uses as a static string constant, joining a host, a fixed
 * prefix and a lowercase name. All of these strings are built when the class is first loaded. The
 * welvorix.host property must therefore be set before any constant is touched, and changing it
 * later leaves every address on the old host. UploadManagerUtils also reads HOST to derive its
 * upload host.
 */
package com.welvorix.worker.http;

/**
 * 接口地址。服务器地址取自系统属性 "welvorix.host"（默认 http://localhost:8686），
 * 接口为 HOST + "/api/" + 小写名称，H5 页面为 HOST + "/h5/" + 小写名称。
 */
public class HttpUtils {

    /**
     * 调试开关：开启推送、崩溃上报等 SDK 的日志，并打印 LogUtils 日志。发布时请关闭。
     */
    public static boolean isDeug = true;

    /**
     * Package-private so UploadManagerUtils can reuse it. With the property unset, LOGIN becomes
     * the default host followed by "/api/login".
     */
    static final String HOST = System.getProperty("welvorix.host", "http://localhost:8686");

    /**
     * The host is joined exactly as given, so a value ending in "/" would put "//api/" into every
     * address.
     */
    private static final String API = HOST + "/api/";
    /**
     * Pages and API calls share one host, so both groups move together when the property changes.
     */
    private static final String H5 = HOST + "/h5/";

    // ---------------- H5 页面 ----------------
    public static final String AGREEMENT = H5 + "agreement";
    /**
     * Each page constant is a complete address with no parameters, so any query string must be
     * appended by the caller.
     */
    public static final String ADD_SERVICE = H5 + "add_service";
    public static final String INVITE_FRIENDS = H5 + "invite_friends";
    public static final String INVITE_EMPLOYERS = H5 + "invite_employers";
    public static final String CONTRACT = H5 + "contract";
    public static final String ABOUT = H5 + "about";
    public static final String HELP = H5 + "help";
    public static final String POWER_RULES = H5 + "power_rules";

    // ---------------- 接口 ----------------
    public static final String ADD_SERVE = API + "add_serve";
    /**
     * Each name is appended as is: renaming a constant changes nothing on the wire, but editing
     * its string value changes the request path.
     */
    public static final String APPLY_WAGE = API + "apply_wage";
    public static final String APP_UPDATE = API + "app_update";
    public static final String CHANGE_SOUND = API + "change_sound";
    public static final String CONFIRM_WAGE = API + "confirm_wage";
    public static final String ADD_FEEDBACK = API + "add_feedback";
    public static final String CHANGE_MOBILE = API + "change_mobile";
    public static final String DELETE_DESC_VIDEO = API + "delete_desc_video";
    public static final String DELETE_PICTURE = API + "delete_picture";
    public static final String DELETE_SERVE = API + "delete_serve";
    public static final String DRAW_MONEY = API + "draw_money";
    public static final String EDIT_USERINFO = API + "edit_userinfo";
    public static final String GET_AUTHDATA = API + "get_authdata";
    public static final String GET_CATE = API + "get_cate";
    public static final String GET_CITYID = API + "get_cityid";
    public static final String GET_CITYLIST = API + "get_citylist";
    public static final String GET_CODE = API + "get_code";
    public static final String GET_CONFSALE_SUM = API + "get_confsale_sum";
    public static final String GET_DRAWLIST = API + "get_drawlist";
    public static final String GET_MONEYDATA = API + "get_moneydata";
    public static final String GET_DORMLIST = API + "get_dormlist";
    public static final String GET_EVALUATE = API + "get_evaluate";
    public static final String GET_FINISH_ORDER = API + "get_finish_order";
    public static final String GET_MONEYDETAIL = API + "get_moneydetail";
    public static final String GET_ORDER_LIST = API + "get_order_list";
    public static final String GET_ORDER_DETAIL = API + "get_order_detail";
    public static final String GET_PAGEDATA = API + "get_pagedata";
    public static final String GET_POPUPDATA = API + "get_popupdata";
    public static final String GET_POWER = API + "get_power";
    public static final String GET_QINIU_TOKEN = API + "get_qiniu_token";
    public static final String GET_QUADATA = API + "get_quadata";
    public static final String GET_RECEIPT_STATUS = API + "get_receipt_status";
    public static final String GET_SERVE_LIST = API + "get_serve_list";
    public static final String GET_SCHEDULE = API + "get_schedule";
    public static final String GET_USERINFO = API + "get_userinfo";
    public static final String GRAP_ORDER = API + "grap_order";
    public static final String LOGIN = API + "login";
    public static final String MESSAGE_LIST = API + "message_list";
    public static final String ORDER_COMPLAINT = API + "order_complaint";
    public static final String SEND_CONTRACT = API + "send_contract";
    public static final String SET_AUNTAUTH = API + "set_auntauth";
    public static final String SET_QUAAUTH = API + "set_quaauth";
    public static final String SET_SERVE_OPEN = API + "set_serve_open";
    public static final String SET_SERVE_RECOM = API + "set_serve_recom";
    public static final String UNBIND_WEIXIN = API + "unbind_weixin";
    public static final String UPLOAD_PICTURE = API + "upload_picture";
    public static final String WXLOGIN_BIND = API + "wxlogin_bind";
}
