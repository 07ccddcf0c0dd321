/*
 * Names configurable app functions, each mapped to the string key its toString returns, such as
 * "Login" for LOGIN.
 */
package cn.com.pelrara.publicinspect.util.constance;

/**
 * 功能配置常量
 */
public enum Functions
{

	FUNCCONFIG("FuncConfig"),//功能配置
	LOGIN("Login"),//登陆
	HOME("Home"),//首页
	NEWREPORT("NewReport"),//新建上报事件
	MULTIMEDIATOOL("MultimediaTool");//音频处理工具

	private String value = "";

	Functions(String constance)
	{
		this.value = constance;
	}

	@Override
	public final String toString()
	{
		return this.value;
	}
	
}
