/*
 * Holds a request's reply body and status; status starts at 1, meaning success.
 */
package unnamed;

public class TaskResult {
    public int status = 1;
    public String body;
}
