package unnamed;

/**
 * Camera error handling of a barcode scanner (see {@link CameraErrorForwarder}): the scanner
 * subclasses this; on a camera error it is asked to go to its {@link #errorState}.
 * {@link #scanner} is the scanner itself.
 */
public abstract class ErrorHandler {
    /** The scanner that owns the camera. */
    public final ErrorHandler scanner = this;
    /** State the scanner goes to on a camera error. */
    public int errorState;

    public abstract void handleError(int state);
}
