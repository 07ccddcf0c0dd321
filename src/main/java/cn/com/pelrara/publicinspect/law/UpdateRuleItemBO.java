/*
 * Update item for law rule data, adding nothing to UpdateItemBO but its own serial version.
 */
package cn.com.pelrara.publicinspect.law;

import cn.com.pelrara.publicinspect.update.UpdateItemBO;

/**
 * 法律法规数据（ruleUpdate）的更新项
 */
public class UpdateRuleItemBO extends UpdateItemBO {
	private static final long serialVersionUID = 1L;
}
