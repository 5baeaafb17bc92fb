/*
 * Gathers, as public string constants, the web pages the app opens and the endpoints it calls,
 * grouped into pages, TOEFL study features, and login and account services. The class has no
 * logic; callers read a constant and, where it ends in "?", "/" or an open parameter, append their
 * own path or query. Constants that already carry a query parameter need further parameters joined
 * with "&". The usage-time upload URL in TOEFLApplication is built inline, not taken from this
 * class.
 */
package com.branovia.m.toefl.global;

/**
 * 存放所有的接口与需要跳转的网页
 */
public class CommonUrl {

    /**
     * 网页
     */
    public static final String agreement = "http://www.learnportal.example/help/mobile/agreement.html";//用户协议
    /**
     * Ends with amount=, so the caller appends the amount value directly.
     */
    public static final String payment = "https://v.coursehub.example/payment/mconfirm/?amount=";//提交订单
    /**
     * TOEFL
     */
    public static final String words = "https://v.coursehub.example/apimhp/toeflwords";//阅读背单词首页接口
    /**
     * The three WeChat OAuth and user-info endpoints end with "?" and expect the caller to append
     * the whole query string.
     */
    public static final String wxaccess_token = "https://api.weixin.qq.com/sns/oauth2/access_token?";//授权获得access_token
    public static final String wxuserinfo = "https://api.weixin.qq.com/sns/userinfo?";//微信获取用户信息
    public static final String wxrefresh_token = "https://api.weixin.qq.com/sns/oauth2/refresh_token?";//刷新或续期access_token使用
    public static final String speakWords = "https://v.coursehub.example/apiwriting/speakwords";//获取听背单词列表
    /**
     * Carries a fixed classify parameter, so any extra parameters are added with "&".
     */
    public static final String writingList = "https://v.coursehub.example/apitoefl/tpolist?classify=4";//获取写作列表
    /**
     * Game lists come in pairs: a gamestudy and a gamerank URL with the same gameid belong to the
     * same game, as the gameid=2 and gameid=3 pairs below show.
     */
    public static final String gameWrongList = "https://v.coursehub.example/apiword/gamestudy?gameid=1";//游戏红榜
    public static final String gameRank = "https://v.coursehub.example/apiword/gamerank?gameid=1";//游戏排行榜
    public static final String gameFFWrongList = "https://v.coursehub.example/apiword/gamestudy?gameid=2";//背单词游戏红榜
    public static final String gameFFWrongListL = "https://v.coursehub.example/apiword/gamestudy?gameid=3";//5个游戏红榜
    public static final String gameFFRankListTwo = "https://v.coursehub.example/apiword/gamerank?gameid=2";//背单词游戏排行
    public static final String gameFFRankListFive = "https://v.coursehub.example/apiword/gamerank?gameid=3";//5个游戏排行
    public static final String keyWordTesting = "https://v.coursehub.example/apiword/test";//开始考试
    public static final String keyWordExec = "https://v.coursehub.example/apiword/recite";//单词页面
    public static final String xiaoxiaole = "https://v.coursehub.example/apigame/xiaoxiaole";//消消乐
    public static final String indexUrl = "https://v.coursehub.example/apitoefl";// 托福首页接口
    public static final String navigationUrl = "https://v.coursehub.example/apitoefl/guide";// 托福首页新手指引接口
    public static final String broadcastList = "https://v.coursehub.example/apilive/toefl";//直播课程
    public static final String onDemandList = "https://v.coursehub.example/apicourse/toefl";
    /**
     * Ends with "?" so the caller appends the upload's query parameters.
     */
    public static final String spokenUploadAudio = "https://v.coursehub.example/Apiforecast/uploadAudio?";//口语练习上传录音
    public static final String getScheduleMobile = "https://v.coursehub.example/apilive/getScheduleMobile";//获取课程表

    /**
     * 登录注册及账户
     */
    public static final String login = "https://passport.coursehub.example/login/login/";//用户登录
    /**
     * Has no trailing slash, unlike login, so it cannot be extended by path the same way.
     */
    public static final String logout = "https://passport.coursehub.example/login/logout";
    public static final String doResetByMobile = "https://passport.coursehub.example/retrieve/doResetByMobile";//用户手机找回密码
    public static final String msgMobile = "https://passport.coursehub.example/mobile/sendOnlyMobile";//用户手机注册
    public static final String msgMobileLogin = "https://passport.coursehub.example/mobile/fastloginreg";//用户手机登录
    /**
     * Ends with a slash for the caller to append further path segments.
     */
    public static final String bindPhoneIdentify = "https://passport.coursehub.example/mobile/send/";//用户绑定手机发送短信验证码
    public static final String bindPhone = "https://passport.coursehub.example/mobile/verify";//用户绑定手机验证短信验证码
    public static final String clientSetPassword = "https://passport.coursehub.example/mobile/clientSetPassword";//用户设置密码
    public static final String clientReg = "https://passport.coursehub.example/mobile/clientReg/";//用户注册
    public static final String clientRegSend = "https://passport.coursehub.example/mobile/clientRegSend/";//用户注册
    public static final String retrieve = "https://passport.coursehub.example/retrieve/sendsms";//用户找回密码
    public static final String oauthlogin = "https://passport.coursehub.example/mobile/oauthlogin/";//第三方登陆
    public static final String userinfo = "https://v.coursehub.example/apihome/userinfo";//获得用户信息
    public static final String myindex = "https://v.coursehub.example/apihome/index";//首页信息
    public static final String history = "https://v.coursehub.example/apihome/history";//消息记录
    public static final String mycourse = "https://v.coursehub.example/apihome/mycourse";//我的课程
    public static final String getintent = "https://v.coursehub.example/apihome/getintent";//获取个人信息
    public static final String setintent = "https://v.coursehub.example/apihome/setintent";//设置个人信息
    public static final String mylive = "https://v.coursehub.example/apihome/mylive";//首页我的直播
    public static final String myfav = "https://v.coursehub.example/apihome/myfav";//我的收藏
    public static final String getIdentify = "https://v.coursehub.example/apihome/loginsucc";//获取登录验证
    public static final String uploadMobile = "https://v.coursehub.example/avatar/uploadMobile";//上传头像
    /**
     * Ends with "/?" so the caller appends the changed fields as query parameters.
     */
    public static final String updateuserinfo = "https://v.coursehub.example/apihome/updateuserinfo/?";//修改用户信息
    public static final String WATCHLOG = "https://v.coursehub.example/watchlog/add/";
    public static final String checkin = "https://v.coursehub.example/apicheckin/checkin";//签到接口
    /**
     * Base path only, ending in "/"; callers append the rest of the path.
     */
    public static final String apiShop = "https://v.coursehub.example/apishop/";//我的钱包
    public static final String credit = "https://v.coursehub.example/shop/credit";//学金币
    public static final String abroadUrl = "https://v.coursehub.example/apiabroad";//首页出国所有的请求都连这个
    public static final String feedback = "https://v.coursehub.example/feedback/add";//意见反馈
}
