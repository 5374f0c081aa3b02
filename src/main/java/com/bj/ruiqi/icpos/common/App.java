/*
 * Sets up process-wide services and keeps state that screens share through plain getters and
 * setters. The constructor stores the singleton, so getInstance works once Android has built the
 * App. onCreate then sets up, in order, the static context, preferences, JPush, the image loader,
 * xUtils and the database config. It also offers a main-thread Handler, an eight-thread background
 * pool and a check of whether 24 hours have passed since a stored timestamp.
 */
package com.bj.ruiqi.icpos.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.bj.ruiqi.icpos.bean.AddDeliveryData;
import com.bj.ruiqi.icpos.bean.BottleInfoBean;
import com.bj.ruiqi.icpos.http.net.AddDeliveryListDataResponse;
import com.bj.ruiqi.icpos.http.net.ShipperDataResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class App extends Application {
    /**
     * Assigned in the constructor, which Android runs before onCreate, so getInstance is usable
     * from onCreate onward.
     */
    private static App instance;
    /**
     * Null until onCreate runs, so getContext returns null before that.
     */
    private static Context context;
    private MyPerference mp;
    /**
     * Static, so one list serves the whole process; setShipperData may store null, which
     * getShipperData replaces lazily.
     */
    private static List<ShipperDataResponse.ShipperDataResultInfo> shipperData = new ArrayList<>();
    /**
     * Written by UpDataTime: true when no time was stored yet or at least 24 hours have passed.
     */
    private static boolean isUpData = true;
    private List<AddDeliveryListDataResponse.AddDeliveryResultInfo> addDeliveryInfo = new ArrayList<>();   //出库清单

    private List<AddDeliveryListDataResponse.AddDeliveryResultInfo> addBackLibraryInfo = new ArrayList<>(); //退货清单

    /**
     * These six lists start as null and only hold what the setters assign, so their getters can
     * return null.
     */
    private List<AddDeliveryData> ps_all_list = null;
    private List<AddDeliveryData> ps_bottle_list = null;
    private List<AddDeliveryData> ps_product_list = null;
    private List<AddDeliveryData> hk_all_list = null;
    private List<AddDeliveryData> hk_bottle_list = null;
    private List<AddDeliveryData> hk_product_list = null;


    /**
     * Null until onCreate builds it; callers must not read it earlier.
     */
    private DbManager.DaoConfig daoConfig;

    public List<AddDeliveryListDataResponse.AddDeliveryResultInfo> getAddBackLibraryInfo() {
        return addBackLibraryInfo;
    }

    public void setAddBackLibraryInfo(List<AddDeliveryListDataResponse.AddDeliveryResultInfo> addBackLibraryInfo) {
        this.addBackLibraryInfo = addBackLibraryInfo;
    }

    public List<AddDeliveryData> getHk_all_list() {
        return hk_all_list;
    }

    public void setHk_all_list(List<AddDeliveryData> hk_all_list) {
        this.hk_all_list = hk_all_list;
    }

    public List<AddDeliveryData> getHk_bottle_list() {
        return hk_bottle_list;
    }

    public void setHk_bottle_list(List<AddDeliveryData> hk_bottle_list) {
        this.hk_bottle_list = hk_bottle_list;
    }

    public List<AddDeliveryData> getHk_product_list() {
        return hk_product_list;
    }

    public void setHk_product_list(List<AddDeliveryData> hk_product_list) {
        this.hk_product_list = hk_product_list;
    }

    public List<AddDeliveryData> getPs_bottle_list() {
        return ps_bottle_list;
    }

    public void setPs_bottle_list(List<AddDeliveryData> ps_bottle_list) {
        this.ps_bottle_list = ps_bottle_list;
    }

    public List<AddDeliveryData> getPs_product_list() {
        return ps_product_list;
    }

    public void setPs_product_list(List<AddDeliveryData> ps_product_list) {
        this.ps_product_list = ps_product_list;
    }

    public List<AddDeliveryData> getPs_all_list() {
        return ps_all_list;
    }

    public void setPs_all_list(List<AddDeliveryData> ps_all_list) {
        this.ps_all_list = ps_all_list;
    }

    public List<AddDeliveryListDataResponse.AddDeliveryResultInfo> getAddDeliveryInfo() {
        return addDeliveryInfo;
    }

    public void setAddDeliveryInfo(List<AddDeliveryListDataResponse.AddDeliveryResultInfo> addDeliveryInfo) {
        this.addDeliveryInfo = addDeliveryInfo;
    }

    /**
     * Throws IllegalStateException only if no App has been constructed yet.
     */
    public static App getInstance() {
        if (instance == null) {
            throw new IllegalStateException();
        }
        return instance;
    }

    public App() {
        instance = this;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Returns the live stored list, not a copy, and never returns null.
     */
    public static List<ShipperDataResponse.ShipperDataResultInfo> getShipperData() {
        if (shipperData == null) {
            shipperData = new ArrayList<ShipperDataResponse.ShipperDataResultInfo>();
        }
        return shipperData;
    }

    public static void setShipperData(List<ShipperDataResponse.ShipperDataResultInfo> response) {
        App.shipperData = response;
    }

    public DbManager.DaoConfig getDaoConfig() {
        return daoConfig;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Stored before the later steps so getContext already works while they run.
        context = getApplicationContext();
        mp = new MyPerference(this);
        // The preferences object is handed to MyPerference's static setUserInfo, so code elsewhere
        // can go through MyPerference's static methods.
        MyPerference.setUserInfo(mp);
        JPushInterface.init(this); // 初始化 JPush
        JPushInterface.setDebugMode(true); //设置开启日志

        initImageLoader(context);

        // xUtils must be initialised before any DbManager is opened with daoConfig.
        x.Ext.init(App.this);

        // Database "scanInfo" at version 2; an existing database with a lower version triggers
        // onUpgrade when opened.
        daoConfig = new DbManager.DaoConfig()
                .setDbName("scanInfo") // 创建数据库的名称
                .setDbVersion(2) // 数据库版本号
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    // 数据库更新监听

                    @Override
                    public void onUpgrade(DbManager db, int oldVersion,
                                          int newVersion) {
                        try {
                            // Drops the BottleInfoBean table, then saves an empty bean so the
                            // table is rebuilt with the current schema; old rows are lost. A
                            // DbException is only printed, so opening continues.
                            db.dropTable(BottleInfoBean.class);
                            db.save(new BottleInfoBean());
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initImageLoader(Context context) {
        int memoryCacheSize;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            int memClass = am.getMemoryClass();
            // Uses an eighth of the app's memory class in MiB, e.g. 64 gives 64 / 8 = 8 MiB. The
            // division is integer, so 20 gives 2 MiB and any class under 8 gives 0.
            memoryCacheSize = (memClass / 8) * 1024 * 1024;
        } else {
            memoryCacheSize = 2 * 1024 * 1024;
        }

        // Runs at two below normal thread priority and keeps one size per image in memory. Disk
        // files are named by MD5, and LIFO loads the most recently requested image first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCacheSize(memoryCacheSize)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisc(true).build()).build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    /**
     * The instance initializer runs during construction, which Android does on the main thread, so
     * the Handler is bound to the main Looper.
     */
    private Handler handler;
    {
        handler = new Handler();
    }

    /**
     * 在主线程执行指定的runnable
     *
     * @param runnable
     */
    public void runOnUiThread(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Removes only pending posts of this exact Runnable instance.
     */
    public void removeOnUiThreadRunable(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public void runOnUiThreadDelay(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * Eight daemon threads at minimum priority, all with the same name. Daemon threads do not keep
     * the process alive.
     */
    private final ExecutorService backgroundExecutor;

    {
        ThreadFactory threadFactory = new ThreadFactory() {

            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "Background executor service");
                t.setPriority(Thread.MIN_PRIORITY);
                t.setDaemon(true);
                return t;
            }
        };
        backgroundExecutor = Executors.newFixedThreadPool(8, threadFactory);
    }

    /**
     * 在后台线程池中异步执行指定的runnable
     *
     * @param runnable
     */
    public void runInBackground(final Runnable runnable) {
        // submit would keep an exception inside a Future that nothing reads, so the wrapper logs
        // it instead. Only Exception is caught, not Error.
        backgroundExecutor.submit(new Runnable() {

            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("===", e.toString());
                }
            }
        });
    }

    /**
     * 根据上次记录的时间判断是否需要更新数据，始终返回true
     *
     * @return
     */
    public boolean UpDataTime() {
        // 0 is the default when nothing is stored yet, and the first branch treats it as a first
        // run.
        long time = App.getInstance().mp.getLong(Constants.UPDATA_TIME, 0);
        if (time == 0) {
            isUpData = true;
            // The time is written only on that first run, so later calls measure from this first
            // record rather than from the last update.
            App.getInstance().mp.saveLong(Constants.UPDATA_TIME,
                    System.currentTimeMillis());
        } else {
            // Whole hours, rounded down: 30 hours is 108,000,000 ms / 3,600,000 = 30, which is at
            // least 24, so an update is due; 23.9 hours gives 23, so it is not.
            long between = (System.currentTimeMillis() - time) / (1000 * 3600);
            if (between >= 24) {//超过24小时则需要更新
                isUpData = true;
            } else {
                isUpData = false;
            }
            Log.i("gg", "时间=" + between);
        }
        return true;
    }
}
