package unnamed;

/**
 * 蒙层透明度改变事件监听类
 *
 * Listener invoked when the alpha property of TwoStepSlidingDrawer is changed.
 */
public interface ProgressListener {

    /**
     * Invoked when the alpha property of TwoStepSlidingDrawer is changed.
     *
     * @param percent The percentage of overlays.
     */
    void onProgress(float percent);
}
