/*
 * Holds the view references of one inflated chat row; getView and the add and coinfo view utils
 * fill it, and it is attached to the row with setTag.
 */
package cn.com.pelrara.publicinspect.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.im.add.IMAddViewHolder;
import cn.com.pelrara.publicinspect.im.coinfo.IMCoinfoViewHolder;
import cn.com.pelrara.publicinspect.widget.RoundImageView;

public class IMChatListViewHolder {
	public  ListView listView;
	
  	public TextView tvTip;
  	public View tipRow; 
	
	public   View leftRow; 
  	public   TextView tvContentLeft;
  	public   TextView tvUserNameLeft;
  	public   RoundImageView ivUserImgLeft;
 	public   View rightRow;
   	public TextView tvContentRight;  
  	public TextView tvUserNameRight;
 	public  RoundImageView ivUserImgRight;
	public   View msgSendingRight;
 	public  View msgUnLoadRight;
 	/**
 	 * DownloadMediaListener may overwrite this with the right-side icon for the user's own
 	 * messages.
 	 */
 	public  ImageView ivVoiceLeft;
 	public  ImageView ivVoiceRight;
 	public  ProgressBar loadingLeft;
	public  boolean  isComMsg =true;

	public IMAddViewHolder addViewHolder;
	public  IMCoinfoViewHolder coinfoHolder;
}
