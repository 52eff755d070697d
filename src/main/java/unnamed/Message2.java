package unnamed;

/** Base class of the messages matched by the push filters ({@link ClassMatchFilter}, {@link ResponseIdFilter}). */
public class Message2 {
}
