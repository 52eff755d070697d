package unnamed;

/**
 * NEW refreshes from the top; OLD pages older messages.
 */
public enum MessageLoadState {
    /** 加载新消息 */
    NEW,
    /** 加载旧消息 */
    OLD
}
