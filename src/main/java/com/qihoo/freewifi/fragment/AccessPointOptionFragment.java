package com.qihoo.freewifi.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.OptionAnimationListener;
import unnamed.OptionClickListener;
import unnamed.OptionGestureListener;
import unnamed.OptionTouchListener;

/**
 * Option panel of the connected access point. It slides down over the connect
 * page and shows one of the option pages for the connection state
 * (102 check passed, 207 needs login, 208 no internet, 300 time card);
 * a swipe up or the close handle slides it away.
 */
public class AccessPointOptionFragment extends Fragment {

    public static final int OPTION_CHECK_OK = 102;
    public static final int OPTION_NEED_LOGIN = 207;
    public static final int OPTION_NO_INTERNET = 208;
    public static final int OPTION_TIME_CARD = 300;

    private static final String ARG_CODE = "code";
    private static final int CONTENT_ID = 0x7f0fd002;
    private static final int CLOSE_ID = 0x7f0fd003;

    /** Whoever shows the panel: told when it is shown/hidden, asked for the connection state. */
    public interface Controller {
        void setOptionShowing(boolean showing);

        /** 0 while the tip of the connect page may still be shown, otherwise the option code. */
        int getState();

        TipHolder getTipHolder();
    }

    /** Holds the tip view of the connect page. */
    public interface TipHolder {
        View getTipView();
    }

    public interface OnDismissListener {
        void onDismissed();
    }

    private int code = OPTION_CHECK_OK;
    private Controller controller;
    private OnDismissListener dismissListener;
    private Animation enterAnimation;
    private Animation exitAnimation;
    private GestureDetector gestureDetector;
    private ImageView loadingImage;
    private View panel;
    private boolean animating;
    private boolean contentShown;
    private float density;

    public static AccessPointOptionFragment newInstance(int code) {
        AccessPointOptionFragment fragment = new AccessPointOptionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CODE, code);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public int getCode() {
        return code;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getParentFragment() instanceof Controller) {
            controller = (Controller) getParentFragment();
        } else if (activity instanceof Controller) {
            controller = (Controller) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            code = getArguments().getInt(ARG_CODE, OPTION_CHECK_OK);
        }
        density = getResources().getDisplayMetrics().density;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        FrameLayout content = new FrameLayout(getActivity());
        content.setId(CONTENT_ID);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView close = new TextView(getActivity());
        close.setId(CLOSE_ID);
        close.setText("︿");
        close.setGravity(Gravity.CENTER);
        close.setTextColor(0xFF999999);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        close.setOnClickListener(new OptionClickListener(this));
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (32 * density)));

        gestureDetector = new GestureDetector(getActivity(), new OptionGestureListener(this));
        root.setOnTouchListener(new OptionTouchListener(this));
        close.setOnTouchListener(new OptionTouchListener(this));
        panel = root;
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        OptionAnimationListener listener = new OptionAnimationListener(this);
        enterAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0);
        enterAnimation.setDuration(300);
        enterAnimation.setAnimationListener(listener);
        exitAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
        exitAnimation.setDuration(300);
        exitAnimation.setFillAfter(true);
        exitAnimation.setAnimationListener(listener);
        view.startAnimation(enterAnimation);
    }

    /** Called when the panel has slid in: puts the option page for the code into it. */
    public void onEnterFinished() {
        if (contentShown || !isAdded()) {
            return;
        }
        Fragment page;
        switch (code) {
            case OPTION_NEED_LOGIN:
            case OPTION_NO_INTERNET:
                page = new OptionNeedLoginFragment();
                break;
            case OPTION_TIME_CARD:
                page = new OptionTimerCardFragment();
                break;
            case OPTION_CHECK_OK:
            default:
                page = new OptionCheckAccessPointFragment();
                break;
        }
        try {
            getChildFragmentManager().beginTransaction().replace(CONTENT_ID, page).commitAllowingStateLoss();
            contentShown = true;
        } catch (Exception e) {
            contentShown = false;
        }
    }

    /** Removes the panel at once. */
    public void close() {
        if (controller != null) {
            controller.setOptionShowing(false);
        }
        if (getFragmentManager() != null && isAdded()) {
            try {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } catch (Exception e) {
                // activity going away
            }
        }
    }

    /** Slides the panel away (then OptionAnimationListener dismisses or closes it). */
    private void dismissAnimated() {
        if (animating || panel == null) {
            return;
        }
        panel.startAnimation(exitAnimation);
    }

    public static Controller getController(AccessPointOptionFragment fragment) {
        return fragment.controller;
    }

    public static float getDensity(AccessPointOptionFragment fragment) {
        return fragment.density;
    }

    public static OnDismissListener getDismissListener(AccessPointOptionFragment fragment) {
        return fragment.dismissListener;
    }

    public static Animation getEnterAnimation(AccessPointOptionFragment fragment) {
        return fragment.enterAnimation;
    }

    public static Animation getExitAnimation(AccessPointOptionFragment fragment) {
        return fragment.exitAnimation;
    }

    public static GestureDetector getGestureDetector(AccessPointOptionFragment fragment) {
        return fragment.gestureDetector;
    }

    public static ImageView getLoadingImage(AccessPointOptionFragment fragment) {
        return fragment.loadingImage;
    }

    public static void handleClick(AccessPointOptionFragment fragment, View v) {
        if (v.getId() == CLOSE_ID) {
            fragment.dismissAnimated();
        }
    }

    public static void onSwipeUp(AccessPointOptionFragment fragment) {
        fragment.dismissAnimated();
    }

    public static void setAnimating(AccessPointOptionFragment fragment, boolean animating) {
        fragment.animating = animating;
    }
}
