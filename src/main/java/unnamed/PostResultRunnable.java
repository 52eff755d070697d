/*
 * Carries one result for the owner so it can be queued and delivered later through owner.onResult,
 * with the section, detail, message and success flag kept exactly as posted.
 */
package unnamed;

class PostResultRunnable implements Runnable {
    final ChinaMobileConnectStrategy owner;
    final int section;
    final int detail;
    final String message;
    final boolean success;

    PostResultRunnable(ChinaMobileConnectStrategy owner, int section, int detail, String message,
            boolean success) {
        this.owner = owner;
        this.section = section;
        this.detail = detail;
        this.message = message;
        this.success = success;
    }
    @Override
    public void run() {
        owner.onResult(section, detail, message, success);
    }
}
