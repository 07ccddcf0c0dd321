/*
 * Plain holder for one month of chart data: reports filed, reports completed and report type, with
 * an empty constructor, a full constructor, getters and setters.
 */
package cn.com.pelrara.publicinspect.home;

/**
 * 我的图表数据
 */
public class PublicChartBO {
	/*
	 * 月份
	 */
	int month;
	/*
	 * 上报条数
	 */
	int num;

	/*
	 * 办结条数
	 */
	int replyNum;

	/*
	 * 上报类型
	 */
	int type;

	/**
	 * Leaves all four fields at 0 until the setters run.
	 */
	public PublicChartBO() {

	}

	public PublicChartBO(int month, int num, int replyNum, int type) {
		super();
		this.month = month;
		this.num = num;
		this.replyNum = replyNum;
		this.type = type;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getReplyNum() {
		return replyNum;
	}

	public void setReplyNum(int replyNum) {
		this.replyNum = replyNum;
	}

}
