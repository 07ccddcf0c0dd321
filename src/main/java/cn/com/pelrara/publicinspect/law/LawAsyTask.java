/*
 * Two AsyncTasks load law categories or keyword results on a background thread and hand them to an
 * IGetLawTypeFinish caller in onPostExecute. Each constructor reads the current and new rule
 * version ids for the current city from shared preferences. Server data is used when the new id is
 * non-empty and differs from the current id, ignoring case; the callback's source is 1 for server
 * data and 0 otherwise.
 */
package cn.com.pelrara.publicinspect.law;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.util.ArrayList;
import java.util.List;

public class LawAsyTask
{
	/**
	 * 获取法规目录
	 * 
	 *
	 */
	public static class LawGetTypeDicAsyTask extends AsyncTask<String, String, String>
	{
		private IGetLawTypeFinish caller;
		private ArrayList<LawItemBO> result;
		private String curVersion;
		private String newVersion;
		private boolean useOnLine;
		/**
		 * 0 means local or cached data, and 1 means the data came from the server.
		 */
		private int source = 0;
		
		public LawGetTypeDicAsyTask()
		{
			// Versions are read when the task is created, not when it runs.
			curVersion = SharedPrefTool.getValue("SP_CUR_RULE" + SysConfig.getNowcitycode(), "APK_VERSION_ID", "");
			newVersion = SharedPrefTool.getValue("SP_NEW_RULE" + SysConfig.getNowcitycode(), "APK_VERSION_ID", "");
		}

		public void setCaller(IGetLawTypeFinish caller) {
			this.caller = caller;
		}
		public void setUseOnLine(boolean useOnLine)
		{
			this.useOnLine= useOnLine;
		}
		@Override
		protected String doInBackground(String... params)
		{
			// The activity's static list is reused first if present, which keeps source at 0.
			if(LawActivity.mLawDicTypeList != null)
			{
				result = LawActivity.mLawDicTypeList;
			}
			else if(useOnLine && !newVersion.equals("") && !newVersion.equalsIgnoreCase(curVersion))
			{
				result = LawLocalDAO.getLawDicTypeListFromServer(params[0]);
				source = 1;
			}
			else
			{
				result = new LawLocalDAO().getLawDicTypeList(params[0]);
			}		
			
			// The return value is unused; the data travels in the result field instead.
			return null;
		}

		@Override
		protected void onPostExecute(String value)
		{
			// Without a caller the result is discarded.
			if(caller != null)
				caller.onFinish(result, source);
		}
	}
	
	/**
	 * 关键字查询
	 *
	 */
	public static class LawSearchAsyTask extends AsyncTask<String, String, String>
	{
		private IGetLawTypeFinish caller;
		private String keyWord;
		private String filter;
		private List<LawItemBO> result;
		private String curVersion;
		private String newVersion;
		private int source = 0;
		
		public LawSearchAsyTask(String keyWord, String filter) 
		{
			this.keyWord = keyWord;
			this.filter = filter;
			curVersion = SharedPrefTool.getValue("SP_CUR_RULE" + SysConfig.getNowcitycode(), "APK_VERSION_ID", "");
			newVersion = SharedPrefTool.getValue("SP_NEW_RULE" + SysConfig.getNowcitycode(), "APK_VERSION_ID", "");
		}

		public void setCaller(IGetLawTypeFinish caller) {
			this.caller = caller;
		}

		@Override
		protected String doInBackground(String... params)
		{
			// Unlike the category task, this one has no online switch and only compares versions.
			if(!newVersion.equals("") && !newVersion.equalsIgnoreCase(curVersion))
			{
				result = new LawLocalDAO().searchByKeyWordFromServer(keyWord, filter);
				source = 1;
			}
			else
			{
				result = new LawLocalDAO().searchByKeyWord(keyWord, filter);
			}	
			
			return null;
		}

		@Override
		protected void onPostExecute(String value)
		{
			if(caller != null)
				caller.onFinish(result, source);
		}
	}
	
	public interface IGetLawTypeFinish
	{
		public void onFinish(List<LawItemBO> result, int source);
	}
}
