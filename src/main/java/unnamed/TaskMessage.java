/*
 * Pairs a task with the values posted for it to the handler.
 */
package unnamed;

class TaskMessage<Data> {
    final Data[] data;
    final BackgroundTask task;

    TaskMessage(BackgroundTask task, Data... data) {
        this.task = task;
        this.data = data;
    }
}
