package cn.u360.lightapp.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;

import cn.u360.lightapp.activity.layout.TabPagerView;
import cn.u360.lightapp.pager.ViewPagerAdapter;

public class LightAppActivity extends Activity {
	private BroadcastReceiver receiver = null;
	ViewPagerAdapter pagerAdapter = null;
	TabPagerView pagerLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LightAppLayout lightAppLayout = new LightAppLayout(this, "360ys");
		setContentView(lightAppLayout);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
