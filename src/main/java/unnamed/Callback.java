package unnamed;

/**
 * Callback without arguments.
 */
public interface Callback {
    /**
     * Takes no input and returns nothing; any state comes from the implementing object.
     */
    public void invoke();

}
