/*
 * Plain holder for eight case counters: an overall count, a response count, report, suggest and
 * advice counts, and three per-kind response counts. It has no logic beyond paired getters and
 * setters, so callers fill it field by field and read it back.
 */
package cn.com.pelrara.publicinspect.mycase;

public class CaseStatInfoBO {
	public int getAllCount() {
		return allCount;
	}
	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}
	public int getResponseCount() {
		return responseCount;
	}
	public void setResponseCount(int responseCount) {
		this.responseCount = responseCount;
	}
	public int getReportCount() {
		return reportCount;
	}
	public void setReportCount(int reportCount) {
		this.reportCount = reportCount;
	}
	public int getSuggestCount() {
		return suggestCount;
	}
	public void setSuggestCount(int suggestCount) {
		this.suggestCount = suggestCount;
	}
	public int getAdviceCount() {
		return adviceCount;
	}
	public void setAdviceCount(int adviceCount) {
		this.adviceCount = adviceCount;
	}
	public int getmReportResponseCount() {
		return mReportResponseCount;
	}
	public void setmReportResponseCount(int mReportResponseCount) {
		this.mReportResponseCount = mReportResponseCount;
	}
	public int getmSuggestResponseCount() {
		return mSuggestResponseCount;
	}
	public void setmSuggestResponseCount(int mSuggestResponseCount) {
		this.mSuggestResponseCount = mSuggestResponseCount;
	}
	public int getmAdviceResponseCount() {
		return mAdviceResponseCount;
	}
	public void setmAdviceResponseCount(int mAdviceResponseCount) {
		this.mAdviceResponseCount = mAdviceResponseCount;
	}
	/**
	 * Each counter starts at zero, so any count a caller never sets reads as 0 rather than
	 * failing.
	 */
	private int allCount = 0;
	private int reportCount = 0;
	private int suggestCount = 0;
	private int adviceCount = 0;
	private int responseCount = 0;
	private int mReportResponseCount = 0;
	private int mSuggestResponseCount = 0;
	private int mAdviceResponseCount = 0;
}
