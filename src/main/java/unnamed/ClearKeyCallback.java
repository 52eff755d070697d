/*
 * Notice callback that deletes the stored notice for its key on success and leaves it stored on
 * failure.
 */
package unnamed;

final class ClearKeyCallback implements Callback2 {
    final String key;
    ClearKeyCallback(String key) {
        this.key = key;
    }
    @Override
    public void onSuccess(Object... objects) {
        NoticeDBManager.getInstance().deleteNotice(key);
    }

    @Override
    public void onFailure(int errno, String errmsg) {

    }
}
