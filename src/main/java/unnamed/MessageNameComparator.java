/*
 * Orders messages by name, alphabetically and ignoring case; a message with a null name makes
 * compare throw a NullPointerException.
 */
package unnamed;

import com.qihoo.freewifi.activity.MessageActivity;

import java.util.Comparator;

public class MessageNameComparator implements Comparator {
    final MessageActivity activity;

    public MessageNameComparator(MessageActivity ctx) {
        this.activity = ctx;
    }

    public int compare(Object o1, Object o2) {
        return this.compareName((MessageItem) o1, (MessageItem) o2);
    }

    public int compareName(MessageItem item1, MessageItem item2) {
        return item1.name.compareToIgnoreCase(item2.name);
    }
}
