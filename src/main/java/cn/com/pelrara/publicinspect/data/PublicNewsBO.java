/*
 * Serializable holder for one news item (id, title, content, creation time and picture path),
 * exposed through plain getters and setters that do no checks.
 */
package cn.com.pelrara.publicinspect.data;

import java.io.Serializable;

public class PublicNewsBO implements Serializable
{
	/**
	 * Fixed serial version: Java serialization reads back previously written instances only while
	 * this value stays the same.
	 */
	private static final long serialVersionUID = 1139242728972718135L;
	int newsID;
	int title;
	String content;
	String createTime;
	String picPath;

	
	public int getNewsID()
	{
		return newsID;
	}
	public void setNewsID( int newsID )
	{
		this.newsID = newsID;
	}
	public int getTitle()
	{
		return title;
	}
	public void setTitle( int title )
	{
		this.title = title;
	}
	public String getContent()
	{
		return content;
	}
	public void setContent( String content )
	{
		this.content = content;
	}
	public String getCreateTime()
	{
		return createTime;
	}
	public void setCreateTime( String createTime )
	{
		this.createTime = createTime;
	}
	public String getPicPath()
	{
		return picPath;
	}
	public void setPicPath( String picPath )
	{
		this.picPath = picPath;
	}
	
}
