/*
 * Drags the floating window and turns short presses into actions. A press records the raw pointer
 * position and the window origin, and each move shifts the window by the pointer's offset from
 * that press. A release either handles a tap, under 150 ms, or snaps a window near either side to
 * that edge. The final position goes to preferences, where the window's show reads it back.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class FloaterTouchListener implements View.OnTouchListener {
    /**
     * Raw screen coordinates and window origin captured at ACTION_DOWN; every move is measured
     * from these, not from the previous move.
     */
    int downX;
    int downY;
    int startX;
    int startY;
    long downTime;
    final FloaterWindow owner;

    FloaterTouchListener(FloaterWindow owner){
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                startX = owner.layoutParams.x;
                startY = owner.layoutParams.y;
                downTime = System.currentTimeMillis();
                //取消collapse动作
                owner.handler.removeMessages(400);
                // Measured on each press because the edge thresholds in move and up depend on the
                // current icon and text widths.
                owner.iconTextWidth = owner.iconView.getWidth() + owner.textView.getWidth();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: press at raw x 200 with window x 100, pointer now at 260, gives moveX
                // 60 and window x 160.
                int moveX = (int) event.getRawX() - downX;
                int moveY = (int) event.getRawY() - downY;
                
                owner.layoutParams.x = startX + moveX;
                owner.layoutParams.y = startY + moveY;
				// Expands only while x is strictly between 64 and screenWidth - 64 -
				// iconTextWidth; within those margins the floater keeps its current state during
				// the drag.
				if (owner.layoutParams.x > 64 && owner.layoutParams.x < owner.screenWidth - 64
						- owner.iconTextWidth) {
					owner.expand();
				}
                try {
                    if (owner.windowManager != null) {
                        owner.windowManager.updateViewLayout(owner.floaterView, owner.layoutParams);
                    }
                } catch (Exception e) {
                    // A failed layout update is ignored, and the drag carries on with the next
                    // move.
                    e.getStackTrace();
                }
                
                break;
            case MotionEvent.ACTION_UP:
                long upTime = System.currentTimeMillis();
                // A release under 150 ms after the press counts as a tap, however far the pointer
                // moved. A tap on a collapsed floater expands it and schedules a collapse after
                // 3000 ms; a tap on an expanded one opens the main screen.
                if(upTime - downTime < 150L)
                {
                    if (!owner.expanded) {
                        owner.expand();
                        owner.handler.sendEmptyMessageDelayed(400, 3000L);
                    } else {
                    		owner.openMainActivity();
                    }
                }
                else
                {
                	// Snap only near an edge. Example: screenWidth 1080 and iconTextWidth 300 give
                	// a right threshold of 716, so x 800 moves to 1080 minus the icon width,
                	// leaving just the icon on screen; x 40 moves to 0. A release in between keeps
                	// its place and state.
                	if (owner.layoutParams.x <= 64 || owner.layoutParams.x >= owner.screenWidth - 64 - owner.iconTextWidth) {
						if (owner.layoutParams.x <= 64) {
							owner.layoutParams.x = 0;
						} else {
							owner.layoutParams.x = owner.screenWidth - owner.iconView.getWidth();
						}
						owner.collapse();
                		if (owner.windowManager != null) {
                			if(owner.floaterView != null){
                				owner.windowManager.updateViewLayout(owner.floaterView, owner.layoutParams);
                			}
                    }
                	}
                }
                // 记录floater的最终位置
                PreferenceUtils.putInt(owner.context, "pref_floater_x", owner.layoutParams.x);
                // Both coordinates are saved on every release, taps included, and show uses them
                // as the starting position.
                PreferenceUtils.putInt(owner.context, "pref_floater_y", owner.layoutParams.y);
                break;
            default:
                break;
        }
        // Returning true claims the whole gesture, so the move and up events that follow the press
        // come here.
        return true;
    }
}
