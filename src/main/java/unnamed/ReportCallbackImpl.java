/*
 * Tells the user the outcome of a report request with a short toast on the activity. Success shows
 * a fixed message, and any error shows a fixed network-error message.
 */
package unnamed;

import android.widget.Toast;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.fragment.AccessPointReportDialog;

public class ReportCallbackImpl implements ApiCallback
{
	final AccessPointReportDialog dialog;
	final MainActivity activity;
	
	public ReportCallbackImpl(AccessPointReportDialog dialog, MainActivity activity)
	{
		this.dialog = dialog;
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ApiResponse response)
	{
		Toast.makeText(this.activity, "举报成功，我们核实后将尽快下线", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(int errorCode, String message)
	{
		// errorCode and message are ignored, so every failure shows the same text.
		Toast.makeText(this.activity, "网络异常，请检查后重试", Toast.LENGTH_SHORT).show();
	}
}
