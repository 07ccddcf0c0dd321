/*
 * When the dialog button is pressed, each image path in the list is saved as a separate message
 * through the holder. Each message uses media parameters built from the path, plus "AddType" set
 * to 1 and the message type constant 14.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.im.IMChatHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ImageSendClickListener
	implements DialogInterface.OnClickListener
{

	public ImageSendClickListener(IMChatHolder imchatholder, List<?> list)
	{
		this.holder = imchatholder;
		this.imagePaths = list;
	}

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // An empty list saves nothing; any button index triggers the save.
        for (Iterator<?> iterator = this.imagePaths.iterator(); iterator.hasNext();){
        	
        	// A non-String entry fails this cast and stops the loop, so the paths after it are not
        	// sent.
        	String path = (String)iterator.next();
            HashMap<String, Object> params = IMChatHolder.buildMediaParams(path);
            params.put("AddType", 1);
            IMChatHolder.saveMessage(this.holder, "图片", params, 14);
        }
    }

    final IMChatHolder holder;
    final List<?> imagePaths;
}
