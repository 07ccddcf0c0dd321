/*
 * Holds the inflated view of one adapter row together with a cache of its child views, so a row
 * can be reused without repeated lookups. get either inflates a new row and tags the row view with
 * its holder, or takes the holder back from a reused row's tag and updates its position. Each
 * setter fetches a child through getView, changes it, and returns the holder so that calls can be
 * chained.
 */
package cn.com.pelrara.publicinspect.egovagallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolderHelper
{

    private int position;
    /**
     * Keyed by view id; filled lazily by getView.
     */
    private final SparseArray<View> views;
    private View convertView;

    private ViewHolderHelper(Context context, ViewGroup parent, int layoutId,
                             int position)
    {
        this.position = position;
        this.views = new SparseArray<View>();

        convertView = LayoutInflater.from(context).inflate(layoutId, parent,
                false);
        // get depends on this tag to find the holder again when the row is reused.
        convertView.setTag(this);
    }

    public static ViewHolderHelper get(Context context, View convertView,
                                       ViewGroup parent, int layoutId, int position)
    {
        if (convertView == null)
        {
            return new ViewHolderHelper(context, parent, layoutId, position);
        }
        // Assumes every non-null convertView passed in was created here; a view tagged with
        // something else fails this cast.
        ViewHolderHelper holder = (ViewHolderHelper) convertView.getTag();
        // The same holder now serves a different item, so its position must follow.
        holder.position = position;
        return holder;
    }

    public View getConvertView()
    {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId)
    {
        View view = views.get(viewId);
        // SparseArray returns null both for a missing key and for a stored null, so an id not
        // found in the row is searched again on every call.
        if (view == null)
        {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolderHelper setText(int viewId, String text)
    {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolderHelper setVisible(int viewId, int visible)
    {
        View view = getView(viewId);
        view.setVisibility(visible);
        return this;
    }

    public ViewHolderHelper setImageResource(int viewId, int resId)
    {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolderHelper setImageBitmap(int viewId, Bitmap bitmap)
    {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }


    public ViewHolderHelper setImageByUrl(int viewId,String path)
    {
        ImageLoader loader = ImageLoader.getInstance(3, ImageLoader.Type.LIFO);
        loader.loadImage(path, (ImageView) getView(viewId));
        return this;
    }

    public int getPosition()
    {
        return position;
    }

}
