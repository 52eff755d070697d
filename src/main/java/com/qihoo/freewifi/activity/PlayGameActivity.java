/*
 * Hosts a game view: after the standard layout and header are set, a LightAppLayout built with a
 * fixed identifier string is added to the container from the layout.
 */
package com.qihoo.freewifi.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import cn.u360.lightapp.activity.LightAppLayout;

import com.qihoo.wifistore.R;

public class PlayGameActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.playgame_layout);
		setHeaderTitle(getString(R.string.labby_title_game));
        
		ViewGroup container = (ViewGroup) findViewById(R.id.lightappContainer);
		LightAppLayout view = new LightAppLayout(this, "360mfwifi");
		container.addView(view);
	}
}
