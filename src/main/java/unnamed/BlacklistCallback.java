/*
 * Notified by BlacklistDeleteListener when a deletion leaves the blacklist adapter with no items.
 */
package unnamed;

public interface BlacklistCallback
{

    public abstract void onEmpty();
}
