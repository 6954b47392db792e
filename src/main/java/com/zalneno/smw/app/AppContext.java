/*
 * Application entry point that sets itself as the default crash handler and selects the production
 * environment. It then loads ServerConfig and starts the Baidu map SDK, the map manager and the
 * location service. Only when the string resource is_inner equals "1" does it go on to set up
 * Umeng sharing, Xiaomi push on MIUI devices and Heytap/OPPO push. CityConfig.CURRENT_TYPE is set
 * before ServerConfig is used, because every ServerConfig getter indexes its URL arrays by that
 * enum's ordinal.
 */
package com.zalneno.smw.app;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.SDKInitializer;
import com.zalneno.dfh_sdk.base.app.BaseContext;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.MIUIUtils;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.dfh_sdk.base.app.location.LocationService;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.common.QueuedWork;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zjg.citysoft2.R;

import java.util.List;

/**
 * 应用程序入口类,负责初始化各项配置
 */
public class AppContext extends BaseContext implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "AppContext";
    /**
     * Created in onCreate from the application context, so it is non-null once onCreate has passed
     * that point.
     */
    public LocationService mLocationService;
    /**
     * Stays null until initEngineManager runs, and that null is what lets initEngineManager create
     * the manager only once.
     */
    public BMapManager mBMapManager =null;
    public static String registUserName;
    @Override
    public void onCreate() {
        super.onCreate();
        // This is registered first so that exceptions thrown during the SDK setup below also reach
        // uncaughtException.
        Thread.setDefaultUncaughtExceptionHandler(this);
        LogUtil.logStart(TAG);
        // This must precede any ServerConfig getter call. Moving it later would make early URL
        // lookups use whatever environment was selected before.
        CityConfig.CURRENT_TYPE = CityConfig.PROTYPE.PRODUCTION;//切换到运行环境
        //预加载配置信息
        ServerConfig.init();
        // The inherited appContext field is assigned only after the two config steps above, so
        // code run by them sees its earlier value.
        appContext = this;
        SDKInitializer.initialize(getApplicationContext());
        initEngineManager();
        mLocationService = new LocationService(getApplicationContext());

        LogUtil.logEnd(TAG);
        // When the flag is anything other than "1", sharing and push are skipped entirely. Maps
        // and location remain initialized.
        if (!"1".equals(getApplicationContext().getString(R.string.is_inner))){
            return;
        }
        //分享配置
        shareYouMengConfig();

        //小米推送配置
        if (MIUIUtils.isMIUI(getApplicationContext())) {
            // Application.onCreate runs in every process of the app, so registration is limited to
            // the main process to avoid duplicate push registrations.
            if (shouldInit()) {
                MiPushClient.registerPush(this, AppConfig.XIAOMI_APP_ID,AppConfig.XIAOMI_APP_Key);
            }
            // Routes the Xiaomi push SDK's log output to Logcat under TAG. The tag passed to
            // setTag is ignored.
            LoggerInterface newLogger = new LoggerInterface() {

                @Override
                public void setTag(String tag) {
                    // ignore
                }

                @Override
                public void log(String content, Throwable t) {
                    Log.d(TAG, content, t);
                }

                @Override
                public void log(String content) {
                    Log.d(TAG, content);
                }
            };
            Logger.setLogger(this, newLogger);
        }

        //oppo推送配置
        HeytapPushManager.init(getApplicationContext(), true);
        // HeytapPushManager.init runs unconditionally. The channel and registration follow only on
        // devices that support Heytap push.
        if (HeytapPushManager.isSupportPush())
        {
            // Creates a channel with id "dldvideo" and an empty display name before registering,
            // so the channel exists when pushes arrive.
            sendNotification("dldvideo","");//创建通道
            //APP接入OPPO Push时需要向OPPO Push申请Key和Secret。
            HeytapPushManager.register(getApplicationContext(), AppConfig.OPPO_APP_Key,
                    AppConfig.OPPO_appsecret, new ICallBackResultService() {
                        @Override
                        public void onRegister(int code, String registerId) {
                            // Logs the ID read back from the manager. Neither the result code nor
                            // the registerId argument is examined.
                            Log.d("oppo",HeytapPushManager.getRegisterID());
                        }

                        // This callback and the three below are left empty, so their results are
                        // discarded.
                        @Override
                        public void onUnRegister(int code) {

                        }

                        @Override
                        public void onGetPushStatus(int code, int status) {

                        }

                        @Override
                        public void onGetNotificationStatus(int code, int status) {

                        }

                        @Override
                        public void onSetPushTime(int code, String s) {

                        }

                    });
        }

    }

    //创建通道
    public void sendNotification(String channelId, String channelName) {
        String id = channelId;
        // High importance lets notifications on this channel show as heads-up alerts.
        NotificationChannel notificationChannel = new NotificationChannel(id, channelName, NotificationManager.IMPORTANCE_HIGH);
        (this).getApplicationContext();
        NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // An existing channel with the same id is left untouched, so settings the user changed on
        // it survive restarts.
        if (manager.getNotificationChannel(id) == null) {
            manager.createNotificationChannel(notificationChannel);
        }
    }
    /**
     * Returns true only when the running process list has an entry whose pid is this process and
     * whose name equals the package name, which is the default name of the main process. It
     * returns false in secondary processes and when no entry matches.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 友盟分享配置
     */
    private void shareYouMengConfig(){
        // Runs share work without Umeng's thread pool. It is set before the share config and init
        // calls below.
        QueuedWork.isUseThreadPool = false;
        UMShareConfig config = new UMShareConfig();
        // Requires authorization whenever user info is fetched. The config is applied to
        // UMShareAPI before UMConfigure.init.
        config.isNeedAuthOnGetUserInfo = true;
        UMShareAPI.get(this).setShareConfig(config);
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(this, "", "AndroidServer", UMConfigure.DEVICE_TYPE_PHONE,null);
        //微信
        PlatformConfig.setWeixin(AppConfig.WeiXin_APP_ID, AppConfig.WeiXin_appsecret);
        //QQ空间分享
        PlatformConfig.setQQZone(AppConfig.QQ_APP_ID, AppConfig.QQ_appsecret);
        //新浪
        PlatformConfig.setSinaWeibo(AppConfig.SINA_APP_ID, AppConfig.SINA_appsecret, "http://open.weibo.com/apps/YOUR_SINA_APP_ID");
    }
    /**
     * @param e 未捕获异常
     * 程序崩溃时打印异常堆栈，再交给系统原来的处理者结束进程
     */
    @Override
    public void uncaughtException( Thread t, Throwable e) {
        super.uncaughtException(t, e);
    }

    // 初始化全局 bmanager
    public void initEngineManager(){
        // The guard means repeated calls create at most one manager, and BMapManager.init runs
        // only on the first call.
        if (mBMapManager == null) {
            mBMapManager = new BMapManager();//准备百度地图
            BMapManager.init();
        }
    }


}
