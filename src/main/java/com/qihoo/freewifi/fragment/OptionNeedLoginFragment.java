/*
 * Panel for a connected network that still needs a portal login, with a login button and a
 * disconnect button. With no current network, or one without portal-login support, login opens a
 * search page in the browser. A pending connection state retries through ConnectTask after 500 ms.
 * A network that requires an account prompts login when nobody is logged in; otherwise the
 * connection proceeds with a prompt.
 */
package com.qihoo.freewifi.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.wifistore.R;

import unnamed.ConnectTask;
import unnamed.DialogHelper;
import unnamed.IconManager;
import unnamed.LogoutDialogClickListener;
import unnamed.AccountManager2;
import unnamed.WifiConnectionManager;
import unnamed.WifiNetwork;

public class OptionNeedLoginFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.option_need_login_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.btn_login).setOnClickListener(this);
        view.findViewById(R.id.btn_disconnect).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_disconnect:
                WifiConnectionManager.peekInstance().disconnect();
                // Disconnect always runs; the panel is hidden only while an activity is attached.
                if(getActivity() != null)
                    ((MainActivity)getActivity()).hideOptionPanel();
                break;
            case R.id.btn_login:
                WifiNetwork w = WifiConnectionManager.peekInstance().getCurrentAccessPoint();

                if (w == null) {
                    openSearchPage();
                    break;
                }

                if (IconManager.isStatePending(w.getState())) {
                    // The Handler binds to the looper of the thread running onClick, so
                    // ConnectTask runs there 500 ms later.
                    new Handler().postDelayed(new ConnectTask(this, w), 500);
                    break;
                }

                if (w.supportsPortalLogin()) {
                    if (w.requiresAccount() && !AccountManager2.getInstance().isLoggedIn()) {
                        DialogHelper.showLoginDialog(getActivity(), new LogoutDialogClickListener(this));
                        break;
                    }
                    WifiConnectionManager.peekInstance().connectWithPrompt(getActivity(), w);
                    break;
                }else{
                	openSearchPage();
                	break;
                }
        }
    }

    private void openSearchPage() {
		Uri uri = Uri.parse("http://m.search.example/");
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		// Catches the ActivityNotFoundException thrown when nothing can handle the VIEW intent,
		// and the NullPointerException when the fragment is detached.
		try{
			getActivity().startActivity(intent);
			}catch(Exception e){
				e.printStackTrace();
			}
	}
}
