package com.qihoo.freewifi.fragment;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.qihoo.freewifi.activity.MainActivity;

import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.AsyncApiHelper;
import unnamed.CustomDialog;
import unnamed.ReportAdapter;
import unnamed.ReportCallbackImpl;
import unnamed.ReportDialogClickListener;
import unnamed.WifiConnectionManager;
import unnamed.WifiNetwork;

/**
 * "举报" menu of the portal footer: cancel a shared Wi-Fi (web page) or report
 * the current access point as phishing (Wifi.report).
 */
public class AccessPointReportDialog extends DialogFragment {

    /** Reason sent with Wifi.report for a phishing access point (the report item id). */
    private static final String REASON_PHISHING = "2";

    private Context context;
    private ReportAdapter adapter;

    public static AccessPointReportDialog newInstance() {
        return new AccessPointReportDialog();
    }

    public void show(Context context, FragmentManager fm) {
        this.context = context;
        this.adapter = ReportAdapter.create(context);
        showDialog(fm);
    }

    public boolean isShowing() {
        return isDialogShowing();
    }

    @Override
    protected void setupDialog(CustomDialog dialog) {
        dialog.setTitle("举报");
    }

    @Override
    protected void setupContent(CustomDialog dialog) {
        if (adapter == null) {
            adapter = ReportAdapter.create(getActivity());
        }
        ListView listView = new ListView(getActivity());
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setDivider(null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ReportDialogClickListener(this));
        dialog.setCustomContent(listView);
    }

    public static ReportAdapter getAdapter(AccessPointReportDialog dialog) {
        return dialog.adapter;
    }

    /** Reports the connected access point as phishing. */
    public static void reportPhishing(AccessPointReportDialog dialog) {
        WifiNetwork ap = WifiConnectionManager.peekInstance().getCurrentAccessPoint();
        final Context c = dialog.context != null ? dialog.context : dialog.getActivity();
        if (ap == null || c == null) {
            return;
        }
        ApiCallback callback;
        if (c instanceof MainActivity) {
            callback = new ReportCallbackImpl(dialog, (MainActivity) c);
        } else {
            final Context appContext = c.getApplicationContext();
            callback = new ApiCallback() {
                @Override
                public void onSuccess(ApiResponse response) {
                    Toast.makeText(appContext, "举报成功，我们核实后将尽快下线", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(int code, String msg) {
                    Toast.makeText(appContext, "网络异常，请检查后重试", Toast.LENGTH_SHORT).show();
                }
            };
        }
        AsyncApiHelper.reportFailure(ap.getBssid(), ap.getSsid(), REASON_PHISHING, callback);
    }
}
