/*
 * Builds Retrofit service proxies that share one OkHttp client. A static initializer creates that
 * client once at class load, with logging, cache-header, Stetho and User-Agent interceptors and
 * fixed timeouts. Each getter then builds a fresh Retrofit around that client, using the RxJava2
 * call adapter, the Gson converter and a base URL for its service. That base URL is mostly
 * CMS_BASE_URL; the upload URL comes from preferences, and the OAuth services use fixed external
 * hosts. Cancel aborts queued and running calls on the shared dispatcher, so it reaches calls made
 * through any of these services.
 */
package com.smart.core.cmsdata.api.v1_1;

import static com.smart.core.cmsdata.api.v1_1.BaseUrls.CMS_BASE_URL;
import static com.smart.core.cmsdata.api.v1_1.BaseUrls.CMS_UPLOAD_URL;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.smart.core.QAsystem.QAService;
import com.smart.core.QAsystem2.QAService2;
import com.smart.core.clockout.PunchService;
import com.smart.core.cloudnewyear.NewYearsubjectService;
import com.smart.core.cmsdata.api.v1_1.service.ApitokenService;
import com.smart.core.cmsdata.api.v1_1.service.CircleServive;
import com.smart.core.cmsdata.api.v1_1.service.CommmonService;
import com.smart.core.cmsdata.api.v1_1.service.ConsultApIService;
import com.smart.core.cmsdata.api.v1_1.service.CreditAPI;
import com.smart.core.cmsdata.api.v1_1.service.IndexService;
import com.smart.core.cmsdata.api.v1_1.service.LiveServive;
import com.smart.core.cmsdata.api.v1_1.service.LminfolistService;
import com.smart.core.cmsdata.api.v1_1.service.MMPService;
import com.smart.core.cmsdata.api.v1_1.service.MemberInfoService;
import com.smart.core.cmsdata.api.v1_1.service.MyHelpService;
import com.smart.core.cmsdata.api.v1_1.service.SignServive;
import com.smart.core.cmsdata.api.v1_1.service.StartImgService;
import com.smart.core.cmsdata.api.v1_1.service.TtsService;
import com.smart.core.cmsdata.api.v1_1.service.UploadService;
import com.smart.core.cmsdata.api.v1_1.service.UserService;
import com.smart.core.cmsdata.api.v1_1.service.WeiBoUserService;
import com.smart.core.cmsdata.api.v1_1.service.WeiXinService;
import com.smart.core.cmsdata.api.v1_1.service.WeiXinUserService;
import com.smart.core.cmsdata.api.v1_1.service.XWMServive;
import com.smart.core.cmsdata.api.v1_2.service.FabuService;
import com.smart.core.cmsdata.api.v1_2.service.RMTServive;
import com.smart.core.cmsdata.api.v1_2.service.RecommendService;
import com.smart.core.cmsdata.api.v1_2.service.SaleService;
import com.smart.core.cmsdata.api.v1_2.service.SupportService;
import com.smart.core.cmsdata.api.v1_2.service.UserActionService;
import com.smart.core.interactive.InteractiveService;
import com.smart.core.newlife.NewLifeService;
import com.smart.core.numberingdirectory.NumberingDirectoryAPI;
import com.smart.core.questions.QuestionsAnswersAPI;
import com.smart.core.simultaneousadvance.AdvanceService;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tuwenlive.TuWenLiveServive;
import com.smart.core.vote.VoteServive;
import com.smart.core.xwmcenter.Circle3Servive;
import com.smart.core.xwmcenter.xwmcreditshop.XWMCreditAPI;
import com.smart.shifang.app.MyApplication;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {
    private static OkHttpClient mOkHttpClient;

    static {
        // Runs at class load, so mOkHttpClient is built before Cancel or any getter can touch it.
        InitOkHttpClient();
    }

    public static void Cancel() {
        // cancelAll acts on the one shared dispatcher, so it cancels calls from every service
        // proxy built here, not just those of the current caller.
        mOkHttpClient.dispatcher().cancelAll();
    }

    /**
     * 根据传入的baseUrl，和api创建retrofit
     */
    private static <T> T CreateApi(Class<T> clazz, String baseUrl) {
        // A new Retrofit and proxy are built on every call and nothing is cached. Repeated getter
        // calls give distinct proxies that still share the same client, connection pool and
        // dispatcher.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(clazz);
    }

    /**
     * 根据传入的baseUrl，和api创建retrofit
     */
    private static <T> T CreateDefaultApi(Class<T> clazz, String baseUrl) {
        // With no client given, Retrofit creates its own default OkHttp client. Proxies made here
        // get none of the interceptors or timeouts configured in InitOkHttpClient.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(clazz);
    }

    public static AdvanceService GetAdvanceAPI() {
        return CreateApi(AdvanceService.class, CMS_BASE_URL);
    }

    public static PunchService GetPunchAPI() {
        return CreateApi(PunchService.class, CMS_BASE_URL);
    }

    public static ApitokenService GetTokenAPI() {
        return CreateApi(ApitokenService.class, CMS_BASE_URL);
    }

    private static void InitOkHttpClient() {
        // 日志输出被丢弃
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
            }
        });
        // BODY 可以看到请求返回的所有信息
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // The null checks under the class lock make a repeat call a no-op. The static block is the
        // only caller shown.
        if (mOkHttpClient == null) {
            synchronized (RetrofitHelper.class) {
                if (mOkHttpClient == null) {
                    // Application interceptors run in the order added: logging, then User-Agent.
                    // The logger therefore sees each request before its User-Agent is replaced.
                    // Network interceptors run CacheInterceptor, then Stetho, for each exchange
                    // that reaches the network. Timeouts are 20 seconds to connect, and 10 seconds
                    // each for read and write.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            //请求拦截器，打印请求结果信息
                            .addInterceptor(logging)
                            //设置缓存方式
                            .addNetworkInterceptor(new CacheInterceptor())
                            .addNetworkInterceptor(new StethoInterceptor())
                            .retryOnConnectionFailure(true)
                            //设置超时
                            .connectTimeout(20, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS);
                    //设置UA
                    builder.addInterceptor(new UserAgentInterceptor());
                    // This single client owns the dispatcher and connection pool that every proxy
                    // from CreateApi uses.
                    mOkHttpClient = builder.build();
                }
            }
        }
    }

    public static UserService LoginAPI() {
        return CreateApi(UserService.class, CMS_BASE_URL);
    }

    /**
     * The caller supplies the base URL. Retrofit throws if it is malformed, or if it has a path
     * that does not end in a slash.
     */
    public static MMPService MMPUploadAPI(String baseUrl) {
        return CreateApi(MMPService.class, baseUrl);
    }

    public static MemberInfoService UpdateuserAPI() {
        return CreateApi(MemberInfoService.class, CMS_BASE_URL);
    }

    public static UserActionService getActionAPI() {
        return CreateApi(UserActionService.class, CMS_BASE_URL);
    }

    public static Circle3Servive getCircle3API() {
        return CreateApi(Circle3Servive.class, CMS_BASE_URL);
    }

    public static CircleServive getCircleAPI() {
        return CreateApi(CircleServive.class, CMS_BASE_URL);
    }

    public static CommmonService getCommonAPI() {
        return CreateApi(CommmonService.class, CMS_BASE_URL);
    }

    public static ConsultApIService getConsultApIService() {
        return CreateApi(ConsultApIService.class, CMS_BASE_URL);
    }

    public static CreditAPI getCreditAPI() {
        return CreateApi(CreditAPI.class, CMS_BASE_URL);
    }

    public static FabuService getFaBuAPI() {
        return CreateApi(FabuService.class, CMS_BASE_URL);
    }

    public static StartImgService getImgAPI() {
        return CreateApi(StartImgService.class, CMS_BASE_URL);
    }

    public static IndexService getIndexAPI() {
        return CreateApi(IndexService.class, CMS_BASE_URL);
    }

    public static InteractiveService getInteractiveAPI() {
        return CreateApi(InteractiveService.class, CMS_BASE_URL);
    }

    public static NewLifeService getLifeAPI() {
        return CreateApi(NewLifeService.class, CMS_BASE_URL);
    }

    public static LiveServive getLiveAPI() {
        return CreateApi(LiveServive.class, CMS_BASE_URL);
    }

    public static LminfolistService getLminfolistAPI() {
        return CreateApi(LminfolistService.class, CMS_BASE_URL);
    }

    public static MyHelpService getMyHelpAPI() {
        return CreateApi(MyHelpService.class, CMS_BASE_URL);
    }

    public static NewYearsubjectService getNewYearAPI() {
        return CreateApi(NewYearsubjectService.class, CMS_BASE_URL);
    }

    public static NumberingDirectoryAPI getNumberingDirectoryAPI() {
        return CreateApi(NumberingDirectoryAPI.class, CMS_BASE_URL);
    }

    public static QAService getQAAPI() {
        return CreateApi(QAService.class, CMS_BASE_URL);
    }

    public static QAService2 getQAAPI2() {
        return CreateApi(QAService2.class, CMS_BASE_URL);
    }

    public static QuestionsAnswersAPI getQuestionsAnswersAPI() {
        return CreateApi(QuestionsAnswersAPI.class, CMS_BASE_URL);
    }

    public static RMTServive getRMTAPI() {
        return CreateApi(RMTServive.class, CMS_BASE_URL);
    }

    public static RecommendService getRecommendAPI() {
        return CreateApi(RecommendService.class, CMS_BASE_URL);
    }

    public static SaleService getSaleAPI() {
        return CreateApi(SaleService.class, CMS_BASE_URL);
    }

    public static SignServive getSignAPI() {
        return CreateApi(SignServive.class, CMS_BASE_URL);
    }

    // 自定义 baseUrl
    public static SignServive getSignAPI(String baseUrl) {
        return CreateApi(SignServive.class, baseUrl);
    }

    public static SupportService getSupportAPI() {
        return CreateApi(SupportService.class, CMS_BASE_URL);
    }

    public static TtsService getTtsService() {
        return CreateApi(TtsService.class, CMS_BASE_URL);
    }

    public static TuWenLiveServive getTuWenLiveAPI() {
        return CreateApi(TuWenLiveServive.class, CMS_BASE_URL);
    }

    public static UploadService getUploadAPI() {
        // The base URL is whatever StringUtil.checkUrl returns, given the built-in upload URL and
        // the value saved in preferences. It is read again on each call, so a changed preference
        // applies to the next proxy.
        return CreateApi(UploadService.class, StringUtil.checkUrl(CMS_UPLOAD_URL, PreferencesHelper.getInstance().getUpload()));
    }

    public static VoteServive getVoteAPI() {
        return CreateApi(VoteServive.class, CMS_BASE_URL);
    }

    public static WeiBoUserService getWeiBoUserAPI() {
        // These external hosts still go through the shared client, so the fixed User-Agent and the
        // cache-header rewrite apply to their requests too.
        return CreateApi(WeiBoUserService.class, "https://api.weibo.com/2/");
    }

    public static WeiXinService getWeiXinTokenAPI() {
        return CreateApi(WeiXinService.class, "https://api.weixin.qq.com/sns/oauth2/");
    }

    public static WeiXinUserService getWeiXinUserAPI() {
        return CreateApi(WeiXinUserService.class, "https://api.weixin.qq.com/sns/");
    }

    public static XWMServive getXWMAPI() {
        return CreateApi(XWMServive.class, CMS_BASE_URL);
    }

    public static XWMCreditAPI getXWMCreditAPI() {
        return CreateApi(XWMCreditAPI.class, CMS_BASE_URL);
    }

    /**
     * 重写拦截器修改User-Agent的值
     */
    public static class UserAgentInterceptor implements Interceptor {
        /**
         * The private constructor limits creation to RetrofitHelper, which adds one instance in
         * InitOkHttpClient.
         */
        private UserAgentInterceptor() {
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // Removing before adding leaves exactly one User-Agent value; addHeader alone would
            // append a second header alongside any existing one.
            Request requestWithUserAgent = originalRequest.newBuilder()
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", BaseUrls.COMMON_UA_STR)
                    .build();
            return chain.proceed(requestWithUserAgent);
        }
    }

    /**
     * 缓存
     */
    public static class CacheInterceptor implements Interceptor {
        private CacheInterceptor() {
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Picks the request's cache directive from current connectivity. When offline it sets
            // FORCE_CACHE; when online it sets FORCE_NETWORK.
            boolean connected = CommonUtil.isNetworkAvailable(MyApplication.getInstance());
            if (!connected) {
                request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
            } else {
                request = request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build();
            }
            Response response = chain.proceed(request);
            // Connectivity is checked again after the exchange because it can change during the
            // call, and the response header choice uses this second reading.
            connected = CommonUtil.isNetworkAvailable(MyApplication.getInstance());
            if (connected) {
                response = response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=" + 3600)
                        .build();
            } else {
                // Offline responses get only-if-cached with max-stale of 3600 × 24 = 86400
                // seconds, which allows stale data up to one day old.
                response = response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + 3600 * 24)
                        .build();
            }
            return response;
        }

    }
}
