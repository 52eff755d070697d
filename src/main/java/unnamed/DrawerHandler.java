/*
 * Handler that forwards message code 1000 to TwoStepSlidingDrawer.doAnimation for the drawer given
 * at construction; any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo.freewifi.widget.TwoStepSlidingDrawer;

/**
 * 把消息转交给TwoStepSlidingDrawer处理的Handler
 *
 */
public class DrawerHandler extends Handler {

    final TwoStepSlidingDrawer drawer;

    public DrawerHandler(TwoStepSlidingDrawer drawer){
        this.drawer = drawer;
    }

    @Override
    public void handleMessage(Message m) {
        switch (m.what) {
            case 1000: {
                TwoStepSlidingDrawer.doAnimation(drawer);
                break;
            }
        }
    }
};
