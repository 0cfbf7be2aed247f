/*
 * Holds app-wide constants: storage paths, preference keys, form field names, broadcast actions,
 * extras keys, message codes and length limits. None of them carry state or behaviour. The storage
 * paths are computed once, when the class is first loaded. Each path is built from the
 * application's external files directory: for a directory D, the cache root is D/akr, and the
 * image cache is D/akr/image_cache. So MyApplication.getInstance() must already return a live
 * instance before any field here is first touched.
 */
package com.smart.shifang.app;

import app.util.AppUtils;

/**
 * The static path fields above are set in declaration order. APP_CACHE_PATH names
 * SmartContent.APP_PRI_PATH in qualified form, which compiles even as a forward reference. If the
 * two were swapped it would read null instead, so that order must stay. APK_PATH is built from the
 * files directory directly rather than the cache root, so it sits at D/apk, outside D/akr.
 */
public class SmartContent {

    //	app包名
    public static final String APP_PAKAGE_NAME = "com.smart.shifang";

    //	app字段
    public static final String APP_STR = "akr";
    //	app目录私有
    public static final String APP_PRI_PATH = MyApplication.getInstance().getExternalFilesDir("").getAbsolutePath();
    //	app缓存文件
    public static final String APP_CACHE_PATH = AppUtils.concatThreeStrings(SmartContent.APP_PRI_PATH, "/", APP_STR);
    //缓存图片目录
    public static final String IMAGELOADER_CACHE_PATH = AppUtils.concatStrings(APP_CACHE_PATH, "/image_cache");
    //	src资源文件
    public static final String SRC_PATH = AppUtils.concatStrings(APP_CACHE_PATH, "/src");
    //	收藏目录
    public static final String COLLEC = AppUtils.concatStrings(APP_CACHE_PATH, "/collec");
    //	收藏视频路径
    public static final String COLLEC_VIDEO_PATH = AppUtils.concatStrings(COLLEC, "/video");
    //	收藏图片路径
    public static final String COLLEC_PICTRUE_PATH = AppUtils.concatStrings(COLLEC, "/pictrue");
    //	收藏新闻路径
    public static final String COLLEC_NEWS_PATH = AppUtils.concatStrings(COLLEC, "/news");
    //	收藏栏目路径
    public static final String COLLEC_COL_PATH = AppUtils.concatStrings(COLLEC, "/cols");
    //	apk存放的文件夹
    public static final String APK_PATH = MyApplication.getInstance().getExternalFilesDir("").getAbsolutePath() + "/apk";
    //	音频路径
    public static final String SRC_AUDIO_PATH = AppUtils.concatStrings(APP_CACHE_PATH, "/audio");
    //vlc下载存放临时文件
    public static final String VLC_PATH = AppUtils.concatStrings(APP_CACHE_PATH, "/vlc");


    //	账户图标文件大小上限
    public static final double FILESIZE = 80;
    //	默认缓存
    public static final String NO_CACHE_SIZE = "0.0M";

    //以上为app私有变量

    public static final String REMEMBER_PASSWORD = "remember_password";//记住用户密码
    /**
     * The value "apitoken" is the same as POST_TOKEN below. Code that stores the token and code
     * that posts it therefore use one identical string.
     */
    public static final String SAVE_APITOKEN = "apitoken";//token
    public static final String SAVE_PASSWORD = "password"; //密码
    /**
     * The value "username" equals POST_USERNAME, so the saved key and the posted field name
     * coincide.
     */
    public static final String SAVE_USERNAME = "username"; //用户名
    public static final String SAVE_PASSWORD_NEW = "password_new"; //最新使用的密码
    public static final String SAVE_USERNAME_NEW = "username_new"; //最新使用的用户名
    public static final String SAVE_URL_RMTLIST = "rmtlist"; //远程列表接口
    public static final String SAVE_URL_UPLOAD = "upload"; //图文上传列表接口
    public static final String SAVE_URL_RMTUPLOAD = "rmtupload"; //投稿上传接口
    public static final String SAVE_URL_SHARE = "share"; //分享
    /**
     * The four SAVE_SEARCH keys differ only by the trailing digit 0 to 3, one per search category.
     * The same holds for SAVE_LIFE_SEARCH0 to 3 below. Keep every key distinct, or two histories
     * would share one stored entry.
     */
    public static final String SAVE_SEARCH0 = "search0";//新闻搜索记录
    public static final String SAVE_SEARCH1 = "search1";//图文搜索记录
    public static final String SAVE_SEARCH2 = "search2";//视频搜索记录
    public static final String SAVE_SEARCH3 = "search3";//政务搜索记录
    public static final String SAVE_LIFE_SEARCH0 = "lifesearch0";//同城号搜索记录
    public static final String SAVE_LIFE_SEARCH1 = "lifesearch1";//黄页搜索记录
    public static final String SAVE_LIFE_SEARCH2 = "lifesearch2";//本地搜索记录
    public static final String SAVE_LIFE_SEARCH3 = "lifesearch3";//商家搜索记录
    //以下为离线存储字段
    public static final String SAVE_VERSION_CODE = "version_code";//版本编号
    /**
     * LAST_COL_TIME and LAST_OPEN_TIME below hold the identical string "last_open_time". A read or
     * write through either constant reaches the same stored value.
     */
    public static final String LAST_COL_TIME = "last_open_time";//最后一次开启应用的时间
    public final static String LAST_OPEN_TIME = "last_open_time";//最后一次开启应用的时间
    public static final String IS_FIRST_OPEN = "isfirstopen";   //是否首次打开应用
    public static final String SAVE_AUTO_PLAY = "auto_play";    //是否自动播放
    public static final String SAVE_PLAY_NETWORK = "play_network";   //是否使用流量网络播放
    public static final String SAVE_HARD_DECODING = "hard_decoding"; //是否使用硬解码
    public static final String SAVE_NEWS_SIZE = "news_size";//保存新闻查看文字大小
    //以下为社区上传字段
    public static final String POST_UID_S = "uid_s";
    public static final String POST_USERNAME_S = "username_s";
    public static final String POST_USERNAME = "username";
    public static final String POST_PASSWORD = "pwd";
    public static final String POST_TOKEN = "apitoken";//token
    public final static String POST_REFERCE = "question"; //密保问题

    public final static String POST_QUOT = "quoteid";
    public final static String POST_EMAIL = "email";
    public final static String POST_TRUENAME = "truename"; //真实姓名
    public final static String POST_SEX = "sex";
    public final static String POST_ICON = "icon";
    public final static String POST_CONTENT = "content";
    //广播
    //切换视频节目
    public static final String BC_BRO_GROGRAM_CHANGE = "com.smart.shifang.bc.bro_program_change";
    //切换广播节目
    public static final String BC_LIVE_GROGRAM_CHANGE = "com.smart.shifang.bc.live_program_change";
    //刷新当前播放的节目
    public static final String BC_REFRSH_CURPLAY_PROGRAM = "com.smart.shifang.bc.refresh_curplay_program";
    //刷新直播日期
    public static final String BC_REFRSH_LIVE_DATE = "com.smart.shifang.bc.refresh_live_date";

    //微信登录
    public static final String BC_WEIXING_LOGIN = "com.smatrt.akr.bc.wiexin_login";
    //	fragment即将切换
    public static final String BC_FRAGMENT_WILL_CHANGE = "bc_fragment_will_change";
    /**
     * Intent actions match by exact string equality. A sender and receiver only meet if both use
     * the very same constant. Note that BC_FRAGMENT_WILL_CHANGE above is a bare name without the
     * dotted prefix used by the rest.
     */
    public static final String BC_ON_BACK_PRESSED = "com.smatrt.akr.bc.on_back_pressed";
    //切换fragment
    public static final String BC_FRAGMENT_CHANGE = "com.smatrt.akr.bc.fragment_change";
    public static final String BC_HOMEPAGE_TURN_ON = "com.smatrt.akr.bc.homepage_turn_on";
    public static final String BC_HOMEPAGE_TURN_ON_VOD = "com.smatrt.akr.bc.homepage_turn_on_vod";
    public static final String BC_NEWS_TURN_ON = "com.smatrt.akr.bc.news_turn_on";
    public static final String BC_USER_LOGIN_OK = "com.smatrt.akr.bc.user_login"; //登陆成功
    public static final String BC_USER_LOGIN_CANCEL = "com.smatrt.akr.bc.user_cancel"; //取消登陆
    public static final String BC_USER_NICKNAME_CHANGE = "com.smatrt.akr.bc.user_nickname_change";//昵称修改
    public static final String BC_USER_HEADIMG_CHANGE = "com.smatrt.akr.bc.user_headimg_change";//头像修改
    public static final String BC_PLAYER_FULL_SCREEN = "com.smatrt.akr.bc.player_full_screen";
    public static final String BC_PLAYER_EXIT_FULL_SCREEN = "com.smatrt.akr.bc.player_exit_full_screen";
    //官方视频
    public static final int TYPE_GOV = 2;
    /**
     * TYPE_VOD 1 and TYPE_GOV 2 must stay distinct ints so callers can branch on them.
     */
    public static final int TYPE_VOD = 1;

    //fragment
    public static final String FRAGMENT_COMMENT = "fragment_comment";//评论
    public static final String FRAGMENT_TYEPE_SUBJECT_CONTENT = "fragment_subject_content";//稿件内容
    //跳转
    public static final String SEND_TITLE = "send_title";
    /**
     * GirdBannerItemView's live-video launch writes the literals "send_int" and "send_object"
     * directly. Those match SEND_INT and SEND_OBJECT here, so changing a value here without
     * changing those literals breaks the match.
     */
    public static final String SEND_STRING = "send_string";
    public static final String SEND_STRINGS = "send_strings";
    public static final String SEND_INT = "send_int";
    public static final String SEND_INT_STRING = "send_int_string";
    public static final String SEND_BOOLEAN = "send_boolean";
    public static final String SEND_OBJECT = "send_object";
    public static final String SEND_FLOAT = "send_float";


    /**
     * Each pair gives a lower and an upper length bound for one form field, for example a nickname
     * between 2 and 10 characters. The comparison itself is done by callers.
     */
    public static final int USERNAME_MIN_LENGTH = 2;//账号名最短
    public static final int USERNAME_MAX_LENGTH = 33;//账号名最长
    public static final int NICKNAME_MIN_LENGTH = 2;//昵称最短
    public static final int NICKNAME_MAX_LENGTH = 10;//昵称最长
    public static final int PASSWORD_MIN_LENGTH = 6;//密码名最短
    public static final int PASSWORD_MAX_LENGTH = 16;//密码名最长;
    public static final int COMMENT_MIN_LENGTH = 2;//评论内容最短;

    /**
     * The codes run consecutively from 101 to 111, each one unique. This lets one message handler
     * tell them apart; a new code must not reuse a value.
     */
    public static final int MSG_INIT = 101;
    public static final int MSG_REFRESH = 102;
    public static final int MSG_MORE = 103;
    public static final int MSG_ERROR = 104;
    public static final int MSG_PLAYER_UPDATE_IFO = 105;
    public static final int MSG_PLAYER_SHOW_CONTROL_BAR = 106;
    public static final int MSG_PLAYER_HIDE_GESTRUE = 107;
    public static final int MSG_PLAYER_FIRST_LOAD = 108;
    public static final int MSG_TIME = 109;
    public static final int MSG_TIME_OK = 110;
    public static final int MSG_FINISH = 111;

    //类型
    public static final String TYPE_VIDEO = "type_video";
    public static final String TYPE_PICTRUE = "type_picture";
    public static final String TYPE_NEWS = "type_news";
    public static final String TYPE_COLS = "type_cols";

    public static final String LMID = "lmid";
    public static final String UID = "uid";
    public static final String SID = "sid";
    public static final String ID = "id";
    public static final String IS_GRAY = "isgray";


    /**
     * The value is a long, 500. Its unit is set by whichever call consumes it.
     */
    public static final long SEND_DELAY = 500;//发送延时
    //根据不同的请求类型区分2是更多刷新，1是下拉刷新，0默认初始化
    public static final int LOAD_DATA_TYPE_INIT = 0;
    public static final int LOAD_DATA_TYPE_REFRESH = 1;
    public static final int LOAD_DATA_TYPE_MORE = 2;
    /**
     * BDMAP_RESULT shares the value 2 with LOAD_DATA_TYPE_MORE. The two belong to different
     * contexts and should not be compared with each other.
     */
    public static final int BDMAP_RESULT = 2;
    public static final String SEND_FRAGMENT_TYPE = "send_fragmenttype";
}
