/*
 * Shows a home page in a web view, plus a header that rotates through search words and shows the
 * weather. The page comes from a cached local index file when its MD5 matches the stored value,
 * and otherwise from the remote URL. onViewCreated builds the web view first, then the JsBridge
 * around it, then starts the page load and the async config fetch. Separately defined listeners,
 * clients and runnables are each built with this fragment and read or change its private state
 * through the static accessors. The download callbacks install one specific downloaded APK once it
 * finishes.
 */
package com.qihoo.freewifi.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.view.Loading;
import com.qihoo.freewifi.webview.WebViewEx;
import com.qihoo.wifistore.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.InstallHelper;
import unnamed.DownloadListener;
import unnamed.AppDownloadManager;
import unnamed.TaskInfo;
import unnamed.ApkFileStorage;
import unnamed.FindRefreshCallback;
import unnamed.FindInfoResponseListener;
import unnamed.FindPageSaveListener;
import unnamed.FindEmptyListener;
import unnamed.FindCharsetRequest;
import unnamed.FindInstallCallback;
import unnamed.FindWeatherClickListener;
import unnamed.FindSearchClickListener;
import unnamed.FindNoOpClickListener;
import unnamed.FindPollRunnable;
import unnamed.FindWebView;
import unnamed.FindLongClickListener;
import unnamed.FindUrlLoader;
import unnamed.FindWebChromeClient;
import unnamed.FindWebViewClient;
import unnamed.FindHandler;
import unnamed.AsyncApiHelper;
import unnamed.ScoreStateListener;
import unnamed.ScoreState;
import unnamed.ApiClient;
import unnamed.ConfigManager;
import unnamed.CallerLog;
import unnamed.Md5Util4;
import unnamed.ImageLoaderHelper;
import unnamed.PackageUtils;
import unnamed.PreferenceUtils;
import unnamed.StorageUtil;
import unnamed.JsBridge;

public class FindFragment extends Fragment implements View.OnClickListener, ViewSwitcher.ViewFactory,
        DownloadListener, ScoreStateListener {
    /**
     * Created by initWebView and added to the container, so it is null until onViewCreated has
     * run; onDestroy destroys it.
     */
    public WebViewEx webView;
    private String searchWord;
    private ImageView searchBar;
    private TextSwitcher searchWordSwitcher;
    private Button retryButton;
    private Loading loadingView;
    private TextView firstTextView;
    private TextView secondTextView;
    private RelativeLayout dataLoadingLayout;
    private ImageView weatherIcon;
    private TextView weatherInfo;
    private TextView weatherUnit;
    private TextView weatherTemperature;
    private Handler handler;
    private RelativeLayout webViewContainer;
    /**
     * Starts true, and fetchConfig sets it true again before each request; while it stays true,
     * setUserVisibleHint does not start another fetchConfig.
     */
    private boolean needReload = true;
    private String pageUrl;
    private boolean refreshed = false;
    /**
     * Set only when an external storage card is mounted; otherwise it stays null and is passed to
     * JsBridge as null.
     */
    private AppDownloadManager cacheManager;
    /**
     * Cleared when the watched download finishes or fails; the shown code never sets it true.
     */
    private boolean installing = false;
    /**
     * The four request codes are only exposed through the static getters near the end of the
     * class.
     */
    private static int requestCodeOne = 0x3001;
    private static int requestCodeTwo = 0x3002;
    private static int requestCodeThree = 0x3003;
    private static int requestCodeFour = 0x3004;
    /**
     * Compared with each download task's URL, so that only this one download is installed or
     * clears the installing flag.
     */
    private String apkDownloadUrl = "http://downloads.example/video/video_app.apk";

    private JsBridge webLoader;
    private final String homeDir = "home";
    /**
     * Resolved through ApkFileStorage to the cached home page; its MD5 is checked against the
     * stored preference before it is loaded.
     */
    private final String homeIndexPath = homeDir + "/index.html";
    private final String homeIndexBackupPath = homeIndexPath + "__";
    private FindHandler pageHelper;
    private FindWebViewClient webViewClient;
    private Runnable refreshRunnable;
    private ProgressBar progressBar;
    private long lastTime = 0L;
    /**
     * Reset to false in onCreate and on every visibility change; nothing shown here reads it.
     */
    private Boolean hintPending = Boolean.valueOf(false);
    private List<JSONObject> jsonObjects = new ArrayList<JSONObject>();
    private boolean loaded = false;
    private boolean pendingLoad = false;
    private boolean wordsReady = false;
    /**
     * hotData, weatherData and wordList are filled by the helper listeners through the static
     * setters; updateWeather and showNextWord read them.
     */
    private JSONObject hotData = null;
    private JSONObject weatherData = null;
    private JSONArray wordList = null;
    // 当前显示的是第几个
    private int wordIndex = 0;
    private String currentUrl = null;
    private String currentTitle = null;
    // url of the page the web view is showing, and whether its last load failed
    private String pageCurrentUrl = null;
    private boolean loadError = false;

    // Accessors used by the helper classes.
    public static JsBridge getJsInterface(FindFragment fragment) {
        return fragment.webLoader;
    }

    /**
     * Returns the url it stored, so a caller can assign and use the value in one expression.
     */
    public static String updateCurrentUrl(FindFragment fragment, String url) {
        fragment.pageCurrentUrl = url;
        return url;
    }

    public static boolean setLoadError(FindFragment fragment, boolean error) {
        fragment.loadError = error;
        return error;
    }

    /**
     * The listener registered here is removed in onDestroy, which keeps the two calls paired
     * across the fragment's life.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigManager.getInstance().addListener(this);
        hintPending = Boolean.valueOf(false);
    }

    // 说明这个Fragment对用户可见
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        hintPending = Boolean.valueOf(false);
        // Becoming visible loads the page only if the loaded flag is still false, and refetches
        // config only when no refresh has happened and no fetch is already marked as needed.
        if (isVisibleToUser) {
            if (!loaded) {
                this.loadHomePage();
            }
            if (!refreshed && !needReload) {
                this.fetchConfig();
            }
        }
    }

    /**
     * The bridge is released before the web view it wraps is destroyed.
     */
    @Override
    public void onDestroy() {
        if (this.webLoader != null) {
            this.webLoader.release();
        }
        if (this.webView != null) {
            this.webView.destroy();
        }
        ConfigManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.find_fragment_layout, container, false);
        return view;
    }

    public static boolean isValidUrl(String url) {
        Uri uri = Uri.parse(url);
        if (uri != null && !TextUtils.isEmpty(uri.getScheme())
                && !TextUtils.isEmpty(uri.getHost())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The order matters: webViewContainer must be found before initWebView adds the web view to
     * it, and JsBridge needs that web view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.webViewContainer = (RelativeLayout) view.findViewById(R.id.web_view_container);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        // Without a mounted card, ApkFileStorage.init is skipped and cacheManager stays null.
        if ((StorageUtil.isExternalStorageMounted() ? StorageUtil.getStorageCard() : null) != null) {
            ApkFileStorage.init();
            cacheManager = AppDownloadManager.getInstance();
        } else {
            CallerLog.debug("FindFragment", "WebActivity no storage card");
        }

        // pageHelper is created before the web view, so the web clients built in initWebView can
        // already reach it through getPageHelper.
        this.pageHelper = new FindHandler(this);
        // 初始化webView
        this.initWebView();
        this.webLoader = new JsBridge(this.getActivity(), this.webView, this.cacheManager,
                new FindRefreshCallback(this));
        this.dataLoadingLayout = (RelativeLayout) view.findViewById(R.id.data_loading);
        this.loadingView = (Loading) view.findViewById(R.id.loading1);
        this.firstTextView = (TextView) view.findViewById(R.id.textView1);
        this.secondTextView = (TextView) view.findViewById(R.id.textView2);
        this.retryButton = (Button) view.findViewById(R.id.btn_retry);
        this.weatherIcon = (ImageView) view.findViewById(R.id.weathericon);
        this.weatherInfo = (TextView) view.findViewById(R.id.weather_info);
        this.weatherUnit = (TextView) view.findViewById(R.id.weather_unit);
        this.weatherTemperature = (TextView) view.findViewById(R.id.weather_temperature);

        view.findViewById(R.id.wearth).setOnClickListener(new FindWeatherClickListener(this));
        // 轮播搜索词
        this.searchWordSwitcher = (TextSwitcher) view.findViewById(R.id.search_word);
        this.searchWordSwitcher.setFactory(this);

        // 使用Animation对象
        Animation fadeInAnim = AnimationUtils
                .loadAnimation(getActivity(), android.R.anim.fade_in);
        Animation fadeOutAnim = AnimationUtils.loadAnimation(
                getActivity(), android.R.anim.fade_out);
        // 为TextSwitcher设置组件出现及消失动画
        this.searchWordSwitcher.setInAnimation(fadeInAnim);
        this.searchWordSwitcher.setOutAnimation(fadeOutAnim);
        this.searchBar = (ImageView) view.findViewById(R.id.search_bar);
        this.searchBar.setOnClickListener(new FindSearchClickListener(this));
        this.retryButton.setOnClickListener(new FindNoOpClickListener(this));
        // 加载界面
        this.loadHomePage();
        // 获取配置数据
        this.fetchConfig();
        // This placeholder shows until showNextWord replaces it with the first title.
        this.searchWordSwitcher.setText(" 输入搜索词");
        // handler and refreshRunnable are only assigned here, after the load and fetch have been
        // started, so the static getters return null before this point.
        this.handler = new Handler();
        this.refreshRunnable = new FindPollRunnable(this);
    }

    /**
     * Called by the TextSwitcher for each child it needs: a single-line, 14dip, vertically centred
     * label that is cut off with an ellipsis.
     */
    @Override
    public View makeView() {
        TextView localTextView = new TextView(getActivity());
        localTextView.setGravity(Gravity.CENTER_VERTICAL);
        localTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        localTextView.setTextColor(getResources().getColor(R.color.c888999));
        localTextView.setSingleLine();
        localTextView.setEllipsize(TextUtils.TruncateAt.END);
        return localTextView;
    }

    /**
     * 展示下一个搜索词
     */
    private boolean showNextWord() throws JSONException {

        // The net effect of both checks is the same whether or not hotData is set: with a null or
        // empty wordList, the method returns false and the text does not change.
        if (this.hotData != null) {

        } else if (this.wordList == null || this.wordList.length() == 0) {
            return false;
        }
        if (this.wordList == null || this.wordList.length() <= 0) {
            return false;
        }

        // wordIndex is the index of the next entry to show, and it wraps to 0 after the last one;
        // with 3 words and wordIndex 3, entry 0 is shown and wordIndex becomes 1.
        if (this.wordIndex >= this.wordList.length()) {
            this.wordIndex = 0;
            String title = wordList.getJSONObject(this.wordIndex).optString("title");
            this.currentUrl = wordList.getJSONObject(this.wordIndex).optString("url");

            this.wordIndex += 1;

            // An entry with an empty title leaves the old text on screen but clears currentUrl and
            // currentTitle, and the method still returns true; stored titles carry the same
            // leading space as the displayed text.
            if (!TextUtils.isEmpty(title)) {
                this.searchWordSwitcher.setText(" " + title);
                this.currentTitle = " " + title;
            } else {
                this.currentUrl = null;
                this.currentTitle = null;
            }
        } else {
            // getJSONObject throws JSONException when an entry is not an object, and the exception
            // reaches the caller of advanceWord.
            String title = wordList.getJSONObject(this.wordIndex).optString("title");
            this.currentUrl = wordList.getJSONObject(this.wordIndex).optString("url");

            this.wordIndex += 1;

            if (!TextUtils.isEmpty(title)) {
                this.searchWordSwitcher.setText(" " + title);
                this.currentTitle = " " + title;
            } else {
                this.currentUrl = null;
                this.currentTitle = null;
            }
        }

        return true;
    }

    public void reload() {
        this.loadHomePage();
    }

    /**
     * There are three cases: no cache key loads the remote URL and deletes any leftover index
     * file; a cache key with a matching file MD5 loads the local file; a missing file or an MD5
     * mismatch loads the remote URL and clears both preferences.
     */
    private void loadHomePage() {
        // 先缓存是否有历史记录
        String backup = PreferenceUtils.getString(this.getActivity(), PreferenceUtils.homeCacheKey, "");
        // 用于校验的md5值
        String md51 = PreferenceUtils.getString(this.getActivity(), PreferenceUtils.homeMd5Key, "");
        // 拿到我们的缓存文件，跳转路径
        File indexFile = ApkFileStorage.getInstance().getFile(this.getActivity(), this.homeIndexPath);
        if (TextUtils.isEmpty(backup)) {
            // The appended current-time parameter makes every remote request URL different.
            this.loadUrl(ApiClient.getInternetUrl() + "?t=" + System.currentTimeMillis());
            if (indexFile.exists()) {
                indexFile.delete();
            }
        } else {
            try {
                if (indexFile.exists()) {
                    String md52 = Md5Util4.md5OfFile(indexFile);
                    // The comparison ignores case, so an upper-case stored hash still matches a
                    // lower-case computed one; an empty stored hash never matches.
                    if (md51.equalsIgnoreCase(md52)) {
                        this.loadUrl("file://" + indexFile.getAbsolutePath());
                    } else {
                        this.loadUrl(ApiClient.getInternetUrl() + "?t=" + System.currentTimeMillis());
                        if (indexFile.exists()) {
                            indexFile.delete();
                        }
                        PreferenceUtils.putString(this.getActivity(), PreferenceUtils.homeMd5Key, "");
                        PreferenceUtils.putString(this.getActivity(), PreferenceUtils.homeCacheKey, "");
                    }
                } else {
                    this.loadUrl(ApiClient.getInternetUrl() + "?t=" + System.currentTimeMillis());
                    PreferenceUtils.putString(this.getActivity(), PreferenceUtils.homeCacheKey, "");
                    PreferenceUtils.putString(this.getActivity(), PreferenceUtils.homeMd5Key, "");
                }
            } catch (Exception e) {
                // If hashing or loading throws, the error is only printed and no URL is loaded on
                // this call.
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        this.webView = new FindWebView(this, getActivity());
        this.webView.setWebChromeClient(new FindWebChromeClient(this, this.webView));
        this.webViewClient = new FindWebViewClient(this, getActivity(), this.webView);
        this.webView.setWebViewClient(this.webViewClient);
        this.webViewContainer.addView(this.webView, -1, -1);
        this.webView.setOnLongClickListener(new FindLongClickListener(this));
    }

    /**
     * pageUrl is recorded at once, but the actual load runs on the UI thread, so this needs the
     * fragment to be attached to an activity.
     */
    private void loadUrl(String paramString) {
        this.pageUrl = paramString;
        getActivity().runOnUiThread(new FindUrlLoader(this, paramString));
    }

    /**
     * needReload is set before the async request starts; the response listener can reset it
     * through setNeedReload.
     */
    private void fetchConfig() {
        this.needReload = true;
        AsyncApiHelper.getInternetInfo(new FindInfoResponseListener(this));
    }

    /**
     * The page is always fetched from the timestamped remote URL; paramString goes only to the
     * save listener, and the request is queued on the application's shared helper.
     */
    private void requestPage(String paramString) {
        FindCharsetRequest localCharsetRequest = new FindCharsetRequest(
                this, 0, ApiClient.getInternetUrl() + "?t=" + System.currentTimeMillis(),
                new FindPageSaveListener(this, paramString), new FindEmptyListener(this));
        Application.getInstance().getAppHelper().addRequest(localCharsetRequest);
    }

    @Override
    @SuppressLint("NewApi")
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // WebView.onPause and onResume are public from API 11, so older releases reach the
            // same method by reflection and ignore any failure.
            if (Build.VERSION.SDK_INT > 10) {
                webView.onPause();
            } else {
                try {
                    Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null)
                            .invoke(webView, (Object[]) null);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        super.onResume();
        if (webView != null) {
            if (Build.VERSION.SDK_INT > 10) {
                webView.onResume();
            } else {
                try {
                    Class.forName("android.webkit.WebView").getMethod("onResume", (Class[]) null)
                            .invoke(webView, (Object[]) null);
                } catch (Exception e) {
                }
            }

        }
    }

    /**
     * Nothing changes unless weatherData holds a "weather" object; when it does, the four views
     * are shown together and the unit is always fixed to °C.
     */
    private void updateWeather() {

        if (this.weatherData != null) {
            JSONObject w = this.weatherData.optJSONObject("weather");
            if (w != null) {

                String temperature = w.optString("temperature");
                String weatherinfo = w.optString("info");
                String img = w.optString("img");

                this.weatherTemperature.setText(temperature);
                this.weatherInfo.setText(weatherinfo);
                this.weatherUnit.setText("°C");

                this.weatherTemperature.setVisibility(View.VISIBLE);
                this.weatherInfo.setVisibility(View.VISIBLE);
                this.weatherUnit.setVisibility(View.VISIBLE);
                this.weatherIcon.setVisibility(View.VISIBLE);

                // The icon is loaded from the "img" string, which may be empty when the key is
                // missing.
                ImageLoaderHelper.displayImage(this.weatherIcon, img);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onStateChanged(ScoreState scoreState) {

    }

    @Override
    public void onResult(int result, String downloadUrl) {

    }

    @Override
    public void onDownloadStarted(TaskInfo task) {

    }

    @Override
    public void onDownloadProgress(TaskInfo task) {

    }


    /**
     * Only a finished task whose URL equals apkDownloadUrl is handled; any other completed
     * download is ignored.
     */
    @Override
    public void onDownloadFinished(TaskInfo taskInfo) {
        String downloadUrl = taskInfo.url;
        if (!(downloadUrl == null || !downloadUrl.equals(this.apkDownloadUrl))) {
            String filePath = taskInfo.getPath();
            this.installing = false;
            // The package name is read from the downloaded archive itself, and installation goes
            // ahead only when it equals the expected package name.
            String packageName = PackageUtils.getArchivePackageName(this.getActivity(), filePath);
            if (packageName != null && packageName.equals("com.qihoo.video")) {
                InstallHelper.getInstance().init(this.getActivity());
                // When the install helper is ready, it installs the file and reports to
                // FindInstallCallback; otherwise the standard package installer is used, its
                // errors are dropped, and the helper is released.
                if (InstallHelper.getInstance().isReady()) {
                    InstallHelper.getInstance().install(filePath, new FindInstallCallback(this, filePath));
                } else {
                    try {
                        PackageUtils.installApk(this.getActivity(), new File(filePath));
                    } catch (Throwable th) {
                    }
                    InstallHelper.getInstance().release();
                }
            }
        }
    }

    /**
     * A failed download of the watched URL clears the flag so that a new attempt can be made.
     */
    @Override
    public void onDownloadError(TaskInfo taskInfo) {
        String downloadUrl = taskInfo.url;
        if (downloadUrl != null && downloadUrl.equals(this.apkDownloadUrl)) {
            this.installing = false;
        }
    }

    @Override
    public void onPackageChanged(String packageName) {

    }

    public static int getFirstRequestCode() {
        return requestCodeOne;
    }

    public static int getSecondRequestCode() {
        return requestCodeTwo;
    }

    public static int getThirdRequestCode() {
        return requestCodeThree;
    }

    public static int getFourthRequestCode() {
        return requestCodeFour;
    }

    public static String setSearchWord(FindFragment fragment, String word) {
        return fragment.searchWord = word;
    }

    public static JSONArray setWordList(FindFragment fragment, JSONArray array) {
        return fragment.wordList = array;
    }

    /**
     * Returns false when there are no words, so a polling caller can tell that nothing was shown.
     */
    public static boolean advanceWord(FindFragment fragment) throws JSONException {
        return fragment.showNextWord();
    }

    public static boolean setWordsReady(FindFragment fragment, boolean ready) {
        return fragment.wordsReady = ready;
    }

    public static JSONObject getHotData(FindFragment fragment) {
        return fragment.hotData;
    }

    public static JSONObject setHotData(FindFragment fragment, JSONObject data) {
        return fragment.hotData = data;
    }


    public static JSONObject setWeatherData(FindFragment fragment, JSONObject data) {
        return fragment.weatherData = data;
    }

    public static JSONObject getWeatherData(FindFragment fragment) {
        return fragment.weatherData;
    }

    public static JSONArray getWordList(FindFragment fragment) {
        return fragment.wordList;
    }

    public static boolean setLoaded(FindFragment fragment, boolean loaded) {
        return fragment.loaded = loaded;
    }

    /**
     * Lets the config response listener clear the flag, which allows setUserVisibleHint to refetch
     * on the next visibility change.
     */
    public static boolean setNeedReload(FindFragment fragment, boolean needReload) {
        return fragment.needReload = needReload;
    }

    public static void startRequest(FindFragment fragment, String url) {
        fragment.requestPage(url);
    }

    public static String getPageUrl(FindFragment fragment) {
        return fragment.pageUrl;
    }

    public static FindHandler getPageHelper(FindFragment fragment) {
        return fragment.pageHelper;
    }

    public static String getCurrentUrl(FindFragment fragment) {
        return fragment.currentUrl;
    }

    public static String getCurrentTitle(FindFragment fragment) {
        return fragment.currentTitle;
    }

    public static boolean setRefreshed(FindFragment fragment, boolean refreshed) {
        return fragment.refreshed = refreshed;
    }

    public static JsBridge getWebLoader(FindFragment fragment) {
        return fragment.webLoader;
    }

    public static void refreshWeather(FindFragment fragment) {
        fragment.updateWeather();
    }

    public static Runnable getRefreshRunnable(FindFragment fragment) {
        return fragment.refreshRunnable;
    }

    public static Handler getHandler(FindFragment fragment) {
        return fragment.handler;
    }

    public static ProgressBar getProgressBar(FindFragment fragment) {
        return fragment.progressBar;
    }

    public static RelativeLayout getDataLoadingLayout(FindFragment fragment) {
        return fragment.dataLoadingLayout;
    }
}
