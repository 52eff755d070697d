/*
 * Holds one inclusive range of IPv4 addresses as two packed 32-bit ints. parse builds the range
 * from a rule line, and matches tests an address with unsigned comparison.
 */
package unnamed;

class IpRange {
    private int low;
    private int high;
    private String text;

    public void parse(String rule) {
        text = rule;
        String s1 = null;
        String s2 = null;
        if(rule.contains("-")) {
            String[] segments = rule.split("-");
            s1 = segments[0].trim();
            s2 = segments[1].trim();
        } else if(rule.contains("*")) {
            s1 = rule.replace("*", "0");
            s2 = rule.replace("*", "255");
        } else {
            s1 = rule;
            s2 = rule;
        }
        low = parseAddress(s1);
        high = parseAddress(s2);
    }

    public boolean matches(String address) {
        int num = parseAddress(address);
        return (Integer.compareUnsigned(num, low) >= 0 && Integer.compareUnsigned(num, high) <= 0);
    }

    /**
     * Malformed text, or a count of dotted parts other than four, yields 0 instead of an error.
     */
    private int parseAddress(String address) {
        int num = 0;
        try {
            String[] segments = address.split("\\.");
            if(segments.length == 4) {
                num =
                        Integer.parseInt(segments[0].trim())*256*256*256
                                + Integer.parseInt(segments[1].trim())*256*256
                                + Integer.parseInt(segments[2].trim())*256
                                + Integer.parseInt(segments[3].trim());
            }
        } catch(Exception ex) {
        }
        return num;
    }

}
