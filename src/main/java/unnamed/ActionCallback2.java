/*
 * Single no-argument callback; implementers put the deferred action in execute.
 */
package unnamed;

public interface ActionCallback2 {

    public void execute();
}
