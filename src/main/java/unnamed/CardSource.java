package unnamed;

/**
 * cardNotice saves only DEFAULT cards to the database.
 */
public enum CardSource {

    DEFAULT,    // 从服务获取的card
    CACHE,      // 来自缓存(内存)
    DATABASE    // 来自数据库

}
