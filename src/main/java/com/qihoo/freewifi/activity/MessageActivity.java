/*
 * Shows the user's messages in a pull-to-load list, with an edit mode for selecting and deleting
 * them. onCreate wires the views and hands listeners, the adapter and a name comparator to
 * separate helper classes. Those helpers reach back into the activity's private state and methods
 * through the static accessors and trigger methods below. Loading and deleting share one loading
 * flag, so only one of them can be started at a time; the flag is set here and cleared only
 * through setLoading. Opening the screen also resets the new-message count held by
 * WifiMessageManager.
 */
package com.qihoo.freewifi.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.freewifi.view.RefreshListView;
import com.qihoo.wifistore.R;

import java.util.Comparator;

import unnamed.DeleteClickListener;
import unnamed.DeleteConfirmDialogListener;
import unnamed.AsyncApiHelper;
import unnamed.MessageEditClickListener;
import unnamed.MessageFetchCallback;
import unnamed.MessageItem;
import unnamed.MessageItemClickListener;
import unnamed.MessageItemLongClickListener;
import unnamed.MessageListAdapter;
import unnamed.MessageLoadListener;
import unnamed.MessageLoadTask;
import unnamed.MessageNameComparator;
import unnamed.MessageRefreshListener;
import unnamed.MessageViewUpdater;
import unnamed.OnListViewListener;
import unnamed.SelectAllClickListener;
import unnamed.WifiMessageManager;

public class MessageActivity extends BaseActivity {
	
	public RefreshListView messageList;
    public MessageListAdapter adapter;
    public RelativeLayout loadingLayout;
    public RelativeLayout dataListLayout;
    public TextView headerRightText;
    
    //底部编辑模式框
    RelativeLayout deleteContainer;
    TextView selectAllText;
    public Button deleteButton;
    /**
     * True while the bottom delete bar is shown; only toggleEditMode flips it, and it passes the
     * new value to the adapter.
     */
    private boolean editing = false;
    
    public int pendingCount = 0;
    
    /**
     * Helpers read and change this through isLoaded and setLoaded; onCreate sets it to true before
     * the first request is sent.
     */
    private boolean loaded = false;
    /**
     * Set before a load or delete request starts; while it is true, further load and delete
     * requests return without doing anything.
     */
    private boolean loading = false;

    private DialogInterface.OnClickListener deleteConfirmListener = new DeleteConfirmDialogListener(this);

    final OnListViewListener listViewListener = new MessageRefreshListener(this);

    private MessageLoadListener selectionListener = new MessageViewUpdater(this);

    private Comparator<MessageItem> messageComparator = new MessageNameComparator(
            this);

    // Accessors used by the helper classes.
    public static DialogInterface.OnClickListener getDeleteConfirmListener(MessageActivity activity) {
        return activity.deleteConfirmListener;
    }

    public static MessageLoadListener getSelectionListener(MessageActivity activity) {
        return activity.selectionListener;
    }

    public static Comparator<MessageItem> getMessageComparator(MessageActivity activity) {
        return activity.messageComparator;
    }

    public static boolean isLoaded(MessageActivity activity) {
        return activity.loaded;
    }

    /**
     * Each setter writes the field and returns the value it was given, so a caller can assign and
     * test in one expression.
     */
    public static boolean setLoaded(MessageActivity activity, boolean loaded) {
        activity.loaded = loaded;
        return loaded;
    }

    public static boolean setLoading(MessageActivity activity, boolean loading) {
        activity.loading = loading;
        return loading;
    }

    public static void triggerToggleEditMode(MessageActivity activity) {
        activity.toggleEditMode();
    }

    public static void triggerLoadMessages(MessageActivity activity) {
        activity.loadMessagesAsync();
    }

    public static void triggerDeleteMessages(MessageActivity activity) {
        activity.deleteSelectedMessages();
    }

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.message_layout);
		setHeaderTitle(getString(R.string.my_message));

		messageList = (RefreshListView) findViewById(R.id.message_list);
        headerRightText = (TextView) findViewById(R.id.headerRightText);
        loadingLayout = (RelativeLayout) findViewById(R.id.data_loading);
        dataListLayout = (RelativeLayout) findViewById(R.id.data_list);

        deleteContainer = (RelativeLayout) findViewById(R.id.del_btn_container);
        selectAllText = (TextView) findViewById(R.id.del_selectall);
        deleteButton = (Button) findViewById(R.id.del_btn);
        adapter = new MessageListAdapter(this, deleteButton);
        

        messageList.setPullLoadEnable(true);

        messageList.setAdapter(adapter);
        messageList.setHintNormal(R.string.listview_header_hint_normal);
        messageList.setHintReady(R.string.listview_header_hint_ready);
        messageList.setHintText(R.string.listview_header_hint_loading);
        messageList.setOnItemClickListener(new MessageItemClickListener(this));
        messageList
                .setOnItemLongClickListener(new MessageItemLongClickListener(this));

        messageList.setListViewListener(listViewListener);
        headerRightText.setOnClickListener(new MessageEditClickListener(this));

        // isLoaded reports true from here on, even before the first request has finished.
        loaded = true;
        loadInitialMessages();

        selectAllText.setOnClickListener(new SelectAllClickListener(this));
        deleteButton.setOnClickListener(new DeleteClickListener(this));
		
		// The unread counter is reset to zero every time this screen is created.
		WifiMessageManager.getInstance().setNewMessageCount(0);// 清空数字
		WifiMessageManager.getInstance().notifyStop();
	}

    /**
     * Delete is enabled only when the adapter reports every item selected; any partial selection
     * shows the unselected icon and disables the button.
     */
    public void updateSelectAllState() {
        if (adapter.isAllSelected()) {
            selectAllText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_del_sel, 0, 0, 0);
            deleteButton.setEnabled(true);
        } else {
            selectAllText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_del_nosel, 0, 0, 0);
            deleteButton.setEnabled(false);
        }
    }

    /**
     * Entering edit mode shows the bottom bar with a fade-in and switches the header text to
     * cancel; leaving hides the bar with a fade-out and restores the edit label.
     */
    private void toggleEditMode() {
        Animation animation;
        if (editing) {
            editing = false;
            headerRightText.setText(R.string.edit);

            deleteContainer.setVisibility(View.GONE);
            animation = AnimationUtils.loadAnimation(this,
                    R.anim.fade_bottom_out);
            deleteContainer.startAnimation(animation);
        } else {
            editing = true;
            headerRightText.setText(R.string.editcancel);

            deleteContainer.setVisibility(View.VISIBLE);
            animation = AnimationUtils.loadAnimation(this, R.anim.fade_bottom_in);
            deleteContainer.startAnimation(animation);
            deleteButton.setEnabled(false);
        }

        // The adapter is told after the flag changes. The select-all icon and delete button are
        // then recomputed from the adapter's selection, and that result replaces the
        // setEnabled(false) above.
        adapter.setEditMode(editing);
        updateSelectAllState();

    }
    
    private void loadInitialMessages() {
        loadMessagesAsync();
    }
    
    /**
     * Only one MessageLoadTask runs at a time: a call made while loading is true is dropped, not
     * queued.
     */
    private void loadMessagesAsync(){
    	if (!loading) {
            loading = true;
            new MessageLoadTask(this,null).execute();
        }
    }
        
    /**
     * Uses the same loading flag as loadMessagesAsync, so a delete is refused while a load is
     * running and blocks loads until setLoading(false) is called. The response is handled by
     * MessageFetchCallback.
     */
    private void deleteSelectedMessages() {
        if (loading) {
            return;
        }

        loading = true;
        AsyncApiHelper.getNewMessages(new MessageFetchCallback(this));
    }
}
