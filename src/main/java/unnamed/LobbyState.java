package unnamed;

/** Latest lobby info from the server (Lobby.main): message flags, broadcast and ad. */
public class LobbyState {
    private static LobbyState instance;

    public int haveMessage;
    public long haveLobbyMessage;
    public long broadcastId;
    public String broadcastTitle;
    public String broadcastUrl;
    public long adId;
    public String adImg;
    public String adUrl;

    public static synchronized LobbyState getInstance() {
        if (instance == null) {
            instance = new LobbyState();
        }
        return instance;
    }
}
