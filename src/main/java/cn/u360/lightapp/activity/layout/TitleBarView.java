/*
 * Builds a fixed-height title bar with a bitmap background and a left-aligned, pressable row
 * holding a back icon and a title text. The constructor loads both bitmaps through ImageHelper
 * before building views, because the bar background and the icon use them; createTitleContent
 * builds the row and gives it the state-based background from createBackground.
 */
package cn.u360.lightapp.activity.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DimensUtils;
import unnamed.ImageHelper;

/**
 * 标题栏
 */
public class TitleBarView extends LinearLayout {
    
    private Context context;
    private Bitmap titleBarBitmap;
    private Bitmap backButtonBitmap;
    private LinearLayout contentLayout;

    public TitleBarView(Context context) {
        super(context);
        this.context = context;
        // Both bitmaps are loaded once per instance, before any view uses them.
        titleBarBitmap=ImageHelper.getInstance().getImageFromSrcFile("titlebar_bg.dat");
        backButtonBitmap=ImageHelper.getInstance().getImageFromSrcFile("titlebar_back_normal.dat");
        
        // Width -1 is MATCH_PARENT; the height comes from DimensUtils.
        setLayoutParams(new LayoutParams(-1,DimensUtils.getmTitleH()));
        setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        setBackgroundDrawable(new BitmapDrawable(this.context.getResources(),titleBarBitmap));

        contentLayout = createTitleContent();
        addView(contentLayout);
    }

    public LinearLayout createTitleContent() {

        LinearLayout layout = new LinearLayout(context);
        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT: the row is as wide as its icon and title
        // and as tall as the bar, so only that area shows the pressed colour.
        layout.setLayoutParams(new LayoutParams(-2,-1));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundDrawable(createBackground());

        LayoutParams params = null;
        // tb_ic
        ImageView backIconView = new ImageView(context);
        backIconView.setLayoutParams(new LayoutParams(-2,-1));
        backIconView.setPadding(DimensUtils.getmDimens10(), 0, DimensUtils.getmDimens10(), 0);
        backIconView.setImageBitmap(backButtonBitmap);
        layout.addView(backIconView);

        // tb_title
        TextView titleView = new TextView(context);
        params = new LayoutParams(-2,-2);
        params.leftMargin = DimensUtils.getmDimens5();
        titleView.setLayoutParams(params);
        // Right padding of twice the 10-unit dimension widens the pressable area past the end of
        // the text.
        titleView.setPadding(0, 0, DimensUtils.getmDimens10() * 2, 0);

        // The text appearance is applied before setTextColor because the appearance carries its
        // own colour and would otherwise replace the white.
        titleView.setTextAppearance(context,
                android.R.style.TextAppearance_Medium);
        titleView.setText("游戏");
        titleView.setTextColor(getResources().getColor(android.R.color.white));
        layout.addView(titleView);

        return layout;
    }

    public LinearLayout getContentLayout() {
       return contentLayout;
    }
    
    /**
     * 标题背景
     */
    public StateListDrawable createBackground() {
        StateListDrawable backgroudDrawable = null;
        try {

            GradientDrawable normalDrawable = new GradientDrawable();
            // Colour 0 is fully transparent ARGB, so the row shows the bar's bitmap until pressed.
            normalDrawable.setColor(0);
            normalDrawable.setShape(GradientDrawable.RECTANGLE);

            GradientDrawable pressedDrawable = new GradientDrawable();
            pressedDrawable.setColor(Color.parseColor("#ff459e4a"));
            pressedDrawable.setShape(GradientDrawable.RECTANGLE);

            backgroudDrawable = new StateListDrawable();
            // A StateListDrawable uses the first entry whose states all match, so the pressed
            // entry has to be added before the plain enabled one or it would never show.
            backgroudDrawable.addState(new int[] { android.R.attr.state_enabled,
                    android.R.attr.state_pressed }, pressedDrawable);
            backgroudDrawable.addState(new int[] { android.R.attr.state_enabled },
                    normalDrawable);
        } catch (Exception e) {
            e.printStackTrace();
            backgroudDrawable = null;
        }
        return backgroudDrawable;
    }
}
