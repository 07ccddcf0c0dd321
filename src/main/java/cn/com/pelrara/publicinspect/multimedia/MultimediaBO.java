/*
 * Serializable record for one media attachment of a report. It holds a type code and a stage code,
 * the local file path, remote paths and upload part counters. Two static canMediaBeDeleted checks
 * load cached reports through ReportRecord and refuse deletion while a report in stage 1, 2 or 10
 * still lists the file. Paths are compared without regard to case.
 */
package cn.com.pelrara.publicinspect.multimedia;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.report.util.ReportRecord;
import cn.com.pelrara.publicinspect.util.Logger;

import java.io.Serializable;
import java.util.List;

/**
 * 多媒体业务对象
 * 
 */
public class MultimediaBO implements Serializable
{
	/**
	 * Fixed so that serialized instances stay readable after the class changes in compatible ways.
	 */
	private static final long serialVersionUID = -1534942311533871068L;

	public static final int TYPE_PHOTO = 0;
	public static final int TYPE_SOUND = 1;
	public static final int TYPE_VIDEO = 2;
	public static final int TYPE_FILE = 3;
	public static final int TYPE_DEFAULT = 100;

	/**
	 * Stage codes.
	 */
	public static final int STAGE_NEW = 0; // 新建(stage的默认值)
	public static final int STAGE_PRE_UPLOAD = 1; // 待上传
	public static final int STAGE_UPLOADED = 2; // 已上传
	public static final int STAGE_TIMEERROR = 9;
	public static final int STAGE_ERROR = 10; // 错误
	public static final int STAGE_FILE_NOT_EXIST = 11; // 多媒体文件不存在
	public static final int STAGE_TASK_DELETE = 10000;
	public static final String TABLE_NAME = "toPublicReportMedia"; // 表名
	public static final String SERVER_HEAD_PATH = "Public/Media/HEAD/"; // 服务端路径头

	String mediaTime;
	String mediaName;
	int reportID;
	private int mediaID;
	private int stage;
	/**
	 * Defaults to an empty string rather than null when an instance is built with the no-argument
	 * constructor.
	 */
	private String file = "";
	private String httpPath = null;
	private String httpThumbPath = null;
	/**
	 * A new record counts as one part with none uploaded.
	 */
	private int totalParts = 1;
	private int uploadedParts;
	private int checkType = 0;
	private int type;

	public MultimediaBO()
	{

	}

	public MultimediaBO(String file, int type, boolean isOenTask)
	{
		// Only file and type are set here; stage, parts and the remaining fields keep their
		// defaults.
		this.file = file;
		this.type = type;
	}

	public String getMediaTime()
	{
		return mediaTime;
	}

	public void setMediaTime(String mediaTime)
	{
		this.mediaTime = mediaTime;
	}

	public String getMediaName()
	{
		return mediaName;
	}

	public void setMediaName(String mediaName)
	{
		this.mediaName = mediaName;
	}

	public String getFile()
	{
		return file;
	}

	public void setFile(String file)
	{
		this.file = file;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public int getMediaID()
	{
		return mediaID;
	}

	public void setMediaID(int id)
	{
		this.mediaID = id;
	}

	public int getReportID()
	{
		return reportID;
	}

	public void setReportID(int reportID)
	{
		this.reportID = reportID;
	}

	/**
	 * 指定文件文件是否可以删除
	 * 
	 * @param filePath
	 *            文件绝对路径
	 * @return 如果文件不属于状态为1、2、10的缓存案件, 则可以删除, 否则不能删除.
	 */
	public static boolean canMediaBeDeleted(String filePath)
	{
		// Walks every cached report and returns false at the first blocking match. With no
		// reports, or no match, the result is true. filePath must be non-null whenever a blocking
		// report has media.
		boolean canBeDeleted = false;
		ReportRecord rr = new ReportRecord();

		List<PublicReportBO> piList = rr.getRecords();

		// 遍历缓存案件
		for (int j = 0; j < piList.size(); j++)
		{

			PublicReportBO pi = piList.get(j);

			// 只检查状态为1、2、10的案件
			if (pi.getStage() != 1 && pi.getStage() != 2
					&& pi.getStage() != 10)
			{
				continue;
			}

			List<MultimediaBO> mediaList = pi.getAllMediaList();

			// 文件属于这些案件时不可以删除
			for (int i = 0; i < mediaList.size(); i++)
			{

				MultimediaBO mb = mediaList.get(i);
				// Case-insensitive, so "/sdcard/A.JPG" matches a stored "/sdcard/a.jpg".
				if (filePath.equalsIgnoreCase(mb.getFile()))
				{
					return canBeDeleted;
				}
			}
		}

		canBeDeleted = true;

		return canBeDeleted;
	}

	/**
	 * 指定文件文件是否可以删除
	 * 
	 * @param reportID
	 *            上报ID
	 * @param filePath
	 *            文件本地路径
	 * @return true可以删除，false不可以删除
	 */
	public static boolean canMediaBeDeleted(String reportID, String filePath)
	{
		boolean canBeDeleted = false;
		// With no report to check there is nothing to protect, so deletion is allowed without a
		// lookup.
		if (reportID == null || "".equals(reportID))
		{
			canBeDeleted = true;
			return canBeDeleted; // reportID为null或""的话，直接返回true
		}

		ReportRecord rr = new ReportRecord();
		// 根据上报ID获取缓存案件
		PublicReportBO pi = rr.getRecord(reportID);
		// A report that cannot be loaded keeps the file (returns false) rather than risk deleting
		// media it still needs.
		if (pi == null)
		{
			Logger.warn("[MultimediaBO]", "获取缓存案件失败");
			return canBeDeleted;
		}

		// 只检查状态为1、2、10的案件
		if (pi.getStage() != PublicReportBO.STAGE_PRE_UPLOAD && pi.getStage() != PublicReportBO.STAGE_UPLOADED
				&& pi.getStage() != PublicReportBO.STAGE_ERROR)
		{
			// Reports outside the three checked stages never block deletion, even when they list
			// the file.
			canBeDeleted = true;
			return canBeDeleted;
		}

		List<MultimediaBO> mList = pi.getAllMediaList();

		// 文件属于该案件时不可以删除
		for (int i = 0; i < mList.size(); i++)
		{
			MultimediaBO mb = mList.get(i);
			// Same case-insensitive path match as the single-argument overload, but limited to
			// this one report's media.
			if (filePath.equalsIgnoreCase(mb.getFile()))
			{
				return canBeDeleted;
			}
		}

		canBeDeleted = true;

		return canBeDeleted;
	}

	public int getStage()
	{
		return stage;
	}

	public void setStage(int stage)
	{
		this.stage = stage;
	}

	public String getHttpPath()
	{
		return httpPath;
	}

	public void setHttpPath(String httpPath)
	{
		this.httpPath = httpPath;
	}

	public String getHttpThumbPath()
	{
		return httpThumbPath;
	}

	public void setHttpThumbPath(String httpThumbPath)
	{
		this.httpThumbPath = httpThumbPath;
	}

	public int getTotalParts()
	{
		return totalParts;
	}

	public void setTotalParts(int totalParts)
	{
		this.totalParts = totalParts;
	}

	public int getUploadedParts()
	{
		return uploadedParts;
	}

	public void setUploadedParts(int uploadedParts)
	{
		this.uploadedParts = uploadedParts;
	}

	public int getCheckType()
	{
		return checkType;
	}

	public void setCheckType(int checkType)
	{
		this.checkType = checkType;
	}
}
