package cn.com.pelrara.publicinspect.home;

import android.content.Context;

import cn.com.pelrara.publicinspect.home.NewsTimesPair;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.share.ShareBO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeNewsBO implements Serializable
{
	private static final long serialVersionUID = -7448101910229855730L;
	private static String logTag="[HomeNewsBO]";
	
	/**
	 * newsTypeId starts at 0, which is TYPE_NEWS.
	 */
	public HomeNewsBO(){
		newsTypeId = 0;
	}
	
	/**
	 * This static field is shared by every instance and starts empty.
	 */
	public static String SERVER_DATE = "";//服务器端的时间
	/**
	 * 晋江城管家新闻
	 */
	public static final int TYPE_NEWS = 0;
	public static final String TYPE_NEWS_NAME = "晋江城管家";
	/**
	 * 工作动态
	 */
	public static final int TYPE_WORK = 1;
	public static final String TYPE_WORK_NAME = "工作动态";
	/**
	 * 文件库
	 */
	public static final int TYPE_FILE = 2;
	public static final String TYPE_FILE_NAME = "文件库";
	/**
	 * 通知公告
	 */
	public static final int TYPE_NOTICE = 3;
	public static final String TYPE_NOTICE_NAME = "通知公告";
	/**
	 * 首页图片
	 */
	public static final int TYPE_PIC = 4;
	public static final String TYPE_PIC_NAME = "首页图片";
	
	private int newsTypeId = 0;// 新闻类型ID
	private int isAdvise;// 是否推荐
	private int commentCount;// 评论数
	/**
	 * goodFlag starts at 1, not 0.
	 */
	private int goodFlag = 1;// 好评数
	private int newsId = 0;// 新闻ID
	private String title = "";// 新闻标题
	private String content = "";// 新闻内容
	private String createTime = "";// 创建时间
	private String imagePath = "";// 新闻图片路径
	private int goodCount = 0;// 赞的数量
	private int readCount = 0;// 阅读数
	private int newsDing = 0;// 是否已经顶过了
	
	/**
	 * 设置新闻ID
	 * @param newsId
	 */
	public void setNewsId(int newsId)
	{
		this.newsId = newsId;
	}
	
	/**
	 * 获取新闻ID
	 * @return
	 */
	public int getNewsId()
	{		
		return newsId;
	}
	
	/**
	 * 设置新闻标题
	 * @param title
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}
	
	/**
	 * 获取新闻标题
	 * @return
	 */
	public String getTitle()
	{		
		return title;
	}
	
	/**
	 * 设置新闻内容
	 * @param content
	 */
	public void setContent(String content)
	{
		this.content = content;
	}
	
	/**获取新闻内容*/
	public String getContent()
	{		
		return content;
	}
	
	/**
	 * 设置新闻创建时间
	 * @param createTime
	 */
	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}
	
	/**
	 * 获取新闻创建时间
	 * @return
	 */
	public String getCreateTime()
	{		
		return createTime;
	}
	
	/**
	 * 设置新闻图片路径
	 * @param imagePath
	 */
	public void setImagePath(String imagePath)
	{
		this.imagePath = imagePath;
	}
	
	/**获取新闻图片路径*/
	public String getImagePath()
	{		
		return imagePath;
	}
	
	/**
	 * 设置赞的数量
	 * @param goodCount
	 */
	public void setGoodCount(int goodCount)
	{
		this.goodCount = goodCount;
	}
	
	/**
	 * 获取赞的数量
	 * @return
	 */
	public int getGoodCount()
	{	
		// A count kept by HomeNewsDAO for this newsId takes priority over the stored goodCount,
		// which is used only when the DAO has no entry.
		NewsTimesPair tempPair = HomeNewsDAO.getNewsTimes().get(newsId);
		if(tempPair != null)
			return tempPair.getZanTimes();
		else
			return goodCount;
	}
	
	/**
	 * 设置阅读数
	 * @param readCount
	 */
	public void setReadCount(int readCount)
	{
		this.readCount = readCount;
	}
	
	/**
	 * 获取评论数量
	 * @return
	 */
	public int getCommentCount()
	{
		return commentCount;
	}
	
	/**
	 * 设置评论数量
	 * @param commentCount
	 */
	public void setCommentCount(int commentCount)
	{
		this.commentCount = commentCount;
	}

	/**获取阅读数*/
	public int getReadCount()
	{
		// The read count follows the same rule, preferring the DAO's scan count over the stored
		// readCount.
		NewsTimesPair tempPair = HomeNewsDAO.getNewsTimes().get(newsId);
		if(tempPair != null)
			return tempPair.getScanTimes();
		else
			return readCount;
	}
	
	/**
	 * 设置新闻顶的状态
	 * @param newsDing
	 */
	public void setNewsDing(int newsDing)
	{
		this.newsDing = newsDing;
	}
	
	/**
	 * 获取新闻顶的状态
	 * @return
	 */
	public int getNewsDing()
	{		
		return newsDing;
	}
	
	public static String getImageName(String url)
	{
		// The cut is made after the last "/" in the url, so only the file name is kept.
		// For "a//b/c.png" the result is "c.png".
		int index = url.lastIndexOf("/");
		
		if(index != -1)
		{
			try
			{
				String imageName = url.substring(index + 1);
				
				// null is returned when no "/" is found or when the remaining text has no ".". A
				// null url throws before the try block, so it is not caught.
				if ( imageName.contains("."))
				{
					return imageName;
				}					
			}
			catch ( Exception e )
			{
				Logger.error(logTag, "getImageName", e);
			}
		}
		
		return null;
	}

	/**
	 * 获取新闻是否被推荐
	 * @return
	 */
	public int getIsAdvise()
	{
		return isAdvise;
	}
	
	/**
	 * 设置新闻是否被推荐
	 * @param isAdvise
	 */
	public void setIsAdvise(int isAdvise)
	{
		this.isAdvise = isAdvise;
	}

	/**
	 * 获取新闻类型ID
	 * @return
	 */
	public int getNewsTypeID() {
		return newsTypeId;
	}
	
	/**设置新闻类型ID*/
	public void setNewsTypeID(int newsTypeID) {
		this.newsTypeId = newsTypeID;
	}
	
	/**获取好评数*/
	public int getGoodFlag() {
		return goodFlag;
	}
	
	/**设置好评数*/
	public void setGoodFlag(int goodFlag) {
		this.goodFlag = goodFlag;
	}
	
	public ShareBO createShareBO(Context context)
	{
		ArrayList<String> picUrlList = new ArrayList<String>();
		ArrayList<String> imgList = new ArrayList<String>();
		imgList.add(imagePath);
		String imgTitle = context.getResources().getString(R.string.app_name);//App的标题
		// With a city name set, the title reads as city plus app name. Either way it is wrapped in
		// 【】 and followed by the news content.
		if(SysConfig.getNowcityName()!=null){
			imgTitle=SysConfig.getNowcityName()+imgTitle;
		}
		imgTitle="【"+imgTitle+"】";
		imgTitle+=getContent();
		// The picture url list is always empty, and only imagePath goes into the image list.
		return new ShareBO(picUrlList, imgList, imgTitle, "", "");
	}
}
