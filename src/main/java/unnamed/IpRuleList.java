/*
 * Ordered list of IpRange rules; an address matches when any rule matches it. A volatile flag
 * reports whether a match is running, which RuleLoader checks before swapping in a new list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class IpRuleList {
    private List<IpRange> rules = new ArrayList<IpRange>();
    private int count;
    private volatile boolean matching;

    public int addRule(IpRange range) {
        rules.add(range);
        return ++count;
    }

    /**
     * The finally block clears the flag on the early return and on a thrown exception alike.
     */
    public boolean matches(String ipAddress) {
        matching = true;
        try {
            for(IpRange r : rules) {
                if(r.matches(ipAddress)) {
                    return true;
                }
            }
            return false;
        } finally {
            matching = false;
        }
    }

    public boolean isMatching() {
        return matching;
    }
};
