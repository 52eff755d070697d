/*
 * Runs an on-screen WiFi speed test and shows the result on a rotating pointer, a speed label and
 * a result panel. prepareTest resets the views and creates a fresh worker pool, then calls
 * startTest, which submits a download task to that pool and schedules SpeedSampleTask on a Timer
 * every intervalMs. computeSpeed turns the change in the device's TrafficStats byte totals into a
 * speed, and updateSpeedUi shows it, picks the follow-up actions or an app card, and stores the
 * speed on the current access point. Helper classes reach the private state through the static
 * accessors, so fields such as tickIndex, sampleIndex and speedBytes are shared by the timer
 * thread, the pool and the UI thread. The flags, testUrl and the toast are static and shared by
 * every instance.
 */
package com.qihoo.freewifi.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.view.RotatePointer;
import com.qihoo.freewifi.widget.AppItemView;
import com.qihoo.wifistore.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AdInfo;
import unnamed.AsyncApiHelper;
import unnamed.CallerLog;
import unnamed.CommonUtil;
import unnamed.DownloadStarter;
import unnamed.DownloadState;
import unnamed.ImageLoaderHelper;
import unnamed.NetworkUtil;
import unnamed.PackageConfig;
import unnamed.PackageUtils;
import unnamed.SpeedCounterThread;
import unnamed.SpeedSampleTask;
import unnamed.SpeedTestCallback;
import unnamed.SpeedTestHandler;
import unnamed.SpeedTestLogCallback;
import unnamed.SpeedTestStartClickListener;
import unnamed.SpeedTestStopClickListener;
import unnamed.SpeedTestWifiListener;
import unnamed.SpeedTextUpdateTask;
import unnamed.UiStats;
import unnamed.WifiConnectionManager;
import unnamed.WifiNetwork;
import unnamed.WifiStateListener;

public class SpeedTestActivityNew extends BaseActivity implements View.OnClickListener {
    private RotatePointer pointer;
    private TextView result1View;
    private TextView result2View;
    private Button switchButton;
    private TextView descView;
    private TextView statusView;
    private TextView speedView;
    private TextView jokeView;
    private View resultView;
    private AppItemView appItemView;
    private Button stopButton;
    private Button startButton;
    private ExecutorService executor;
    /**
     * Static, so the count carries over between instances and test runs; helpers set it or
     * pre-increment it.
     */
    private static int sampleCount = 0;
    private int sampleIndex = 0;
    /**
     * Bytes counted in the last sampling interval; -1 means computeSpeed has not yet had a
     * baseline to subtract from.
     */
    private long speedBytes = -1L;
    /**
     * Device byte total at the previous sample; -1 makes the next computeSpeed call store a
     * baseline instead of a difference.
     */
    private long lastTotalBytes = -1L;
    /**
     * Static stop flag; initTimer clears it for a new run and markStopped sets it.
     */
    private static boolean stopRequested = false;
    /**
     * Reset to 15 each time a download test starts; helpers read and change it.
     */
    private int timeoutSeconds = 15;
    /**
     * A new Timer and task are made per run, because stopTest cancels and drops both.
     */
    private java.util.Timer sampleTimer;
    private TimerTask sampleTask;
    private int tickIndex = 0;
    /**
     * Sampling period, and also the divisor computeSpeed uses to turn a byte delta into a
     * per-second value.
     */
    private long intervalMs = 1000L;
    /**
     * Both histories are cleared at the start of every run and handed to helpers through the
     * accessors.
     */
    private List<Integer> levelHistory = new ArrayList();
    private List<Long> byteHistory = new ArrayList();
    /**
     * Static; startTest sets it to the current ad's download URL before the download task is
     * submitted.
     */
    private static String testUrl = "";
    /**
     * When set, updateSpeedUi returns at once, so a finished test can't redraw the result.
     */
    private static boolean testFinished = false;
    /**
     * Created once with the first instance as context and reused for later messages.
     */
    private static Toast toast;
    /**
     * The previous value is released before startTest replaces it, and again in onDestroy.
     */
    private AdInfo currentAdInfo = null;
    /**
     * Added to the connection manager in onCreate and removed in onDestroy.
     */
    WifiStateListener networkListener = new SpeedTestWifiListener(this);
    private Handler uiHandler = new SpeedTestHandler(this);

    // Accessors used by the helper classes.
    public static int setSampleCount(int count) {
        sampleCount = count;
        return count;
    }

    /**
     * Like the other setters here, it returns the value it stored so callers can use the call as
     * an expression.
     */
    public static int setSampleIndex(SpeedTestActivityNew activity, int index) {
        activity.sampleIndex = index;
        return index;
    }

    public static long setSpeedBytes(SpeedTestActivityNew activity, long bytes) {
        activity.speedBytes = bytes;
        return bytes;
    }

    public static SpannableStringBuilder getSpeedText(SpeedTestActivityNew activity, String text) {
        return activity.buildSpeedText(text);
    }

    public static void stopTestFor(SpeedTestActivityNew activity) {
        activity.stopTest();
    }

    public static void updateSpeedBytes(SpeedTestActivityNew activity, float speed, boolean report) {
        activity.updateSpeedUi(speed, report);
    }

    public static void loadLastSpeedFor(SpeedTestActivityNew activity, boolean needFetchSpeed) {
        activity.loadLastSpeed(needFetchSpeed);
    }

    public static boolean isTestFinished() {
        return testFinished;
    }

    public static int setTickIndex(SpeedTestActivityNew activity, int index) {
        activity.tickIndex = index;
        return index;
    }

    public static long setLastTotalBytes(SpeedTestActivityNew activity, long bytes) {
        activity.lastTotalBytes = bytes;
        return bytes;
    }

    public static void prepareTestFor(SpeedTestActivityNew activity) {
        activity.prepareTest();
    }

    public static boolean setTestFinished(boolean finished) {
        testFinished = finished;
        return finished;
    }

    public static int speedLevelOf(SpeedTestActivityNew activity, long speed) {
        return activity.speedToLevel(speed);
    }

    public static Button getStopButton(SpeedTestActivityNew activity) {
        return activity.stopButton;
    }

    public static void runSamplingFor(SpeedTestActivityNew activity, int index) {
        activity.runSampling(index);
    }

    public static boolean isStopRequested() {
        return stopRequested;
    }

    public static boolean setStopRequested(boolean requested) {
        stopRequested = requested;
        return requested;
    }

    public static int incrementSampleCount() {
        // Pre-increment: returns the count after adding one.
        return ++sampleCount;
    }

    public static int setTimeoutSeconds(SpeedTestActivityNew activity, int seconds) {
        activity.timeoutSeconds = seconds;
        return seconds;
    }

    public static Button getStartButton(SpeedTestActivityNew activity) {
        return activity.startButton;
    }

    public static TextView getSpeedView(SpeedTestActivityNew activity) {
        return activity.speedView;
    }

    public static String getTestUrl() {
        return testUrl;
    }

    public static TextView getDescView(SpeedTestActivityNew activity) {
        return activity.descView;
    }

    public static TextView getJokeView(SpeedTestActivityNew activity) {
        return activity.jokeView;
    }

    public static TextView getStatusView(SpeedTestActivityNew activity) {
        return activity.statusView;
    }

    public static Spanned getStatusText(SpeedTestActivityNew activity) {
        return activity.buildStatusText();
    }

    public static RotatePointer getPointer(SpeedTestActivityNew activity) {
        return activity.pointer;
    }

    public static List<Integer> getLevelHistory(SpeedTestActivityNew activity) {
        return activity.levelHistory;
    }

    public static List<Long> getByteHistory(SpeedTestActivityNew activity) {
        return activity.byteHistory;
    }

    public static ExecutorService getExecutor(SpeedTestActivityNew activity) {
        return activity.executor;
    }

    public static int getSampleIndex(SpeedTestActivityNew activity) {
        return activity.sampleIndex;
    }

    public static Handler getUiHandler(SpeedTestActivityNew activity) {
        return activity.uiHandler;
    }

    public static int getTickIndex(SpeedTestActivityNew activity) {
        return activity.tickIndex;
    }

    public static int getTimeoutSeconds(SpeedTestActivityNew activity) {
        return activity.timeoutSeconds;
    }

    public static void signalStopFor(SpeedTestActivityNew activity) {
        activity.markStopped();
    }

    public static Timer getSampleTimer(SpeedTestActivityNew activity) {
        return activity.sampleTimer;
    }

    public static long computeSpeedFor(SpeedTestActivityNew activity) {
        return activity.computeSpeed();
    }

    public static int postIncrementTickIndex(SpeedTestActivityNew activity) {
        // Post-increment: returns the old value, so with tickIndex 3 the caller gets 3 and the
        // field becomes 4.
        return activity.tickIndex++;
    }

    public static long getSpeedBytes(SpeedTestActivityNew activity) {
        return activity.speedBytes;
    }

    public static AdInfo getCurrentAppInfo(SpeedTestActivityNew activity) {
        return activity.currentAdInfo;
    }

    public static AppItemView getAppItemView(SpeedTestActivityNew activity) {
        return activity.appItemView;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.speedtest_layout);
        initViews();
        // Uses the SSID as the header title, with a fixed title when there is no access point or
        // its SSID is empty.
        WifiNetwork connectedAp = WifiConnectionManager.peekInstance().getCurrentAccessPoint();
        if (connectedAp != null && !TextUtils.isEmpty(connectedAp.getSsid())) {
            setHeaderTitle(connectedAp.getSsid());
        } else {
            setHeaderTitle("WiFi测速");
        }
        if (toast == null) {
            toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
        }
        WifiConnectionManager.peekInstance().addListener(this.networkListener);
        // If the cached config load returns true, the test starts right away; otherwise only the
        // speed config is requested, with needFetchSpeed true passed to its callback.
        boolean isNeedFetch = PackageConfig.getInstance().loadCachedConfig();
        if (isNeedFetch) {
            loadLastSpeed(false);
            prepareTest();
        } else {
            loadLastSpeed(true);
        }
        UiStats.recordClick("102", "4", "");
    }

    /**
     * Reads the stored last speed from the access point's key, converts it to KB/s and sends it to
     * getSpeedConfig; needFetchSpeed goes to SpeedTestCallback unchanged.
     */
    private void loadLastSpeed(final boolean needFetchSpeed) {
        WifiNetwork network = WifiConnectionManager.peekInstance().getCurrentAccessPoint();
        double minDownload = 0;
        if (network != null && !TextUtils.isEmpty(network.getKey())) {
            // The key holds the bytes-per-second value that updateSpeedUi stores, e.g. "204800"
            // becomes 200 KB/s.
            double lastSpeed = CommonUtil.parseDouble(network.getKey());
            minDownload = (lastSpeed / 1024);//KB/s
        }
        AsyncApiHelper.getSpeedConfig(String.valueOf(minDownload), new SpeedTestCallback(SpeedTestActivityNew.this,
                needFetchSpeed));
    } // end method

    /**
     * Binds the views, sets the pointer's start angles and hides the result panel and app card
     * until a test finishes.
     */
    private void initViews() {
        pointer = (RotatePointer) findViewById(R.id.rp_tspeed_pointer);
        pointer.setVisibility(View.VISIBLE);
        pointer.setPointer(pointer);
        pointer.setPointerRotate(180f);
        pointer.setfirstSweepAngle(180f);
        pointer.setRotate(0f);
        pointer.setSecondSpinColor(0xFF00FF00);
        pointer.setsecondSweepAngle(0f);
        pointer.setSecondSpinColor(0xFF2D98A5);

        result1View = (TextView) findViewById(R.id.btn_result_1);
        result2View = (TextView) findViewById(R.id.btn_result_2);
        result1View.setOnClickListener(this);
        result2View.setOnClickListener(this);

        switchButton = (Button) findViewById(R.id.btn_switch);
        switchButton.setOnClickListener(this);

        speedView = (TextView) findViewById(R.id.tv_t_speed);
        jokeView = (TextView) findViewById(R.id.tv_joke);
        resultView = findViewById(R.id.view_result);
        resultView.setVisibility(View.GONE);
        appItemView = (AppItemView) findViewById(R.id.view_app);
        appItemView.setVisibility(View.GONE);
        stopButton = (Button) findViewById(R.id.btn_tspeed_stop);
        stopButton.setOnClickListener(new SpeedTestStartClickListener(this));
        startButton = (Button) findViewById(R.id.btn_tspeed);
        startButton.setOnClickListener(new SpeedTestStopClickListener(this));
        descView = (TextView) findViewById(R.id.tv_tspeed_desc);
        statusView = (TextView) findViewById(R.id.tv_status_speed);
        statusView.setVisibility(View.VISIBLE);
        descView.setText("点蓝色按钮开始测速");
        statusView.setText(buildStatusText());
    }

    /**
     * Picks the idle status line: the stored last speed if it parses above zero, otherwise the
     * shared average from the network extra, otherwise the not-tested text.
     */
    private Spanned buildStatusText() {
        String str = "尚未测速";
        double speed = 0;
        WifiNetwork network = WifiConnectionManager.peekInstance().getCurrentAccessPoint();
        if (network != null && null != network.getKey()) {
            try {
                // If the key can't be parsed, speed stays 0 and the code falls through to the
                // average.
                speed = Double.valueOf(network.getKey());
            } catch (Exception e) {}

            if (speed > 0) {
                str = "上次测速为 <font color=\"#2db2bb\">" + CommonUtil.formatSpeed((float) speed);
                return Html.fromHtml(str);
            }
        }

        if (null != network && (network.getExtra() != null)) {
            // Multiplied by 1024 to match the unit of the stored key, so formatSpeed gets the same
            // unit in both branches.
            speed = (network.getExtra().speed) * 1024.0;
            if (speed > 0) {
                str = "网友平均测速 <font color=\"#2db2bb\">" + CommonUtil.formatSpeed((float) speed);
                return Html.fromHtml(str);
            }
        }

        return Html.fromHtml(str);
    }

    /**
     * Must run before startTest, which submits the download task to the executor created here.
     */
    private void prepareTest() {
        // shutdownNow interrupts tasks left over from an earlier run, so only the new pool's tasks
        // keep running.
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
            executor = null;
        }
        resultView.setVisibility(View.GONE);
        appItemView.setVisibility(View.GONE);
        switchButton.setVisibility(View.GONE);
        executor = Executors.newScheduledThreadPool(3);

        speedView.setText(buildSpeedText(CommonUtil.formatSpeed(0)));

        stopButton.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
        speedView.setVisibility(View.VISIBLE);

        // The joke text is shown during the test only when the config has one.
        if (!TextUtils.isEmpty(PackageConfig.getInstance().getJoke())) {
            descView.setText("亲，测速中，看个段子");
            jokeView.setText(Html.fromHtml(PackageConfig.getInstance().getJoke()));
            jokeView.setVisibility(View.VISIBLE);
        } else {
            descView.setText("亲，正在测速中，请稍后...");
            jokeView.setVisibility(View.GONE);
        }
        startTest();
    }

    /**
     * Enlarges the unit part of a formatted speed to 20dp; text without a known unit is returned
     * without a span.
     */
    private SpannableStringBuilder buildSpeedText(String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        if (!this.isFinishing()) {
            // Every unit listed ends in "B/s", so this first branch matches all of them; the span
            // starts one character before "B/s", e.g. "1.5MB/s" has index 4 and the span covers
            // "MB/s".
            if (text.contains("B/s")) {
                int end = text.indexOf("B/s");
                ssb.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPixels(20, this)), end - 1, text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (text.contains("KB/s")) {
                int end = text.indexOf("KB/s");
                ssb.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPixels(20, this)), end - 1, text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (text.contains("MB/s")) {
                int end = text.indexOf("MB/s");
                ssb.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPixels(20, this)), end - 1, text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (text.contains("GB/s")) {
                int end = text.indexOf("GB/s");
                ssb.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPixels(20, this)), end - 1, text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } // end if
        } // end if

        return ssb;
    } // end method

    /**
     * Shows the final result once: picks a band text from the speed in bytes per second, shows
     * either the ad card or the follow-up buttons, then optionally reports and stores the speed.
     */
    private void updateSpeedUi(float speed, boolean report) {
        if (testFinished) {
            return;
        }
        String status = "";
        String speedLevel = "";
        if (!this.isFinishing()) {
            stopButton.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
            jokeView.setVisibility(View.GONE);
            speedView.setText(buildSpeedText(CommonUtil.formatSpeed(speed)));
            int resource1 = R.drawable.btn_speed_video;
            int resource2 = R.drawable.btn_speed_game;

            // Bands: under 1 KB/s, 1 to 20 KB/s, 20 to 80, 80 to 150 and 150 KB/s or more; e.g.
            // 51200 falls in the third band and gets the news and joke buttons.
            if (speed < 1024) {
                status = "当前网速太慢，请检查";
                speedLevel = "特慢";
            } else if (speed >= 1024 && speed < 20 * 1024) {
                status = "当前网速可使用聊天软件";
                speedLevel = "很慢";
                resource1 = R.drawable.btn_speed_news;
                resource2 = R.drawable.btn_speed_joke;
            } else if (speed >= 20 * 1024 && speed < 80 * 1024) {
                status = "当前网速可正常打开网页";
                speedLevel = "较慢";
                resource1 = R.drawable.btn_speed_news;
                resource2 = R.drawable.btn_speed_joke;
            } else if (speed >= 80 * 1024 && speed < 150 * 1024) {
                status = "当前网速可流畅玩游戏";
                speedLevel = "流畅";

            } else if (speed >= 150 * 1024) {
                status = "当前网速可流畅看视频";
                speedLevel = "很快";
            } // end if
            boolean installed = false;
            // An ad counts as having a package if it has an APK path or a download state other
            // than NONE.
            boolean hasPackage = (currentAdInfo != null && (!TextUtils.isEmpty(currentAdInfo.apkPath) || currentAdInfo.downloadState != DownloadState.NONE));
            if (currentAdInfo != null && !TextUtils.isEmpty(currentAdInfo.packageName)) {
                installed = CommonUtil.isPackageInstalled(Application.getInstance(), currentAdInfo.packageName);
            } //end if
            // Records which case was shown: 0 for no package, 1 for a package already installed, 2
            // for one not yet installed.
            if (!hasPackage) {
                UiStats.recordClick("102", "4", "0");
            }
            if (hasPackage && installed) {
                UiStats.recordClick("102", "4", "1");
            }

            if (hasPackage && !installed) {
                UiStats.recordClick("102", "4", "2");
                resultView.setVisibility(View.GONE);
                appItemView.setVisibility(View.VISIBLE);
                appItemView.getTitleView().setText(currentAdInfo.title);
                appItemView.getAppNameView().setText(currentAdInfo.appName);
                appItemView.getInstallButton().setEnabled(true);
                appItemView.getInstallButton().setText(currentAdInfo.buttonText);
                appItemView.getInstallButton().setOnClickListener(this);
                // The APK path is kept on the button so onClick can install it; an empty path
                // means the file isn't there yet.
                appItemView.getInstallButton().setTag(currentAdInfo.apkPath);

                // A downloaded APK shows its own icon; otherwise the icon is loaded from the ad's
                // URL.
                if (!TextUtils.isEmpty(currentAdInfo.apkPath)) {
                    Drawable draw = PackageUtils.getArchiveIcon(this, currentAdInfo.apkPath);
                    if (draw != null) {
                        appItemView.getIconView().setImageDrawable(draw);
                    } //end if
                } else {
                    ImageLoaderHelper.displayImage(appItemView.getIconView(), currentAdInfo.iconUrl);
                } //end if
                if (!TextUtils.isEmpty(currentAdInfo.description)) {
                    status = status + "<br/>" + currentAdInfo.description;
                }
            } else {
                appItemView.setVisibility(View.GONE);
                // The lowest band gets no follow-up buttons, only the switch button that closes
                // the screen.
                if (!speedLevel.equals("特慢")) {
                    // The labels set here are what onClick compares against, so the two must match
                    // exactly.
                    if (resource1 == R.drawable.btn_speed_news) {
                        result1View.setText("看看新闻");
                    } //end if
                    if (resource2 == R.drawable.btn_speed_joke) {
                        result2View.setText("笑话段子");
                    } //end if
                    if (resource1 == R.drawable.btn_speed_video) {
                        result1View.setText("看看视频");
                    } // end if
                    if (resource2 == R.drawable.btn_speed_game) {
                        result2View.setText("玩玩游戏");
                    } // end if
                    result1View.setCompoundDrawablesWithIntrinsicBounds(null,
                            getResources().getDrawable(resource1), null,
                            null);
                    result2View.setCompoundDrawablesWithIntrinsicBounds(null,
                            getResources().getDrawable(resource2), null,
                            null);
                    resultView.setVisibility(View.VISIBLE);
                    switchButton.setVisibility(View.GONE);
                } else {
                    resultView.setVisibility(View.GONE);
                    switchButton.setVisibility(View.VISIBLE);
                }
            }
            descView.setText(Html.fromHtml(status));
            WifiNetwork network = WifiConnectionManager.peekInstance().getCurrentAccessPoint();
            if (null != network) {
                if (report) {
                    // Reported in KB/s, while the key stored just below stays in bytes per second
                    // for buildStatusText and loadLastSpeed.
                    AsyncApiHelper.reportSpeed(network, String.valueOf(speed / 1024f), new SpeedTestLogCallback(this));
                }
                if (null != network) {
                    network.setKey(String.valueOf(speed));
                    WifiConnectionManager.peekInstance().updateAccessPoint(network);
                } //end if
            } //end if
        } // end if
    } // end method

    private void runSampling(int index) {
        SpeedCounterThread sampler = new SpeedCounterThread(this, index);
        sampler.start();
    }

    /**
     * Sets the stop flag first, then cancels the task and timer and drops both so the next run
     * builds new ones.
     */
    private void stopTest() {
        markStopped();
        if (sampleTask != null) {
            sampleTask.cancel();
            sampleTask = null;
        } //end if
        if (sampleTimer != null) {
            // A cancelled java.util.Timer can't schedule again, which is why initTimer always
            // makes a new one.
            sampleTimer.cancel();
            sampleTimer.purge();
            sampleTimer = null;
        } //end if
    } //end method

    private void startTest() {
        // Without WiFi the run is stopped at once and the user is told by the shared toast.
        if (!NetworkUtil.isWifiConnected(Application.getInstance())) {
            toast.setText("您的WiFi已断开，无法测速");
            toast.show();
            stopTest();
        } else {
            // Clears the histories and resets the counters to their start values so the first
            // sample only sets a baseline.
            levelHistory.clear();
            byteHistory.clear();

            pointer.setsecondSweepAngle(0.0f);
            speedBytes = -1L;
            lastTotalBytes = -1L;
            sampleIndex = 0;
            tickIndex = 0;
            // Must come before schedule below, which uses the new timer and task.
            this.initTimer();
            if (currentAdInfo != null) {
                currentAdInfo.release();
            }
            currentAdInfo = PackageConfig.getInstance().getAvailablePackage();
            if (currentAdInfo != null && !TextUtils.isEmpty(currentAdInfo.downloadUrl)) {
                timeoutSeconds = 15;
                testUrl = currentAdInfo.downloadUrl;
                executor.execute(new DownloadStarter(this));
                // The first sample runs 10 ms after scheduling, then every intervalMs.
                sampleTimer.schedule(sampleTask, 10L, intervalMs);
            } else {
                // With no ad download URL there is nothing to download, so the lowest-speed result
                // is shown without reporting.
                updateSpeedUi(0L, false);
            }
        } //end if
    } //end method

    private void initTimer() {
        sampleTimer = new java.util.Timer();
        sampleTask = new SpeedSampleTask(this);
        stopRequested = false;
    } //end method

    private void markStopped() {
        stopRequested = true;
    } // end method

    /**
     * Measures all device traffic, not just the test download: the first call stores the total,
     * later calls store the difference in speedBytes and post a label update.
     */
    private long computeSpeed() {
        long totalBytes = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
        if (lastTotalBytes == -1L) {
            lastTotalBytes = totalBytes;
        } else {
            speedBytes = totalBytes - lastTotalBytes;
            runOnUiThread(new SpeedTextUpdateTask(this));
            lastTotalBytes = totalBytes;
        }
        // Long division first: 1000 / 1000 gives 1, so a 150000-byte delta returns 150000. On the
        // first call speedBytes is still -1, so -1 is returned.
        float intervalS = intervalMs / 1000L;
        if (intervalS == 0f) {
            intervalS = 1f;
        }
        return (long) ((float) speedBytes / (float) intervalS);
    } //end method

    @Override
    public void onDestroy() {
        super.onDestroy();
        CallerLog.debug("SpeedTestActivityNew", " on destory() ... ");
        stopTest();
        // Removes the listener so the connection manager stops calling into this closed activity.
        WifiConnectionManager.peekInstance().removeListener(this.networkListener);
        if (currentAdInfo != null) {
            currentAdInfo.release();
            currentAdInfo = null;
        }
    }

    // Maps a speed in bytes per second to a pointer angle step.
    private int speedToLevel(long speedToConvertInBytes) {
        // Maps bytes per second to a pointer step in bands; e.g. 76800 (75 KB/s) gives 20, below
        // 1024 or negative gives 0, and 5.4 MB/s or more gives 175.
        int level = 0;
        if (speedToConvertInBytes < 1 * 1024) {
            level = 0;
        } else if (speedToConvertInBytes < 20 * 1024 && speedToConvertInBytes >= 1 * 1024) {
            level = 5;
        } else if (speedToConvertInBytes < 50 * 1024 && speedToConvertInBytes >= 20 * 1024) {
            level = 10;
        } else if (speedToConvertInBytes < 70 * 1024 && speedToConvertInBytes >= 50 * 1024) {
            level = 15;
        } else if (speedToConvertInBytes < 100 * 1024 && speedToConvertInBytes >= 70 * 1024) {
            level = 20;
        } else if (speedToConvertInBytes < 120 * 1024 && speedToConvertInBytes >= 100 * 1024) {
            level = 25;
        } else if (speedToConvertInBytes < 150 * 1024 && speedToConvertInBytes >= 120 * 1024) {
            level = 30;
        } else if (speedToConvertInBytes < 170 * 1024 && speedToConvertInBytes >= 150 * 1024) {
            level = 40;
        } else if (speedToConvertInBytes < 220 * 1024 && speedToConvertInBytes >= 170 * 1024) {
            level = 45;
        } else if (speedToConvertInBytes < 250 * 1024 && speedToConvertInBytes >= 220 * 1024) {
            level = 50;
        } else if (speedToConvertInBytes < 270 * 1024 && speedToConvertInBytes >= 250 * 1024) {
            level = 55;
        } else if (speedToConvertInBytes < 300 * 1024 && speedToConvertInBytes >= 270 * 1024) {
            level = 60;
        } else if (speedToConvertInBytes < 350 * 1024 && speedToConvertInBytes >= 300 * 1024) {
            level = 65;
        } else if (speedToConvertInBytes < 400 * 1024 && speedToConvertInBytes >= 350 * 1024) {
            level = 70;
        } else if (speedToConvertInBytes < 450 * 1024 && speedToConvertInBytes >= 400 * 1024) {
            level = 75;
        } else if (speedToConvertInBytes < 480 * 1024 && speedToConvertInBytes >= 450 * 1024) {
            level = 80;
        } else if (speedToConvertInBytes < 500 * 1024 && speedToConvertInBytes >= 480 * 1024) {
            level = 90;
        } else if (speedToConvertInBytes < 550 * 1024 && speedToConvertInBytes >= 500 * 1024) {
            level = 95;
        } else if (speedToConvertInBytes < 600 * 1024 && speedToConvertInBytes >= 550 * 1024) {
            level = 100;
        } else if (speedToConvertInBytes < 650 * 1024 && speedToConvertInBytes >= 600 * 1024) {
            level = 105;
        } else if (speedToConvertInBytes < 700 * 1024 && speedToConvertInBytes >= 650 * 1024) {
            level = 110;
        } else if (speedToConvertInBytes < 750 * 1024 && speedToConvertInBytes >= 700 * 1024) {
            level = 115;
        } else if (speedToConvertInBytes < 800 * 1024 && speedToConvertInBytes >= 750 * 1024) {
            level = 120;
        } else if (speedToConvertInBytes < 850 * 1024 && speedToConvertInBytes >= 800 * 1024) {
            level = 125;
        } else if (speedToConvertInBytes < 1000 * 1024 && speedToConvertInBytes >= 850 * 1024) {
            level = 130;
        } else if (speedToConvertInBytes < 1.3 * 1024 * 1024 && speedToConvertInBytes >= 1000 * 1024) {
            level = 135;
        } else if (speedToConvertInBytes < 1.9 * 1024 * 1024 && speedToConvertInBytes >= 1.3 * 1024 *
                1024) {
            level = 140;
        } else if (speedToConvertInBytes < 2.4 * 1024 * 1024 && speedToConvertInBytes >= 1.9 * 1024 *
                1024) {
            level = 145;
        } else if (speedToConvertInBytes < 3.4 * 1024 * 1024 && speedToConvertInBytes >= 2.4 * 1024 *
                1024) {
            level = 150;
        } else if (speedToConvertInBytes < 5.4 * 1024 * 1024 && speedToConvertInBytes >= 3.4 * 1024 *
                1024) {
            level = 165;
        } else if (speedToConvertInBytes < 10 * 1024 * 1024 && speedToConvertInBytes >= 5.4 * 1024 * 1024) {
            level = 175;
        } else {
            level = 175;
        } //end if
        return level;
    } //end method

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_switch:
                // The switch button only closes the screen.
                finish();
                break;
            case R.id.btn_result_1:
                // The action depends on the label that updateSpeedUi set; any other label opens
                // MainActivity with tab 1. The screen closes afterwards in each case.
                String text = result1View.getText().toString();
                if (text.equals("看看视频")) {
                    WebActivity.openToolUrl(this, "http://m.video.haosou.com/?src=360freewifi", "看视频");
                } else if (text.equals("看看新闻")) {
                    WebActivity.openToolUrl(this, "http://m.news.haosou.com/?src=360freewifi#news", "今日新闻");
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("tab", 1);
                    startActivity(intent);
                }
                finish();

                break;
            case R.id.btn_result_2:
                String text1 = result2View.getText().toString();
                if (text1.equals("玩玩游戏")) {
                    Intent intent = new Intent(this, PlayGameActivity.class);
                    startActivity(intent);
                } else if (text1.equals("笑话段子")) {
                    WebActivity.openToolUrl(this, "http://m.3600.com/joke/?src=360freewifi", "笑话段子");
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("tab", 1);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.install:
                // The tag is the APK path set in updateSpeedUi; when empty, the button is disabled
                // and shows an installing label.
                String path = (String) v.getTag();
                if (TextUtils.isEmpty(path)) {
                    appItemView.getInstallButton().setEnabled(false);
                    appItemView.getInstallButton().setText("安装中");
                } else {
                    File file = new File(path);
                    if (!file.exists()) {
                        Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
                    } else {
                        PackageUtils.installApk(this, file);
                        if (currentAdInfo != null) {
                            UiStats.recordClick("102", "4-1", currentAdInfo.appName);
                        }
                    }
                }
                break;
        } // end switch
    } //end method

}
