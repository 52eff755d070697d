/*
 * Two no-argument hooks that signal an action has started or finished.
 */
package unnamed;

public interface ActionCallback {
    void onFinish();

    void onStart();
}
