/*
 * Drains FileLogger.logQueue on its own thread until stopped. Each polled entry of type
 * com.qihoo.freewifi.log.d goes to writeEntry. When the queue is empty, the worker waits on
 * FileLogger.LOCK for up to 60 seconds, then flushes the open stream if nothing new has arrived.
 */
package unnamed;

class LogWorker implements Runnable {
    /**
     * volatile, so a stop call from another thread is seen by the loop.
     */
    private volatile boolean running = true;
    
    public void stop() {
        this.running = false;
        synchronized (FileLogger.LOCK) {
            FileLogger.LOCK.notify();
        }
    }
    
    @Override
    public void run() {
        while (this.running) {
            try {
                Object[] registeredLog = (Object[])FileLogger.logQueue.poll();
                if (registeredLog == null) {
                    synchronized (FileLogger.LOCK) {
                        // A notify from enqueue or stop ends the wait early. Waking with no
                        // entries still leads to the flush below.
                        FileLogger.LOCK.wait(60000L);
                    }
                    // Flushing only when idle means that queued entries not marked immediate reach
                    // the file within about a minute.
                    if (!FileLogger.logQueue.isEmpty() || FileLogger.logStream == null)
                        continue;
                    FileLogger.logStream.flush();
                    continue;
                }
                // Entries of any other type are discarded.
                if ("com.qihoo.freewifi.log.d".equals(registeredLog[0])) {
                    FileLogger.writeEntry(((Long)registeredLog[1]).longValue(),
                            (String)registeredLog[2], (String)registeredLog[3],
                            (Boolean)registeredLog[4]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
