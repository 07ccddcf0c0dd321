/*
 * Holds one news item's scan and zan counts, which HomeNewsDAO.updateTimes sets through the static
 * assign methods.
 */
package cn.com.pelrara.publicinspect.home;

public class NewsTimesPair
{
	private int scanTimes;
	private int zanTimes;

	/**
	 * Sets zanTimes on the given pair and returns times unchanged; a null pair throws
	 * NullPointerException.
	 */
	public static int assignZanTimes(NewsTimesPair newsTime,int times)
	{
		newsTime.zanTimes=times;
		return times;
	}
	public static int assignScanTimes(NewsTimesPair newsTime,int times)
	{
		newsTime.scanTimes=times;
		return times;
	}
	public int getScanTimes()
	{
		return scanTimes;
	}
	public void setScanTimes(int scanTimes)
	{
		this.scanTimes = scanTimes;
	}
	public int getZanTimes()
	{
		return zanTimes;
	}
	public void setZanTimes(int zanTimes)
	{
		this.zanTimes = zanTimes;
	}
}
