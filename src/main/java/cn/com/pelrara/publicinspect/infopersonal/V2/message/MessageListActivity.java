/*
 * Shows the current user's messages in a list, reading the first rows by that user's phone number
 * through MessageDAO and attaching MessageLoadEvents for further step loading. The static
 * accessors below expose private state, so every caller works on the same messages list instance
 * that the adapter displays. Tapping a row marks it read both in memory and in the database, then
 * opens MessageDetailActivity with the message id. While the activity exists it listens for the
 * PollingService new-message broadcast, registering in onCreate and unregistering in onDestroy.
 */
package cn.com.pelrara.publicinspect.infopersonal.V2.message;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.MessageLoadEvents;
import cn.com.pelrara.publicinspect.NewMessageReceiver;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity implements
        OnClickListener {
    private Button backButton;
    private TextView titleTextView;
    private Button rightButton;
    private RelativeLayout titleLayout;
    private StepLoadListView messageListView;
    private TextView noMessageTips;

    /**
     * Shared by reference with the adapter and with getMessages callers; loadMessages clears and
     * refills it in place rather than replacing it, so those references stay valid.
     */
    private List<MyMessage> messages = new ArrayList<MyMessage>();
    /**
     * Null until a load returns at least one row; each such load replaces it with a new adapter
     * over the same messages list.
     */
    private MessageAdapter adapter;

    /**
     * Current user record read once in onCreate; its phone number keys both the message query and
     * the count query in loadMessages.
     */
    private InfoPersonalBO infoPersonalBO;

    /**
     * Fetched only when the loaded page is non-empty, then handed to the list view through
     * setTotalNum.
     */
    private int totalCount;

    private BroadcastReceiver receiver;

    // Accessors used by the load-event and receiver helpers
    public static InfoPersonalBO getInfoPersonalBO(MessageListActivity activity) {
        return activity.infoPersonalBO;
    }

    /**
     * Returns the raw list type, so callers cast each element to MyMessage, as the item click
     * handler does.
     */
    public static List getMessages(MessageListActivity activity) {
        return activity.messages;
    }

    public static MessageAdapter getAdapter(MessageListActivity activity) {
        return activity.adapter;
    }

    public static void reloadMessages(MessageListActivity activity) {
        activity.loadMessages();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_message);
        InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();
        // Static lookup of the current user; loadMessages calls getTelPhone on the result without
        // a null check, so a record must be returned here.
        infoPersonalBO = InfoPersonalDAO.queryCurinfoPersonal();
        backButton = (Button) this.findViewById(R.id.v2_personinfo_back);
        titleTextView = (TextView) this
                .findViewById(R.id.home_title_lefttextview);
        rightButton = (Button) this
                .findViewById(R.id.config_title_right_btn);
        titleLayout = (RelativeLayout) this
                .findViewById(R.id.page_title);
        messageListView = (StepLoadListView) this
                .findViewById(R.id.message_list);

        noMessageTips = (TextView) this
                .findViewById(R.id.txt_no_message_tips);

        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // The first page is read synchronously on the UI thread before step loading and the click
        // listener are wired up.
        loadMessages();
        messageListView.setStepLoadEvents(new MessageLoadEvents(this));

        messageListView.getListView().setOnItemClickListener(
                new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The click position indexes straight into the shared messages list, so it
                        // relies on the adapter showing rows in list order.
                        MyMessage message = (MyMessage) getMessages(MessageListActivity.this).get(
                                position);
                        // Setting the flag on the in-memory object lets notifyDataSetChanged
                        // redraw the row as read without a reload; the database is updated
                        // separately on the next lines.
                        message.setReadflag(MyMessage.READ_FLAG_READ);
                        int messageId = message.getMessageid();
                        MessageDAO.readMessage(messageId);

                        getAdapter(MessageListActivity.this).notifyDataSetChanged();
                        Intent itent = new Intent(MessageListActivity.this,
                                MessageDetailActivity.class);
                        // The detail screen gets only the id under the messageID key, not the
                        // message object.
                        itent.putExtra("messageID", messageId);
                        startActivity(itent);

                    }
                });

        IntentFilter filter = new IntentFilter();
        filter.addAction(PollingService.ACTION_NEW_MESSAGE);
        receiver = new NewMessageReceiver(this);
        this.registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void loadMessages() {
        // Cleared first so a reload replaces the list content instead of appending to it.
        messages.clear();
        ArrayList<MyMessage> messageListRemote = MessageDAO
                .getMessagesFromDB(0, 10, infoPersonalBO.getTelPhone());
        // With no rows the list is hidden; a later reload that finds messages shows it again.
        if (messageListRemote != null && messageListRemote.size() > 0) {
            noMessageTips.setVisibility(View.GONE);
            messageListView.setVisibility(View.VISIBLE);
            messages.addAll(messageListRemote);
            // A fresh adapter is created on every non-empty load and set on the list view, so an
            // adapter obtained from an earlier load is no longer the one displayed.
            adapter = new MessageAdapter(this,
                    messages);
            totalCount = MessageDAO
                    .getTotalMessageCount(infoPersonalBO.getTelPhone());

            messageListView.setTotalNum(totalCount);
            messageListView.getListView().setAdapter(adapter);
        } else {
            noMessageTips.setVisibility(View.VISIBLE);
            messageListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button id has a case, and it closes this activity.
        switch (v.getId()) {
            case R.id.v2_personinfo_back:
                finish();
                break;
        }
    }
}
