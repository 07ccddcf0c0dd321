/*
 * Plain name/value pair whose fields default to empty strings, which can be parsed from
 * "name=value" text and written back to it by toSplitStr.
 */
package cn.com.pelrara.publicinspect.data;

/**
 * 名称-值 对应BO,可以做K-V使用
 */
public class NameValueBO {

	private String name = "";
	private String value = "";

	public NameValueBO() {

	}

	/**
	 * Splits at the first '=', so "a=b=c" gives name "a" and value "b=c"; null, empty, no '=' or a
	 * leading '=' (index 0) leave both fields empty.
	 */
	public NameValueBO(String str) {
		if (str != null && !"".equals(str) && str.contains("=")) {
			int index = str.indexOf("=");
			if (index > 0) {
				name = str.substring(0, index);
				value = str.substring(index + 1);
			}
		}
	}

	public NameValueBO(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String toSplitStr() {
		return name + "=" + value;
	}

}
