/*
 * Sets the value attribute on the first dial element of the chart data, which is loaded from the
 * Data/AngularGauge.xml template under FusionCharts.getPath().
 */
package cn.com.pelrara.publicinspect.widget.FusionCharts;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AngularGaugeDataHelper extends FusionChartsDataHelper {

	public AngularGaugeDataHelper() {
		super(FusionCharts.getPath() + "Data/AngularGauge.xml");
	}
	
	public void setValue(String value) {
		// If the template has no dial element, item(0) returns null and the setAttribute call
		// throws a NullPointerException.
		NodeList nodes = data.getElementsByTagName("dial");
		((Element)nodes.item(0)).setAttribute("value", value);
	}
}
