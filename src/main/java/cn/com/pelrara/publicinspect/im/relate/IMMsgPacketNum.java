/*
 * Splits a message string into alternating segments of digit runs and ordinary text, each tagged
 * with a type and its starting offset. analizeAndGetNumsStr first collects every run of three or
 * more digits with its offset. It then walks those runs in order, emitting the text between the
 * previous run's end and the next run as a plain segment, followed by the run itself as a number
 * segment. Digit runs shorter than three stay inside the surrounding plain segments.
 */
package cn.com.pelrara.publicinspect.im.relate;

import cn.com.pelrara.publicinspect.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 处理消息中的号码串，如手机号码等
 * 
 */
public class IMMsgPacketNum {

	public static final int TYPE_NUM = 0;// 0为号码
	public static final int TYPE_NOT_NUM = 1;// 1为普通字符类型
	private String content;// 内容
	

	/**
	 * Segments built with the no-argument constructor count as plain text until setType is called.
	 */
	private int type=TYPE_NOT_NUM;// 类型
	private int start;// 开始位置
	private final static Pattern NUMPATTERN = Pattern
			.compile("[0-9]+");

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public IMMsgPacketNum(String content, int type, int start) {
		super();
		this.content = content;
		this.type = type;
		this.start = start;
	}

	public IMMsgPacketNum() {
		super();
	}

	/**
	 * 提取出数字串
	 */
	public static List<IMMsgPacketNum> analizeAndGetNumsStr(String str) {
		List<String> numbers = new ArrayList<String>();
		List<Integer> start=new ArrayList<Integer>();
		Matcher m = NUMPATTERN.matcher(str);
		while (m.find()) {
			// Runs of one or two digits are skipped, so "ab12cd345" yields only "345" at offset 6,
			// and "ab12cd" stays plain text.
			if(m.group().length()>=3)//过滤掉少于3位的数字
			{
				numbers.add(m.group());
				start.add(m.start());
			}
		}
		
		List<IMMsgPacketNum> packetContentNumList=new ArrayList<IMMsgPacketNum>();
		int lastend=0;
		for(int i=0;i<numbers.size();i++)
		{
			// Text between the previous run's end and this run, e.g. for "call 12345 now" this is
			// "call " at 0, then the number at 5, and lastend becomes 10.
			String phone=str.substring(lastend,start.get(i));
			if(StringUtils.isNotEmpty(phone))
			{
				packetContentNumList.add(new IMMsgPacketNum(phone,IMMsgPacketNum.TYPE_NOT_NUM,lastend));
			}
			packetContentNumList.add(new IMMsgPacketNum(numbers.get(i),IMMsgPacketNum.TYPE_NUM,start.get(i)));
			lastend=start.get(i)+numbers.get(i).length();
		}
		// Adds the trailing " now" at 10 in the example; nothing is added when the string ends on
		// a number, and an empty string gives an empty list.
		if(lastend<=str.length()-1)
		{
			String phone=str.substring(lastend);
			packetContentNumList.add(new IMMsgPacketNum(phone,IMMsgPacketNum.TYPE_NOT_NUM,lastend));
		}
		
		return packetContentNumList;
	}
	
}
