/*
 * Sets up services for the whole process at start-up and hands them out afterwards: static
 * SharedPreferences helpers, one shared RestClient, cached typefaces, Firebase Remote Config
 * defaults, and a lifecycle callback that sets the secure flag on each activity window. For media
 * it builds ExoPlayer data-source factories. On first request it also builds one SimpleCache under
 * the files directory, plus a DownloadManager and a DownloadTracker that share that cache.
 * Downloads are written into the cache through an AES cipher sink and read back through an AES
 * cipher source made from the same key bytes. onCreate must run before any static preference
 * helper, because they all dereference the preferences field it sets.
 */
package com.talranor.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.view.WindowManager;

import com.alsavio.DownloadTracker;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloaderConstructorHelper;
import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.upstream.crypto.AesCipherDataSink;
import com.google.android.exoplayer2.upstream.crypto.AesCipherDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.talranor.R;
import com.talranor.server.rest.RestClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * This is an application class  for  initializing
 * </p>
 */

public class AppController extends MultiDexApplication {

    /**
     * Subfolder of the app files directory that holds the download cache; getDownloadCache adds a
     * videos folder below it, giving filesDir/downloads/videos.
     */
    private static final String DOWNLOAD_CONTENT_DIRECTORY = "downloads";

    /**
     * File name under the files directory that initDownloadManager hands to the DownloadTracker.
     */
    private static final String DOWNLOAD_TRACKER_ACTION_FILE = "tracked_actions";

    /**
     * File name under the files directory that DownloadManager gets as its action file.
     */
    private static final String DOWNLOAD_ACTION_FILE = "actions";

    /**
     * Passed to DownloadManager, so at most one download runs at a time.
     */
    private static final int MAX_SIMULTANEOUS_DOWNLOADS = 1;

    /**
     * Default for the update-URL Remote Config key; reads return it until fetched values are
     * activated.
     */
    public static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.example.videoplayer&hl=en_IN";

    private static final String TAG = AppController.class.getSimpleName();

    /**
     * Size in bytes of the scratch array given to each AesCipherDataSink; every sink gets a fresh
     * array, so sinks never share one.
     */
    private static final int ENCRYPTION_BUFFER_SIZE = 10240;

    /**
     * Filled by getTypeface and keyed by the name passed in, so each font asset is read once per
     * process.
     */
    private HashMap<String, Typeface> fonts = new HashMap<>();//hashmap for typeface

    /**
     * Set in onCreate; getRestClient also creates one if it is still null.
     */
    private static RestClient restClient;//Rest client instance

    /**
     * Null until onCreate sets it; every static preference helper dereferences it and throws
     * NullPointerException if called earlier.
     */
    private static SharedPreferences preferences;//sharedpreferences instance

    /**
     * Built in onCreate; buildHttpDataSourceFactory reads it on every call, so a factory built
     * before onCreate would carry a null user agent.
     */
    protected String userAgent;



    /**
     * Reads that hit the cache go through the decrypting source; misses go to upstreamFactory and
     * are written back through the encrypting sink. FLAG_IGNORE_CACHE_ON_ERROR makes a failed
     * cache read fall back to upstream instead of failing the request.
     */
    private static CacheDataSourceFactory buildCacheDataSource(DataSource.Factory upstreamFactory,
                                                               Cache cache) {
        return new CacheDataSourceFactory(cache, upstreamFactory, getCacheReadDataSourceFactory(),
                getCacheWriteDataSinkFactory(cache) , CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                null);
    }

    /**
     * Same as buildCacheDataSource but with a null sink factory, so data fetched from upstream on
     * a cache miss is never written into the cache.
     */
    private static CacheDataSourceFactory buildReadOnlyCacheDataSource(
            DefaultDataSourceFactory upstreamFactory, Cache cache) {
        return new CacheDataSourceFactory(cache, upstreamFactory, getCacheReadDataSourceFactory(),
                null, CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
    }

    /**
     * Language and theme are read before the clear and written back after it, so they survive a
     * sign-out style wipe. If they were never set, "en" and true are stored. Like every preference
     * helper here, this needs onCreate to have set preferences first. The device token is kept the
     * same way, since it is only handed over when it is made.
     */
    public static void clearPreferences(){
        String language = getStringPreference(Constants.LANGUAGE, "en");
        Boolean darkTheme =getBooleanPreference(Constants.DARK_THEME, true);
        String deviceId = getStringPreference(Constants.MOBILE_DEVICE_ID, null);
        // apply updates the in-memory map at once, so the puts below land after the clear even
        // though the disk write happens later.
        preferences.edit().clear().apply();
        storeStringPreferences(Constants.LANGUAGE,language);
        storeBooleanPreferences(Constants.DARK_THEME, darkTheme);
        // When no id was stored, deviceId is null, and putString with null removes the key, so
        // after the wipe the key is absent.
        storeStringPreferences(Constants.MOBILE_DEVICE_ID, deviceId);
    }

    /**
     * defVal is unboxed for SharedPreferences.getBoolean, so a null default throws
     * NullPointerException.
     */
    public static Boolean getBooleanPreference(String key, Boolean defVal) {
        return preferences.getBoolean(key, defVal);
    }


    /**
     * Each created source wraps a new FileDataSource in AesCipherDataSource and decrypts cache
     * files using the UTF-8 bytes of the same literal the write sink uses. Changing one side
     * without the other makes existing cached data unreadable.
     */
    private static DataSource.Factory getCacheReadDataSourceFactory() {
        return () -> {
            return new AesCipherDataSource(Util.getUtf8Bytes("REPLACE_WITH_KEY") , new FileDataSource());
        };
    }

    /**
     * Each created sink encrypts through a scratch array of ENCRYPTION_BUFFER_SIZE bytes before
     * data reaches CacheDataSink. That sink splits content into cache files of at most 2 * 1024 *
     * 1024 = 2,097,152 bytes, so a 5,000,000-byte stream ends up in three files.
     */
    private static DataSink.Factory getCacheWriteDataSinkFactory(Cache cache) {
        return () -> {
            CacheDataSink cacheDataSink =
                    new CacheDataSink(cache, 2 * 1024 * 1024);
            return new AesCipherDataSink(Util.getUtf8Bytes("REPLACE_WITH_KEY"), cacheDataSink, new byte[ENCRYPTION_BUFFER_SIZE]);
        };
    }

    private DownloadManager downloadManager;
    private Cache downloadCache;
    private DownloadTracker downloadTracker;
    private File downloadDirectoryTracker;
    /**
     * DefaultDataSourceFactory serves local URIs itself and routes http and https URIs to the
     * factory from buildHttpDataSourceFactory.
     */
    public DataSource.Factory buildDataSourceFactory() {
        return new DefaultDataSourceFactory(this, buildHttpDataSourceFactory()) ;
    }

    /**
     * The cast holds only while buildDataSourceFactory constructs a DefaultDataSourceFactory.
     * Calling this method also creates the download cache if it does not exist yet.
     */
    public DataSource.Factory buildDataSourceFactoryCache() {
        return buildReadOnlyCacheDataSource((DefaultDataSourceFactory)buildDataSourceFactory(), getDownloadCache()) ;
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory() {
        return new DefaultHttpDataSourceFactory(this.userAgent) ;
    }

    /**
     * Synchronized lazy creation keeps one SimpleCache for the process, shared by playback and
     * downloads. When the videos folder is missing, only its parent folder is created here.
     * NoOpCacheEvictor never removes entries on its own, so the cache grows until entries are
     * removed.
     */
    private synchronized Cache getDownloadCache() {
        if (downloadCache == null) {
            File downloadContentDirectory = new File(getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + DOWNLOAD_CONTENT_DIRECTORY + File.separator + "videos" );
            if(!downloadContentDirectory.exists()) {
                File parentDirectory = downloadContentDirectory.getParentFile();
                if (!parentDirectory.exists()) {
                    parentDirectory.mkdirs();
                }
            }

            downloadCache = new SimpleCache(downloadContentDirectory, new NoOpCacheEvictor());
        }
        return downloadCache;
    }
    /**
     * Calls initDownloadManager first, so the first call builds the cache, the manager and the
     * tracker together.
     */
    public DownloadManager getDownloadManager() {
        initDownloadManager();
        return downloadManager;
    }

    /**
     * Shares the lazy setup with getDownloadManager; the tracker returned here is the listener
     * registered on that manager.
     */
    public DownloadTracker getDownloadTracker() {

        initDownloadManager();
        return downloadTracker;
    }

    /**
     * Example: the name regular.ttf loads the asset Font/regular.ttf, and later calls return the
     * cached object. A null name becomes Font/null. If createFromAsset throws because the asset is
     * missing, nothing is stored.
     */
    public Typeface getTypeface(String name) {
        if(!fonts.containsKey(name)){
            Typeface typeface = Typeface.createFromAsset(getAssets(), "Font/".concat(String.valueOf(name)));
            fonts.put(name, typeface);
        }
        return fonts.get(name);
    }
    /**
     * Returns true only when the has_extension string resource is empty; any text in that resource
     * makes it return false.
     */
    public boolean useExtensionRenderer() {
        return getResources().getString(R.string.has_extension).equals("");
    }

    /**
     * Caches the files directory. It is only called from inside the synchronized
     * initDownloadManager.
     */
    private File getDownloadFileDirectory() {
        if(downloadDirectoryTracker == null) {
            downloadDirectoryTracker = getApplicationContext().getFilesDir();
        }
        return downloadDirectoryTracker;
    }

    /**
     * Does its work once; later calls find downloadManager set and return. Downloads fetch over
     * HTTP and store through the encrypting sink. The tracker is built after the manager and
     * registered last, so it receives the manager's events.
     */
    private synchronized void initDownloadManager() {
        if (downloadManager == null) {
            Cache downloadCache = getDownloadCache();
            DownloaderConstructorHelper downloaderConstructorHelper = new DownloaderConstructorHelper(downloadCache, buildHttpDataSourceFactory(),
                    getCacheReadDataSourceFactory(), getCacheWriteDataSinkFactory(downloadCache), null);
            // The arguments are the helper, at most MAX_SIMULTANEOUS_DOWNLOADS parallel downloads,
            // 5 for the retry-count parameter, and filesDir/actions as the action file.
            downloadManager = new DownloadManager(downloaderConstructorHelper, MAX_SIMULTANEOUS_DOWNLOADS,
                    5, new File(getDownloadFileDirectory(), DOWNLOAD_ACTION_FILE));
            // The tracker gets a cache factory that both reads and writes, with HTTP upstream, and
            // its own file, filesDir/tracked_actions.
            downloadTracker = new DownloadTracker(this,
                    buildCacheDataSource(buildHttpDataSourceFactory(), downloadCache),
                    new File(getDownloadFileDirectory(), DOWNLOAD_TRACKER_ACTION_FILE));

            downloadManager.addListener(downloadTracker);
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Computed first, so every HTTP factory built afterwards carries it.
        userAgent = Util.getUserAgent(this, getResources().getString(R.string.exo_player));
        MultiDex.install(this);
        setRestClient(new RestClient());
        // Must come before any preference helper runs; clearPreferences and all the getters
        // dereference this field.
        setPreferences(PreferenceManager.getDefaultSharedPreferences(this));
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        Map<String, Object> remoteConfigDefaults = new HashMap<>();
        remoteConfigDefaults.put(Constants.KEY_UPDATE_REQUIRED, false);
        remoteConfigDefaults.put(Constants.KEY_CURRENT_VERSION, getString(R.string.version_no));
        remoteConfigDefaults.put(Constants.KEY_UPDATE_URL, PLAY_STORE_URL);
        // Remote Config reads return these defaults until a fetched set is activated.
        firebaseRemoteConfig.setDefaults(remoteConfigDefaults);
        AppController appController = this;
        // 60 is the cache expiration in seconds, so a fetch within a minute of the last one may
        // reuse cached values. Fetched values reach getters only after activateFetched runs on
        // success; a failed fetch leaves the defaults in place.
        firebaseRemoteConfig.fetch(60)
                .addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                appController.getString(R.string.remote_config_message);
                firebaseRemoteConfig.activateFetched();
            }
        });
        // Registered in Application.onCreate, before any activity exists, so the callback sees
        // every activity.
        setActivityLifeCycleListener();
    }

    /**
     * <p>
     * This method is to disable the screenshot feature for the application
     * </p>
     *
     */
    private void setActivityLifeCycleListener() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activityHandler, Bundle savedInstanceState) {
                // FLAG_SECURE also keeps the window off non-secure displays; setting it in
                // onActivityCreated applies it per activity instance.
                activityHandler.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);            }

            // The remaining callbacks are required by the interface and do nothing.
            @Override
            public void onActivityStarted(Activity activityHandler) {}

            @Override
            public void onActivityResumed(Activity activityHandler) {

            }

            @Override
            public void onActivityPaused(Activity activityHandler) {

            }

            @Override
            public void onActivityStopped(Activity activityHandler) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activityHandler, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activityHandler) {

            }
        });
    }

    /**
     * Method to set preferences object
     */
    private static void setPreferences(SharedPreferences sharedPreferences) {
        preferences = sharedPreferences;
    }

    /**
     * Method to set restclient object
     */
    private static void setRestClient(RestClient objRestClient) {
        restClient = objRestClient;
    }

    /**
     * Method to get restclient object
     */
    public static RestClient getRestClient() {
        // This lazy fallback covers a call made before onCreate has set the client.
        if(restClient == null) restClient = new RestClient();
        return restClient;
    }

    /**
     * Method to  store String value into preference
     */
    public static void storeStringPreferences(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // apply writes to disk in the background; readers in the same process see the value
        // immediately.
        editor.apply();
    }


    /**
     * Method to get String value from preference
     */
    public static String getStringPreference(String key, String defVal) {
        // Returns defVal when the key is absent; a key stored with another type throws
        // ClassCastException.
        return preferences.getString(key, defVal);
    }


    /**
     * Method to store boolean value into preference
     */
    public static void storeBooleanPreferences(String key, Boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        // value is unboxed, so passing null throws NullPointerException.
        editor.apply();
    }

  
    /**
     * Method to store long value into preference
     */
    public static void storeLongPreference(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Method to get long value from preference
     */
    public static long getLongPreferences(String key, int defaultValue) {
        // The int default widens to long, so 0 becomes 0L. A key written by storeIntegerPreference
        // holds an int and throws ClassCastException here.
        return preferences.getLong(key, defaultValue);
    }

    /**
     * Method to store int value into preference
     */
    public static void storeIntegerPreference(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Method to get int value from preference
     */

    public static int getIntegerPreferences(String key, int defaultValue) {
        // Reads only keys stored as int; a key written by storeLongPreference throws
        // ClassCastException.
        return preferences.getInt(key, defaultValue);
    }

}
