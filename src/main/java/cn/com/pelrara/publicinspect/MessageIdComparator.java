/*
 * Orders messages by descending message id.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.infopersonal.V2.message.MyMessage;

import java.util.Comparator;

final class MessageIdComparator implements Comparator<MyMessage>
{
    final MessagePollingThread owner;

    MessageIdComparator(MessagePollingThread messagepollingthread)
    {
        owner = messagepollingthread;
    }

    public int compare(MyMessage mymessage, MyMessage mymessage1)
    {
        // Subtracting the first id from the second puts larger ids first: ids 5 and 9 give 9 - 5 =
        // 4, so 9 sorts ahead.
        return mymessage1.getMessageid() - mymessage.getMessageid();
    }

}
