package unnamed;

/** Texts of the result codes of {@link ErrorCode}. */
public class Messages {

    public static String getMessage(int code) {
        switch (code) {
            case 0:
                return "成功";
            case -2:
                return "网络错误";
            case 999:
                return "未知错误";
            default:
                return "错误(" + code + ")";
        }
    }
}
