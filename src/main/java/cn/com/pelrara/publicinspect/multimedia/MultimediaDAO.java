/*
 * Builds request strings for media download and upload, and sends media files, head images and
 * arbitrary files to the server through DataAccessFacade. It also provides bitmap helpers that
 * scale a photo and honour its EXIF rotation. uploadMedia reloads the saved report, filters its
 * media by stage and passes the rest to uploadMediaList. uploadMediaList calls upload once per
 * part and writes uploadedParts and stage back into the report, saving it after each change. The
 * stages written are 2 (all parts sent), 10 (upload failed), 11 (file missing) and 10000 (server
 * result "-6"). When SysConfig.isDBdata() is true, both synchronized upload methods report success
 * without sending anything.
 */
package cn.com.pelrara.publicinspect.multimedia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.report.util.ReportRecord;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MultimediaDAO {
	/**
	 * Prefix that every Logger call in this class passes as its tag.
	 */
	public static String TAG = "[MultimediaDAO]";

	/**
	 * 根据媒体编号生成下载媒体文件的请求参数
	 * 
	 * @param mediaNum
	 *            媒体文件编号。
	 * @return String, http请求的Param
	 */
	public static String getDloadParamByNum(String mediaNum) {
		InfoPersonalDAO ipdao = new InfoPersonalDAO();
		InfoPersonalBO ipbo = new InfoPersonalBO();

		// This replaces the empty InfoPersonalBO created above; a null result is handled in the
		// string below.
		ipbo = ipdao.queryCurinfoPersonal();

		// With no current user or no phone, cardID is left empty: mediaNum "A1" gives
		// "reqType=downloadMedia&cardID=&mediaNum=A1". mediaNum is appended as given, without
		// encoding.
		String param = "reqType=downloadMedia&cardID="
				+ (null == ipbo || null == ipbo.getTelPhone() ? "" : ipbo
						.getTelPhone()) + "&mediaNum=" + mediaNum;

		return param;
	}

	/**
	 * 上传案卷的多媒体文件
	 * 
	 * @param reportBO
	 *            案卷业务对象，包含多媒体务对象
	 * @param context
	 * @return 返回多媒体上传后的返回信息
	 */
	public static List<CommonResult> uploadMedia(PublicReportBO reportBO,
			Context context) {
		List<CommonResult> crList = new ArrayList<CommonResult>();

		// A report without uniqueID cannot be looked up, so the caller gets a one-entry list with
		// code -1 instead of an exception.
		if (null == reportBO.getUniqueID()) {
			CommonResult cr = new CommonResult(
					-1,
					"上传多媒体时出错，uniqueID为空，请稍后再试。",
					null);
			crList.add(cr);
			return crList;
		}

		ArrayList<MultimediaBO> listMultiMedia = new ArrayList<MultimediaBO>();

		try {
			ReportRecord record = new ReportRecord();
			// Works on the stored copy of the report, so stages and part counters come from the
			// record; every later update goes into savedReport, not reportBO.
			PublicReportBO savedReport = record.getRecord(reportBO
					.getUniqueID());

			if (null == savedReport) {
				CommonResult cr = new CommonResult(-1,
						"上传多媒体时出错，请稍后再试。",
						null);
				crList.add(cr);
				return crList;
			}

			// For each media not yet at stage 2, a non-empty path whose file is gone is marked 11.
			// The record is saved for every such media even when nothing changed, and media with
			// an empty path keep their stage.
			for (MultimediaBO media : savedReport.getAllMediaList()) {
				if (media.getStage() != 2) {
					// 判断上传的文件是否为空或不存在
					if (media.getFile() != null
							&& !"".equalsIgnoreCase(media.getFile())) {
						if (!new File(media.getFile()).exists()) {
							media.setStage(11);
						}
					}
					savedReport.saveRecord();
				}

				// Only media that are neither finished nor missing are queued; stages 0, 2, 10 and
				// 11 would queue 0 and 10.
				if ((media.getStage() != 2
						&& media.getStage() != 11)) {
					listMultiMedia.add(media);
				}
			}
			Logger.debug(TAG,
					"案卷["
							+ reportBO.getUniqueID()
							+ "]需上报的多媒体数量为"
							+ listMultiMedia.size());
			crList = (List<CommonResult>) uploadMediaList(listMultiMedia,
					savedReport);
		} catch (Exception ex) {
			Logger.error(TAG, "查询待上传的多媒体", ex);
			CommonResult cr = new CommonResult(-1,
					"上传多媒体时出错，请稍后再试。", null);
			crList.add(cr);
		}

		return crList;
	}

	/**
	 * 上传案卷多媒体列表到服务器
	 * 
	 * @param mediaList
	 *            多媒体列表，内部包含各类多媒体
	 * @param report
	 *            多媒体所属的案卷
	 * @return 返回请求返回的代码
	 */
	private static List<CommonResult> uploadMediaList(
			ArrayList<MultimediaBO> mediaList, PublicReportBO report) {
		// Collects one result per part attempt, failed attempts included.
		List<CommonResult> resultLList = new ArrayList<CommonResult>();
		CommonResult uploadResult = null;
		String httpParam = "";

		for (MultimediaBO media : mediaList) {
			String mediaNum = null;
			// 类型为4的案卷按任务号生成多媒体编号
			if (report.getTypeID() != 4) {
				mediaNum = report.getReportID() + "_" + media.getMediaID();
			} else {
				mediaNum = report.getTaskNum() + "_3_" + media.getMediaID();
			}

			File file = new File(media.getFile());

			if (file.exists()) {
				Logger.debug(TAG, "开始上报多媒体: " + mediaNum);
				// Repeats until media's own part counter reaches its total, or leaves at the first
				// failed part through the break below.
				while (media.getTotalParts() > media.getUploadedParts()) {
					if (report.getTypeID() != 4) {
						httpParam = getUploadParam(media, mediaNum,
								String.valueOf(report.getReportID()));
					} else {
						httpParam = getUploadParam(media, mediaNum,
								report.getTaskNum(), "3");
					}
					uploadResult = upload(media, httpParam);
					resultLList.add(uploadResult);
					if (null != uploadResult
							&& uploadResult.getErrorCode() == 0) {
						// 修改并保存案卷记录中对应的多媒体对象
						for (MultimediaBO tempMedia : report.getAllMediaList()) {
							if (tempMedia.getType() == media.getType()
									&& tempMedia.getMediaID() == media
											.getMediaID()) {
								tempMedia.setUploadedParts(tempMedia
										.getUploadedParts() + 1);
								if (tempMedia.getTotalParts() == tempMedia
										.getUploadedParts()) {
									tempMedia
											.setStage(2);
								}
								report.saveRecord();
								break;
							}
						}
					} else {
						// A null result becomes a -999 network error so that the error code can be
						// read below.
						if (null == uploadResult) {
							Logger.warn(TAG, "上传网络错误");
							uploadResult = new CommonResult(
									-999,
									"网络连接错误,请检查手机数据连接是否有误.", "");
						} else {
							// Server result "-6" marks the media 10000, which the failure branch
							// below then leaves in place instead of writing 10.
							if (uploadResult.getResultStr().equals("-6")) {
								for (MultimediaBO tempMedia : report
										.getAllMediaList()) {
									if (tempMedia.getType() == media.getType()
											&& tempMedia.getMediaID() == media
													.getMediaID()) {
										tempMedia
												.setStage(10000);
										report.saveRecord();
										break;
									}
								}
							}
						}
						new StringBuilder("ErrorDesc")
								.append(uploadResult.getErrorDesc())
								.append("ResultStr")
								.append(uploadResult.getResultStr());
						Logger.warn(TAG, "上传失败: "
								+ uploadResult.getErrorDesc() + ". httpParam="
								+ httpParam);
						// Leaves the part loop at the first failure; later parts of this media are
						// not tried.
						break;
					}
				}

				// Decided by the last part attempt's result only.
				if (uploadResult.getErrorCode() == 0) {
					Logger.debug(
							TAG,
							"完成上报多媒体: " + mediaNum + ", ErrorCode="
									+ uploadResult.getErrorCode());
				} else {
					Logger.warn(TAG, uploadResult.getErrorDesc());
					for (MultimediaBO tempMedia : report.getAllMediaList()) {
						if (tempMedia.getType() == media.getType()
								&& tempMedia.getMediaID() == media.getMediaID()) {
							/*
							 * 如果提交失败且媒体状态不为10000,设置媒体状态为提交失败.
							 */
							if (tempMedia.getStage() != 10000) {
								tempMedia
										.setStage(10);
							}
							report.saveRecord();
							break;
						}
					}
					// One failed media ends the whole list, so later media are not tried in this
					// call and keep their stage.
					break;
				}
			} else {
				// A queued file that has disappeared is marked 11 in the report, and the loop
				// moves on to the next media.
				for (MultimediaBO tempMedia : report.getAllMediaList()) {
					if (tempMedia.getType() == media.getType()
							&& tempMedia.getMediaID() == media.getMediaID()) {
						tempMedia.setStage(11);
						report.saveRecord();
						break;
					}
				}
				Logger.warn(TAG, "文件不存在:" + media.getFile() + ", " + mediaNum);
			}
		}
		return resultLList;
	}

	/**
	 * 获取按案卷编号上传多媒体的请求参数
	 * 
	 * @param media
	 * @param MediaNum
	 * @param reportId
	 * @return
	 */
	public static String getUploadParam(MultimediaBO media, String MediaNum,
			String reportId) {
		File mediaFile = new File(media.getFile());

		// Identifies the media by report ID and mediaID and sends checkType as extendIn. Only the
		// file name is URL-encoded, using the platform default charset of the one-argument
		// URLEncoder.encode.
		return "reqType=uploadMedia" + "&reportID=" + reportId + "&mediaID="
				+ media.getMediaID() + "&remark=retries_0" + "&mediaType="
				+ media.getType() + "&dealType=0" + "&mediaName="
				+ URLEncoder.encode(mediaFile.getName()) + "&totalParts=1"
				+ "&extendIn=" + media.getCheckType();
	}

	/**
	 * 获取按任务号上传多媒体的请求参数
	 * 
	 * @param media
	 * @param MediaNum
	 *            多媒体编号
	 * @param taskNum
	 *            任务号
	 * @param msgType
	 *            媒体消息类别
	 * @return
	 */
	public static String getUploadParam(MultimediaBO media, String MediaNum,
			String taskNum, String msgType) {
		File mediaFile = new File(media.getFile());

		// Identifies the sender by SysConfig.cardID and the media by mediaNum and taskNum;
		// uploadMediaList always passes msgType "3".
		return "reqType=uploadMedia" + "&product=0" + "&cardID="
				+ SysConfig.cardID + "&mediaNum=" + MediaNum
				+ "&remark=retries_0" + "&mediaType=" + media.getType()
				+ "&msgType=" + msgType + "&dealType=0" + "&taskNum=" + taskNum
				+ "&mediaName=" + URLEncoder.encode(mediaFile.getName())
				+ "&totalParts=1";
	}

	/**
	 * 上传一个多媒体文件块
	 * 
	 * @param media
	 *            打媒体文件对象
	 * @param httpParam
	 *            上传时所需参数。
	 * @return 远程上传后返回的结果。
	 */
	public synchronized static CommonResult upload(MultimediaBO media,
			String httpParam) {
		// Stays -1 unless a block is read, so a failed skip or read falls into the error return
		// below.
		int offset = -1;
		CommonResult crResult = new CommonResult();

		// Preset to failure so that the generic catch, which only logs, still reports -1.
		crResult.setErrorCode(-1);

		// In this mode success is reported without opening the file or posting.
		if (SysConfig.isDBdata()) {
			try {
				crResult.setErrorCode(0);
			} catch (Exception e) {
				Logger.error(TAG, "Exception when InsertInto toPublicReportMedia."
						+ e);
			}
		} else {
			FileInputStream fis = null;
			try {
				// This stream is closed in the finally block, also on the early return below.
				fis = new FileInputStream(new File(
						media.getFile()));
				InputStream is = fis;
				// Multi-part media send one block per call: with block size 65536 and 2 parts
				// done, 131072 bytes are skipped and up to 65536 are read. The last block may be
				// shorter, and offset carries its length.
				if (media.getTotalParts() > 1) {
					byte[] data = new byte[SysConfig.getMediaBlockSize()];

					try {
						// 跳过已上传的分块，读取下一块
						fis.skip(media.getUploadedParts()
								* SysConfig.getMediaBlockSize());
						offset = fis.read(data);
					} catch (IOException e) {
						Logger.error(TAG, "IOException when dealing media block.", e);
					}

					// A non-positive count (end of file or read error) returns -1 before anything
					// is posted.
					if (offset > 0) {
						is = new ByteArrayInputStream(data, 0, offset);
					} else {
						crResult.setErrorCode(-1);
						crResult.setErrorDesc("处理多媒体分块时异常.");
						return crResult;
					}
				}

				// Single-part media stream the whole file; multi-part media post only the block
				// just read.
				crResult = DataAccessFacade.getInstance().postData(httpParam,
						is);
			} catch (OutOfMemoryError e) {
				Logger.error(TAG, "OutOfMemoryError when uploading.");
				crResult.setErrorCode(-1);
			} catch (FileNotFoundException e) {
				Logger.error(TAG, "FileNotFoundException when uploading.", e);
				crResult.setErrorCode(-1);
				crResult.setErrorDesc("未找到多媒体文件[" + media.getFile() + "]");
			} catch (Exception e) {
				Logger.error(TAG, "Exception when uploading." + e);
			} finally {
				if (null != fis) {
					try {
						fis.close();
					} catch (IOException e) {
						// 释放资源，防止泄露
					}
				}
			}
		}

		return crResult;
	}

	/**
	 * 上报头像
	 * 
	 */
	public synchronized static CommonResult uploadHeadImage(String filePath,
			String cellPhone) {
		CommonResult crResult = new CommonResult();
		// Preset to failure; postData's result replaces it when the post goes ahead.
		crResult.setErrorCode(-1);
		File file = new File(filePath);
		FileInputStream is = null;

		String httpParam = "reqType=uploadHeadImage&mediaName="
				+ URLEncoder.encode(file.getName()) + "&sCellPhone="
				+ URLEncoder.encode(cellPhone);

		if (SysConfig.isDBdata()) {
			try {
				crResult.setErrorCode(0);
			} catch (Exception e) {
				Logger.error(TAG, "Exception when InsertInto toPublicReportMedia."
						+ e);
			}
		} else {

			try {
				// A missing file is still posted, without mediaSize and with a null stream.
				if (file.exists()) {
					httpParam += "&mediaSize=" + file.length();
					is = new FileInputStream(file);
				}

				crResult = DataAccessFacade.getInstance().postData(httpParam, is);
			} catch (FileNotFoundException e) {
				Logger.error(TAG, "FileNotFoundException when uploading.", e);
				crResult.setErrorCode(-1);
				crResult.setErrorDesc("未找到多媒体文件[" + filePath + "]");
			} finally {
				if (null != is) {
					try {
						is.close();
					} catch (Exception e) {
						e.printStackTrace();// 释放资源，防止泄露
					}
				}
			}
		}

		return crResult;
	}

	public static boolean uploadToURLNoResize(String filePath, int mediatype) {
		return uploadToURLNoResize(filePath, mediatype, null);
	}

	public static boolean uploadToURLNoResize(String filePath, int mediatype,
			String relationInfo) {
		// Passes an empty server path and no resize; the resize flag is only carried through to
		// upload(String, int, String, boolean).
		return uploadToURL(filePath, mediatype, "", relationInfo, false);
	}

	public static boolean uploadToURL(String filePath, int mediatype,
			String serverMediaPath, String relationInfo, boolean resize) {
		CommonResult crResult = uploadToURLForRes(filePath, mediatype,
				serverMediaPath, relationInfo, resize);
		// True only for error code 0.
		return (crResult.getErrorCode() == 0);
	}

	@SuppressWarnings("static-access")
	public static CommonResult uploadHead(String filePath) {
		// Sends a head image as media type 0 to a fixed server path, with fixed relation fields.
		return uploadToURLForRes(filePath, 0,  "Public/Media/HEAD/","isHead=1&relationID=0&isPublic=1", false);
	}

	public static CommonResult uploadToURLForRes(String filePath, int mediatype,
			String serverMediaPath, String relationInfo, boolean resize) {
		InfoPersonalDAO ipdao = new InfoPersonalDAO();
		InfoPersonalBO ipbo = ipdao.queryCurinfoPersonal(); // 查询当前用户信息
		// humanID comes from the current user record.
		int humanid = ipbo.getId();

		File file = new File(filePath);
		String httpParam = "reqType=uploadToHttpUrl" + "&humanID=" + humanid
				+ "&mediaName=" + URLEncoder.encode(file.getName())
				+ "&serverMediaPath=" + URLEncoder.encode(serverMediaPath)
				+ "&mediaType=" + mediatype;

		if (null != relationInfo && !"".equals(relationInfo)) {
			// relationInfo is appended raw, so it must already be encoded "key=value" pairs.
			httpParam += ("&" + relationInfo);
		}

		return upload(filePath, mediatype, httpParam, resize);
	}

	public static CommonResult upload(String filePath, int mediatype,
			String httpParam, boolean resize) {
		Logger.info(TAG, "upload上传多媒体:" + filePath + "," + mediatype + ","
				+ httpParam);

		FileInputStream is = null;
		CommonResult crResult = new CommonResult();

		// A missing file or out-of-memory error is only logged, and the caller then gets the
		// freshly constructed result instead of a server reply.
		try {
			is = new FileInputStream(new File(filePath));
			crResult = DataAccessFacade.getInstance().postData(httpParam, is);
		} catch (OutOfMemoryError e) {
			Logger.error(TAG, "OutOfMemoryError when uploading.");
		} catch (FileNotFoundException e) {
			Logger.error(TAG, "FileNotFoundException when uploading.", e);
		} finally {
			if (null != is) {
				try {
					is.close();
				} catch (IOException e) {
					// 释放资源，防止泄露
				}
			}
		}
		return crResult;
	}

	public static boolean resizePic(String file, String photoPath, int pixel) {
		// Scales the image with resizePic, then writes it as JPEG at quality 80. The method
		// returns false if decoding gives null, compress fails or writing throws.
		Bitmap bitmap = resizePic(file, pixel);

		boolean isOk = false;

		if (bitmap != null) {
			FileOutputStream fos = null;
			try {
				File photoFile = new File(photoPath);
				fos = new FileOutputStream(photoFile);
				int quality = 80;
				isOk = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
				Logger.debug(TAG, "[resizePic]调整后图片大小为"
						+ (photoFile.length() / 1024) + "KB");
			} catch (Exception e) {
				Logger.error(TAG, "[resizePic]保存调整大小后的图片失败, srcFilePath=" + file
						+ "; distFilePath=" + photoPath, e);
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return isOk;
	}

	/**
	 * 调整图片大小
	 * 
	 * @param file
	 *            原图文件路径
	 * @param pixel
	 *            需要调整到的大小
	 */
	@SuppressWarnings("deprecation")
	public static Bitmap resizePic(String file, int pixel) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// Read before decoding so the target sizes can be swapped after rotation.
			int bd = getBitmapDegree(file);// 取旋转tag值，决定调整宽高

			// 读取出图片原来的宽高
			BitmapFactory.decodeFile(file, options);
			int w = options.outWidth;
			int h = options.outHeight;
			options.inJustDecodeBounds = false;

			int picWidth;
			int picHeight;

			// 以原图宽高和需要调整到的大小，算出对应的inSampleSize
			if (w > h) {
				// 取的是宽
				picHeight = (pixel * h) / w;
				if ((picHeight % 2) != 0) {
					picHeight = picHeight + 1;
				}

				options.inSampleSize = (w * 10 / pixel) / 10;
				picWidth = pixel;
			} else {
				picWidth = (pixel * w) / h;

				if ((picWidth % 2) != 0) {
					picWidth = picWidth + 1;
				}
				options.inSampleSize = (h * 10 / pixel) / 10;
				picHeight = pixel;
			}

			// 设置好缩放比例后，加载图片进内存
			FileInputStream sFileIn = new FileInputStream(file);
			try {
				bitmap = BitmapFactory.decodeStream(sFileIn, null, options);
				if (bd > 0) {
					Matrix matrix = new Matrix();
					matrix.postRotate(bd);
					// Rotates by the EXIF angle, then swaps the targets so they match the rotated
					// orientation. A 180° turn keeps the orientation, so the targets stay.
					bitmap = Bitmap.createBitmap(bitmap, 0, 0,
							bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					if (bd != 180) {
						int tpW = picWidth;
						picWidth = picHeight;
						picHeight = tpW;
					}
				}

				// Scales only when a side is over target, and scales to the exact target pair. In
				// the example, 4000x3000 decoded at 1/2 gives 2000x1500, which is scaled to
				// 1024x768. A null decode throws here and ends as null from the outer catch.
				if (bitmap.getWidth() > picWidth || bitmap.getHeight() > picHeight) {
					// 当前Bitmap的长宽大于要求的长宽:
					bitmap = Bitmap.createScaledBitmap(bitmap, picWidth, picHeight, true);
					
				}

				Logger.debug(TAG, "[resizePic]调整后图片大小为width="
						+ bitmap.getWidth() + "; height=" + bitmap.getHeight());
			} catch (OutOfMemoryError e) {
				Logger.error(TAG,
						"[resizePic]内存溢出，将使用默认大小[640]来调整图片，调整后的宽高将<=640。");

				if (bitmap != null) {
					bitmap.recycle();
				}

				// Fallback sample size: max side / 640, plus one unless a multiple of 10. 4000
				// gives 6 then 7, and 6400 gives 10. This bitmap is returned without rotation or
				// exact scaling.
				int maxWLen = w > h ? w : h;
				// 按默认大小640重新计算inSampleSize
				int newInSampleSize = maxWLen / 640;
				options.inSampleSize = newInSampleSize % 10 == 0 ? newInSampleSize
						: newInSampleSize + 1;

				try {
					// Retries by decoding the file again from its start.
					bitmap = BitmapFactory.decodeFile(file, options);
				} catch (OutOfMemoryError e1) {
					Logger.error(TAG, "[resizePic]内存溢出，原始图片 srcFilePath=" + file
							+ "太大。");
					return null;
				}
			} finally {
				// Runs on every path through the decode, including the early null return; an
				// IOException from close reaches the outer catch.
				sFileIn.close();
			}
		} catch (Exception e) {
			Logger.error(TAG, "[resizePic]调整图片大小失败, srcFilePath=" + file + "; toSize="
					+ pixel, e);
			return null;
		}

		return bitmap;
	}

	/**
	 * Returns {width, height} as left in outWidth and outHeight by a bounds-only decode; null only
	 * if an exception is thrown.
	 */
	public static int[] getPicSize(String file) {
		int[] wh = null;
		try {
			wh = new int[2];
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;// 设置成了true,不占用内存，只获取bitmap宽高
			BitmapFactory.decodeFile(file, options);

			wh[0] = options.outWidth;
			wh[1] = options.outHeight;
		} catch (Exception e) {
			wh = null;
		}
		return wh;
	}

	/**
	 * Maps EXIF orientation to 90, 180 or 270 degrees; flipped or transposed orientations, a
	 * missing tag and read errors all give 0.
	 */
	public static int getBitmapDegree(String fullPath) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(fullPath);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

}
