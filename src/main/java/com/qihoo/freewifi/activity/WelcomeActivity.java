/*
 * Decides at startup whether to go straight to the main screen, show a dated splash image, or show
 * the guide pager. Both are skipped when not in guide-only mode, the stored welcome_guide value is
 * 8, and the welcome preference equals today's yyyyMMdd. A splash is shown only when today falls
 * within the stored start and end dates and the cached image file decodes to a nonzero size. When
 * a splash is shown, the next step waits 3000 ms.
 */
package com.qihoo.freewifi.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.qihoo.freewifi.Application;
import com.qihoo.wifistore.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.GuidePagerAdapter;
import unnamed.WelcomeClickListener;
import unnamed.DateFormats;
import unnamed.PreferenceUtils;
import unnamed.CloudImageLoader;

public class WelcomeActivity extends FragmentActivity {

    public static final int[] guideLayouts = new int[] { R.layout.view_guide1,
	    R.layout.view_guide2, R.layout.view_guide3, R.layout.view_guide4 };
    /**
     * Guide-only mode always builds the guide pager at once, hides the splash view and never
     * records the splash date.
     */
    private boolean onlyGuide = false;
    private ViewPager guidePager;
    private View splashView;

    public static View getSplashView(WelcomeActivity instance) {
	return instance.splashView;
    }

    public static ViewPager getGuidePager(WelcomeActivity instance) {
	return instance.guidePager;
    }

    public static boolean isOnlyGuide(WelcomeActivity instance) {
	return instance.onlyGuide;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// The service is bound before any branch, so it happens even when the activity finishes at
	// once.
	Application.getInstance().bindWifiService();
	try {
	    Intent intent = this.getIntent();
	    if (intent.hasExtra("only_guide")) {
		this.onlyGuide = intent.getBooleanExtra("only_guide", false);
	    }
	} catch (Exception e) {
	}

	Date nowDate = new Date(System.currentTimeMillis());
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
	String now = dateFormat.format(nowDate);
	int guideVersion = PreferenceUtils.getInt(this, "welcome_guide", 0);
	// Fast path: the splash was already shown today and the stored guide value matches, so the
	// main screen opens directly.
	if (!this.onlyGuide && guideVersion == 8
		&& now.equals(PreferenceUtils.getString(this, "welcome", ""))) {
	    MainActivity.launch(this);
	    this.finish();
	} else {
	    boolean splashShown = false;
	    if (this.isSplashDateValid()) {
		String imagePath = getSplashImagePath(this);
		if (!TextUtils.isEmpty(imagePath)) {
		    splashShown = true;
		    try {
			this.getWindow().setFlags(1024, 1024);
			this.setContentView(R.layout.layout_welcome);
			this.splashView = this.findViewById(R.id.welcome);
			ImageView imageView1 = (ImageView) this
				.findViewById(R.id.iv_welcome);
			imageView1.setImageURI(Uri.parse(imagePath));
			// Recording today's date makes the fast path apply on the next start today.
			if (!this.onlyGuide) {
			    PreferenceUtils
				    .putString(this, "welcome", now);
			}

			// With always_welcome set, the stored date is cleared again, so the fast path never
			// matches and the splash keeps showing.
			if (PreferenceUtils.getBoolean(this, "always_welcome",
				false)) {
			    PreferenceUtils.putString(this, "welcome", "");
			}
		    } catch (Throwable e) {
			MainActivity.launch(this);
			this.finish();
			return;
		    }
		}
	    }

	    // The guide value matches but the date check did not, so the main screen opens after the
	    // splash delay, or at once if no splash was shown.
	    if (!this.onlyGuide && guideVersion == 8) {
		(new Handler()).postDelayed(new Runnable() {
		    public void run() {
			MainActivity.launch(WelcomeActivity.this);
			WelcomeActivity.this.finish();
		    }
		}, splashShown ? 3000L : 0L);
	    } else {
		// The pager lives in the same layout, so the layout is set here if the splash path did not
		// set it.
		if (!splashShown) {
		    this.getWindow().setFlags(1024, 1024);
		    this.setContentView(R.layout.layout_welcome);
		    this.splashView = this.findViewById(R.id.welcome);
		}

		if (this.onlyGuide) {
		    this.splashView.setVisibility(8);
		}

		this.guidePager = (ViewPager) this.findViewById(R.id.pagerGuide);
		this.guidePager.setOffscreenPageLimit(3);
		// The adapter is attached after the splash delay, so guide pages appear only once the
		// splash time has passed.
		if (!this.onlyGuide) {
		    (new Handler()).postDelayed(new Runnable() {
			public void run() {
			    WelcomeActivity.this.guidePager
				    .setAdapter(new GuidePagerAdapter(
					    WelcomeActivity.this,
					    WelcomeActivity.this
						    .getSupportFragmentManager()));
			}
		    }, splashShown ? 3000L : 0L);
		} else {
		    try {
			this.guidePager.setAdapter(new GuidePagerAdapter(this, this
				.getSupportFragmentManager()));
		    } catch (Throwable e) {
			MainActivity.launch(this);
			this.finish();
			return;
		    }
		}
	    }
	}

    }

    /**
     * Returns the cached welcome image path only when the file exists and its bounds decode to a
     * nonzero width and height. Setting inJustDecodeBounds reads the size without loading pixels.
     * A decode failure or zero size calls updateCloudFileTime for "welcome" and returns null.
     */
    public static String getSplashImagePath(Context context) {
	String filePath = CloudImageLoader.welcomeImagePath;
	File imageFile = new File(filePath);
	if (!imageFile.exists()) {
	    filePath = null;
	} else {
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;

	    try {
		BitmapFactory.decodeFile(filePath, options);
	    } catch (Throwable e) {
		CloudImageLoader.updateCloudFileTime(context, "welcome");
		return null;
	    }

	    if (options.outHeight == 0 || options.outWidth == 0) {
		CloudImageLoader.updateCloudFileTime(context, "welcome");
		filePath = null;
	    }
	}

	return filePath;
    }

    /**
     * Today is formatted with DateFormats.dateCompactFormat and compared as an integer with the
     * stored start and end dates, both inclusive. A date that is missing, not 8 characters long,
     * or not numeric returns false.
     */
    private boolean isSplashDateValid() {
	try {
	    Date date = new Date(System.currentTimeMillis());
	    String now = DateFormats.dateCompactFormat.format(date);
	    String startDate = PreferenceUtils.getString(this,
		    "welcome_image_satar_date", "");
	    String endDate = PreferenceUtils.getString(this,
		    "welcome_image_end_date", "");
	    if (startDate.length() != 8
		    || Integer.parseInt(now) < Integer.parseInt(startDate)
		    || endDate.length() != 8
		    || Integer.parseInt(now) > Integer.parseInt(endDate)) {
		return false;
	    }

	    return true;

	} catch (Throwable e) {

	}

	return false;
    }

    public View.OnClickListener clickListener = new WelcomeClickListener(this);

}
