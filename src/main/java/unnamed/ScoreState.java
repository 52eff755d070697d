package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币/大厅状态：签到、抽奖、兑换和大厅各入口（由 Lobby.info 解析），
 * 以及最近一次加金币的结果。
 */
public class ScoreState {

    /** 大厅横幅：title, url, img */
    public List<String[]> banners = new ArrayList<String[]>();

    public boolean signinDone;
    public int signinReward;
    public String signinScore;
    public String signinDay;

    public boolean luckyDone;
    public int luckyCost;

    public long lotteryId;
    public String lotteryDesc;
    public String lotteryUrl;
    /** 今天是否已抽过奖 */
    public boolean lotteryUsed;

    public long exchangeId;
    public String exchangeDesc;
    public String exchangeUrl;

    public long softwareId;
    public String softwareDesc;
    public String softwareUrl;

    public long playgameId;
    public String playgameDesc;
    public String playgameUrl;

    public long videoId;
    public String videoDesc;
    public String videoUrl;

    /** 大厅签到已完成 */
    public boolean lobbyChecked;
    /** 最近一次加金币成功，code 为金币数 */
    public boolean success;
    public int code;
    public boolean flag;

    public void addBanner(String title, String url, String img) {
        this.banners.add(new String[] { title, url, img });
    }
}
