/*
 * Search entry screen that shows locally stored search history, optional hot-word buttons and
 * network suggestions, and turns a chosen query into a web page. onCreate reads the launching
 * intent's extras, wires the input listeners, attaches the history list and starts
 * HistoryLoadTask. Helper classes receive the results and read or replace the item lists through
 * the static accessors, and reach the private filter, load and open methods through the trigger
 * methods. recordAndSearch is the final step: it updates the history provider, opens the resulting
 * URL in WebActivity and finishes the activity.
 */
package com.qihoo.freewifi.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.view.RefreshListView;
import com.qihoo.wifistore.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

import unnamed.ApiClient;
import unnamed.CallerLog;
import unnamed.CommonUtil;
import unnamed.HistoryCursor;
import unnamed.HistoryLoadTask;
import unnamed.HistoryQuery;
import unnamed.SearchBackClickListener;
import unnamed.SearchClearHistoryClickListener;
import unnamed.SearchClearInputClickListener;
import unnamed.SearchEditorActionListener;
import unnamed.SearchHistoryAdapter;
import unnamed.SearchHistoryItem;
import unnamed.SearchHistoryListener;
import unnamed.SearchHistoryRecord;
import unnamed.SearchItemListener;
import unnamed.SearchTagClickListener;
import unnamed.SearchTextWatcher;
import unnamed.SuggestErrorListener;
import unnamed.SuggestRequest;
import unnamed.SuggestResponseListener;
import unnamed.UrlBuilder;

public class SearchActivity extends BaseActivity {
	
    public RefreshListView keywordList;
    public SearchHistoryAdapter keywordAdapter;
    public RelativeLayout loadingLayout;
    public RelativeLayout dataLayout;
    public Button searchButton;
    public Button clearButton;
    public EditText keywordEdit;

    public LinearLayout hotWordsContainer;
    public LinearLayout hotWordsLayout;

    /**
     * onCreate resets this to 0 before history starts loading.
     */
    public int pageOffset = 0;
    
    /**
     * Default search address, used when the intent has no url extra; the URL-encoded query is
     * appended directly to its end.
     */
    String searchUrlPrefix = "http://m.haosou.com/s?ie=utf-8&src=360freewifi&q=";
    /**
     * targetUrl, action and urlHint come from the url extra, the intent action and the urlhint
     * extra; action is also shown as the hint and used as the default query.
     */
    String targetUrl = null;
    String action = null;
    private String urlHint = null;
    public View headerView = null;
    public View footerView = null;
    public TextView footerInfo = null;
    private JSONArray hotWords = null;
    
    /**
     * onCreate replaces both spacing values with 10 dip and 20 dip converted to pixels, so these
     * initial values apply only before that.
     */
    private int gapPx = 0;
    private int paddingPx = 20;
    
    /**
     * Null until the history load delivers items through setAllItems; filterHistory treats null as
     * an empty history.
     */
    private ArrayList<SearchHistoryItem> allItems = null;
	private ArrayList<SearchHistoryItem> matchedItems = new ArrayList<SearchHistoryItem>();
	private ArrayList<SearchHistoryItem> historyItems = new ArrayList<SearchHistoryItem>();

    /**
     * firstRowParams places each row container with a top gap, nextRowParams puts a left gap
     * before every button after the first in a row, and zeroMarginParams is for a row's first
     * button. The same instances are shared by every view that uses them.
     */
    private LayoutParams firstRowParams = new LayoutParams(
    		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    private LayoutParams nextRowParams = new LayoutParams(
    		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    private LayoutParams zeroMarginParams = new LayoutParams(
    		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    /**
     * Guards loadHistory against starting a second task; it is cleared only through
     * setHistoryLoading.
     */
    private boolean historyLoading = false;

    private SearchItemListener historyListener = new SearchHistoryListener(this);

    // Accessors used by the helper classes.
    public static ArrayList<SearchHistoryItem> getAllItems(SearchActivity activity) {
        return activity.allItems;
    }

    public static ArrayList<SearchHistoryItem> setAllItems(SearchActivity activity, ArrayList<SearchHistoryItem> items) {
        activity.allItems = items;
        return items;
    }

    public static ArrayList<SearchHistoryItem> getMatchedItems(SearchActivity activity) {
        return activity.matchedItems;
    }

    public static ArrayList<SearchHistoryItem> getHistoryItems(SearchActivity activity) {
        return activity.historyItems;
    }

    public static boolean setHistoryLoading(SearchActivity activity, boolean loading) {
        activity.historyLoading = loading;
        return loading;
    }

    public static void triggerFilterHistory(SearchActivity activity, String word) {
        activity.filterHistory(word);
    }

    public static void triggerLoadHistory(SearchActivity activity) {
        activity.loadHistory();
    }

    public static boolean triggerOpenTarget(SearchActivity activity) {
        return activity.openTargetUrl();
    }
    
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 加入布局
		setContentView(R.layout.search_layout);

		searchButton = (Button) findViewById(R.id.btn_search);
        clearButton = (Button) findViewById(R.id.keyword_delete);
        keywordEdit = (EditText) findViewById(R.id.keyword_edit);

        clearButton.setVisibility(View.GONE);
		
		gapPx = (int) CommonUtil.dipToPx(this, 10);
		paddingPx = (int) CommonUtil.dipToPx(this, 20);
		nextRowParams.setMargins(gapPx, 0, 0, 0);
		zeroMarginParams.setMargins(0, 0, 0, 0);
		firstRowParams.gravity = Gravity.LEFT;
		firstRowParams.setMargins(0, gapPx, 0 ,0);
		
		// The extras are parsed in one try block, so invalid hot-word JSON is logged and leaves
		// hotWords null, which later hides the hot-word area; extras read before the failure keep
		// their values.
		try{
			Intent intent = getIntent();
			if(intent != null){
				action = intent.getAction();
				targetUrl = intent.getStringExtra("url");
				urlHint = intent.getStringExtra("urlhint");
				String hotwordsStr = intent.getStringExtra("hotwords");
				if(!TextUtils.isEmpty(hotwordsStr)){
					hotWords = new JSONArray(hotwordsStr);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// The hint gets a leading space; the same action text is the query openTargetUrl searches
		// when there is no urlhint.
		if(!TextUtils.isEmpty(action)){
			keywordEdit.setHint(" " + action);
		}
		
		searchButton.setText("取 消");
		searchButton.setOnClickListener(new SearchBackClickListener(this));
		clearButton.setOnClickListener(new SearchClearInputClickListener(this));
        keywordEdit.addTextChangedListener(new SearchTextWatcher(this));
        keywordEdit.setOnEditorActionListener(
        		new SearchEditorActionListener(this));
        
        keywordList = (RefreshListView) findViewById(R.id.keyword_list);
        loadingLayout = (RelativeLayout) findViewById(R.id.data_loading);
        dataLayout = (RelativeLayout) findViewById(R.id.data_list);

        
        hotWordsContainer = (LinearLayout) findViewById(R.id.hot_words_container);
        hotWordsLayout = (LinearLayout) findViewById(R.id.hot_words);
        
        
        keywordAdapter = new SearchHistoryAdapter(this,historyListener);
		keywordList.setPullRefreshEnable(false);
		keywordList.setPullLoadEnable(false);
		
		headerView = LayoutInflater.from(this).inflate(
        		R.layout.list_header_searchhistory, null);
		
		footerView = LayoutInflater.from(this).inflate(
        		R.layout.list_footer_searchhistory, null);
		footerView.findViewById(R.id.clearall).setOnClickListener(
				new SearchClearHistoryClickListener(this));
		
		footerInfo = (TextView) footerView.findViewById(R.id.footerinfo); 
		
		// Header and footer are added before setAdapter, the order older ListView versions
		// require.
		keywordList.addHeaderView(headerView);
        keywordList.addFooterView(footerView);
        keywordList.setAdapter(keywordAdapter);
		
		pageOffset = 0;
        
        loadHistory();
        
        if(historyLoading){
        }
		
		renderHotWords();
	}
	
	/**
	 * Rebuilds matchedItems in place from allItems, keeping their order and adding each item whose
	 * keyword starts with word (case-sensitive). An empty word matches every non-empty keyword,
	 * and a null allItems gives an empty result. Example: with history [wifi, wiki, web] and word
	 * "wi", matchedItems becomes [wifi, wiki].
	 */
	private void filterHistory(String word) {

		matchedItems.clear();
		
		if(allItems != null){
			for(int i = 0; i < allItems.size(); i++){
				String keyword = allItems.get(i).keyword;
				
	            if (!TextUtils.isEmpty(keyword) && keyword.startsWith(word)) {
	                matchedItems.add(allItems.get(i));
	            }
			}
		}
    }
    
	/**
	 * With no urlhint, a non-empty action is searched through recordAndSearch; with a urlhint,
	 * that page opens directly and the screen closes without a transition. Returns false only when
	 * both are empty, meaning nothing was opened.
	 */
	private boolean openTargetUrl(){
		if(TextUtils.isEmpty(urlHint)){
			if(!TextUtils.isEmpty(action)){
				recordAndSearch(action);
				return true;
			}
		}else {
			if(!TextUtils.isEmpty(urlHint)){
				WebActivity.openUrl(this, urlHint, "");
				finish();
				overridePendingTransition(0,0);
				return true;
			}
		}
		return false;
	}
	
    public void fetchSuggestions(String keyword){
    	try{
    		// If encoding fails the keyword is sent unencoded. For example "free wifi" becomes
    		// "free+wifi" before it is placed in the kw parameter.
    		keyword = URLEncoder.encode(keyword, "UTF-8");
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	
    	String url = "http://m.haosou.com/suggest/mso?kw=" + keyword + "&src=360freewifi&caller=home&encodein=utf-8&encodeout=utf-8";
    	CallerLog.debug("SearchActivity", "getSuggest url = " + url);
    	
    	// request method 0 is GET
    	SuggestRequest getRequest = new SuggestRequest(SearchActivity.this,
    			0, url, new SuggestResponseListener(this), 
    			new SuggestErrorListener(this));
    	
    	// The request goes through the application's shared queue; results and failures arrive in
    	// the listener classes, not here.
    	Application.getInstance().getAppHelper().addRequest(getRequest);
    }
    
    public void renderHotWords(){
		// With no hot words the whole area is hidden and hotWordsLayout is not touched.
		if(hotWords == null || hotWords.length() == 0){
			hotWordsContainer.setVisibility(View.GONE);
			return;
		}
		
		hotWordsContainer.setVisibility(View.VISIBLE);
		
		// keep only the last child
		while(0 < hotWordsLayout.getChildCount() - 1){
			hotWordsLayout.removeViewAt(0);
		}
		
		if(hotWords == null || hotWords.length() == 0){
			hotWordsContainer.setVisibility(View.GONE);
			return;
		}
		
		int length = hotWords.length();
    	// Buttons are packed into rows one at a time. Each word's width is its measured text plus
    	// paddingPx on both sides, plus gapPx unless it starts a row, and the running total must
    	// stay below the screen width.
    	int screenwidth = CommonUtil.getScreenWidth(getBaseContext());
    	LinearLayout mRootLayout = null;
    	int totalWidth = 0;
    	int rown = 0;
    	Paint mPaint = new Paint();
    	// Runs one step past the last word (i == length) to add the final row, and stops early
    	// once three rows have been added, so at most three rows appear and any further words are
    	// dropped.
    	for(int i = 0; rown < 3 && i <= length; i++){
    		if(i < length){
    				try{
        			Button button = (Button)LayoutInflater.from(this).inflate(R.layout.search_hotword, null);
    				String title = hotWords.getJSONObject(i).optString("title");
    				String url = hotWords.getJSONObject(i).optString("url");
    				button.setText(title);
    				button.setTag(url);
    				button.setOnClickListener(new SearchTagClickListener(this));
    				
    				boolean isFirst = false;
    				// A running total of zero marks a row's first button; after a row break the
    				// total restarts at the new button's width, so the next button gets a gap.
    				if(totalWidth == 0){
    					isFirst = true;
    				}

    				mPaint.setTextSize(button.getTextSize());
    				float wordWidth = mPaint.measureText(title);
    				wordWidth = wordWidth + (paddingPx * 2);
    				
    				int tmp = gapPx;
    				if(isFirst){
    					tmp = 0;
    				}
    				
    				// Example: with a screen width of 1080 px, padding of 60 px, a gap of 30 px
    				// and each text 200 px wide, the first button gives 320, the second 670 and
    				// the third 1020. The fourth would reach 1370, so the row of three is added
    				// and a new row starts at 320.
    				totalWidth = (int) (tmp + wordWidth + totalWidth);
    	    		
    				if(totalWidth < screenwidth){
    					if(mRootLayout == null){
        					mRootLayout = new LinearLayout(this.getBaseContext());
        				}
    					if(isFirst){
        					mRootLayout.addView(button, zeroMarginParams);
    					}else{
        					mRootLayout.addView(button, nextRowParams);
    					}
    				}else {
    					// The row is full: it is inserted, the row counter advances, and this
    					// button starts the next row with no left margin.
    					hotWordsLayout.addView(mRootLayout, rown, firstRowParams);
    					rown ++;
    					totalWidth = 0;
    					mPaint.setTextSize(button.getTextSize());
        				wordWidth = mPaint.measureText(title);
        				wordWidth = wordWidth + (paddingPx * 2);
        				
        				totalWidth = (int) (totalWidth + wordWidth + 0);
        				
        				mRootLayout = new LinearLayout(this.getBaseContext());
            			mRootLayout.addView(button, zeroMarginParams);
    				}
    			}catch(Exception e){
        			e.printStackTrace();
        		}
    		}else{
    			// On the past-the-end step the last partial row is added; if no row container was
    			// ever created, the area is hidden.
    			if(mRootLayout != null){
    				hotWordsLayout.addView(mRootLayout, rown, firstRowParams);
    			}else{
    				hotWordsContainer.setVisibility(View.GONE);
    			}
    			return;
    		}
    	}

    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen without a transition animation, and the key event is still passed
		// to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0,0);
	    }
		return super.onKeyDown(keyCode, event);
	}
	
	public void recordAndSearch(String word){
		// Null, empty and whitespace-only words are ignored.
		if(TextUtils.isEmpty(word)||TextUtils.isEmpty(word.trim())){
			return;
		}
			
		// The raw word is kept for the history record; only the URL gets the encoded form.
		String wordTemp = word;
		try{
			word = URLEncoder.encode(word, "UTF-8");
		}catch(Exception e){
			e.printStackTrace();
		}
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		// The encoded word is appended to the intent's url when there is one, otherwise to the
		// default search prefix. That full address is then sent as the url parameter of a
		// Tool.jumpByUrl call on the API server.
		if(!TextUtils.isEmpty(targetUrl)){
			params.add(new BasicNameValuePair("url", targetUrl + word));
		}else{
			params.add(new BasicNameValuePair("url", searchUrlPrefix + word));
		}
		
        String finalUrl = UrlBuilder.buildUrl(ApiClient.apiUrl, "Tool.jumpByUrl", params,"UTF-8");
		
        // History is matched by the exact raw keyword, and only the first returned row is used.
        HistoryQuery queryId = new HistoryQuery();
        queryId.setKeyword(wordTemp);
		HistoryCursor cursor = queryId.query(this.getContentResolver());
		
		long saveId = -1L;
        long count = 0L;
        if(cursor != null){
        	if(cursor.moveToNext()){
        		saveId = cursor.getRecordId();
        		count = cursor.getSearchCount();
        	}
        	cursor.close();
        }
        
        SearchHistoryRecord record =new SearchHistoryRecord();
        // For an existing keyword the timestamp is refreshed and the count incremented, e.g. a
        // third search for "wifi" turns count 2 into 3; a new keyword is inserted with count 1.
        if(saveId > -1L){
        	record.setTime(System.currentTimeMillis());
        	record.setCount(count+1);
        	HistoryQuery updateQuery = new HistoryQuery();
        	updateQuery.setIds(new long[]{saveId});
        	record.update(this.getContentResolver(), updateQuery);
        }else{
        	record.setKeyword(wordTemp);
        	record.setTime(System.currentTimeMillis());
        	record.setCount(1);
        	record.insert(Application.getInstance().getContentResolver());
        }
        
 		// The jump URL opens in WebActivity with a fixed user-agent string, then the search screen
 		// closes without a transition.
 		WebActivity.openUrlWithUa(this, finalUrl, "", "mso_app(1.1.1)");

		finish();
		overridePendingTransition(0,0);
	}

    /**
     * Starts at most one HistoryLoadTask; while historyLoading stays true, further calls do
     * nothing.
     */
    private void loadHistory(){
        if (!historyLoading) {
        	historyLoading = true;
            new HistoryLoadTask(this,null).execute();
        }
    }
	
}
