/*
 * Static helpers for photos, videos and the system media store: they load, shrink, rotate and
 * watermark JPEG photos, measure wrapped text, build per-record folder paths, take video
 * thumbnails, and add or remove MediaStore entries. The static mediaContext must be assigned
 * before any resource, content-resolver or broadcast call, because those calls read it directly.
 * Photo work goes through resizePic(String,int), which reads the EXIF rotation via
 * getBitmapDegree. The file-writing resizePic wraps it, and doWatermark falls back to it when
 * memory runs out. The insert and delete helpers pick a MediaStore table through getContentUri
 * from a 0/1/2 type code, and an insert can trigger refreshMediaFile to broadcast a media scan.
 */
package cn.com.pelrara.publicinspect.multimedia;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.constance.Format;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MultimediaTools
{
    /**
     * Shared context read without a null check by getDrawable, refreshMediaFile and the insert and
     * delete helpers. Until it is set, those calls fail. getDrawable catches only a
     * missing-resource error, so there the NullPointerException reaches the caller.
     */
    public static Context mediaContext;
    
    /**
     * 獲取圖片
     * 
     * @param resourceId
     *            <reference label="資源id" />
     * @return <return label="圖片對象" />
     */
    public static Drawable getDrawable(int resourceId)
    {
        Drawable drawable = null;
        try
        {
            // Only a missing resource id becomes null for the caller; any other runtime failure
            // propagates.
            drawable = mediaContext.getResources().getDrawable(resourceId);
        }
        catch(Resources.NotFoundException e)
        {
            drawable = null;
        }
        return drawable;
    }
    
    /**
     * 調整圖片的大小並以JPEG格式保存
     * <p/>
     * 
     * @param srcFilePath
     *            : 原圖片
     * @param distFilePath
     *            : 調整大小後的圖片
     * @param toSize
     *            : 調整後圖片的最大寬度或者高度
     * @return true:保存成功
     */
    public static boolean resizePic(final String srcFilePath, final String distFilePath, final int toSize)
    {
        // A missing source fails fast with false, so the destination file is never created or
        // truncated in that case.
        if(!new File(srcFilePath).exists())
        {
            Logger.debug("[MultimediaTools]", "[resizePic]图片[" + srcFilePath + "]不存在");
            return false;
        }
        // The whole image is decoded, rotated and scaled in memory before the destination is
        // opened, so distFilePath may even name the source file. A null bitmap from any decode
        // failure returns false.
        Bitmap bitmap = resizePic(srcFilePath, toSize);
        if(bitmap == null)
        {
            return false;
        }
        FileOutputStream out = null;
        try
        {
            File file = new File(distFilePath);
            out = new FileOutputStream(file);
            // JPEG at quality 80. The result is compress's own success flag, and the finally block
            // closes the stream whichever way this block exits.
            boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            Logger.debug("[MultimediaTools]", "[resizePic]调整后图片大小为" + file.length() / 1024 + "KB");
            return result;
        }
        catch(Exception e)
        {
            Logger.error("[MultimediaTools]", "[resizePic]保存调整大小后的图片失败"
                                                      + ", srcFilePath=" + srcFilePath
                                                      + "; distFilePath=" + distFilePath, e);
            return false;
        }
        finally
        {
            if(out != null)
            {
                try
                {
                    out.close();
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * 按指定的最大宽高调整图片大小，并根据EXIF信息旋转图片。
     * 内存溢出时改用默认大小[640]重新读取图片。
     * 
     * @param srcFilePath
     *            图像的路径
     * @param toSize
     *            调整后图像的最大宽度或者高度
     * @return 调整后的图像，失败时返回null
     */
    public static Bitmap resizePic(String srcFilePath, int toSize)
    {
        Bitmap bitmap = null;
        try
        {
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            // The first pass reads only the header: no pixels are allocated, decodeFile returns
            // null, and only outWidth and outHeight are filled.
            bmOptions.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeFile(srcFilePath, bmOptions);
            // The EXIF rotation is 0 when the tag is absent or unreadable. It decides below
            // whether the targets swap and whether the decoded image is rotated.
            int angle = getBitmapDegree(srcFilePath);
            int newWidth = 0;
            int newHeight = 0;
            int sampleRatio = 0;
            
            newWidth = bmOptions.outWidth;
            newHeight = bmOptions.outHeight;
            int srcWidth = newWidth;
            int srcHeight = newHeight;
            
            bmOptions.inJustDecodeBounds = false;
            // The longer side becomes toSize and the other side scales in proportion, rounded up
            // to an even number; sampleRatio is kept times ten to hold one decimal. Example,
            // 4000x3000 with toSize 800: newHeight = 800*3000/4000 = 600, sampleRatio =
            // 4000*10/800 = 50, newWidth = 800. A square image takes the else branch.
            if(newWidth > newHeight)// 宽大于高，宽度取toSize
            {
                newHeight = toSize * newHeight / newWidth;
                if(newHeight % 2 != 0)
                {
                    newHeight += 1;
                }
                sampleRatio = newWidth * 10 / toSize;
                newWidth = toSize;
            }
            else// 高大于等于宽，高度取toSize
            {
                // Example, 3000x4000 with toSize 999: newWidth = 999*3000/4000 = 749, made even as
                // 750; sampleRatio = 4000*10/999 = 40; newHeight = 999.
                newWidth = toSize * newWidth / newHeight;
                if(newWidth % 2 != 0)
                {
                    newWidth += 1;
                }
                sampleRatio = newHeight * 10 / toSize;
                newHeight = toSize;
            }
            // A 90 or 270 degree EXIF rotation swaps the target width and height. A 180-degree turn
            // does not change the shape, so no swap happens.
            if(angle == 90 || angle == 270)
            {
                int tmpWidth = newWidth;
                newWidth = newHeight;
                newHeight = tmpWidth;
            }
            // Dropping the tenths rounds the subsample factor down (50 gives 5, 40 gives 4), so
            // the decode is never smaller than the target. BitmapFactory may round the factor
            // further down to a power of two, which only enlarges the decode. A source smaller
            // than toSize gives 0, which BitmapFactory treats like 1.
            bmOptions.inSampleSize = sampleRatio / 10;
            // The stream is closed once decoding is done, in both the normal path and the fallback
            // path.
            FileInputStream fis = new FileInputStream(srcFilePath);
            try
            {
                bitmap = BitmapFactory.decodeStream(fis, null, bmOptions);
                // Rotation happens before the size check, so a 90 or 270 image is compared against
                // the already swapped targets. Example, 4000x3000 at angle 90 with toSize 800:
                // decoded 800x600, rotated to 600x800, targets 600x800, so no further scaling.
                if(angle > 0)
                {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(angle);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                
                // 仅在超出目标宽高时缩放
                if(bitmap.getWidth() > newWidth || bitmap.getHeight() > newHeight)
                {
                    bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
                }
                Logger.debug("[MultimediaTools]", "[resizePic]调整后图片大小为width=" + bitmap.getWidth() + "; height=" + bitmap.getHeight());
            }
            catch(OutOfMemoryError e)
            {
                // Only an out-of-memory error in the decode, rotate or scale steps lands here. The
                // retry ignores toSize and aims for a longest side near 640.
                Logger.error("[MultimediaTools]", "[resizePic]内存溢出，将使用默认大小[640"
                                                          + "]来调整图片，调整后的宽高将<=640。");
                if(bitmap != null)
                {
                    bitmap.recycle();
                }
                int base = srcWidth > srcHeight ? srcWidth : srcHeight;
                base = base / 640;
                // The factor is the longest side divided by 640, plus one unless it is a multiple
                // of ten. Example, 4000x3000: 4000/640 = 6, and 6 % 10 != 0, so inSampleSize = 7.
                // This path applies no rotation and no exact scaling.
                bmOptions.inSampleSize = base % 10 != 0 ? base + 1 : base;
                try
                {
                    // 原流已被部分读取，需重新打开
                    fis.close();
                    fis = new FileInputStream(srcFilePath);
                    bitmap = BitmapFactory.decodeStream(fis, null, bmOptions);
                }
                catch(OutOfMemoryError e2)
                {
                    Logger.error("[MultimediaTools]", "[resizePic]内存溢出，原始图片 srcFilePath=" + srcFilePath + "太大。");
                    // A second out-of-memory error gives up, and the caller gets null.
                    bitmap = null;
                }
            }
            finally
            {
                try
                {
                    fis.close();
                }
                catch(IOException e3)
                {
                    e3.printStackTrace();
                }
            }
        }
        catch(Exception e)
        {
            // Any other exception is logged and turns into null. This covers a missing file, and
            // an undecodable one whose null bitmap is dereferenced later on.
            Logger.error("[MultimediaTools]", "[resizePic]调整图片大小失败"
                                                      + ", srcFilePath=" + srcFilePath
                                                      + "; toSize=" + toSize, e);
            return null;
        }
        return bitmap;
    }
    
    /**
     * <p>
     * 取得图片的实际大小（像素）
     * </p>
     * 
     * @param picPath
     *            ：图片在SD卡中的完整路径
     * @return int[0] = 图片宽度，int[1] = 图片高度
     */
    public static int[] getPicSize(String picPath)
    {
        int[] picSize = null;
        try
        {
            picSize = new int[2];
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Only the bounds are decoded, so this is cheap even for large photos, and no EXIF
            // rotation is applied. The array is returned even when the file cannot be decoded,
            // holding whatever the options carry then. null comes back only if an exception
            // escapes.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picPath, opts);
            picSize[0] = opts.outWidth;
            picSize[1] = opts.outHeight;
        }
        catch(Exception e)
        {
            picSize = null;
        }
        return picSize;
    }
    
    /**
     * <p>
     * 給圖片上增加水印
     * </p>
     * 
     * @param picUrl
     *            ：需要增加水印的圖片路徑
     * @return true:圖片增加水印成功
     */
    public static boolean doWatermark(String picUrl)
    {
    	// A config value of "no", in any case, turns watermarking off and counts as success.
    	// Otherwise the same string is parsed below into optional style attributes and the text.
    	if("no".equalsIgnoreCase(SysConfig.getPhotoWaterMark()))
    	{
    		return true;
    	}
    	Logger.debug("[MultimediaTools]", "[doWatermark]begin: " + picUrl);
        boolean result = false;
        Bitmap bitmap = null;
        Bitmap watermarkBitmap = null;
        File file = null;
        String content = null;
        String location = null;
        String[] attrArray = null;
        Paint bggroundpaint = null;
        Paint paint = null;
        try
        {
            file = new File(picUrl);
            if(!file.exists())
            {
                return false;
            }
            Logger.debug("[MultimediaTools]", "[doWatermark]增加水印前，图片大小为" + file.length() / 1024 + "KB");
            
            //把当前日期拼接到水印内容上,如果content中不包含此内容则不拼接
            String defaultFormat = Format.DATA_FORMAT_YMDHMS_EN.toString();
            // Every "date" substring in the text is later replaced by the current time in this
            // pattern.
            SimpleDateFormat sdf = new SimpleDateFormat(defaultFormat);
            String nameAndDate = sdf.format(new Date());
            //获取照片水印配置信息            
            content = SysConfig.getPhotoWaterMark();
            // Config layout: style fields separated by "$", then the "*#*" marker, then the text.
            // Without the marker the whole value is text and the default style applies. Example:
            // "serif$bold$#FF0000$30$#000000$rightbottom*#*date" yields six fields (family,
            // weight, text color, size, background color, position) and the text "date".
            if(content.contains("*#*"))
            {
                String attr = content.substring(0, content.indexOf("*#*"));
                attrArray = attr.split("\\$");
                content = content.substring(content.indexOf("*#*") + 3);
            }
            //拼接当前采集时间
            if(content.contains("date"))
            {
                // replace swaps all occurrences, so any longer word containing "date" is altered
                // too.
                content = content.replace("date", nameAndDate);
            }
			if (content.contains("pic")) {
				// 暂不处理pic占位符
			}
            
            // With fewer than four fields the whole attribute set is ignored, including background
            // and position.
            if(attrArray != null && attrArray.length >= 4)
            {
                try
                {
                    paint = new Paint();//建立画笔
                    // Field 1 equal to "bold", in any case, picks bold; anything else picks
                    // normal. An unparsable color gives white.
                    Typeface typeface = Typeface.create(attrArray[0], "bold".equalsIgnoreCase(attrArray[1]) ? Typeface.BOLD : Typeface.NORMAL);
                    paint.setTypeface(typeface);//常规的Typeface变量，代表了字型、字体、样式等资讯
                    try
                    {
                        paint.setColor(Color.parseColor(attrArray[2]));
                    }
                    catch(Exception e)
                    {
                        paint.setColor(Color.WHITE);//白色字体
                    }
                    paint.setTextSize(TypeConvert.parseInt(attrArray[3], 25));//字体大小
                }
                catch(Exception e)
                {
                    // On any other failure the partial paint is discarded so the default style
                    // applies, while background and position are still read from the fields.
                    Logger.error("[MultimediaTools]", "[doWatermark]加载配置失败" + attrArray.toString(), e);
                    paint = null;
                }
                // A background band is drawn only when a fifth, non-empty field exists; an
                // unparsable color gives blue.
                if(attrArray.length >= 5 && attrArray[4] != null && !"".equals(attrArray[4]))
                {
                    bggroundpaint = new Paint();
                    try
                    {
                        bggroundpaint.setColor(Color.parseColor(attrArray[4]));
                    }
                    catch(Exception e)
                    {
                        bggroundpaint.setColor(Color.BLUE);//蓝色背景
                    }
                }
                if(attrArray.length >= 6 && attrArray[5] != null && !"".equals(attrArray[5]))
                {
                    location = attrArray[5];
                }
            }
            if(paint == null)
            {
                // Default style, used when no usable attributes were given: bold, yellow, size 25.
                paint = new Paint();//建立画笔
                Typeface typeface = Typeface.create("黑体", Typeface.BOLD);
                paint.setTypeface(typeface);//常规的Typeface变量，代表了字型、字体、样式等资讯
                paint.setColor(Color.YELLOW);
                paint.setTextSize(25);
            }
            // The target long side for the fallback shrink when the full-size photo cannot fit in
            // memory.
            int newWidth = SysConfig.getPhotoWidtHeigth();
            
            try
            {
                // The photo is decoded without EXIF rotation, so the watermark lands on the image
                // as stored; only the fallback through resizePic rotates. The ARGB_8888 layer
                // matches the photo's size, so two full-size copies are held at once.
                bitmap = BitmapFactory.decodeFile(picUrl);// 读取原始图片
                watermarkBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);// 建立與原始圖片等大的圖層
            }
            catch(OutOfMemoryError e)
            {
                // 内存溢出时缩小图片后重试
                Logger.debug("[MultimediaTools]", "[doWatermark]内存溢出[sourceFile=" + picUrl + "], 缩小图片为." + newWidth);
                // Either allocation can throw. Any decoded bitmap is freed first, then resizePic
                // supplies a smaller, EXIF-rotated copy. If resizePic returns null, the next line
                // throws a NullPointerException, which the outer catch turns into false.
                if(bitmap != null)
                {
                    bitmap.recycle();
                    bitmap = null;
                }
                bitmap = resizePic(picUrl, newWidth);
                watermarkBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            }
            // The same shrink path runs if the layer is still missing with no error raised.
            if(watermarkBitmap == null)
            {
                if(bitmap != null)
                {
                    bitmap.recycle();
                    bitmap = null;
                }
                bitmap = resizePic(picUrl, newWidth);
                watermarkBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(watermarkBitmap);// 建立畫布
            // The photo is drawn unscaled at the origin and all text goes on top of it; only
            // watermarkBitmap is saved.
            canvas.drawBitmap(bitmap, 0, 0, null);// 将原始图加入画布
            
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // The line height is the font's top-to-bottom extent. It is also the first baseline
            // when no position applies (top = textWidth), which leaves room for ascenders. Lines
            // are spaced textWidth + 5 px apart.
            int textWidth = fm.bottom - fm.top;
            int spacingWidth = 5;//line spacing
            String printContent = content;
            // breakText counts how many leading characters fit in the photo width, and enterIndx
            // finds the first explicit line break. Both drive the wrapping loop below.
            int length = paint.breakText(printContent, true, bitmap.getWidth(), null);
            int enterIndx = printContent.indexOf("\n");
            
            int i = 0, left = 0, top = textWidth; //left means left space,top means top space;
            // The block size is measured only when positioning or a background needs it. It uses
            // the same 5 px spacing and photo width as the drawing loop: [0] is the widest wrapped
            // line and [1] the block height.
            if((location != null && !"".equals(location)) || bggroundpaint != null)
            {
                int[] lengthHeight = calWidthHeight(printContent, paint, spacingWidth, bitmap.getWidth());
                if(location != null && !"".equals(location))
                {
                    // Horizontal position is matched by prefix (right, center, else left) and
                    // vertical position by suffix (bottom, center, else top), case-insensitively;
                    // "centerbottom", for example, centers at the foot. "lefttop" or an unmatched
                    // name keeps the top-left default, and a block larger than the photo is
                    // clamped to 0.
                    if(!"lefttop".equalsIgnoreCase(location))
                    {
                        if(location.toUpperCase().startsWith("right".toUpperCase()))
                        {
                            left = bitmap.getWidth() - lengthHeight[0];
                        }
                        else if(location.toUpperCase().startsWith("center".toUpperCase()))
                        {
                            left = (bitmap.getWidth() - lengthHeight[0]) / 2;
                        }
                        if(location.toUpperCase().endsWith("bottom".toUpperCase()))
                        {
                            // top is the first baseline. Example: height 1000, line height 30, two
                            // wrapped lines, so the block height is 1*(30+5)+30 = 65, and top =
                            // 1000 - 65 + 15 = 950.
                            top = bitmap.getHeight() - lengthHeight[1] + textWidth / 2;
                        }
                        else if(location.toUpperCase().endsWith("center".toUpperCase()))
                        {
                            top = (bitmap.getHeight() - lengthHeight[1]) / 2 + textWidth / 2;
                        }
                        if(left < 0)
                        {
                            left = 0;
                        }
                        if(top < 0)
                        {
                            top = 0;
                        }
                    }
                }
                if(bggroundpaint != null)
                {
                    bggroundpaint.setStyle(Paint.Style.FILL);
                    // The band starts one line height above the first baseline and spans the block
                    // height, shifted up by half a line. Continuing the example: it runs from y
                    // 920 to 950 - 15 + 65 = 1000, the photo's bottom edge.
                    Rect rect = new Rect(left, top - textWidth, left + lengthHeight[0], top - textWidth / 2 + lengthHeight[1]);
                    canvas.drawRect(rect, bggroundpaint);
                }
            }
            
            // Each pass emits one line: text up to an explicit newline if the newline falls inside
            // the part that fits (the newline itself is dropped), otherwise the characters that
            // fit. The loop ends once the rest fits on one line with no newline, and that rest is
            // drawn afterwards. Example, with room for 10 chars and "AB\nCDEFGHIJKLMN": "AB", then
            // "CDEFGHIJKL", then "MN" after the loop.
            while(true)
            {
                //print until all content is done or more than one line.
                if(length >= printContent.length() && enterIndx < 0)
                {
                    break;
                }
                else
                {
                    String sub = null;
                    if(enterIndx >= 0 && length > enterIndx)
                    {
                        //contains enter
                        sub = printContent.substring(0, enterIndx);
                        printContent = printContent.substring(enterIndx + 1);
                    }
                    else
                    {
                        sub = printContent.substring(0, length);
                        printContent = printContent.substring(length);
                    }
                    // Line i sits i * (line height + 5) below the first baseline, and every line
                    // shares the same left edge.
                    canvas.drawText(sub, left, top + i * (textWidth + spacingWidth), paint);
                    i++;
                    length = paint.breakText(printContent, true, bitmap.getWidth(), null);
                    enterIndx = printContent.indexOf("\n");
                }
            }
            
            if(printContent.length() > 0)
            // 剩余内容不足一行
            {
                canvas.drawText(printContent, left, top + i * (textWidth + spacingWidth), paint);
            }
            // 保存图片
            File tmpFile = new File(picUrl + ".tmp");
            tmpFile.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(tmpFile);
            BufferedOutputStream bufferOutputStream = new BufferedOutputStream(fileOutputStream, 8192);
            watermarkBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bufferOutputStream);
            bufferOutputStream.flush();
            bufferOutputStream.close();
            file.delete();
            file = new File(picUrl);
            if(!tmpFile.renameTo(file))
            {
                throw new IOException("rename failed: " + tmpFile.getPath());
            }
            Logger.debug("[MultimediaTools]", "[doWatermark]增加水印完成，图片大小为" + file.length() / 1024 + "KB");
            result = true;
        }
        catch(Exception e)
        {
            Logger.error("[MultimediaTools]", "[doWatermark] " + e.getMessage());
            result = false;
        }
        finally
        {
            // Both bitmaps are recycled on every exit path, including one that came from
            // resizePic.
            if(bitmap != null)
            {
                bitmap.recycle();
                bitmap = null;
            }
            if(watermarkBitmap != null)
            {
                watermarkBitmap.recycle();
                watermarkBitmap = null;
            }
        }
		return result;
    }
    
    /***
     * 
     * 计算文字占用的大小
     * 
     * @param text
     * @param paint
     * @param lineSpace
     *            行距
     * @param totalWidth
     *            折行的宽度
     * @return int[0]:最長一行的宽度 int[1]:折行數 * (字元高度 + 行距) + 字元高度
     */
    public static int[] calWidthHeight(String text, Paint paint, int lineSpace, int totalWidth)
    {
        //计算字符高度
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int textHeight = fm.bottom - fm.top;
        //将字元宽度保存于float数组中
        float[] width = new float[text.length()];
        
        // breakText writes only width[0], the measured width of the characters that fit; the rest
        // of the array stays unused. length is how many leading characters fit in totalWidth.
        int length = paint.breakText(text, true, totalWidth, width);
        String output = null;
        
        int enterIndx = text.indexOf("\n");
        // Uses the same wrapping rule as doWatermark's drawing loop, so both agree on the line
        // count. height counts the lines cut inside the loop, and the remainder left afterwards
        // supplies the extra textHeight term.
        if(length < text.length() || enterIndx >= 0)
        {
            //走这里表示文字超过一行
            int height = 0;
            //先算出最长的一行，是以px为单位的
            int longest = 0;
            while(true)
            {
                //print until all content is done or more than one line.
                if(length >= text.length() && enterIndx < 0)
                {
                    break;
                }
                else
                {
                    if(enterIndx >= 0 && length > enterIndx)
                    {
                        //contains enter
                        output = text.substring(0, enterIndx);
                        text = text.substring(enterIndx + 1);
                    }
                    else
                    {
                        output = text.substring(0, length);
                        text = text.substring(length);
                    }
                    height++;
                    // Re-measures the line just cut so that width[0] holds its pixel width, and
                    // longest keeps the widest, rounded up.
                    paint.breakText(output, true, totalWidth, width);
                    if(longest < width[0])
                    {
                        longest = (int)Math.ceil(width[0]);
                    }
                    length = paint.breakText(text, true, totalWidth, null);
                    enterIndx = text.indexOf("\n");
                }
            }
            int[] result = new int[2];
            result[0] = longest;
            // Example: three lines with textHeight 30 and lineSpace 5. The loop cuts two lines, so
            // the height is 2*(30+5)+30 = 100.
            result[1] = height * (textHeight + lineSpace) + textHeight;
            return result;
            
        }
        else
        {
            //走这里表示对应的只有一行
            
            int[] result = new int[2];
            // Single line: width[0] still holds the whole text's width from the first breakText
            // call.
            result[0] = (int)Math.ceil(width[0]);
            result[1] = textHeight;
            return result;
            
        }
        
    }
    
    /***
     * 
     * 根据recID生成其图片的相对路径
     */
    public static String calDirector(int recID)
    {
        String s = null;
        try
        {
            // Integer division splits the number before Math.round sees it, so the rounding
            // changes nothing. Example, recID 50712: year = 5, month = (50712 - 50000) / 100 = 7,
            // giving "05/07/Event50712/". Values of 10 or more are not padded.
            long year = Math.round(recID / 10000);
            long month = Math.round((recID - year * 10000) / 100);
            s = (year < 10 ? "0" + String.valueOf(year) : String.valueOf(year)) + "/"
                + (month < 10 ? "0" + String.valueOf(month) : String.valueOf(month))
                + "/Event" + recID + "/";
        }
        catch(Exception e)
        {
            Logger.error("[MultimediaTools]", "[calDirector]recID=" + recID + "获取图片的完整路径时失败：" + e.getMessage(), e);
            s = null;
        }
        return s;
    }
    
    /**
     * <p>
     * 将调用系统相机时拍摄的照片插入至Photo Gallery
     * </p>
     * 
     * @param filePath
     *            :照片在sdCard上存储的路径
     */
    public static void insertPhotoIntoSystem(String filePath)
    {
        // Always requests a media scan after a new insert, and the boolean result is dropped; the
        // video variant below does the same with type 2.
        MultimediaTools.insertMediaIntoSystem(filePath, true, 0);
    }
    
    public static void insertVideoIntoSystem(String filePath)
    {
    	MultimediaTools.insertMediaIntoSystem(filePath, true, 2);
    }
    
    /**
     * <p>
     * 刷新媒体文件，让系统马上知道有媒体文件更新了
     * </p>
     * 
     * @param filePath
     *            : 媒体文件路径
     */
    public static void refreshMediaFile(String filePath)
    {
        if(filePath != null && !"".equals(filePath) 
           && filePath.startsWith(Directory.SDCARD_PATH.toString()))
        {
            try
            {
                final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath));
                mediaContext.sendBroadcast(intent);
            }
            catch(Exception e)
            {
                Logger.error("[MultimediaTools]", "[scanMediaFile]刷新多媒体文件失败, filePath=" + filePath, e);
            }
        }
        else
        {
            Logger.warn("[MultimediaTools]", "[scanMediaFile]非法的刷新文件：filePath=" + filePath);
            return;
        }
    }
    
    /**
     * Thin wrappers that fix the type code: 0 for images, 1 for audio, 2 for video.
     */
    public static void deletePhotoFromSystem(String filePath)
    {
        deleteMediaFromSystem(filePath, 0);
    }
    
    public static void deleteAudioFromSystem(String filePath)
    {
        deleteMediaFromSystem(filePath, 1);
    }
    
    public static void deleteVideoFromSystem(String filePath)
    {
        deleteMediaFromSystem(filePath, 2);
    }
    
    /**
     * <p>
     * 在系統的多媒體數據庫中刪除相關記錄，並刪除文件
     * </p>
     * 
     * @param strPath
     *            ：文件存儲的路徑
     * @param mediaType
     *            : 文件类型， 0-圖片； 1-語音； 2-視頻
     */
    public static boolean deleteMediaFromSystem(String strPath, int mediaType)
    {
        boolean result = false;
        try
        {
            File file = new File(strPath);
            Uri uri = getContentUri(mediaType);
            // Removes every row whose DATA column equals the path, then the file itself. Neither
            // the row count nor File.delete's result is checked, so true means only that no
            // exception occurred.
            mediaContext.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { strPath });
            file.delete();
            Logger.info("[MultimediaTools]", "[deleteMediaFromSystem]delete camera file:" + file.getName());
            result = true;
        }
        catch(Exception e)
        {
            Logger.error("[MultimediaTools]", "[deleteMediaFromSystem]从系统删除多媒体失败" + ", type=" + mediaType
                                                      + ", strPath=" + strPath, e);
            return false;
        }
        return result;
    }
    
    /**
     * 把文件插入到多媒体系统库中
     * 
     * @param strPath
     *            : 文件路径
     * @param needRefresh
     *            : 是否需要重新刷新一下文件
     * @param type
     *            : 文件类型， 0-圖片； 1-語音； 2-視頻
     * @return true:成功或系统中已有记录
     */
    public static boolean insertMediaIntoSystem(String strPath, boolean needRefresh, int type)
    {
        try
        {
            Uri uri = getContentUri(type);
            Cursor c = null;
            // Only types 0 and 2 query and insert; type 1 or any other code goes straight to
            // returning true.
            if(type == 0)//图片
            {
                // The cursor is closed before returning.
                c = mediaContext.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?", new String[] { strPath }, null);
                // 系统中没有记录时才插入
                if(c == null || !c.moveToFirst())
                {
                    // The row stores the file name as both title and display name, the byte size,
                    // and the absolute path in DATA. DATA is the column the existence query and
                    // deleteMediaFromSystem match on.
                    ContentValues v = new ContentValues();
                    File file = new File(strPath);
                    v.put(MediaStore.Images.Media.TITLE, file.getName());
                    v.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
                    v.put(MediaStore.Images.Media.SIZE, file.length());
                    v.put(MediaStore.Images.Media.DATA, strPath);
                    mediaContext.getContentResolver().insert(uri, v);
                    if(needRefresh)
                    {
                        //重新扫描多媒体库文件，让系统识别到文件
                        MultimediaTools.refreshMediaFile(strPath);
                    }
                }
            }
            else if(type == 2)
            {
            	//视频
                c = mediaContext.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?", new String[] { strPath }, null);
                // 系统中没有记录时才插入
                if(c == null || !c.moveToFirst())
                {
                    ContentValues v = new ContentValues();
                    File file = new File(strPath);
                    v.put(MediaStore.Video.Media.TITLE, file.getName());
                    v.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
                    v.put(MediaStore.Video.Media.SIZE, file.length());
                    v.put(MediaStore.Video.Media.DATA, strPath);
                    mediaContext.getContentResolver().insert(uri, v);
                    if(needRefresh)
                    {
                        //重新扫描多媒体库文件，让系统识别到文件
                        MultimediaTools.refreshMediaFile(strPath);
                    }
                }
            }
            if(c != null)
            {
                c.close();
            }
            // true covers a new insert, an existing row and the skipped types alike.
            return true;
        }
        catch(Exception e)
        {
            Logger.error("[MultimediaTools]", "[insertMediaIntoSystem]插入至系统多媒体库失败"
                                                      + ", type=" + type 
                                                      + ", strPath=" + strPath, e);
            return false;
        }
    }
    
    /**
     * 0-圖片； 1-語音； 2-視頻；其它按圖片處理
     */
    private static Uri getContentUri(int type)
    {
        Uri uri = null;
        switch(type)
        {
            case 0:
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                break;
            case 1:
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                break;
            case 2:
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                break;
            default:
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                break;
        }
        return uri;
    }
    
    /**
     * 判断一个字符串是否以.mp4、.mpeg或.avi结尾
     */
    public static boolean isVideo(String fileAddress)
    {
        // The suffix checks are case-sensitive, so "clip.MP4" is not a video here, and a null
        // argument throws.
        return fileAddress.endsWith(".mp4") 
               || fileAddress.endsWith(".mpeg") 
               || fileAddress.endsWith(".avi");
    }
    
    /**
     * 判断一个字符串是否以.jpg、.png或.jpeg结尾
     */
    public static boolean isImage(String fileAddress)
    {
        // Also case-sensitive; suffixes such as ".gif" or ".JPG" return false.
        return fileAddress.endsWith(".jpg") 
               || fileAddress.endsWith(".png")
                   || fileAddress.endsWith(".jpeg");
    }
    
    /**
     * 获得视频的缩略图
     *
     * @param videoPath 视频的完整路径
     * @return 缩略图，失败时返回null
     */
    public static Bitmap getVideoThumbnail(String videoPath)
    {
        Bitmap bitmap = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try
        {
            mmr.setDataSource(videoPath);
            // With no time argument the retriever picks a representative frame. An unreadable path
            // lands in the catches and returns null, and the retriever is released in every case.
            bitmap = mmr.getFrameAtTime();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                mmr.release();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
    
    /**
     * Maps the EXIF orientation tag to a rotation of 90, 180 or 270 degrees. Normal, missing,
     * mirrored or transposed orientations, and files that throw IOException, give 0. resizePic
     * uses the value both to rotate the pixels and to swap its target sizes.
     */
    public static int getBitmapDegree(String path)
    {
        int degree = 0;
        try
        {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch(orientation)
            {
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
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        return degree;
    }
}
