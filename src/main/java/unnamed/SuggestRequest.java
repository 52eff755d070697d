/*
 * A request type for search suggestions. It passes the method, URL and both callbacks to
 * BaseRequest, keeps the search activity, and returns the base headers unchanged from getHeaders.
 */
package unnamed;

import com.qihoo.freewifi.activity.SearchActivity;

import java.util.Map;

public class SuggestRequest extends BaseRequest {
  final SearchActivity activity;

  public SuggestRequest(SearchActivity activity, int method, String url, SuccessCallback success, ErrorCallback error) {
    super(method, url, success, error);
    this.activity = activity;
  }

  @Override
  public Map<String, String> getHeaders() {
    Map<String, String> headers = super.getHeaders();

    return headers;
  }
}
