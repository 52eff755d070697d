package unnamed;

/**
 * HttpPostRequest implements this and is returned from createConnection by the request classes.
 */
public interface HttpRequest3 {

    /**
     * 设置自定义类来处理返回内容{@link EntityHandler}
     */
    void setEntityHandler(EntityHandler handler);

    /**
     * 启动 http请求。
     *
     * @throws RequestException 请求异常
     */
    void execute() throws RequestException;

    /**
     * 返回内容所用的字符集编码名称
     */
    String getContent();
}
