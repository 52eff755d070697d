package unnamed;

/** Owner of message filters such as {@link ResponseIdFilter} (the connection they filter for). */
public class FilterContext {
}
