/*
 * Slides a map panel in and out from the left on each click of its toggle view, and uses the
 * view's tag as the open state: "0" means closed and "1" means open.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.qihoo.freewifi.activity.MapActivity;
import com.qihoo.wifistore.R;

public class MapToggleClickListener implements View.OnClickListener {
    final MapActivity activity;
    final View panel;
    final ImageView arrowImage;

    public MapToggleClickListener(MapActivity activity, View panel, ImageView arrowImage) {
        this.activity = activity;
        this.panel = panel;
        this.arrowImage = arrowImage;
    }

    @Override
    public void onClick(View v) {
        // Clicks are blocked during the 500 ms slide, and the posted tasks make arrowImage
        // clickable again when it ends.
        v.setClickable(false);

        String toggleTag = (String) v.getTag();
        // Any tag other than "0", including null, counts as open, so the click closes the panel.
        if ("0".equals(toggleTag)) {
            panel.setVisibility(View.VISIBLE);
            // The slide starts 95% of the panel's own width to the left and ends at its laid-out
            // position.
            TranslateAnimation anim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, -0.95f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            anim.setDuration(500);
            panel.startAnimation(anim);
            arrowImage.setImageResource(R.drawable.icon_map_choice_opened);
            v.setTag("1");
            panel.postDelayed(new ReenableClickTask(this), 500);
        } else {
            v.setTag("0");
            TranslateAnimation anim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -0.95f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            anim.setDuration(500);
            panel.startAnimation(anim);
            arrowImage.setImageResource(R.drawable.selector_map_choice);
            // A view animation does not move the view, so the task hides the panel once the 500 ms
            // slide is over.
            panel.postDelayed(new CollapseClickTask(this), 500);
        }
    }
}
