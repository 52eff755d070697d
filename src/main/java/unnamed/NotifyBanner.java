/*
 * Shows a full-width banner at the top of the screen as an overlay, with a title, text and one
 * coloured button chosen by message type. The banner is removed after five seconds or when its
 * button is pressed. One instance exists, and show does nothing while a banner is up. dismiss
 * drops the view, so the next show builds it from that call's arguments. Each button carries the
 * intent to launch as its tag, which the shared click listener reads.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.wifistore.R;

public class NotifyBanner {
    public static final String TAG = NotifyBanner.class.getSimpleName();
    /**
     * Single instance; the context of the first getInstance call is kept, and the click listener
     * uses it to launch intents.
     */
    private static NotifyBanner instance;
    protected Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private LinearLayout notifyView;
    /**
     * True from a successful addView until dismiss; it blocks overlapping banners.
     */
    private boolean showing = false;
    /**
     * Bound to the main looper whatever thread builds this object, so the delayed dismiss runs on
     * the UI thread.
     */
    private Handler handler = new NotifyHandler(this, Looper.getMainLooper());
    
    private Button orangeButton;
    private Button blueButton;
    private TextView titleView;
    private TextView contentView;
    private ImageView iconView;
    
    private NotifyBanner(Context ctx){
        this.context = ctx;
        this.windowManager = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
    }
    
    public static NotifyBanner getInstance(Context ctx)
    {
        if(instance == null)
        {
            instance = new NotifyBanner(ctx);
        }
        return instance;
    }
    
    public void show(int msgType, String titleText, String contentText, String buttonText, Intent intent)
    {
        // A show while a banner is up is dropped, not queued.
        if(!showing)
        {
            // The view is built only when none exists; since dismiss nulls it, each show after a
            // dismiss builds fresh views with the new texts.
            if(notifyView == null)
            {
                LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                try {
                    notifyView = (LinearLayout)layoutInflater.inflate(R.layout.notify_remote_view, null);
                    notifyView.setBackgroundColor(Color.parseColor("#f31d1d1d"));
                } catch (Exception e) {
                    // Inflation failure returns silently and nothing is shown.
                    return;
                }
                titleView = (TextView)notifyView.findViewById(R.id.notify_title);
                titleView.setTextColor(Color.parseColor("#ffffff"));
                titleView.setText(titleText);
                
                contentView = (TextView)notifyView.findViewById(R.id.notify_cotnent_text);
                contentView.setText(contentText);
                
                //根据消息类型，显示相应图标
                if(9 == msgType)
                {
                    iconView = (ImageView) notifyView.findViewById(R.id.notify_content_icon);
                    iconView.setVisibility(View.VISIBLE);
                }
                
                //设置横幅按钮的颜色
                if(1 == msgType
                        || 2 == msgType
                        || 3 == msgType
                        || 4 == msgType)
                {
                    orangeButton = (Button) notifyView.findViewById(R.id.notify_orange_btn);
                    // The intent travels in the tag so one listener can serve both buttons; a null
                    // intent makes the click do nothing.
                    orangeButton.setTag(intent);
                    orangeButton.setText(buttonText);
                    orangeButton.setVisibility(View.VISIBLE); 
                    orangeButton.setOnClickListener(clickListener);
                }
                else if(5 == msgType
                        || 6 == msgType
                        || 7 == msgType
                        || 8 == msgType
                        || 9 == msgType)
                {
                    blueButton = (Button) notifyView.findViewById(R.id.notify_blue_btn);
                    blueButton.setTag(intent);
                    blueButton.setText(buttonText);
                    blueButton.setVisibility(View.VISIBLE); 
                    blueButton.setOnClickListener(clickListener);
                }
            }
            // New parameters each show: pinned at the top-left corner, full width, not focusable,
            // and touches outside the banner pass to the windows behind.
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.gravity = Gravity.LEFT|Gravity.TOP;
            layoutParams.x = 0;
            layoutParams.y = 0;
            
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            
            layoutParams.format = 1;
            try {
                windowManager.addView(notifyView, layoutParams);
                notifyView.setVisibility(View.VISIBLE);
                showing = true;
                // The five-second dismiss is posted only after a successful add; if the banner is
                // already gone when it fires, dismiss finds no view and does nothing.
                handler.postDelayed(new DismissTask(this), 5000);
            } catch (Throwable e) {
            }
        }
    }
    
    /**
     * Acts only while showing, and always drops the view so the next show rebuilds it.
     */
    public void dismiss()
    {
        if(notifyView != null && windowManager != null)
        {
            if(showing){
                try {
                    windowManager.removeView(notifyView);
                } catch (Throwable e) {
                    notifyView = null;
                }
                notifyView = null;
                showing = false;
            }
        }
    }
    
    /**
     * One listener, created with the instance, shared by both buttons.
     */
    View.OnClickListener clickListener = new NotifyClickListener(this);
}
