package unnamed;

/** Order in which queued image loads are run. */
public enum TaskOrder {
    FIFO,
    LIFO
}
