package com.qihoo.freewifi.fragment;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.qihoo.freewifi.activity.AccessPointDetailActivity;
import com.qihoo.freewifi.activity.MainActivity;

import unnamed.AccessPointDialogAdapter;
import unnamed.AccessPointDialogClickListener;
import unnamed.CustomDialog;
import unnamed.WifiConnectionManager;
import unnamed.WifiNetwork;

/**
 * Long-press menu of an access point in the list: connect, details, forget
 * password, disconnect, enter a password (items chosen by AccessPointDialogAdapter).
 */
public class AccessPointDialog extends DialogFragment {

    private FragmentActivity context;
    private WifiNetwork accessPoint;
    private AccessPointDialogAdapter adapter;

    public static AccessPointDialog newInstance() {
        return new AccessPointDialog();
    }

    public void showFor(FragmentActivity activity, FragmentManager fm, WifiNetwork accessPoint) {
        this.context = activity;
        this.accessPoint = accessPoint;
        this.adapter = AccessPointDialogAdapter.create(activity, accessPoint);
        showDialog(fm);
    }

    @Override
    protected void setupDialog(CustomDialog dialog) {
        dialog.setTitle(accessPoint != null ? accessPoint.getSsid() : "");
    }

    @Override
    protected void setupContent(CustomDialog dialog) {
        if (adapter == null && accessPoint != null) {
            adapter = AccessPointDialogAdapter.create(getActivity(), accessPoint);
        }
        ListView listView = new ListView(getActivity());
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setDivider(null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AccessPointDialogClickListener(this));
        dialog.setCustomContent(listView);
    }

    private Context anyContext() {
        return context != null ? context : getActivity();
    }

    public static MainActivity contextOf(AccessPointDialog dialog) {
        Context c = dialog.anyContext();
        return c instanceof MainActivity ? (MainActivity) c : null;
    }

    public static WifiNetwork getAccessPoint(AccessPointDialog dialog) {
        return dialog.accessPoint;
    }

    public static AccessPointDialogAdapter getAdapter(AccessPointDialog dialog) {
        return dialog.adapter;
    }

    /** "连接": the connect page connects (or asks for a password). */
    public static void handOffToMain(AccessPointDialog dialog) {
        MainActivity main = contextOf(dialog);
        if (main != null && main.getConnectFragment() != null) {
            main.getConnectFragment().postConnect(dialog.accessPoint);
        } else if (dialog.accessPoint != null && dialog.anyContext() != null) {
            WifiConnectionManager.peekInstance().connectWithPrompt(dialog.anyContext(), dialog.accessPoint);
        }
    }

    /** "删除密码": forgets the saved configuration of the access point. */
    public static void forgetPassword(AccessPointDialog dialog) {
        if (dialog.accessPoint != null) {
            WifiConnectionManager.peekInstance().deletePassword(dialog.accessPoint);
        }
    }

    /** "详情": opens the detail page of the access point. */
    public static void openDetailPage(AccessPointDialog dialog) {
        Context c = dialog.anyContext();
        if (c != null && dialog.accessPoint != null) {
            AccessPointDetailActivity.launch(c, dialog.accessPoint);
        }
    }

    /** "断开": disconnects the current access point. */
    public static void disconnectAccessPoint(AccessPointDialog dialog) {
        WifiConnectionManager.peekInstance().disconnect();
    }

    /** "尝试自动连接": connects with the password known to the server, if any. */
    public static void runBackgroundTask(AccessPointDialog dialog) {
        WifiNetwork ap = dialog.accessPoint;
        Context c = dialog.anyContext();
        if (ap == null || c == null) {
            return;
        }
        ap.setPinned(!ap.hasConfiguration() && ap.isValidated());
        WifiConnectionManager.peekInstance().connectWithPrompt(c, ap);
    }
}
