package com.qihoo.freewifi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.qihoo.freewifi.fragment.AccessPointDetailFragment;

import unnamed.WifiNetwork;

/**
 * Hosts the detail page of one access point (AccessPointDetailFragment);
 * the access point comes in the "ap" extra.
 */
public class AccessPointDetailActivity extends FragmentActivity {

    public static final String EXTRA_ACCESS_POINT = "ap";
    private static final int CONTAINER_ID = 0x7f0fd001;

    public static void launch(Context context, WifiNetwork accessPoint) {
        Intent intent = new Intent(context, AccessPointDetailActivity.class);
        intent.putExtra(EXTRA_ACCESS_POINT, accessPoint);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container);
        if (savedInstanceState == null) {
            WifiNetwork ap = null;
            if (getIntent() != null) {
                getIntent().setExtrasClassLoader(WifiNetwork.class.getClassLoader());
                ap = getIntent().getParcelableExtra(EXTRA_ACCESS_POINT);
            }
            getSupportFragmentManager().beginTransaction()
                    .add(CONTAINER_ID, AccessPointDetailFragment.newInstance(ap))
                    .commit();
        }
    }
}
