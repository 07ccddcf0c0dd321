/*
 * Runs one poll for new messages for the current user. When the user has a phone number, it
 * fetches messages newer than the stored last-poll time and saves them. If any were saved it shows
 * a notification and broadcasts ACTION_NEW_MESSAGE, and then it advances the stored time. The
 * SP_MESSAGE / LASTTIME_POLLONG preference is the state carried from one run to the next.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.infopersonal.V2.message.MessageDAO;
import cn.com.pelrara.publicinspect.infopersonal.V2.message.MyMessage;
import cn.com.pelrara.publicinspect.infopersonal.V2.message.PollingService;
import cn.com.pelrara.publicinspect.util.DateUtil;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class MessagePollingThread extends Thread
{
    final PollingService service;

    public MessagePollingThread(PollingService pollingservice)
    {
        service = pollingservice;
    }

    @Override
    public final void run()
    {
        InfoPersonalDAO infoDAO = new InfoPersonalDAO();
        InfoPersonalBO infoPersonalBO = InfoPersonalDAO.queryCurinfoPersonal();
        // A user with a null or empty phone number is skipped: nothing is fetched or stored.
        if (infoPersonalBO.getTelPhone() != null
                && !"".equalsIgnoreCase(infoPersonalBO.getTelPhone()))
        {
            String timestamp = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");
            // Now is the default, so on a first run with no stored value the poll time equals the
            // current timestamp.
            String pollongTime = SharedPrefTool.getValue(
                    "SP_MESSAGE",
                    "LASTTIME_POLLONG",
                    timestamp);
            // When the value matches now, now is stored as the baseline; an older stored value is
            // left as it is.
            if (pollongTime.equals(timestamp))
            {
                SharedPrefTool.setValue(
                        "SP_MESSAGE",
                        "LASTTIME_POLLONG",
                        timestamp);
            }
            List<MyMessage> messages = MessageDAO.getMessageFromServer(
                    infoPersonalBO.getTelPhone(),
                    pollongTime);
            if (messages != null && messages.size() > 0)
            {
                int i = 0;
                for (MyMessage message : messages)
                {
                    // Only messages that saveMessage accepts are counted, so the notification and
                    // broadcast reflect stored messages rather than fetched ones.
                    if (MessageDAO.saveMessage(message))
                    {
                        i++;
                    }
                }
                if (i > 0)
                {
                    // For one saved message the notification shows the title of the first message
                    // in server order, since sorting has not happened yet; for several, the count
                    // is formatted into the text.
                    if (i == 1)
                    {
                        PollingService.showNotification(service, messages
                                .get(0).getTitle());
                    }
                    else
                    {
                        PollingService.showNotification(service, String.format("你有%d条新消息！", i));
                    }
                    Intent newMessageIntent = new Intent("cn.com.pelrara.publicinspect.infopersonal.V2.message.PollingService.ACTION_NEW_MESSAGE");
                    service.sendBroadcast(newMessageIntent);
                }
                // The sort runs whenever messages arrived, even if none were saved, so the poll
                // time still advances.
                Collections.sort(messages, new MessageIdComparator(
                        MessagePollingThread.this));
                // After the descending sort, index 0 holds the highest id: ids 3, 7, 5 become 7,
                // 5, 3, and the creation time of message 7 becomes the next poll time.
                pollongTime = messages.get(0).getCreatetime();
                SharedPrefTool.setValue(
                        "SP_MESSAGE",
                        "LASTTIME_POLLONG",
                        pollongTime);
            }
        }
    }
}
