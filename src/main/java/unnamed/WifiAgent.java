package unnamed;

/** A hotspot-operator login agent: logs an operator account in and out. */
public abstract class WifiAgent {

    /** name of the operator */
    public abstract String getName();

    /** logs the account in; returns the operator's result code */
    public abstract int login(Account2 account);

    /** logs out at the given logout location; returns the operator's result code */
    public abstract int logout(String location);
}
