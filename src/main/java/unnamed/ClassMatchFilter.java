package unnamed;

/** Accepts the messages of one class (and its subclasses). */
public class ClassMatchFilter {

    private final Class<?> messageClass;

    public ClassMatchFilter(Class<?> messageClass) {
        this.messageClass = messageClass;
    }

    public boolean matches(Message2 message) {
        return message != null && messageClass.isInstance(message);
    }
}
