package unnamed;

/**
 * The page that hosts the add-account views (AddAccountActivity), as returned by
 * AddAccountUi.getHost(); errors of the views are reported through its ResultListener3 side.
 */
public interface ErrorListener {
}
