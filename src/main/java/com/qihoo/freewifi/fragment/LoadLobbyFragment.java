/*
 * Holds a FindFragment as a child fragment in lobby_container, adding it only on the first
 * attachFindFragment call. Activity results, resume and visibility changes are passed on to that
 * child once it exists.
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

public class LoadLobbyFragment extends Fragment {


    private FindFragment findFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.load_lobby_fragment_layout, container, false);
    }

    /**
     * 首次调用时才添加FindFragment
     */
    public void attachFindFragment() {


        // findFragment is assigned before the commit, so a failed commit is never retried on a
        // later call.
        if (findFragment == null) {
            findFragment = new FindFragment();

            FragmentManager findFragmentManager = getChildFragmentManager();

            FragmentTransaction findFragmentTransaction = findFragmentManager.beginTransaction();

            // Tagged with the class's simple name, so the child can be found again through the
            // child manager.
            findFragmentTransaction.add(R.id.lobby_container, findFragment, FindFragment.class.getSimpleName());

            try {
                findFragmentTransaction.commit();
                // Runs the add at once, so the child's view exists when the method returns; any
                // failure in commit or execution is ignored.
                findFragmentManager.executePendingTransactions();
            } catch (Throwable ex) {
            }

        }



    }


    /**
     * Results only reach the child after attachFindFragment has been called; before that they are
     * dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (this.findFragment != null) {
            this.findFragment.onActivityResult(requestCode, resultCode, data);
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        if (this.findFragment != null) {
            this.findFragment.onResume();
        }


    }

    /**
     * Forwarding the hint lets the child load its page the first time the lobby becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {


        super.setUserVisibleHint(isVisibleToUser);

        if (this.findFragment != null) {
            this.findFragment.setUserVisibleHint(isVisibleToUser);
        }

    }


    public FindFragment getFindFragment() {
        return findFragment;
    }
}
