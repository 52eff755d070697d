/*
 * Contract for keeping accounts per Context: load every stored account, save one, remove one, and
 * test whether one is stored.
 */
package unnamed;

import android.content.Context;

public interface AccountStore {

    public Account[] loadAll(Context context);

    public void save(Context context, Account account);

    public void remove2(Context context, Account account);

    /**
     * 判断账号是否存在
     */
    public boolean exists(Context context, Account account);

}
