/*
 * Orders rows, given as lists of strings, by the cell at one column index that is set at
 * construction or through setIndex.
 */
package cn.com.pelrara.publicinspect.util.comparator;

import cn.com.pelrara.publicinspect.util.TypeConvert;

import java.util.ArrayList;
import java.util.Comparator;

public class ListStringComparator implements Comparator<ArrayList<String>> {
	private int index = 0;

	public ListStringComparator(){}
	public ListStringComparator(int index) {
		this.index = index;
	}

	@Override
	public int compare(ArrayList<String> lhs, ArrayList<String> rhs) {
		// A null or empty row, or an index outside either row, makes the pair compare equal
		// instead of throwing.
		if (lhs == null || lhs.isEmpty() || rhs == null || rhs.isEmpty()) {
			System.out.println("error null:");
			return 0;
		}
		if (index < 0 || index >= lhs.size() || index >= rhs.size()) {
			System.out.println("error index:" + index);
			return 0;
		}
		String v1 = lhs.get(index);
		String v2 = rhs.get(index);
		// A null cell sorts before any non-null one.
		if (v1 == null || v2 == null)
			return v1 == v2 ? 0 : (v1 == null ? -1 : 1);
		// 如果是数字，按数字大小排序，否则按字符串默认顺序
		if (TypeConvert.isDecimal(v1) && TypeConvert.isDecimal(v2)) {
			// 列尾的百分比截取
			if (v1.lastIndexOf("%") == v1.length() - 1)
				v1 = v1.substring(0, v1.length() - 1);
			if (v2.lastIndexOf("%") == v2.length() - 1)
				v2 = v2.substring(0, v2.length() - 1);
			// Both cells passed isDecimal, so they compare by value after any trailing percent
			// sign is dropped: "12.5%" against "3" becomes 12.5 against 3 and returns 1.
			double vt1 = TypeConvert.parseDouble(v1, 0.0);
			double vt2 = TypeConvert.parseDouble(v2, 0.0);
			return vt1 == vt2 ? 0 : (vt1 < vt2 ? -1 : 1);
		} else {
			return v1.compareTo(v2);
		}
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return this.index;
	}

}
