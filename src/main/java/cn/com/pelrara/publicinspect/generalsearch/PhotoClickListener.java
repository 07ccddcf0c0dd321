/*
 * Handles taps in a photo grid whose tag holds the PublicPOIBO being shown. It marks the tapped
 * cell as selected in the grid's CGCaseImgAdapter. When the position falls within the item's photo
 * list, it previews that photo through the adapter field.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.view.View;
import android.widget.AdapterView;

import cn.com.pelrara.publicinspect.data.PublicPOIBO;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.widget.XGridView;

class PhotoClickListener implements AdapterView.OnItemClickListener{
	/**
	 * Must be set before any tap, because previewMedia is called on it.
	 */
	NearByCGJiguanAdapter adapter;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PublicPOIBO item=(PublicPOIBO)parent.getTag();
		// A null photo list counts as size 0, so no preview runs; a position at or beyond the size
		// only updates the selection.
		int size=(item.getPhotoLists()==null)?0:item.getPhotoLists().size();
		//set CGCaseImgAdapter group Selected  position
		((CGCaseImgAdapter)((XGridView)parent).getAdapter()).setSelectPos(position);
		((CGCaseImgAdapter)((XGridView)parent).getAdapter()).notifyDataSetChanged();
		//click preview media
		if(position<size){
			try{
				String fName=((MultimediaBO)item.getPhotoLists().get(position)).getFile();
				String fUrl=((MultimediaBO)item.getPhotoLists().get(position)).getHttpPath();
				adapter.previewMedia(fName, fUrl);
			}catch(NullPointerException e){
				Logger.error("[NearByCGJiguanAdapter]", "click photo item", e);
			}
		}
	}
}
