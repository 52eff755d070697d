package unnamed;

/** Result of a QQ connect UI call (login / share). */
public interface UiListener {

    void onComplete(Object response);

    void onError(ApiError error);

    void onCancel();
}
