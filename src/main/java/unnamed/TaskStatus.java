/*
 * The lifecycle of a BackgroundTask, which only moves forward from PENDING to RUNNING to FINISHED.
 */
package unnamed;

public enum TaskStatus {
    PENDING,
    RUNNING,
    FINISHED
}
