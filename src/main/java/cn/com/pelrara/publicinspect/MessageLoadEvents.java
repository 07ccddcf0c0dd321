/*
 * Feeds StepLoadListView one page at a time. LoadAction reads a slice of stored messages using the
 * phone number from the activity's personal info. DealLoadResult appends that slice to the
 * activity's list and refreshes the adapter.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.infopersonal.V2.message.MessageDAO;
import cn.com.pelrara.publicinspect.infopersonal.V2.message.MessageListActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.message.MyMessage;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;

import java.util.ArrayList;

/**
 * 加载消息
 * 
 */
public final class MessageLoadEvents implements StepLoadListView.StepLoadEvents
{
    final MessageListActivity activity;

    public MessageLoadEvents(MessageListActivity messagelistactivity)
    {
        activity = messagelistactivity;
    }

    /*
     * 从数据库读取消息
     */
    @Override
    public final Object LoadAction(int startIndex, int getCount)
    {
        // The paging arguments are passed on unchanged, together with the phone number, to the
        // database query.
        ArrayList<MyMessage> result = MessageDAO.getMessagesFromDB(
                startIndex,
                getCount,
                MessageListActivity.getInfoPersonalBO(activity).getTelPhone());
        return result;
    }

    /*
     * 读完显示在屏幕上
     */
    @SuppressWarnings("unchecked")
    @Override
    public final boolean DealLoadResult(Object result)
    {
        // The cast expects the list produced by LoadAction; the method reports true for every
        // result it handles.
        ArrayList<MyMessage> messages = (ArrayList<MyMessage>) result;
        MessageListActivity.getMessages(activity).addAll(messages);
        MessageListActivity.getAdapter(activity).notifyDataSetChanged();
        return true;
    }
}
