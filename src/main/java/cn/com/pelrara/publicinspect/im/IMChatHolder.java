/*
 * Wires the chat screen's input area, whose views it looks up in the given activity: the emoji
 * pager, the hold-to-record voice button, the plus-menu grid and the text box. Three flags
 * (textMode, isShowEmotion, addRowShown) hold which panel is open, and the click handlers,
 * toggleMode and onBackPress keep the views and soft keyboard in step with them. Plus-menu items
 * start other activities with request codes 1, 2, 5 and 55, and onActivityResult also handles 56.
 * The owning activity must pass its results to onActivityResult, which builds file paths or
 * parameter maps and asks for confirmation through MessageBox with a send listener. Voice
 * recordings skip the dialog and go straight to saveMessage.
 */
package cn.com.pelrara.publicinspect.im;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.ContactSendClickListener;
import cn.com.pelrara.publicinspect.ChatHolderCallBack;
import cn.com.pelrara.publicinspect.EmotionPageChangeListener;
import cn.com.pelrara.publicinspect.EmotionSelectListener;
import cn.com.pelrara.publicinspect.FileSendClickListener;
import cn.com.pelrara.publicinspect.ImageSendClickListener;
import cn.com.pelrara.publicinspect.CameraPhotoSendClickListener;
import cn.com.pelrara.publicinspect.LocationSendClickListener;
import cn.com.pelrara.publicinspect.MessageTextWatcher;
import cn.com.pelrara.publicinspect.VoiceStatusListener;
import cn.com.pelrara.publicinspect.emotion.EmotionNaviLayout;
import cn.com.pelrara.publicinspect.emotion.EmotionPagerAdapter;
import cn.com.pelrara.publicinspect.emotion.EmotionUtil;
import cn.com.pelrara.publicinspect.fileexplorer.FileExplorerActivity;
import cn.com.pelrara.publicinspect.im.add.IMAddAdapter;
import cn.com.pelrara.publicinspect.im.add.IMAddItemBO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.GalleryActivity;
import cn.com.pelrara.publicinspect.multimedia.MultimediaDAO;
import cn.com.pelrara.publicinspect.multimedia.MultimediaTools;
import cn.com.pelrara.publicinspect.report.util.ReportMediaUtil;
import cn.com.pelrara.publicinspect.util.CommonUtil;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.MessageBox;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.widget.ProgressBarWithText;
import cn.com.pelrara.publicinspect.widget.XGridView;
import cn.com.pelrara.publicinspect.widget.listrefresh.ListViewRefresh;
import cn.com.im.socketlibrary.bean.User;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Im聊天输入处理类
 */
public class IMChatHolder
{

    /**
     * Tag passed to Logger.error when the contact or map result in onActivityResult cannot be
     * parsed.
     */
    private final String logTag = "[ChatHolder]";
    public final Activity activity;
    
    
    public ImageView ivSelectEmotion;
    public LinearLayout emotionLayout;
    public ViewPager emotionViewPager;
    public LinearLayout emotionNaviRootLayout;
    public EmotionNaviLayout emotionNaviLayout;
    public View inputRow;
    public Button sendMsg;
    public ImageView btnAdd;
    public ImageView sendVoice;
    public Button btnVoice;
    public EditText message;
    public ListViewRefresh msgListView;
    public ProgressBarWithText progressBar;
    /**
     * When true, showVoiceInput shows btnVoice and hides btnKeyBord and inputExtend. toggleMode
     * sets it false to show btnKeyBord and inputExtend and hide btnVoice.
     */
    boolean textMode = true;
    public boolean isShowEmotion = false;
    /**
     * Set by the long-click listener and cleared on ACTION_UP, so a short tap that never became a
     * long press neither stops a recording nor saves one.
     */
    public boolean isLongPress = false;
    /**
     * Time in milliseconds when the long press started; ACTION_UP subtracts it from the current
     * time to get the recording length.
     */
    long pressStartTime = 0;
    View inputExtend;
    public View btnKeyBord;
    boolean addRowShown = false;  // 加号按钮是否被打开
    public TextView voiceStatus;
    public ImageView voiceAnimation;
    public IMVoiceMessageManager.IMVoiceStatusListener listener;
    public TextView errorTip;
    View addRow = null;
    public PopupMenu menu;
    private XGridView addGrid = null;   // 加号菜单的grid
    
    protected List<User> receiverList = new ArrayList<User>();
    User user;
    /**
     * Replaced on each camera or gallery action from the plus menu; the system-camera branch of
     * onActivityResult request 1 reads the photo path from it, so it must be set before that
     * result arrives.
     */
    private ReportMediaUtil reportUtil;
    
    
    
    /**
     * Reset to an empty string at the start of every onActivityResult; holds the photo or map-shot
     * path whose existence decides whether a confirmation dialog is shown.
     */
    String lastPath = null;
    
    
    /**
     * Casts the holder's activity to IMChatActivity, so a holder built with any other Activity
     * throws ClassCastException here.
     */
    public static void saveMessage(IMChatHolder holder, String type, HashMap<String, Object> p, int id)
    {
        ((IMChatActivity)holder.activity).saveIMMessage(type,p,id);
    }
    
    
    /**
     * Every view is found by id in the activity, so this must run after the activity's content
     * view holds all these ids; a missing one leaves a null field that fails at the first
     * setAdapter or listener call.
     */
    public IMChatHolder(Activity activity, User user)
    {
    	this.activity = activity;
        this.user = user;
        ivSelectEmotion = (ImageView)activity.findViewById(R.id.iv_selectemotion);
        emotionLayout = (LinearLayout)activity.findViewById(R.id.im_emotion_layout);
        emotionViewPager = (ViewPager)activity.findViewById(R.id.im_emotion_pager);
        emotionNaviRootLayout = (LinearLayout)activity.findViewById(R.id.im_emotion_pager_navi);
        inputRow = activity.findViewById(R.id.input_row);
        sendMsg = (Button)activity.findViewById(R.id.btn_send);
        btnAdd = (ImageView)activity.findViewById(R.id.btn_add);
        sendVoice = (ImageView)activity.findViewById(R.id.btn_sendvoice);
        btnVoice = (Button)activity.findViewById(R.id.btn_voice);
        message = (EditText)activity.findViewById(R.id.et_sendmessage);
        msgListView = (ListViewRefresh)activity.findViewById(R.id.im_chat_steplistview);
        progressBar = (ProgressBarWithText)activity.findViewById(R.id.im_chat_progressbar_withtext);
        inputExtend = activity.findViewById(R.id.im_chat_input_extend);
        btnKeyBord = activity.findViewById(R.id.btn_select_type);
        voiceStatus = (TextView)activity.findViewById(R.id.im_chatting_voice_sataus);
        voiceAnimation = (ImageView)activity.findViewById(R.id.im_chatting_voice_input_animation);
        errorTip = (TextView)activity.findViewById(R.id.im_chat_error_tips);
        addRow = activity.findViewById(R.id.im_add_row);
        addGrid = (XGridView)activity.findViewById(R.id.im_add_grid);
        
        // One emoji page view per EmotionUtil page, each reporting picks to this holder through
        // EmotionSelectListener; the navigation dots are sized from the same page count.
        List<View> emotionList = new ArrayList<View>();
        emotionList.addAll(EmotionUtil.getEmotionPagerChildView(activity,new EmotionSelectListener(this)));
        emotionViewPager.setAdapter(new EmotionPagerAdapter(emotionList));
        emotionViewPager.setOnPageChangeListener(new EmotionPageChangeListener(this));
        emotionNaviLayout = new EmotionNaviLayout(activity,EmotionUtil.getEmotionPagerCount());
        emotionNaviRootLayout.addView(emotionNaviLayout);
        ivSelectEmotion.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Opening emoji closes the plus row without raising the keyboard, and leaves
                    // the false mode for textMode before toggling the panel.
                    hideAddRow(false);
                    // 如果不是文本输入锁，则变为文本输入模式
                    if(textMode!=true){
                        textMode = !textMode;
                        showVoiceInput();
                    }
                    toggleEmotionView();
                }
            });
        listener = new VoiceStatusListener(this);
        //
        sendVoice.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    voiceStatus.setText("正在准备中...");
                    voiceStatus.setTextColor(Color.RED);
                    
                    pressStartTime = System.currentTimeMillis();
                    isLongPress = true;
                    
                    // Returning false leaves the long click unconsumed; recording starts here and
                    // is stopped only by the ACTION_UP branch of the touch listener.
                    IMVoiceMessageManager.getInstance().startCreateVoiceFile();
                    return false;
                }
            });
        //
        sendVoice.setOnTouchListener(new View.OnTouchListener()
            {
                
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    
                    // Only ACTION_UP is handled. Returning false for every event lets the button
                    // keep its normal touch handling, which is what lets the long-click listener
                    // fire at all.
                    switch(event.getAction())
                    {
                    //--------------------
                        case MotionEvent.ACTION_UP:
                            if(isLongPress)
                            {
                                isLongPress = false;
                                // The recording is always stopped first. Released after 1500 ms, a
                                // toast warns it is too short and nothing is saved; after 2500 ms
                                // the voice file becomes media parameters saved as type "语音" with
                                // id 3.
                                long timeCost = System.currentTimeMillis() - pressStartTime;
                                
                                IMVoiceMessageManager.getInstance().stopCreateVoiceFile();
                                if(timeCost < 2 * 1000)
                                {
                                    Toast.makeText(activity, "发送的语音时间太短！", Toast.LENGTH_SHORT).show();
                                }
                                else
                                {
                                    HashMap<String, Object> p = buildMediaParams(IMVoiceMessageManager.getInstance().getVoiceFile());
                                    saveMessage(IMChatHolder.this, "语音", p, 3);  
                                }
                            }
                            
                            break;
                        
                    }
                    return false;
                }
            });
        
        // Item IDs must match the cases in handleAddItem: 0 opens the camera, 1 the gallery and 8
        // the file explorer.
        List<IMAddItemBO> addList = new ArrayList<IMAddItemBO>();
        IMAddItemBO item = new IMAddItemBO();
        item.setID(0);
        item.setName("拍照");
        item.setIconID(R.drawable.im_add_pic);
        addList.add(item);
        item = new IMAddItemBO();
        item.setID(1);
        item.setName("图片");
        item.setIconID(R.drawable.im_add_pic);
        addList.add(item);
        
        item = new IMAddItemBO();
        item.setID(8);
        item.setName("文件");
        item.setIconID(R.drawable.im_add_file);
        addList.add(item);
        IMAddAdapter adapter = new IMAddAdapter(this.activity);
        adapter.setList(addList);
        addGrid.setAdapter(adapter);
        btnAdd.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Opening hides the keyboard and emoji panel and shows btnVoice, the text box
                    // and the row. Closing goes through hideAddRow(true), which brings the
                    // keyboard back.
                    addRowShown = !addRowShown;
                    if(addRowShown)
                    {
                        addRowShown = true;
                        hideSoftInput(); // 隐藏键盘
                        inputExtend.setVisibility(View.GONE);
                        btnKeyBord.setVisibility(View.GONE);
                        btnVoice.setVisibility(View.VISIBLE);
                        message.setVisibility(View.VISIBLE);
                        addRow.setVisibility(View.VISIBLE);
                        
                        // 点击加号按钮，表情区域隐藏
                        hideEmotionView();
                    }
                    else
                    {
                        hideAddRow(true);
                    }
                }
            });
        // Grid item clicks reach handleAddItem through ChatHolderCallBack bound to this holder.
        adapter.setItemClickCallBack(new ChatHolderCallBack(this));
        //------------------------------------------
        message.addTextChangedListener(new MessageTextWatcher(this));
        
        // 点击输入框
        message.setOnClickListener(new View.OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    // Tapping the text box closes the plus row without the extra keyboard call,
                    // forces textMode to true and hides the emoji panel.
                    if(addRowShown)
                    {
                        hideAddRow(false);
                    }
                    textMode = true;
                    showVoiceInput();
                    hideEmotionView();
                }
            });
    }
    
    public void setReceiverList(List<User> receiverList)
    {
        // Stores the caller's list reference as given.
        this.receiverList = receiverList;
    }
    
    /**
     * 显示表情视图
     */
    public void showEmotionView()
    {
    	emotionLayout.setVisibility(View.VISIBLE);
    	ivSelectEmotion.setBackgroundResource(R.drawable.chatting_emotion_btn_enable);
        // The keyboard is hidden whenever the emoji panel is shown.
        hideSoftInput();
        isShowEmotion = true;
    }
    
    /**
     * 隐藏表情视图
     */
    public void hideEmotionView()
    {
        emotionLayout.setVisibility(View.GONE);
        ivSelectEmotion.setBackgroundResource(R.drawable.chatting_emotion_btn_normal);
        isShowEmotion = false;
    }
    
    /**
     * 切换表情视图状态
     */
    public void toggleEmotionView()
    {
        // Hiding the panel brings the soft keyboard back; showing it hides the keyboard in
        // showEmotionView.
        if(isShowEmotion)
        {
            hideEmotionView();
            showSoftInput();
        }
        else
        {
            showEmotionView();
        }
    }
    
    
    public static HashMap buildMediaParams(String file)
    {
        // The returned map holds MediaLocalPath and MediaUploadPath, the upload path coming from
        // IMChatUtil.getIMMediaUploadPath.
        return createMediaParams(file);
    }
    
    /**
     * 文件消息参数，上传路径为文件上传路径
     */
    public static HashMap buildFileParams(String file)
    {
        // Same two keys as createMediaParams, but the upload path comes from getIMFileUploadPath,
        // so files and media go to different upload locations.
        HashMap p = new HashMap<String, Object>();
        p.put("MediaLocalPath", file);
        p.put("MediaUploadPath", IMChatUtil.getIMFileUploadPath(file));
        return p;
    }
    
    
    private static HashMap<String, Object> createMediaParams(String file)
    {
        HashMap<String, Object> p = new HashMap<String, Object>();
        p.put("MediaLocalPath", file);
        p.put("MediaUploadPath", IMChatUtil.getIMMediaUploadPath(file));
        return p;
    }
    
    
    /**
     * 加号菜单的每一项的点击事件
     * 
     * @param holder
     * @param id
     */
    public static void handleAddItem(IMChatHolder holder, int id)
    {
        // Request codes chosen here must match onActivityResult: item 0 starts the camera with 1,
        // item 1 the gallery with 2, item 8 FileExplorerActivity with 5, and id 3 the contact
        // chooser with 55. Other ids do nothing.
        switch(id)
        {
        //--------------------
            case 0:
                holder.reportUtil = new ReportMediaUtil();
                // The ReportMediaUtil instance is kept on the holder because onActivityResult reads
                // the system-camera photo path back from it when request code 1 returns.
                holder.reportUtil.takePhoto(holder.activity, 1, false);
                break;
                
        //--------------------
            case 1:

            	// A fresh ReportMediaUtil replaces any earlier one, as for the camera.
            	holder.reportUtil = new ReportMediaUtil();
            	holder.reportUtil.addPhotoFromPelraraGallery(holder.activity, 2);
                break;
                
        //--------------------
            case 8:
            {
                Intent intent = new Intent();
                intent.setClass(holder.activity, FileExplorerActivity.class);
                holder.activity.startActivityForResult(intent, 5);
                break;
            }
                
		case 3:
			IMChatUtil.startChooseContact(holder.activity,55);
			break;
        //--------------------
            default:
                break;
        }
    }
    
    
    /**
     * hideAddRow(true) raises the keyboard on every switch. In the false-mode branch it is hidden
     * again, so that mode always ends with the keyboard down and the text box swapped for
     * btnKeyBord and inputExtend.
     */
    public void toggleMode()
    {
        textMode = !textMode;
        // 隐藏添加按钮的item
        hideAddRow(true);
        // 隐藏表情视图
        hideEmotionView();
        if(textMode)
        {
            showVoiceInput();
        }
        else
        {
        
            // 隐藏键盘
            hideSoftInput();
            
            // 显示出键盘按钮
            btnKeyBord.setVisibility(View.VISIBLE);
            // 显示输入框，隐藏语音按钮
            inputExtend.setVisibility(View.VISIBLE);
            btnVoice.setVisibility(View.GONE);
            hideSoftInput();
        }
    }
    
    /**
     * Used by the click handlers and onBackPress to return the views to the textMode layout.
     */
    final void showVoiceInput()
    {
        btnVoice.setVisibility(View.VISIBLE);
        btnKeyBord.setVisibility(View.GONE);
        inputExtend.setVisibility(View.GONE);
    }
    
    public void hideSoftInput()
    {
        CommonUtil.hideInputKeyboard(activity);
    }
    
    public void showSoftInput()
    {
        CommonUtil.showInputKeyboard(activity);
    }
    
    private void hideAddRow(boolean showKeyBoard)
    {
        // The flag is cleared whether or not the row was open, so calling this on a closed row is
        // harmless.
        addRowShown = false;
        addRow.setVisibility(View.GONE);
        if(showKeyBoard)
        {
            CommonUtil.showInputKeyboard(activity);
        }
        
    }
    
    /**
     * 按返回键时需要判断是否有子界面显示，比如加号菜单，表情界面，语音
     * 
     * @return
     */
    public boolean onBackPress()
    {
        // Closes one layer per back press in this order: plus row, then emoji panel, then the
        // false mode back to textMode. It returns false only when none applies, so the activity
        // then handles back itself; for example, two open panels take two presses.
        if(addRowShown)
        {
            hideAddRow(false);
        }
        else if(isShowEmotion)
        {
            hideEmotionView();
        }
        // 如果是语音模式，则转变为文本模式
        else if(!textMode)
        {
            textMode = true;
            showVoiceInput();
        }
        else
        {
            return false;
        }
        return true;
    }
    
    // --------------- 发送图片start ---------------
    
    /**
     * 系统相册
     * 
     * @param data
     */
    public void sendPhotoFromSystemGallery(Intent data)
    {
    }
    
    
    /**
     * EGOVA相册
     * 
     * @param data
     */
    public void sendPhotoFromPelraraGallery(Intent data)
    {
    	
    	// The "photos" extra here is read as parcelable gallery items; collectPicPaths may swap in
    	// shrunk copies, and the dialog appears only if every resulting path exists.
    	ArrayList<GalleryActivity.ImageBo> selectedData = data.getParcelableArrayListExtra("photos");
        ArrayList<String> photoList = collectPicPaths(selectedData);
        if(checkFileExist(photoList)){
			MessageBox.showMessage(activity, "确定发送图片？", new ImageSendClickListener(this, photoList));
        }
        
    }
    
    /**
     * 发送文件
     * 
     * @param data
     */
    public  void sendFile(Intent data)
    {
        // Nothing happens, not even a message, when the returned path does not exist locally.
        String path = data.getStringExtra("file");

        if(FileUtil.isLocalFileExist(path))
        {
			MessageBox.showMessage(activity, "确定发送文件？",new FileSendClickListener(this, path));
        }
    }
    
    /**
     * A null or empty list counts as all present; the loop stops at the first path that is
     * missing.
     */
    public boolean checkFileExist(List<String> files){
    	if(null != files){
    		for(String file: files){
    			if(!FileUtil.isLocalFileExist(file))
    				return false;
    		}
    	}
    	return true;
    }
    
    /**
     * @description 对回调进行初步处理并分发
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// The return value depends only on requestCode: 1, 2, 5, 55 and 56 give true and any other
    	// code gives false. resultCode is not consulted.
    	boolean handle = false;
    	// Clearing it keeps a path from an earlier result from passing the existence check below.
    	lastPath = "";
        switch(requestCode)
        {
        //--------------------
            case 1:
            {
                List<String> files = new ArrayList<String>();
                // egova拍照，并且返回拍照的照片
                if(SysConfig.isUsePelraraCamera())
                {
                    if(data != null)
                    {
                        ArrayList<String> photos = null;
                        if(data.hasExtra("photos"))
                        {
                            // 所有图片列表
                            photos = data.getStringArrayListExtra("photos");
                            // With IS_PROCESS_PIC false, the photos go to the gallery first; that
                            // gallery also returns with request 1, re-entering this case.
                            boolean isSend = data.getBooleanExtra("IS_PROCESS_PIC", true); // 是否发送
                            if(!isSend) {
                            	this.openGallery(photos); // 先经过相册处理
                            	handle = true;
                            	// Leaves the switch with handle already true, skipping the
                            	// existence check and dialog for this round.
                            	break;
                            }
                        }
                        else
                        {
                            // 所有图片列表
                            ArrayList<GalleryActivity.ImageBo> selectedData = data.getParcelableArrayListExtra("GalleryActivity_SELECTED_DATA");
                            photos = this.collectPicPaths(selectedData);
                        }
                        // In the pelrara-camera path, if data has neither extra, photos comes from
                        // collectPicPaths and is an empty list, so nothing is added.
                        for(String photo : photos)
                        {
                            // All photos go into files, but lastPath ends as the last one and only
                            // it is checked below; for photos [a, b], files is [a, b] and lastPath
                            // is b.
                            files.add(lastPath = photo);
                            // 包括原图和缩略图，都要添加到系统文件
                            MultimediaTools.insertPhotoIntoSystem(photo);
                            // 更新系统相册
                            MultimediaTools.refreshMediaFile(photo);
                        }
                    }
                } // 系统拍照，并且返回拍照的照片路径
                else
                {
                    // Needs reportUtil from handleAddItem case 0; it reads the system-camera photo
                    // path.
                    lastPath = this.reportUtil.getPicTakeLocalPath(activity);
                    files.add(lastPath);
                }
                // When data is null in the in-app camera branch, lastPath stays empty, so no
                // dialog appears but the result still counts as handled.
                if(FileUtil.isLocalFileExist(lastPath))
                {
                	MessageBox.showMessage(activity, "确定发送照片？",new CameraPhotoSendClickListener(this, files));
                }
                handle = true;
                break;
            }
        //--------------------
            case 2:
            {
                // 如果有文件list参数传递进来，则说明是egova相机,egova相册
                if(data != null && data.getExtras().containsKey("photos"))
                {
                    this.sendPhotoFromPelraraGallery(data);
                }
                else
                {
                    this.sendPhotoFromSystemGallery(data);
                }
                handle = true;
                break;
            }
        // --------------- 发送图片end ---------------
        //--------------------
            case 5:
            {
                this.sendFile(data);
                handle = true;
                break;
            }
        //--------------------
            case 55:
            {
                try {
                    // Any exception while reading the contact list is logged and swallowed; a null
                    // or empty list shows no dialog, and the result is still handled.
                    ArrayList lists = (ArrayList)data.getSerializableExtra("ContactChooseResultPersonList");
                    if(lists != null && lists.size()>0){
                        // 确定发送联系人？
                    	MessageBox.showMessage(activity, "确定发送联系人信息？", new ContactSendClickListener(this, lists));
                    }
                } catch (Exception e) {
                    Logger.error(logTag, "解析返回的联系人数据异常!", e);
                }
                handle = true;
                break;
            }
        //--------------------
            case 56:
            {
                try {
                    // Missing coordinates default to 0 and a missing zoom level to -1; a missing
                    // or empty address becomes a placeholder text.
                    double mapx = data.getDoubleExtra("coordX", 0);
                    double mapy = data.getDoubleExtra("coordY", 0);
                    double mapz = data.getDoubleExtra("coordZ", 0);
                    String address = data.getStringExtra("address");
                    int zoomLevel = data.getIntExtra("level", -1);
                    if(address==null||address.equals("")){
                        address = "[无地址描述]";
                    }
                    lastPath = data.getStringExtra("MapShotImage");
                    // The map screenshot must exist locally. It becomes the media part of the
                    // parameters, and the AddMap keys plus AddType 4 are added before the
                    // confirmation dialog.
                    if(FileUtil.isLocalFileExist(lastPath)){
                    	HashMap<String,Object> p = createMediaParams(lastPath);
                        p.put("AddMapx", mapx);
                        p.put("AddMapY", mapy);
                        p.put("AddMapZ", mapz);
                        p.put("AddMapAddr", address);
                        p.put("AddMapLevel", zoomLevel);
                        p.put("AddType", 4);
                        // 开始发送定位？
                        MessageBox.showMessage(activity, "确定发送位置？",new LocationSendClickListener(this, address, p));
                    } else {
                    	Toast.makeText(activity, "获取地图信息失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Logger.error(logTag, "解析返回的地图数据异常!", e);
                }
	        	
                handle = true;
                break;
                
            }
        //--------------------
            default:
                break;
        }
        return handle;
    }
    

    /**
     * 获取原图路径，如果对图片进行了压缩，那么应该保存压缩图路径
     * 
     * @param selectedData
     * @return
     */
    private static ArrayList<String> collectPicPaths(ArrayList<GalleryActivity.ImageBo> selectedData){
    	// A null input gives an empty list; otherwise there is one output path per input item, in
    	// the same order.
    	ArrayList<String> downloadPathList = new ArrayList<String>();
    	if(selectedData != null) {
    		for(GalleryActivity.ImageBo temp : selectedData) {
    			String d = temp.localPath;
    			String target = d;
    			// The shrunk copy is written under the same name into the IM media folder, so the
    			// picture's own file is left as it is and the upload path keeps its name. Only
    			// non-original pictures larger than the configured edge in either dimension are shrunk.
    			if( 0 == temp.isOriginalPic) { //非原图上，则检查是否需要缩略(缩略压缩比临时变小)
    				// Example: with a configured edge of 1280, a 2000×1000 non-original picture is
    				// resized into IMChatUtil.getIMMediaLocalPath and that copy is used. An
    				// 800×600 one keeps its own path. If getPicSize returns null or resizePic
    				// fails, the original path is used.
    				int[] size = MultimediaDAO.getPicSize(d);
                    int maxWidHeigth = SysConfig.getPhotoWidtHeigth();
                    if (size != null && (size[0] > maxWidHeigth || size[1] > maxWidHeigth)) {
                        String copy = IMChatUtil.getIMMediaLocalPath(d);
                        // The target folder is created before the resize writes into it.
                        new File(copy).getParentFile().mkdirs();
                        if (MultimediaDAO.resizePic(d, copy, maxWidHeigth)) {
                            target = copy;
                        }
                    }
    			}
    			downloadPathList.add(target);
            }
    	}
    	return downloadPathList;
    }
    
    
    // --------------- 打开相册中的大图显示小图为缩略图start ---------------
    /**
     * 打开相册
     * 
     */
    private void openGallery(ArrayList<String> localPath)
    {

    	// The same list is passed as the gallery data and as the preselected items, with
    	// multi-select and original-picture choice allowed.
    	ArrayList<GalleryActivity.ImageBo> datas = new ArrayList<GalleryActivity.ImageBo>();
        for(String local : localPath){
        	datas.add(new GalleryActivity.ImageBo(local));
        }

        Intent intent = new Intent(this.activity, GalleryActivity.class);
        // 数据
        intent.putExtra("GalleryActivity_DATA", datas);
        // 是否多选
        intent.putExtra("GalleryActivity_mod", true);
        // 是否需要原图支持
        intent.putExtra("IS_ALLOW_ORIGINAL_PIC", true);
        // 将已经选择过的图片传过去
        intent.putExtra("GalleryActivity_SELECTED_DATA", datas);
        
        // Request code 1 sends the gallery's result back into onActivityResult case 1, where the
        // GalleryActivity_SELECTED_DATA branch reads the selection.
        this.activity.startActivityForResult(intent, 1);
    }
    // --------------- 打开相册中的大图显示小图为缩略图end ---------------
    
}
