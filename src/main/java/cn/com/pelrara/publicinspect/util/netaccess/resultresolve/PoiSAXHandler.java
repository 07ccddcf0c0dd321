/*
 * Holds the row-to-POI conversion shared by the XML and JSON parsers, plus two row handlers: one
 * building POI items, one collecting counts.
 */
package cn.com.pelrara.publicinspect.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspect.data.PublicPOIBO;
import cn.com.pelrara.publicinspect.util.TypeConvert;

import com.baidu.mapapi.map.OverlayItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 周边兴趣点的XML解析（坐标为百万分之一度的整数）
 */
public class PoiSAXHandler {

	/** 由一行字段（键为大写标签名）生成兴趣点 */
	static PublicPOIBO toPOI(Map<String, String> row) {
		// LATITUDE and LONGITUDE are parsed with -1 as TypeConvert.parseDouble's second argument,
		// POITYPE and STARLEVELID with 0; absent text keys yield null from the map.
		return new PublicPOIBO(row.get("POIID"), row.get("POINAME"), TypeConvert.parseInt(row.get("POITYPE"), 0), row.get("POITYPENAME"),
				TypeConvert.parseDouble(row.get("LATITUDE"), -1), TypeConvert.parseDouble(row.get("LONGITUDE"), -1), row.get("ADDRESS"),
				row.get("SIMPLEDESP"), row.get("DETAILDESP"), row.get("BELONGTO"), row.get("PHONENUM"), row.get("MEDIAPATH"),
				row.get("CREATETIME"), row.get("LASTUPDATETIME"), TypeConvert.parseInt(row.get("STARLEVELID"), 0));
	}

	/** 兴趣点列表，得到 List&lt;OverlayItem&gt;（PublicPOIBO）；src 中已有的点排在前面 */
	public static class POIDataSAXHandler extends RowSAXHandler {
		/**
		 * Reused for every row; toPOI reads the values out before the next startRow clears it.
		 */
		private Map<String, String> row = new HashMap<String, String>();

		/**
		 * Existing points are added first so a new page extends the caller's list.
		 */
		public POIDataSAXHandler(ArrayList<OverlayItem> src) {
			if (src != null)
				results.addAll(src);
		}

		@Override
		protected void startRow() {
			row.clear();
		}

		@Override
		protected void field(String tag, String text) {
			row.put(tag.toUpperCase(), text);
		}

		@Override
		protected void endRow() {
			results.add(toPOI(row));
		}
	}

	/** 各类兴趣点数量，得到 List&lt;Integer&gt; */
	public static class POINumsSAXHandler extends RowSAXHandler {

		@Override
		protected void startRow() {
		}

		@Override
		protected void field(String tag, String text) {
			// Every NUM element becomes one Integer in document order, regardless of rows, since
			// startRow and endRow do nothing.
			if (tag.equalsIgnoreCase("NUM"))
				results.add(TypeConvert.parseInt(text, 0));
		}

		@Override
		protected void endRow() {
		}
	}
}
