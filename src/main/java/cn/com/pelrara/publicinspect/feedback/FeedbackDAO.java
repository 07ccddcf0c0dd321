/*
 * Builds a request XML for the publicFeedback function carrying the content, the contact and the
 * app version name. It sends the XML through DataAccessFacade and returns the server's error code.
 */
package cn.com.pelrara.publicinspect.feedback;

import android.content.Context;

import cn.com.pelrara.publicinspect.update.UpdateBusiness;
import cn.com.pelrara.publicinspect.util.XmlHelper;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

/**
 * 意见反馈数据访问层
 */
public class FeedbackDAO {
	/**
	 * 提交反馈内容
	 * @param contact 反馈人的联系方式（登录用户的手机号）
	 * @return 服务器返回的错误码，0为成功
	 */
	public static Integer sumbit(Context context, String content, String contact) {
		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version='1.0' encoding='gb2312'?><request>");
		xml.append("<product name='11'/>");
		xml.append("<function name='publicFeedback'/>");
		// Each value, user-typed or not, goes through XmlHelper.ReplaceSpec2Pelrara4Xml before
		// insertion; only the tag text around it is literal.
		xml.append("<params><content>").append(XmlHelper.ReplaceSpec2Pelrara4Xml(content)).append("</content>");
		xml.append("<contact>").append(XmlHelper.ReplaceSpec2Pelrara4Xml(contact)).append("</contact>");
		xml.append("<version>").append(XmlHelper.ReplaceSpec2Pelrara4Xml(UpdateBusiness.getVersionName(context)));
		xml.append("</version></params></request>");
		// requestServer's result is dereferenced directly, and its error code is returned as is;
		// per the method comment, 0 means success.
		return DataAccessFacade.getInstance().requestServer(xml.toString()).getErrorCode();
	}
}
