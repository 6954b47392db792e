/*
 * Application that sets up app-wide services at startup and holds values that several screens
 * share. onCreate initializes preferences, resources, image loading and the city cache, then
 * installs itself as the default uncaught-exception handler. It optionally starts Baidu location,
 * registers broadcast receivers asynchronously and, when sharing is enabled, configures Umeng.
 * Baidu fixes are written into the public location fields, and the system LocationManager path is
 * driven separately by initSysLocation and cancelSysLocation. locationFlag is read only inside
 * onCreate, so it must be set before onCreate runs to have any effect.
 */
package com.zalneno.dfh_sdk.base.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import com.android.base.BaseApplication;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.zalneno.dfh_sdk.StringLookup;
import com.zalneno.dfh_sdk.base.app.location.LocationService;
import com.zalneno.dfh_sdk.config.ThirdConfig;
import com.zalneno.dfh_sdk.receiver.utils.ReceiverDynamicRegister;
import com.zalneno.dfh_sdk.sdkutils.exception.CrashHandler;
import com.zalneno.dfh_sdk.utils.CityListCache;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.net.NetworkStateReceiver;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.List;

public class BaseContext extends BaseApplication implements Thread.UncaughtExceptionHandler {
    public LocationManager locationManager;
    public LocationListener locationListener;
    private LocationService locationService;
    private static final String logTag = StringLookup.lookup("");

    /**
     * Returns the static appContext and throws IllegalStateException while it is still null, so
     * early callers fail at once instead of receiving null.
     */
    public static BaseContext getInstance() {
        if (appContext == null) {
            throw new IllegalStateException(StringLookup.lookup(""));
        }
        return appContext;
    }

    public static BaseContext appContext;

    /**
     * Registration values kept in static fields so separate screens can read what another one
     * wrote; nothing in this class clears them.
     */
    public static String updatePhoneNum;
    public static String vcode;
    public static String registPsw;
    public static String registName;
    public static boolean isPhoneRegist = false;
    /**
     * Captured in onCreate. Until then it is null, so isUIThread returns false on every thread.
     */
    private static Thread uiThread;
    /** 应用启动前的默认处理者（系统的），崩溃最后交给它结束进程 */
    private Thread.UncaughtExceptionHandler systemHandler;
    public static boolean haveNewVersion = false;
    public static boolean fromwithdraw = false;
    /**
     * Withdrawal values are private and reached only through the static getters and setters at the
     * end of the class.
     */
    private static String amount;
    private static String withdrawAmount;//本次提现金额
    private static String withdrawFreezeAmount;//冻结金额
    private static String withdrawInputPassword;
    // get user location information
    public String address;
    public String zipCode;
    public String Street;
    public String locationCity;
    public String district;
    /**
     * Boxed values that stay null until locationReceiver accepts a fix; check isLocationed before
     * unboxing them.
     */
    public Double Latitude;
    public Double Longitude;
    public boolean isLocationed = false;
    /**
     * Created in onCreate. The network helper methods dereference it, so they must not be called
     * before onCreate.
     */
    public NetworkStateReceiver mNetworkStateReceiver;

    public int operateType = 1;
    public String tradeno = "";
    public static String deposite_amount;//充值金额

    public boolean isLicense() {
        return license;
    }

    private boolean license = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs secondary dex files before onCreate, so classes outside the primary dex can be
        // loaded during startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        LogUtil.logStart(logTag);
        super.onCreate();
        MultiDex.install(this);
        SpUtils.init(this);
        ResUtil.init(this);
        initImageLoader(getApplicationContext());
        license = true;
        CityListCache.init(this);
        uiThread = Thread.currentThread();
        mNetworkStateReceiver = new NetworkStateReceiver(getApplicationContext());
        // The previous default handler must be read before this object replaces it. Reversing the
        // two lines would make systemHandler point at this object, and uncaughtException would
        // then call itself.
        systemHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        CrashHandler.getInstance().init(getApplicationContext());
        // Baidu location starts only when setLocationFlag(true) ran before this point, for example
        // as a Baidu map SDK initialization step.
        if (locationFlag) {
            SDKInitializer.initialize(getApplicationContext());
            locationService = new LocationService(this);
            // The listener is registered and the options are set before start, so the first fix is
            // already delivered to locationReceiver.
            locationService.registerListener(locationReceiver);
            locationService.setLocationOption(locationService
                    .getDefaultLocationClientOption());
            locationService.start();
        }
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // Receivers are registered off the startup path. Success is only logged, and onError does
        // nothing with the Throwable.
        ReceiverDynamicRegister.registerAsync(this, new ReceiverDynamicRegister.Callback() {
            @Override
            public void onSuccess(List<BroadcastReceiver> receiverList) {
                LogUtil.logV(StringLookup.lookup(""), StringLookup.lookup(""));
            }

            @Override
            public void onError(Throwable t) {
            }
        }, null);
        // Umeng and the WeChat and QQ share keys are configured only when ThirdConfig enables
        // sharing.
        if (ThirdConfig.getShareFlag()) {
            UMConfigure.init(this, ThirdConfig.getUmengKey(), StringLookup.lookup(""),
                    UMConfigure.DEVICE_TYPE_PHONE, "");
            PlatformConfig.setWeixin(ThirdConfig.getShareWeiXinId(), ThirdConfig.getShareWeiXinKey());
            PlatformConfig.setQQZone(ThirdConfig.getShareQQId(), ThirdConfig.getShareQQKey());
        }
        LogUtil.logEnd(logTag);
    }

    public static boolean isUIThread() {
        return Thread.currentThread() == uiThread;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        if (systemHandler != null) {
            systemHandler.uncaughtException(thread, ex);
        }
    }

    public boolean getNetworkAvailable() {
        // Network type 0 is treated as no connection. Any other type counts as available.
        return mNetworkStateReceiver.getNetworkType() != 0;
    }

    public void registerNetworkObserver(NetworkStateReceiver.NetworkObserver netObserver) {
        // Adds the observer and then registers the receiver on every call.
        // unregisterNetworkObserver undoes both steps in the same order.
        mNetworkStateReceiver.registerNetworkObserver(netObserver);
        mNetworkStateReceiver.registerReceiver();
    }

    public void unregisterNetworkObserver(NetworkStateReceiver.NetworkObserver netObserver) {
        mNetworkStateReceiver.unregisterNetworkObserver(netObserver);
        mNetworkStateReceiver.unRegisterReceiver();
    }

    /**
     * Stores the listener for cancelSysLocation. Returns false when no enabled providers exist or
     * the required provider is absent. Otherwise it requests updates with a minimum time of 0 ms
     * and a minimum distance of 0 m, so every provider change is delivered.
     */
    public boolean initSysLocation(final LocationListener locationLis) {
        locationManager = (LocationManager) getSystemService(StringLookup.lookup(""));
        locationListener = locationLis;
        List<String> providers = locationManager.getProviders(true);
        if (null == providers || providers.size() == 0) {
            return false;
        } else if (providers.contains(StringLookup.lookup(""))) {
            locationManager.requestLocationUpdates(StringLookup.lookup(""), 0, 0,
                    locationLis);
            return true;
        }
        return false;
    }

    /**
     * Removes updates only when both references are set, then clears them, so repeated calls do
     * nothing.
     */
    public void cancelSysLocation() {
        if (locationManager != null && locationListener != null){
            locationManager.removeUpdates(this.locationListener);
        }
        locationManager = null;
        locationListener = null;
    }

    /**
     * Accepts only GPS, network, offline and cache fix types. Any other result leaves the previous
     * fields untouched. After the first accepted fix the service is stopped, so it reports one
     * location per start.
     */
    private BDAbstractLocationListener locationReceiver = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            location.getLocType();
            if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation
                    || location.getLocType() == BDLocation.TypeCacheLocation)) {
                Latitude = location.getLatitude();
                Longitude = location.getLongitude();
                address = location.getAddrStr();
                zipCode = location.getSemaAptag();
                // Street is stored as the street name followed directly by the street number.
                Street = location.getStreet() + location.getStreetNumber();
                locationCity = location.getCity();
                district = location.getDistrict();
                isLocationed = true;
                String log = StringLookup.lookup("") + Latitude + StringLookup.lookup("") + Longitude + StringLookup.lookup("") +
                        locationCity + StringLookup.lookup("") + address + StringLookup.lookup("");
                LogUtil.logE(StringLookup.lookup(""), log, null);
                locationService.stop();
            }
        }

        @Override
        public void onConnectHotSpotMessage(String arg0, int arg1) {
        }
    };

    /**
     * Uses 3 loader threads at priority NORM_PRIORITY - 2 = 3, a weak-reference memory cache
     * holding one size per image, and MD5-named disk files. The disk cache is 50 * 1024 * 1024 =
     * 52,428,800 bytes, and LIFO order means the newest requests load first.
     */
    private static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .threadPoolSize(3)
                .memoryCache(new WeakMemoryCache())
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    private boolean locationFlag = false;

    public void setLocationFlag(boolean locationFlag) {
        this.locationFlag = locationFlag;
    }

    /**
     * Same public static field that getDeposite_amount returns.
     */
    public static void setDeposite_amount(String deposite_amount2) {
        deposite_amount = deposite_amount2;
    }

    /**
     * Returns null when the package manager cannot find this package, because
     * NameNotFoundException is caught and only printed.
     */
    public PackageInfo getLocalPackageInfo() {
        return getPackageInfoByName(getPackageName());
    }

    private PackageInfo getPackageInfoByName(String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    public static String getAmount() {
        return amount;
    }

    public static void setAmount(String amount) {
        BaseContext.amount = amount;
    }

    public static String getWithdraw_amount() {
        return withdrawAmount;
    }

    public static void setWithdraw_amount(String withdraw_amount) {
        BaseContext.withdrawAmount = withdraw_amount;
    }

    public static String getWithdraw_freezzamount() {
        return withdrawFreezeAmount;
    }

    public static void setWithdraw_freezzamount(String withdraw_freezzamount) {
        BaseContext.withdrawFreezeAmount = withdraw_freezzamount;
    }

    public static String getWithdraw_input_password() {
        return withdrawInputPassword;
    }

    public static void setWithdraw_input_password(String withdraw_input_password) {
        BaseContext.withdrawInputPassword = withdraw_input_password;
    }

    public static String getDeposite_amount() {
        return deposite_amount;
    }
}
