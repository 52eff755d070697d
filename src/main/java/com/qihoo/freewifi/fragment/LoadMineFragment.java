/*
 * Holds a MineFragment as a child in mine_container, creating and adding it on the first
 * attachMineFragment call. Activity results, resume and visibility changes are passed on to it
 * once it exists.
 */
package com.qihoo.freewifi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.wifistore.R;

public class LoadMineFragment extends Fragment {



    /**
     * Stays null until attachMineFragment runs, and every forwarding method below checks for that.
     */
    private MineFragment mineFragment;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.load_mine_fragment_layout, container, false);
    }

    public void attachMineFragment() {

        // Repeated calls do nothing once the child has been created.
        if(mineFragment == null) {

            mineFragment = new MineFragment();

            FragmentManager mineChildFragmentManager = getChildFragmentManager();

            FragmentTransaction mineTransaction = mineChildFragmentManager.beginTransaction();

            mineTransaction.add(R.id.mine_container, mineFragment, MineFragment.class.getSimpleName());

            // The commit is not wrapped in a try here, so a commit or execution failure propagates
            // to the caller; the field is still set, so no retry happens.
            mineTransaction.commit();

            mineChildFragmentManager.executePendingTransactions();
        }
    }



    public MineFragment getMineFragment() {
        return mineFragment;
    }


    /**
     * Results that arrive before the child is attached are dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(mineFragment != null) {
            mineFragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if(mineFragment != null) {
            mineFragment.onResume();
        }

    }

    /**
     * The hint is stored on this fragment first and then passed to the child, if there is one.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(mineFragment != null) {
            mineFragment.setUserVisibleHint(isVisibleToUser);
        }
    }


}
