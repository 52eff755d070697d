/*
 * Manages one floating overlay that shows an icon and status text above other apps. show inflates
 * the view when needed, places it at the saved position and adds it to the window manager; hide
 * removes it and drops the view, so the next show inflates it afresh. The touch listener and
 * handler work on this object's package fields to drag, expand, collapse and snap it. An icon and
 * text set beforehand are applied once the view exists.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.wifistore.R;

import java.util.List;

public class FloaterWindow {

	public static final String TAG = FloaterWindow.class.getSimpleName();

	/**
	 * Single instance; the context of the first getInstance call is kept for its whole life, and
	 * later contexts are ignored.
	 */
	private static FloaterWindow instance;
	private String text;
	// 判断floaterView是否已经被添加在了windowManager上
	private boolean added = false;
	/**
	 * Null until show inflates it, and set back to null by hide.
	 */
	LinearLayout floaterView;
	WindowManager windowManager;
	WindowManager.LayoutParams layoutParams;
	ImageView iconView;
	TextView textView;
	/**
	 * True while the text is visible; the touch listener uses it to choose between expanding and
	 * opening the main screen.
	 */
	boolean expanded = false;
	/**
	 * Created with the looper of the thread that builds this object; it runs the delayed collapse.
	 */
	Handler handler = new FloaterHandler(this);
	/**
	 * Zero means no icon has been set; both setters ignore 0, so this never goes back to 0.
	 */
	private int iconRes = 0;
	/**
	 * Read once in the constructor from the default display, in pixels.
	 */
	int screenWidth;
	/**
	 * Written by the touch listener on each press; it stays 0 until the first touch, so at first
	 * show the right threshold is screenWidth - 64.
	 */
	int iconTextWidth;
	protected Context context;

	private FloaterWindow(Context ctx) {
		this.context = ctx;
		this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = windowManager.getDefaultDisplay().getWidth();
	}

	public static FloaterWindow getInstance(Context ctx) {
		if (instance == null) {
			instance = new FloaterWindow(ctx);
		}
		return instance;
	}

	public void show() {
		// The added flag stops a second addView while the view is on screen.
		if (!added) {
			if (floaterView == null) {
				// 浮标
				LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				try {
					floaterView = (LinearLayout) layoutInflater.inflate(R.layout.floater_layout, null);
				} catch (Exception e) {
					// On inflation failure nothing is added and added stays false, so a later show
					// tries again.
					Logger.info(TAG, "showFloatWindow error"+(e.getMessage()!=null?e.getMessage():""));
					return;
				}
				// 为FloaterView绑定onTouch事件，实现移动效果
				floaterView.setOnTouchListener(new FloaterTouchListener(this));
				iconView = (ImageView) floaterView.findViewById(R.id.floater_icon);
				textView = (TextView) floaterView.findViewById(R.id.floater_text);
			}
			// New parameters on every show; the overlay window type, the two flags and gravity
			// make it float above other apps from the top-left corner.
			layoutParams = new WindowManager.LayoutParams();
			layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			// 不能抢占聚焦点
			layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			// 悬浮窗以外的触摸事件传给后面的窗口
			layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			// 调整悬浮窗显示的停靠位置为左侧置顶
			layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			// 以屏幕左上角为原点，设置x、y初始值
			layoutParams.x = PreferenceUtils.getInt(context, "pref_floater_x", 0);
			// With nothing saved, the floater starts at x 0, y 60.
			layoutParams.y = PreferenceUtils.getInt(context, "pref_floater_y", 60);
			// 如果靠近两边，则塌陷
			if(layoutParams.x <= 64)
			{
				collapse();
				layoutParams.x = 0;
			}
			else if(layoutParams.x >= screenWidth - 64 - iconTextWidth)
			{
				collapse();
				layoutParams.x = screenWidth - iconView.getWidth();
			}
			else
			{
				expand();
			}
			// 设置悬浮窗的长和宽
			layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.format = 1;
			try {
				// If addView throws, the error is swallowed and added stays false, so a later show
				// retries.
				windowManager.addView(floaterView, layoutParams);
				// Applies the stored icon and text now that the views exist.
				updateFloatWindow(iconRes, text);
				added = true;
			} catch (Throwable e) {
			}
		}
	}

	/**
	 * Acts only while the view is on screen; removing message 400 first keeps a pending collapse
	 * from touching a removed view.
	 */
	public void hide() {
		if (floaterView != null && windowManager != null) {
			if (added) {
				handler.removeMessages(400);
				try {
					if (floaterView != null) {
						floaterView.setVisibility(View.GONE);
					}
				} catch (Throwable e) {
				}
				try {
					windowManager.removeView(floaterView);
				} catch (Throwable e) {
					floaterView = null;
				}
				// The view is dropped whether or not removal succeeded, so the next show inflates
				// a new one.
				floaterView = null;
				added = false;
			}
		}
	}

	/**
	 * Only stores the values; they appear at the next show. A 0 resource or null text leaves both
	 * values unchanged.
	 */
	public void setIconAndText(int res, String text) {
		if (res != 0 && text != null){
			this.iconRes = res;
			this.text = text;
		}
	}

	/**
	 * Same check as setIconAndText, but also paints the views when they exist; otherwise the
	 * values are only kept for show.
	 */
	public void updateFloatWindow(int res, String text) {
		if (res != 0 && text != null) {
			this.iconRes = res;
			this.text = text;
			if (iconView != null && textView != null) {
				iconView.setImageResource(res);
				if (text != null) {
					textView.setText(text);
					textView.invalidate();
				}
			} else {
				Logger.debug(TAG, "updateFloatWindow: floater dose not exist");
			}
		}
	}

    /**
     * 展开Floater
     */
    final void expand(){
        // expanded becomes true only when the text view exists, so it never claims an expanded
        // state without visible text.
        if(floaterView!=null){
        	floaterView.setBackgroundResource(R.drawable.floater_bg);
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
                expanded = true;
            }
        }
    }
    
    /**
     * 收拢Floater
     */
    final void collapse(){
        // Collapses only near an edge: x up to 64 gets the left background, x at or past
        // screenWidth - 64 - iconTextWidth gets the right one. Anywhere between, it returns
        // unchanged, so the 3000 ms collapse does nothing for a floater in the middle.
        if(floaterView!=null){
        	if (layoutParams.x <= 64) {
        		floaterView.setBackgroundResource(R.drawable.floater_left_bg);
        	} else if(layoutParams.x >= screenWidth - 64 - iconTextWidth){
        		floaterView.setBackgroundResource(R.drawable.floater_right_bg);
        	} else {
        		return;
        	}
            if (textView != null) {
                textView.setVisibility(View.GONE);
                expanded = false;
            }
        }
    }
    
    /**
     * 打开主界面
     */
    final void openMainActivity() {
    	// NEW_TASK is needed because the stored context need not be an activity; SINGLE_TOP reuses
    	// the target if it is already on top.
    	Intent i = new Intent();
		i.setComponent(findMainTask());
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		i.setAction("com.qihoo.wifistore.ACTION_SHOW_NEARBY");
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	context.startActivity(i);
    }

	/**
	 * Scans the running tasks and takes the top activity of the first one from this package, so
	 * the tap returns to the screen last left open; with no such task it falls back to
	 * MainActivity.
	 */
	private ComponentName findMainTask() {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> runningTasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
		ComponentName componentName = new ComponentName(context.getPackageName(), MainActivity.class.getName());
		for (int i = 0; i < runningTasks.size(); i++) {
			String packageName = runningTasks.get(i).topActivity.getPackageName();
			if (context.getPackageName().equals(packageName)) {
				componentName = runningTasks.get(i).topActivity;
				break;
			}
		}
		return componentName;
	}
}
