/*
 * Callback that processes a raw HTTP response entity and may throw IOException.
 */
package unnamed;

import java.io.IOException;

import org.apache.http.HttpEntity;

/**
 * 自定义的接口类(可对返回内容进行处理)
 */
public interface EntityHandler {
    public void handleEntity(HttpEntity entity) throws IOException;
}
