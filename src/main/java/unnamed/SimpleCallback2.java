/*
 * A response stub whose success and error callbacks both ignore their arguments and do nothing.
 */
package unnamed;

import android.os.Bundle;

public class SimpleCallback2 extends AmResponseStub {
    @Override
    public void onSuccess(Bundle data) {
    }

    @Override
    public void onError(int errorCode, int errorType, String errorMessage) {
    }
}
