/*
 * Adds TASKNUM handling on top of CaseBasicDataSAXHandler: it records each row's task number and,
 * when the row ends, stamps it with stage 0 on the last result.
 */
package cn.com.pelrara.publicinspect.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspect.data.PublicReportBO;

import java.util.List;

import org.xml.sax.Attributes;

/**
 * 核查任务列表解析：案件基本信息各字段，另加 TASKNUM 任务编号，得到 List&lt;PublicReportBO&gt;
 */
public class TaskListDataSAXHandler extends CaseBasicDataSAXHandler {
	/**
	 * Own text buffer, cleared at every start tag, so TASKNUM's content is read independently of
	 * the parent's handling.
	 */
	private StringBuilder text = new StringBuilder();
	private String taskNum;

	public TaskListDataSAXHandler(List<PublicReportBO> src) {
		super(src);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		super.startElement(uri, localName, qName, attributes);
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		super.characters(ch, start, length);
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// The parent handles the element first, so the row object exists before the task number is
		// set.
		super.endElement(uri, localName, qName);
		if (qName.equalsIgnoreCase("TASKNUM")) {
			taskNum = text.toString().trim();
		} else if (qName.equalsIgnoreCase("row")) {
			// 行结束时本行已加入结果列表末尾；任务尚未核查，核查结果要作为新的上报提交（不是已上报的阶段2）
			getResult().get(getResult().size() - 1).setTaskNum(taskNum);
			getResult().get(getResult().size() - 1).setStage(0);
			// Cleared so a row lacking TASKNUM gets null rather than the previous row's number.
			taskNum = null;
		}
	}
}
