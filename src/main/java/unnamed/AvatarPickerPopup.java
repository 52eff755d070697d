/*
 * Shows a bottom sheet for choosing an avatar source over a dimmed full-screen backdrop. It
 * reports the chosen entry as 1 for camera, 2 for picture or 3 for cancel. One instance lives in a
 * static field until dismissWithAnimation clears it. showAt rebuilds the view tree on each call,
 * and a delayed task then attaches the back-key handler. Tapping the backdrop or pressing back
 * plays an exit animation, and helper runnables dismiss the popup 200 ms later.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.qihoo.wifistore.R;

public class AvatarPickerPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Shared instance handed out by getInstance; every dismissWithAnimation call sets it to null,
     * so the next request builds a fresh popup.
     */
    private static AvatarPickerPopup instance = null;
    /**
     * Package-visible so the key listener installer can reach it; only showAt assigns it.
     */
    LinearLayout menuLayout;
    protected View contentView;
    private Context context;
    private MenuItemSelectedListener menuListener;

    public static AvatarPickerPopup getInstance(Context context){
        if (instance == null) {
            instance =new AvatarPickerPopup(context);
        }
        return instance;
    }

    private AvatarPickerPopup(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Must be called before showAt, which reads contentView while building the layout.
     */
    public AvatarPickerPopup setCustomView(View customView) {
        contentView = customView;
        return this;
    }

    public AvatarPickerPopup showAt(View parent) {
        setBackgroundDrawable(new BitmapDrawable());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOutsideTouchable(true);

        // panel
        RelativeLayout layout = new RelativeLayout(context);

        // background
        FrameLayout fl = new FrameLayout(context);
        // Semi-transparent black backdrop filling the window; a tap on it dismisses the popup.
        fl.setBackgroundColor(0x70000000);
        fl.setOnClickListener(new PopupBackgroundClickListener(this));
        layout.addView(fl, new RelativeLayout.LayoutParams(-1, -1));

        // popup window
        menuLayout = new LinearLayout(context);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        menuLayout.setBackgroundColor(Color.TRANSPARENT);
        menuLayout.setFocusable(true);
        // The empty click listener makes the menu area clickable, so taps on it are consumed there
        // and never reach the backdrop behind it, which would dismiss.
        menuLayout.setOnClickListener(new PopupContentClickListener(this));
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(menuLayout, rllp);

        if (contentView != null) {
            contentView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The custom view must contain all three of these ids; a missing one throws a
            // NullPointerException when its listener is set.
            View tx_lm_cancle = contentView.findViewById(R.id.tv_lm_cancle);
            tx_lm_cancle.setOnClickListener(this);
            View tv_lm_picture = contentView.findViewById(R.id.tv_lm_picture);
            tv_lm_picture.setOnClickListener(this);
            View tv_lm_camera = contentView.findViewById(R.id.tv_lm_camera);
            tv_lm_camera.setOnClickListener(this);
            menuLayout.addView(contentView);
        }

        setContentView(layout);

        menuLayout.setVisibility(View.VISIBLE);
        menuLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_bottom_in));
        menuLayout.setFocusableInTouchMode(true);
        // The back-key listener is attached by a task that runs 200 ms after showing, so back
        // presses before then are not handled by it.
        new Handler().postDelayed(new PopupKeyListenerInstaller(this), 200);

        setAnimationStyle(R.style.NavMenuAnimation);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        return this;
    }

    /**
     * Returns true only when the popup was showing; the real dismiss runs 200 ms later, after the
     * exit animation, through PopupDismissRunnable.
     */
    public boolean dismissWithAnimation() {
        boolean shown = isShowing();
        if(shown){
            menuLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_bottom_out));
            menuLayout.postDelayed(new PopupDismissRunnable(this), 200);
            instance = null;
            return true;
        }
        instance = null;
        return false;
    }

    @Override
    public void onClick(View v) {
        // Maps view ids to the codes passed to the listener; with no listener set a click does
        // nothing, and no branch dismisses the popup.
        switch (v.getId()){
            case R.id.tv_lm_camera:
                if (menuListener != null) {
                    menuListener.onItemSelected(1);
                }
            break;
            case R.id.tv_lm_picture:
                if (menuListener != null) {
                    menuListener.onItemSelected(2);
                }
                break;
            case R.id.tv_lm_cancle:
                if (menuListener != null) {
                    menuListener.onItemSelected(3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the shared popup: if it is showing it is dismissed, otherwise the listener is
     * stored, the avatar menu layout inflated and the popup shown at the bottom of view's window.
     */
    public void showUploadMenu(View view, MenuItemSelectedListener menuItemSelectedListener) {
        AvatarPickerPopup popup = AvatarPickerPopup.getInstance(context);
        if (popup.isShowing()) {
            popup.dismissWithAnimation();
        } else {
            this.menuListener = menuItemSelectedListener;
            popup.setCustomView(View.inflate(context, R.layout.menu_upload_avatar, null));
            popup.showAt(view);
        }
    }
}
