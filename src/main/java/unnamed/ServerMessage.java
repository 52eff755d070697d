package unnamed;

/**
 * 大厅主接口(Lobby.main)返回的提醒信息：未读消息数、大厅新消息id、广告
 */
public class ServerMessage {
    /** 未读消息数 */
    public int newMessageCount;
    /** 大厅最新消息id */
    public long lobbyMessageId;
    /** 广告id，大于上次显示的才弹出 */
    public long adId;
    public String adImageUrl;
    public String adUrl;
}
