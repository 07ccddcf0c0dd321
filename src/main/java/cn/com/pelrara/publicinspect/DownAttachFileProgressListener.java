/*
 * Progress callback for HttpTransByBreakPoint that holds a DownAttachFileAsyn. doWhenOperating
 * receives the current progress and the file total but does nothing with them.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.home.DownAttachFileAsyn;
import cn.com.pelrara.publicinspect.util.netaccess.HttpTransByBreakPoint;

public final class DownAttachFileProgressListener
  implements HttpTransByBreakPoint.OnOperating
{
  final DownAttachFileAsyn asyn;

  public DownAttachFileProgressListener(DownAttachFileAsyn asyn)
  {
    this.asyn = asyn;
  }

  public void doWhenOperating(long currDownloadProgress, long fileTotal)
  {
  }
}
