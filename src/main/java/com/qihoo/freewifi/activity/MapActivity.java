/*
 * Shows a map of nearby free Wi-Fi points. Setup wires the map view and its listeners, registers a
 * connectivity receiver and a Wi-Fi state listener, then requests location updates with this
 * activity as the listener. The first successful fix centers the camera at zoom 17 and requests
 * nearby points with precision 6, distance 610 and an overlap taken from the refresh button's
 * width on the map; results go to a WifiListResultCallback bound to this activity. renderMarkers
 * turns each freeAps item into a marker. Static accessors let helper listener classes, built with
 * this activity, reach its private state and methods.
 */
package com.qihoo.freewifi.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.CancelableCallback;
import com.amap.api.maps2d.AMap.InfoWindowAdapter;
import com.amap.api.maps2d.AMap.OnCameraChangeListener;
import com.amap.api.maps2d.AMap.OnInfoWindowClickListener;
import com.amap.api.maps2d.AMap.OnMapClickListener;
import com.amap.api.maps2d.AMap.OnMapLoadedListener;
import com.amap.api.maps2d.AMap.OnMarkerClickListener;
import com.amap.api.maps2d.AMap.OnMyLocationChangeListener;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.LocationSource.OnLocationChangedListener;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.qihoo.freewifi.Application;
import com.qihoo.wifistore.R;

import java.util.ArrayList;

import unnamed.SecurityType;
import unnamed.IconManager;
import unnamed.WifiConnectionManager;
import unnamed.WifiStateListener;
import unnamed.MapRefreshClickListener;
import unnamed.MapLocateClickListener;
import unnamed.MapToggleClickListener;
import unnamed.WifiListResultCallback;
import unnamed.IconLoadCallback;
import unnamed.WifiPointItem;
import unnamed.MapStateListener;
import unnamed.MapNetworkReceiver;
import unnamed.MapLocationListener;
import unnamed.MapHideProgressTask;
import unnamed.AsyncApiHelper;
import unnamed.UiStats;
import unnamed.LocationStore;
import unnamed.CallerLog;
import unnamed.Md5Util4;
import unnamed.MobileDataUtil;
import unnamed.NetworkUtil;
import unnamed.ImageLoaderHelper;
import unnamed.DialogHelper2;
import unnamed.CommonUtil;

public class MapActivity extends BaseActivity implements OnClickListener,
		AdapterView.OnItemClickListener, AMapLocationListener, InfoWindowAdapter, OnCameraChangeListener,
		OnInfoWindowClickListener, OnMapClickListener, OnMapLoadedListener, OnMarkerClickListener,
		OnMyLocationChangeListener, LocationSource {
	private static final String TAG = "MapActivity";
	/**
	 * Keyed by integer zoom levels 3 to 20; moveToLocation only checks whether a key exists, so
	 * the values are never read here. From zoom 6 onward each value is about half the previous
	 * one, for example 5.1689892 at 6 and 2.5896272 at 7.
	 */
	private static final SparseArray<Double> zoomDistances = new SparseArray<Double>();
	static {
		zoomDistances.append(3, 30.423924);
		zoomDistances.append(4, 19.3990568);
		zoomDistances.append(5, 10.2391114);
		zoomDistances.append(6, 5.1689892);
		zoomDistances.append(7, 2.5896272);
		zoomDistances.append(8, 1.295401);
		zoomDistances.append(9, 0.6477668);
		zoomDistances.append(10, 0.3238906);
		zoomDistances.append(11, 0.1619454);
		zoomDistances.append(12, 0.080973);
		zoomDistances.append(13, 0.0404862);
		zoomDistances.append(14, 0.020243);
		zoomDistances.append(15, 0.0101212);
		zoomDistances.append(16, 0.00506056);
		zoomDistances.append(17, 0.0025308);
		zoomDistances.append(18, 0.0012656);
		zoomDistances.append(19, 0.0006323);
		zoomDistances.append(20, 0.0003162);
	}
	private Button locationButton;
	/**
	 * Stays null until the first successful fix; while it is null, the next good fix triggers the
	 * initial camera move and fetch in onLocationChanged.
	 */
	public AMapLocation lastLocation = null;
	/**
	 * Read by renderMarkers and onItemClick; loadInitialData fetches only when this list is empty.
	 */
	public ArrayList<WifiPointItem> freeAps = new ArrayList<WifiPointItem>();
	/**
	 * Set true by requestFreeAps; within this class only the setFetching accessor sets it back.
	 */
	private boolean fetching = false;
	private MapView mapView;
	private AMap aMap;
	private ImageView refreshButton;
	/**
	 * True while a programmatic camera move is pending, so onCameraChange does not hide the
	 * selected marker's info window during it; onCameraChangeFinish clears it.
	 */
	private boolean cameraMoving = false;
	private DisplayMetrics displayMetrics;
	private Rect topRect = new Rect();
	private Rect bottomRect = new Rect();
	private Marker selectedMarker;
	private Button openDataButton;
	/**
	 * Target of the last camera move that settled on a new position; null until the first one
	 * finishes.
	 */
	private LatLng lastCameraTarget;
	private View loadingView;
	private LinearLayout infoLayout;
	private TextView descView;
	private TextView titleView;
	/**
	 * Set in initViews; hideInfoLayout uses it to keep the info layout visible for at least one
	 * second.
	 */
	private long startTime;
	private int sliderOffset = 51;
	/**
	 * Width of the default display in pixels; multiplied by the map's scale per pixel to get map
	 * widths.
	 */
	private int screenWidth ;
	/**
	 * Registered with the shared tracker in initViews and removed again in onDestroy.
	 */
	private WifiStateListener locationCallback = new MapStateListener(this);
	private WifiConnectionManager locationTracker;
	/**
	 * Used by the locate button path and the retry button, unlike the startup requests, which pass
	 * this activity.
	 */
	protected AMapLocationListener locationListener = new MapLocationListener(this);

	/**
	 * Supplied by the map in activate and cleared in deactivate; onLocationChanged drops fixes
	 * while it is null.
	 */
	private LocationSource.OnLocationChangedListener locationChangedListener;
	private boolean visible = false;// 页面是否可见
	private BroadcastReceiver networkReceiver = new MapNetworkReceiver(this);

	// Accessors used by the helper classes.
	public static AMap getAMap(MapActivity activity) {
		return activity.aMap;
	}

	public static ImageView getRefreshButton(MapActivity activity) {
		return activity.refreshButton;
	}

	public static View getLoadingView(MapActivity activity) {
		return activity.loadingView;
	}

	public static LinearLayout getInfoLayout(MapActivity activity) {
		return activity.infoLayout;
	}

	public static LocationSource.OnLocationChangedListener getLocationChangedListener(MapActivity activity) {
		return activity.locationChangedListener;
	}

	public static boolean isVisible(MapActivity activity) {
		return activity.visible;
	}

	/**
	 * Returns the value it was given, so callers can use the assignment as an expression.
	 */
	public static boolean setFetching(MapActivity activity, boolean fetching) {
		activity.fetching = fetching;
		return fetching;
	}

	public static void renderMarkers(MapActivity activity) {
		activity.renderMarkers();
	}

	public static void addMarker(MapActivity activity, WifiPointItem item, Bitmap bitmap) {
		activity.addMarker(item, bitmap);
	}

	public static void animateCamera(MapActivity activity, CameraUpdate update, CancelableCallback callback) {
		activity.animateCamera(update, callback);
	}

	public static void hideInfoLayout(MapActivity activity) {
		activity.hideInfoLayout();
	}

	public static void setSearchPanel(MapActivity activity, String title, String desc, String btnString) {
		activity.setSearchPanel(title, desc, btnString);
	}

	public static void moveToLocation(MapActivity activity) {
		activity.moveToLocation();
	}

	public static void requestLocation(MapActivity activity, long interval, AMapLocationListener listener) {
		activity.requestLocation(interval, listener);
	}

	public static void fetchFreeApsAt(MapActivity activity, CameraPosition cameraPosition, int precision,
			int overlapDistance, int distance) {
		activity.fetchFreeApsAt(cameraPosition, precision, overlapDistance, distance);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If inflation runs out of memory only a toast is shown; findViewById then returns null
		// for the map, so initViews and initData skip their map setup.
		try {
			setContentView(R.layout.map_layout);
		} catch (OutOfMemoryError e) {
			Toast.makeText(this, "内存不够", Toast.LENGTH_LONG).show();
		}
		setHeaderTitle("附近的免费WiFi");
		// initViews must run first: initMapView needs mapView, and loadInitialData uses
		// loadingView and the panel views.
		initViews(savedInstanceState);
		initData(savedInstanceState);
		// Starts location updates at interval 2000 with this activity as the listener.
		setVisibleState(true);
		UiStats.recordEnter("101", "2", "");
	}

	public void initData(Bundle savedInstanceState) {
		initMapView();
		if (mapView != null) {
			loadInitialData();
		}
	}

	private void loadInitialData() {
		// The no-internet panel's button text is compared in onClick to choose between enabling
		// mobile data and retrying.
		if (!NetworkUtil.isConnected(this)) {
			loadingView.setVisibility(View.GONE);
			setSearchPanel(getString(R.string.map_welcome_title),
					getString(R.string.map_dlg_no_internet_msg),
					getString(R.string.map_dlg_no_internet_search));
		}
		// On first launch lastLocation is still null, so no fetch happens here; the fetch waits
		// for the first fix.
		if (freeAps.size() == 0 && !fetching) {
			CallerLog.debug(TAG, "send get ap request to server");
			if (lastLocation != null) {
				fetchFreeApsAt(lastLocation, 6, calculateOverlapDistance(),
						610);
			}
		}
	}

	public void initViews(Bundle savedInstanceState) {

		startTime = System.currentTimeMillis();
		screenWidth=((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		mapView = (MapView) findViewById(R.id.map_content);
		if (mapView != null) {
			infoLayout = (LinearLayout) findViewById(R.id.iv_ml_show);
			descView = (TextView) findViewById(R.id.tv_ml_show_desc);
			titleView = (TextView) findViewById(R.id.tv_ml_show_title);
			openDataButton = (Button) findViewById(R.id.bt_ml_open_data);
			openDataButton.setOnClickListener(this);
			initSlider();

			initDisplayMetrics();
			// Exceptions from the map view's onCreate are swallowed so the remaining views still
			// get wired.
			try {
				mapView.onCreate(savedInstanceState);
			} catch (Exception e) {

			}
			loadingView = findViewById(R.id.map_loading);
			loadingView.setVisibility(View.VISIBLE);
			refreshButton = (ImageView) findViewById(R.id.map_refresh_btn);
			refreshButton.setOnClickListener(new MapRefreshClickListener(this));
			locationButton = (Button) findViewById(R.id.map_location);
			locationButton.setOnClickListener(new MapLocateClickListener(this));

            // The tracker instance is shared; the listener added here must be removed in
            // onDestroy.
            locationTracker = WifiConnectionManager.peekInstance();
            locationTracker.addListener(locationCallback);
		}
	}

	private void initDisplayMetrics() {
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// Despite the names, topRect is a 10dp strip along the left edge and bottomRect one along
		// the right edge, both starting 48dp down. At density 2.0 on a 720x1280 screen they are
		// (0,96,20,1280) and (700,96,720,1280).
		topRect.set(0, (int) (48.0f * displayMetrics.density),
				(int) (10.0f * displayMetrics.density),
				displayMetrics.heightPixels);
		bottomRect.set(
				(int) (displayMetrics.widthPixels - 10.0f
						* displayMetrics.density),
				(int) (48.0f * displayMetrics.density),
				displayMetrics.widthPixels, displayMetrics.heightPixels);

	}

	private void initSlider() {
		View layout = findViewById(R.id.rl_map_choice);
		ImageView slider = (ImageView) findViewById(R.id.slider_bar);

		slider.setOnClickListener(new MapToggleClickListener(this, layout, slider));
	}

	/**
	 * Recenters on the last fix and keeps the current zoom, but only if the zoom truncated to an
	 * int is a key in zoomDistances: 17.6 becomes 17 and moves the camera, while 2.5 becomes 2 and
	 * does not. A location request with interval -1 follows whether or not a fix was known.
	 */
	private void moveToLocation() {
		CallerLog.debug(TAG, "location btn pressed");

		if (lastLocation != null) {
			CameraPosition position = aMap.getCameraPosition();
			if (position != null && zoomDistances.get((int) position.zoom) != null) {
				animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(
						lastLocation.getLatitude(), lastLocation
								.getLongitude())), null);
			}
		}
		requestLocation(-1,locationListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		// aMap stays null when the layout had no map view.
		if (aMap != null) {
			aMap.setMyLocationEnabled(true);
			aMap.getUiSettings().setMyLocationButtonEnabled(false);
			mapView.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		// Stops updates and drops the map's listener, so fixes that arrive while paused are
		// ignored.
		deactivate();
		CallerLog.debug(TAG, "onPause");
	}

	/**
	 * Pauses or resumes the map view and starts or stops this activity's location updates along
	 * with the visible flag.
	 */
	public void setVisibleState(boolean onVisible) {
		visible = onVisible;
		if (visible) {
			CallerLog.debug(TAG, "onVisible");
			if (null != mapView)
				mapView.onResume();
			requestLocation(2000,this);
		} else {
			CallerLog.debug(TAG, "onInvisible");
			if (null != mapView)
				mapView.onPause();
			DialogHelper2.getInstance(this).removeUpdates(this, true);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map view saves its own state into the same bundle.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Pairs with the registration in initMapView.
		unregisterReceiver(networkReceiver);
		if (locationTracker != null) {
			locationTracker.removeListener(locationCallback);
		}
		CallerLog.debug(TAG, "onDestroy");
	}

	private void initMapView() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filter);
		// The aMap null check keeps a second call from fetching the map again and re-registering
		// its listeners.
		if (mapView != null && aMap == null) {
			aMap = mapView.getMap();
			setMapListeners();
		}
	}

	private void setMapListeners() {
		setMyLocationStyle();
		// With this activity as the location source, the map calls activate and deactivate to
		// start and stop the fix feed.
		aMap.setLocationSource(this);// 设置定位源
		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.setOnMapLoadedListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setOnMapClickListener(this);
		aMap.setOnMyLocationChangeListener(this);
		aMap.setInfoWindowAdapter(this);
		aMap.setOnCameraChangeListener(this);
	}

	private void setMyLocationStyle() {
		MyLocationStyle locationStyle=new MyLocationStyle();
		locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_mine_location));
		// Alpha 0 makes the accuracy circle's outline invisible.
		locationStyle.strokeColor(Color.argb(0, 7, 95, 255));
		locationStyle.radiusFillColor(1090504194);
		locationStyle.strokeWidth(2);
		aMap.setMyLocationStyle(locationStyle);
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		CallerLog.debug(TAG, "activate");
		locationChangedListener = listener;
		// When the page is hidden or offline, the listener is stored but no updates start here.
		if (visible && NetworkUtil.isConnected(this))
			requestLocation(2000,this);
	}
	private void requestLocation(long interval,
			AMapLocationListener listener) {
		
		// The location helper instance is shared; 10 is passed as the second argument on every
		// request.
		DialogHelper2.getInstance(this).requestLocationUpdates(interval, 10, listener);
	
	}

	@Override
	public void deactivate() {
		CallerLog.debug(TAG, "deactivate");
		DialogHelper2.getInstance(this).removeUpdates(this, true);

		locationChangedListener = null;
	}

	/**
	 * The plain platform Location callbacks do nothing; only the AMapLocation overload acts on
	 * fixes.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Fixes arriving after deactivate, or null fixes, are dropped.
		if (locationChangedListener == null || amapLocation == null)
			return;
		CallerLog.debug(TAG,
				"onLocationChanged :" + amapLocation.getAMapException().getErrorCode() + " :" + amapLocation.getAMapException().getErrorMessage());
		// The code treats error code 0 as a successful fix; any other code takes the failure
		// branch.
		if (amapLocation.getAMapException().getErrorCode() == 0) {
			hideInfoLayout();
			// Passes the fix to the map so the my-location marker moves.
			locationChangedListener.onLocationChanged(amapLocation);

			// Only the first good fix moves the camera (zoom 17, tilt 0, bearing 0) and fetches;
			// later fixes only hide the loading view.
			if (lastLocation == null) {
				final LatLng cameraPosition = new LatLng(amapLocation.getLatitude(),
						amapLocation.getLongitude());
				animateCamera(CameraUpdateFactory.newCameraPosition(
						new CameraPosition(cameraPosition, 17, 0, 0)), null);
				fetchFreeApsAt(amapLocation, 6, calculateOverlapDistance(),
						610);
			} else {
				loadingView.setVisibility(View.GONE);
			}
			if (amapLocation != null&&amapLocation.getAMapException().getErrorCode() == 0) {
				// Province and city are stored only for fixes whose provider is not "gps"; gps
				// fixes update coordinates, altitude, accuracy and time only.
				if (!amapLocation.getProvider().equals("gps")) {
					LocationStore.setProvince(this, amapLocation.getProvince());
					LocationStore.setCity(this, amapLocation.getCity());
				}
				LocationStore.setLatitude(this, amapLocation.getLatitude());
				LocationStore.setLongitude(this, amapLocation.getLongitude());
				LocationStore.setAltitude(this, amapLocation.getAltitude());
				LocationStore.setAccuracy(this, amapLocation.getAccuracy());
				LocationStore.setUpdateTime(this, System.currentTimeMillis());
				CallerLog.debug(TAG, "updateLoc latitude = "
						+ amapLocation.getLatitude() + " longitude = " + amapLocation.getLongitude());
			}
			
			// Assigned last so the null check above still sees the previous fix.
			lastLocation = amapLocation;
		} else {
			// On failure, updates stop and a retry panel is shown; its button text differs from
			// the no-internet text, so onClick takes the retry branch.
			DialogHelper2.getInstance(this).removeUpdates(this,true);
			loadingView.setVisibility(View.GONE);
			setSearchPanel(
					"查找失败",
					"当前网络状态不给力,请检查后重试",
					"重新查找");
		}
	}

	private void setSearchPanel(final String title, final String desc,
			final String btnString) {
		titleView.setText(title);
		descView.setText(desc);
		// Null or empty button text hides the button; the text is still assigned.
		if (TextUtils.isEmpty(btnString)) {
			openDataButton.setVisibility(View.GONE);
		} else {
			openDataButton.setVisibility(View.VISIBLE);
		}
		openDataButton.setText(btnString);
	}

	/**
	 * The two overloads take coordinates from either a camera target or a location fix.
	 */
	private void fetchFreeApsAt(CameraPosition cameraPosition, int precision,
			int overlapDistance, int distance) {
		requestFreeAps(cameraPosition.target.latitude,
				cameraPosition.target.longitude, precision, overlapDistance,
				distance);
	}
	private void fetchFreeApsAt(AMapLocation cameraPosition, int precision,
			int overlapDistance, int distance) {
		requestFreeAps(cameraPosition.getLatitude(),
				cameraPosition.getLongitude(), precision, overlapDistance,
				distance);
	}

	private void requestFreeAps(double latitude, double longitude,
			int precision, int overlapDistance, int distance) {
		CallerLog.debug(TAG, "fetch lat = " + latitude + "  lng = " + longitude
				+ "  precision = " + precision + "  overlap_distance = "
				+ overlapDistance + " distance = " + distance);
		// Fetch state is set before the asynchronous call: the fetching flag, the visible loading
		// view and the disabled refresh button.
		fetching = true;
		loadingView.setVisibility(View.VISIBLE);
		refreshButton.setEnabled(false);
		// Coordinates and overlap are sent as strings, while precision and distance stay ints.
		AsyncApiHelper.fetchNearby("", String.valueOf(latitude),
				String.valueOf(longitude), String.valueOf(overlapDistance),
				precision, distance, new WifiListResultCallback(this));
	}

	private void renderMarkers() {
		// Clearing removes every marker before redrawing, and the location style is applied again
		// afterward.
		clearMarkers();
		setMyLocationStyle();
		for (final WifiPointItem item : freeAps) {
			if (!TextUtils.isEmpty(item.wifiData.iconUrl)) {
				// The item id's MD5 is appended as a query so the same string serves as cache key
				// and load URL. A cached, unrecycled bitmap is used at once; otherwise
				// IconLoadCallback receives the same URL for the async load.
				final String url = item.wifiData.iconUrl + "?" + Md5Util4.md5OfString(item.wifiData.id);
				final Bitmap bitmap = ImageLoaderHelper.getCachedBitmap(url);
				if (bitmap == null || bitmap.isRecycled()) {
					ImageLoaderHelper.loadImage(url, new IconLoadCallback(this, item, url));
				}else {
					addMarker(item, bitmap);
				}
			} else {
				addMarker(item, null);
			}
		}
	}

	private void addMarker(WifiPointItem item,Bitmap bitmap) {
		MarkerOptions options = new MarkerOptions();
		if (item != null && item.wifiData != null) {
			options.position(
					new LatLng(CommonUtil.parseDouble(item.wifiData.latitude),
							CommonUtil.parseDouble(item.wifiData.longitude)))
					.title(item.wifiData.name);

		} else {
			options.position(new LatLng(0, 0));
		}

		// Centers the icon on the point instead of anchoring it at the bottom.
		options.anchor(0.5f, 0.5f);
		View view = View.inflate(this,R.layout.view_map_mark, null);
		ImageView icon = (ImageView) view.findViewById(R.id.icon);
		// The generic default icon is swapped for a map-specific default.
		if(bitmap == null || bitmap.isRecycled() ){
			icon.setImageResource(item.icon.iconRes == R.drawable.id_default ? R.drawable.icon_map_default
							: item.icon.iconRes); 
		}else {
			icon.setImageBitmap(bitmap);
		}
		// The inflated view is rendered into the marker's bitmap descriptor.
		options.icon(BitmapDescriptorFactory.fromView(view));
		Marker marker = aMap.addMarker(options);
		// Links marker and item both ways; setupInfoWindow reads the item back from the marker.
		marker.setObject(item);
		item.marker = marker;
	}

	private void clearMarkers() {
		aMap.clear();
	}

	private void animateCamera(CameraUpdate update, CancelableCallback callback) {
		// The flag stays true through the 1000 ms animation until onCameraChangeFinish sees a new
		// target.
		cameraMoving = true;
		aMap.animateCamera(update, 1000L,
				callback);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.bt_ml_open_data:
			Button btn = (Button) v;
			// The button's current text tells which panel is shown: the no-internet prompt or the
			// search-failed retry.
			if (getString(R.string.map_dlg_no_internet_search).equals(btn.getText())) {//联网
				TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		        int state = telephonyManager.getSimState();
		        // 1 is the platform's SIM_STATE_ABSENT value, so the toast appears only when no
		        // SIM is present.
		        if(1 == state){
		        	Toast.makeText(this, "请确认sim卡是否可用！", Toast.LENGTH_SHORT).show();
		        }else {
		        	MobileDataUtil.setMobileData(Application.getInstance(), true);
		        	setSearchPanel("", "", "");
					loadingView.setVisibility(View.VISIBLE);
				}
			} else {//重新加载
				// The retry requests fixes through locationListener with a 2000 interval and
				// clears the panel.
				loadingView.setVisibility(View.VISIBLE);
				requestLocation(2000,locationListener);
				setSearchPanel("", "", "");
			}
			break;
		}
	}

	@Override
	public void onMapLoaded() {
		CallerLog.debug(TAG, "onMapLoaded");
	}
	@Override
	public void onInfoWindowClick(Marker marker) {
		CallerLog.debug(TAG, "onInfoWindowClick");
	}
	@Override
	public boolean onMarkerClick(Marker marker) {
		CallerLog.debug(TAG, "onMarkerClick");
		// Returning true consumes the click, so the map's default marker handling is skipped; the
		// camera recenters on the marker instead.
		marker.showInfoWindow();
		cameraMoving = true;
		selectedMarker = marker;
		CameraUpdate update = CameraUpdateFactory.changeLatLng(marker.getPosition());
		animateCamera(update, null);
		return true;
	}

	@Override
	public void onMapClick(LatLng point) {
		CallerLog.debug(TAG,"onMapClick");
		if (selectedMarker != null) {
			selectedMarker.hideInfoWindow();
		}
	}

	@Override
	public void onMyLocationChange(Location location) {
		CallerLog.debug(TAG, "onMyLocationChange: " + location);
	}
	@Override
	public View getInfoContents(Marker marker) {
		// Returning null here lets getInfoWindow supply the whole window.
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// A fresh view is inflated and filled for every request.
		View v=getLayoutInflater().inflate(R.layout.map_marker_info_window_layout, null);
		setupInfoWindow(marker, v);
		return v;
	}

	private void setupInfoWindow(Marker marker, View view) {
		WifiPointItem wifiPointItem = (WifiPointItem) marker.getObject();
		// Markers without an attached item get the bare inflated layout.
		if (wifiPointItem == null) {
			CallerLog.info(TAG,
					"setupInfoWindow, get null FreeAP for marker "
							+ marker.getId());
			return;
		}
		view.findViewById(R.id.line).setVisibility(View.GONE);
		ImageView icon = (ImageView) view.findViewById(R.id.ap_icon);
		TextView name = (TextView) view.findViewById(R.id.ap_name);
		TextView nick = (TextView) view.findViewById(R.id.ap_iname);
		TextView meta = (TextView) view.findViewById(R.id.ap_meta);
		TextView distance = (TextView) view.findViewById(R.id.ap_distance);
		distance.setText(wifiPointItem.formatDistance());
		TextView address = (TextView) view.findViewById(R.id.ap_address);
		// With no address, the layout's default text stays.
		if (!TextUtils.isEmpty(wifiPointItem.wifiData.address)) {
			address.setText(wifiPointItem.wifiData.address);
		}
		name.setText(wifiPointItem.wifiData.name);
		nick.setText("");

		// The resource icon is set first; when an icon URL exists, displayImage loads it into the
		// same view with id_default as the placeholder.
		icon.setImageResource(wifiPointItem.icon.iconRes == R.drawable.id_default ? R.drawable.icon_map_default
								: wifiPointItem.icon.iconRes);
		// An alias becomes the headline and the real network name moves to the second line.
		if (!TextUtils.isEmpty(wifiPointItem.wifiData.alias)) {
			name.setText(wifiPointItem.wifiData.alias);
			nick.setText(wifiPointItem.wifiData.name);
		} 
		if(!TextUtils.isEmpty(wifiPointItem.wifiData.iconUrl)){
			ImageLoaderHelper.displayImage(icon, wifiPointItem.wifiData.iconUrl, R.drawable.id_default);
		}
			
		SecurityType displayInfo = wifiPointItem.icon;
		// Major carrier points show the carrier's display name and a time-card hint. Otherwise a
		// share count such as "12" shows the shared message, and empty or "0" falls back to the
		// shared_wifi string.
		if (IconManager.isMajorCarrier(displayInfo)) { // timing
			meta.setText(R.string.access_point_status_hint_time_card);
			name.setText(displayInfo.name);
			nick.setText(wifiPointItem.wifiData.name);
		} else if (!TextUtils.isEmpty(wifiPointItem.wifiData.sharedCount)
				&& !wifiPointItem.wifiData.sharedCount.equals("0")) {
			meta.setText("已分享，" + wifiPointItem.wifiData.sharedCount + "人成功连接");
		} else {
			meta.setText(R.string.shared_wifi);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		WifiPointItem sp = freeAps.get(position);
		if (sp == null) {
		}
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		// Hides the info window only on user pans: no programmatic move pending, a settled target
		// known, and the target changed.
		if (!cameraMoving
				&& lastCameraTarget != null
				&& !lastCameraTarget.equals(cameraPosition.target)
				&& selectedMarker != null) {
			selectedMarker.hideInfoWindow();
		}
	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		// The condition reduces to "no previous target, or the target differs". If an animation
		// ends on the same target, for example centering an already centered marker, cameraMoving
		// stays true.
		if (lastCameraTarget == null
				|| (lastCameraTarget != null && !lastCameraTarget
						.equals(cameraPosition.target))) {
			lastCameraTarget = cameraPosition.target;
			cameraMoving = false;
		}
	}

	/**
	 * Half the screen width in map units: a scale of 2.5 per pixel on a 720-pixel screen gives
	 * 1800, then 900.
	 */
	public int calculateDistance() {

		float scalePerPixcel = aMap.getScalePerPixel();
		int width=(int) (scalePerPixcel * screenWidth);		
		CallerLog.debug(TAG, "calculateDistance width = "+width);
		width = width / 2;
		CallerLog.debug(TAG, "calculateDistance width = "+width);
		CallerLog.debug(TAG,"mScreenW = " + screenWidth + " scalePerPixcel = " + scalePerPixcel + " distance = " + width);
		return width;
	}

	/**
	 * Maps the on-screen map width to a level: a scale of 0.1 on a 720-pixel screen gives 72,
	 * which returns 8. Zero or negative widths fall through to 6.
	 */
	public int calculatePrecision() {
		float scalePerPixcel = aMap.getScalePerPixel();
		int height=(int) (scalePerPixcel * screenWidth);
		CallerLog.debug(TAG,"screen map width="+height);
		if (height > 0 && height <= 9) {
			return 9;
		} else if (height > 9 && height <= 85) {
			return 8;
		} else if (height > 85 && height <= 342) {
			return 7;
		} else if (height > 342 && height <= 2745) {
			return 6;
		} else if (height > 2745) {
			return 5;
		}
		return 6;
	}

	public int calculateOverlapDistance() {		
		float scalePerPixcel = aMap.getScalePerPixel();
		// A button that has not been laid out has width 0, which gives 0; width 96 at scale 1.0
		// gives 96.
		int buttonWidth=(int) (scalePerPixcel * refreshButton.getWidth());
		CallerLog.debug(TAG,"precision calculateOverlapDistance:"+buttonWidth+" btn width="+refreshButton.getWidth());
		return buttonWidth;
	}

	/**
	 * 隐藏界面遮盖的信息界面，最小显示相应时间
	 */
	private void hideInfoLayout() {
		// After 400 ms, for example, the MapHideProgressTask is posted with a 600 ms delay; after
		// a full second the layout hides at once.
		long showTime = System.currentTimeMillis() - startTime;
		if (showTime < 1000L) {
			infoLayout.postDelayed(new MapHideProgressTask(this),
					1000L - showTime);
		} else {
			infoLayout.setVisibility(View.GONE);
		}
	}

}
