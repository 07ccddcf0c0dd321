/*
 * Downloads a menu page with Jsoup on a background thread and stores the parsed document in the
 * activity of the item click listener. The document is then parsed on the main thread. The raw
 * AsyncTask methods forward to typed private overloads.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.website.SimpleServiceWebsiteActivity;
import cn.com.pelrara.publicinspect.website.SimpleServiceWebsiteItemClickListener;

import java.io.IOException;

import org.jsoup.Jsoup;

public final class WebsiteFetchTask extends AsyncTask
{

    public WebsiteFetchTask(SimpleServiceWebsiteItemClickListener mainhandler)
    {
        super();
        owner = mainhandler;
    }

    protected final Object doInBackground(Object aobj[])
    {
        return doInBackground();
    }

    private Void doInBackground()
    {
        StringBuilder stringbuilder = new StringBuilder("https://www.portal.example:4433/NewMember/memberAct/memberAction/Member/newmenu.jsp?");
        stringbuilder.append("urlAction=3");
        stringbuilder.append("&t=");
        // The query string carries urlAction=3 and a fixed t value.
        stringbuilder.append("1444987950272");
        try
        {
            // Jsoup makes a GET request with a 10000 ms timeout. On IOException the stack trace is
            // printed and no document is stored.
            SimpleServiceWebsiteActivity.setDocument(owner.activity,
            Jsoup.connect(stringbuilder.toString()).timeout(10000).get());
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        return null;
    }

    protected final void onPostExecute(Object obj)
    {
        onPostExecute((Void)obj);
    }

    private void onPostExecute(Void void1)
    {
        super.onPostExecute(void1);
        // parseDocument is called whether or not the fetch stored a document.
        SimpleServiceWebsiteActivity.parseDocument(owner.activity);
    }


    final SimpleServiceWebsiteItemClickListener owner;
}
