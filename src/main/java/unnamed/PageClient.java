package unnamed;

import android.webkit.WebViewClient;

/** Base WebViewClient type of the light-app web view ({@link WebViewPageClient} is the one in use). */
public class PageClient extends WebViewClient {
}
