/*
 * A Callable that holds the params execute stores before the task is submitted.
 */
package unnamed;

import java.util.concurrent.Callable;

abstract class TaskWorker<Params, Result> implements Callable<Result> {
    Params[] params;

    TaskWorker() {
    }
}
