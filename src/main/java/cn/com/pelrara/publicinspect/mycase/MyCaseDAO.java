/*
 * Loads one page of reported cases on a background thread and writes it into the shared MyCaseBO
 * view holder. A caller builds the DAO with a caseType and an optional existing holder, then calls
 * startDownloadTask. That wraps the arguments in a DownloadTask, whose start runs a
 * DownloadAsyncTask for page 1 and installs a CaseDownloadLoadEvents listener on the step-load
 * list. DownloadAsyncTask queries CaseDAO in doInBackground, optionally putting local drafts
 * first, then on the UI thread updates the host title, the adapter, the total count and the
 * empty-list hint. The progress dialog and the success-tip flag live on the DAO and are shared by
 * every task it starts, while caseNum is static and shared by all instances.
 */
package cn.com.pelrara.publicinspect.mycase;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.CaseDownloadLoadEvents;
import cn.com.pelrara.publicinspect.FragmentShellActivity;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.QueryCancelListener;
import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalLoginActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.widget.XProgressDialog;

import com.tencent.mm.sdk.platformtools.Log;

import java.util.ArrayList;
import java.util.List;

public class MyCaseDAO {
	
	/**
	 * 案件删除成功，进行广播
	 */
	public static final String MY_CASE_DEL_SUCCESS = "cn.com.pelrara.mydao.delCase";
	
	/**
	 * These type codes are public static but not final, so the comparisons in DownloadAsyncTask
	 * read whatever value each holds at run time; only CASE_MY_ALL selects the merge of local
	 * drafts with queried rows.
	 */
	public static int CASE_ALL = 3;// 请求所有的已经上报案件
	public static int CASE_MY_ALL = 10;// 请求我所有的已经上报案件(包括本地待上报)
	public static int CASE_MY_TODAY = 4;// 请求我今天上报的案件
	public static int CASE_MY_DOING = 5;// 请求我正在处理的案件
	public static int CASE_MY_DONE = 6;// 请求我处理完毕的案件
	public static int CASE_TODAY = 0;// 请求本机设备今天上报的案件
	public static int CASE_DOING = 1;// 请求本机设备正在处理中的案件
	public static int CASE_DONE = 2;// 请求本机设备处理完毕的案件
	/**
	 * Written from the background thread in the CASE_MY_ALL path as local drafts plus the reported
	 * total, and left unchanged when there is no phone number.
	 */
	public static int caseNum = 0;
	private Context context = null;
	/**
	 * Read only on the refresh path of onPostExecute and reset to false after one toast, so it
	 * must be set again before each refresh that should show the tip.
	 */
	protected boolean mIsShowSuccessTip = false;
	public boolean mIsDownLoading = false;//是否在刷新数据

	private MyCaseBO myCaseBO = null;

	/**
	 * Created in onPreExecute only while null; onPostExecute dismisses it but does not clear the
	 * field.
	 */
	protected XProgressDialog mProgressDialog = null;
	
	/**
	 * Selects the merge path and the empty-list hint; this is separate from the type passed to
	 * each task, which only goes to the query.
	 */
	int caseType = 0 ;
	
	public MyCaseBO getMyCaseBO() {
		return myCaseBO;
	}

	public void setMyCaseBO(MyCaseBO myCaseBO) {
		this.myCaseBO = myCaseBO;
	}

	public static Context extractContext(MyCaseDAO dao) {
		return dao.context;
	}

	public static MyCaseBO extractMyCaseBO(MyCaseDAO dao) {
		return dao.myCaseBO;
	}

	/**
	 * 从数据库中获取电话号码
	 * 
	 * @return
	 */
	public String getCellPhoneFromDB() {
		String result = null;
		// Returns null when there is no current personal record; the download code treats null and
		// an empty string alike as no phone number.
		InfoPersonalBO infoPsersonalBO = InfoPersonalDAO
				.queryCurinfoPersonal();
		if (infoPsersonalBO != null) {
			result = infoPsersonalBO.getTelPhone();
		}
		return result;
	}

	/**
	 * 从数据库查询身份证号
	 * 
	 * @return
	 */
	public String getCertificateNoFromDB() {
		String result = null;
		InfoPersonalBO infoPsersonalBO = InfoPersonalDAO
				.queryCurinfoPersonal();
		if (infoPsersonalBO != null) {
			result = infoPsersonalBO.getCertificateNo();
		}
		return result;
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param caseType
	 * @param myCaseBO
	 */
	public MyCaseDAO(Context context, int caseType, MyCaseBO myCaseBO) {
		this.context = context;
		this.caseType = caseType ;
		// A null holder builds a fresh MyCaseBO; otherwise the existing holder goes to the
		// two-argument constructor, which the activity uses when it reloads on resume.
		if (myCaseBO == null) {
			this.myCaseBO = new MyCaseBO(context);
		} else {
			this.myCaseBO = new MyCaseBO(context, myCaseBO);
		}
	}

	/**
	 * 开始下载数据
	 * 
	 * @param type
	 * @param cellPhone
	 */
	public void startDownloadTask(int type, String cellPhone) {
		// Same as the three-argument form with an empty item code.
		startDownloadTask(type, cellPhone, "");
	}

	/**
	 * 开始下载数据
	 * 
	 * @param type
	 * @param cellPhone
	 * @param itemCode
	 */
	public void startDownloadTask(int type, String cellPhone, String itemCode) {
		// Each call builds a new task pair; earlier tasks still running are not cancelled here.
		DownloadTask downloadTask = new DownloadTask(this, type, cellPhone,
				itemCode);
		downloadTask.start();
	}

	public static class DownloadAsyncTask extends AsyncTask<Object, Object, Object> 
	{
		public final MyCaseDAO dao;
		/** 獲取第幾頁，默認從第一頁獲取 */
		private int page = 1;
		/** 每頁的記錄數 */
		private int pageSize = 10;
		/** 是否正在刷新 */ 
		private boolean isRefresh;
		/** 案件類型 */ 
		private int type;
		/** 手機號碼 */
		private String cellPhone;
		/** 項目代碼 */
		private String itemCode="";
		/**
		 * Set in onPreExecute, but cleared only on the refresh path of onPostExecute.
		 */
		protected boolean isDownLoading=false;

		// 参数:加载第几页,每页条目数目,案件类型,电话号码,项目代码,是否刷新
		public DownloadAsyncTask(MyCaseDAO dao, int page, int pageSize, int type,
				String cellPhone, String itemCode, boolean isRefresh)
		{
			this.dao = dao;
			this.page = page;
			this.pageSize = pageSize;
			this.type = type;
			this.cellPhone = cellPhone;
			this.itemCode = itemCode;
			this.isRefresh = isRefresh;
		}

		// 参数:加载第几页,每页条目数目,案件类型,电话号码,是否刷新
		public DownloadAsyncTask(MyCaseDAO dao, int page, int pageSize, int type,
				String cellPhone, boolean isRefresh)
		{
			this.dao = dao;
			this.page = page;
			this.pageSize = pageSize;
			this.type = type;
			this.cellPhone = cellPhone;
			this.isRefresh = isRefresh;
		}

		// 参数:案件类型,电话号码,是否刷新
		public DownloadAsyncTask(MyCaseDAO dao, int type, String cellPhone, boolean isRefresh){
			// This form keeps the defaults page 1, page size 10 and an empty item code.
			this.dao = dao;
			this.type = type;
			this.cellPhone = cellPhone;
			this.isRefresh = isRefresh;
		}
		@Override
		protected void onPreExecute(){
			isDownLoading=true;
			// Only non-refresh loads show a dialog; the cancel listener is given this task so
			// cancelling the dialog can reach it.
			if (!isRefresh)
			{
				if (dao.mProgressDialog == null)
				{
					dao.mProgressDialog = new XProgressDialog(dao.context, R.style.xprogressdialog);
					dao.mProgressDialog.setMessage("请稍后，正在刷新数据...");
					dao.mProgressDialog.show();
					dao.mProgressDialog.setCancelable(true);
					dao.mProgressDialog.setOnCancelListener(new QueryCancelListener(DownloadAsyncTask.this));
				}
			}
		}
		
		
		/** 在 onPreExecute 方法执行后马上执行，该方法运行在后台线程中。这里主要负责执行那些很耗时的后台计算工作。
		       可以调用 publishProgress 方法来更新实时的任务进度。*/
		@Override
		protected Object doInBackground(Object... params)
		{
			List<PublicReportBO> reportBOList=null;
			// The merge path depends on the DAO's caseType, not on this task's type.
			if (dao.caseType==CASE_MY_ALL){
				reportBOList = new ArrayList<PublicReportBO>();
				int localNum = 0 ;
				int serviceNum = 0 ;
				
				// With no phone number, nothing is queried: the result is an empty list and
				// caseNum keeps its old value.
				if (cellPhone != null && !"".equalsIgnoreCase(cellPhone))
				{
					//进行本机待上报数据的提取
					List<PublicReportBO> failedReportList = CaseDAO
							.getFailedListFromDB(cellPhone, 0);
					if (failedReportList != null)
					{
						reportBOList.addAll(failedReportList);
						// The list was empty before the addAll, so its size equals the number of
						// local drafts.
						localNum = reportBOList.size();
					}
					
					//进行服务器数据的提取
					List<PublicReportBO> serviceReportList=null;
					if (SysConfig.isDBdata())
					{
						serviceReportList = CaseDAO.getReportListFromDB(page, pageSize, type, cellPhone);
					} else
					{
						serviceReportList = CaseDAO.getReportListData(page, pageSize, type, cellPhone, itemCode);
					}
					if (serviceReportList!=null&&serviceReportList.size()>0){
						// The first queried row carries the total count in its index, not its
						// position.
						serviceNum=serviceReportList.get(0).getIndex();
						reportBOList.addAll(serviceReportList);
					}
					
					if (reportBOList.size()>0){
						// The total is stored on element 0 of the merged list, which is the first
						// local draft when one exists. Example: 2 drafts and a first queried row
						// with index 25 give element 0 an index of 27 and caseNum 27.
						reportBOList.get(0).setIndex(serviceNum+localNum);
					}
					MyCaseDAO.caseNum = serviceNum+localNum;
				}
			}else{
				// Other case types run a single query with no drafts and no phone check; the
				// result may be null.
				reportBOList=SysConfig.isDBdata() ? CaseDAO.getReportListFromDB(page,
						pageSize, type, cellPhone) : CaseDAO.getReportListData(page,
						pageSize, type, cellPhone, itemCode);
			}
			return reportBOList;
		}
		
	    /** 當 doInBackground 方法完成后，系統將自動調用該方法，
	        該方法運行在 UI 線程中，可以對 UI 空間進行設置 <br>
	        該方法將 doInBackground 方法的返回研究寫入列表(顯示返回的案件列表)*/
		@Override
		protected void onPostExecute(Object result)
		{
			// The title gets the index of the first element as the count, or 0 for a null or empty
			// result; the casts require the query methods to return an ArrayList.
			if (dao.context instanceof HomeActivity){
				if (result != null && ((ArrayList) result).size() > 0){
					((HomeActivity)dao.context).updateTitle(TypeConvert.parseInt(itemCode, -1), ((PublicReportBO) ((ArrayList) result).get(0)).getIndex());
				}else{
					((HomeActivity)dao.context).updateTitle(TypeConvert.parseInt(itemCode, -1), 0);
				}
			}else if (dao.context instanceof FragmentShellActivity) {
				if (result != null && ((ArrayList) result).size() > 0){
					((FragmentShellActivity)dao.context).updateTitle(TypeConvert.parseInt(itemCode, -1), ((PublicReportBO) ((ArrayList) result).get(0)).getIndex());
				}else{
					((FragmentShellActivity)dao.context).updateTitle(TypeConvert.parseInt(itemCode, -1), 0);
				}
			}
			// A refresh only clears the flag and may show the toast; it does not write the result
			// into the list or adapter.
			if (isRefresh)
			{
				isDownLoading=false;
				if (dao.mIsShowSuccessTip)
				{
					Toast.makeText(dao.context, "数据已刷新！", Toast.LENGTH_SHORT).show();
					dao.mIsShowSuccessTip = false;
				}
			} else
			{
				// A non-refresh load replaces the holder's whole list, including with null.
				dao.getMyCaseBO().setReportBOList((ArrayList<PublicReportBO>) result);
				if (dao.getMyCaseBO().getReportBOList() != null && dao.getMyCaseBO().getReportBOList().size() > 0)
				{
					// The step-load view's total comes from the count carried on the first
					// element.
					dao.getMyCaseBO().getStepLoadListView().setTotalNum(dao.getMyCaseBO().getReportBOList().get(0)
							.getIndex());
					// In database mode the count text is the number of rows loaded, otherwise the
					// total carried on the first row.
					if (SysConfig.isDBdata())
					{
						dao.getMyCaseBO().setmTxtCaseNumContent(""+dao.getMyCaseBO().getReportBOList().size());
					} else
					{
						dao.getMyCaseBO().setmTxtCaseNumContent(""
								+ dao.getMyCaseBO().getReportBOList().get(0).getIndex());
					}
				}
				// 取消群组分割线
				dao.getMyCaseBO().getStepLoadListView().getListView().setDivider(new ColorDrawable(0));
				// 设置子项分割线高度
				dao.getMyCaseBO().getStepLoadListView().getListView().setDividerHeight(PublicInspectApp.dip2px(1));

				// The adapter is re-attached after its data is replaced.
				dao.getMyCaseBO().getMyCaseListAdapter().setmData(dao.getMyCaseBO().getReportBOList());
				dao.getMyCaseBO().getStepLoadListView().getListView().setAdapter(dao.getMyCaseBO().getMyCaseListAdapter());
				
				
				if (result == null || ((ArrayList) result).size() == 0)
				{
					// Only the three CASE_MY_* single-status types get phone-specific hints;
					// CASE_MY_ALL and the device types fall to the generic message.
					if (dao.caseType == CASE_MY_TODAY
							|| dao.caseType == CASE_MY_DOING
							|| dao.caseType == CASE_MY_DONE)
					{
						if (cellPhone != null && !"".equalsIgnoreCase(cellPhone))
						{
							if (dao.getMyCaseBO().getTxtNoCaseHint().getVisibility() == View.GONE)
							{
								dao.getMyCaseBO().getTxtNoCaseHint().setVisibility(View.VISIBLE);
							}
							dao.getMyCaseBO().getTxtNoCaseHint().setText("您还没有上报记录！");
							dao.getMyCaseBO().getTxtNoCaseHint().setClickable(false);
							
						} else
						{

							if (dao.getMyCaseBO().getTxtNoCaseHint().getVisibility() == View.GONE)
							{
								dao.getMyCaseBO().getTxtNoCaseHint().setVisibility(View.VISIBLE);
							}
							dao.getMyCaseBO().getTxtNoCaseHint().setText("您还没有关联手机号，请点击此处关联！");
							dao.getMyCaseBO().getTxtNoCaseHint().setClickable(true);
							// Without a phone number the hint becomes a link to
							// InfoPersonalLoginActivity.
							dao.getMyCaseBO().getTxtNoCaseHint().setOnClickListener(new View.OnClickListener()
							{

								@Override
								public void onClick(View v)
								{
									Intent intent = new Intent(dao.context, InfoPersonalLoginActivity.class);
									dao.context.startActivity(intent);
								}
							});
						}
					} else
					{
						if (dao.getMyCaseBO().getTxtNoCaseHint().getVisibility() == View.GONE)
						{
							dao.getMyCaseBO().getTxtNoCaseHint().setVisibility(View.VISIBLE);
						}
						dao.getMyCaseBO().getTxtNoCaseHint().setText("目前还没有案件！");
						dao.getMyCaseBO().getTxtNoCaseHint().setClickable(false);
						
					}

				} else
				{
					// Any non-empty result hides the hint again.
					if (dao.getMyCaseBO().getTxtNoCaseHint().getVisibility() == View.VISIBLE)
					{
						dao.getMyCaseBO().getTxtNoCaseHint().setVisibility(View.GONE);
					}
				}
				// The dialog is dismissed only on this non-refresh path; a failure is logged
				// rather than thrown.
				try
				{

					if (dao.mProgressDialog != null){
						dao.mProgressDialog.dismiss();
					}
				} catch (Exception e)
				{
					Log.w("[MyCaseDAO]", e.getMessage());
				}
			}		
		}
	}

	/**
	 * Holds the arguments for the first page and is handed to CaseDownloadLoadEvents as its state.
	 */
	public static class DownloadTask
	{
		public final MyCaseDAO dao;
		/** 獲取第幾頁，默認從第一頁獲取 */
		private int page = 1;
		/** 每頁的記錄數 */
		private int pageSize = 10;
		/** 案件類別 */
		public int type = 0;
		/** 手機號碼 */
		public String cellPhone;
		/** 項目代碼 */
		public String itemCode = "";

		public static int getPageSize(DownloadTask task)
		{
			return task.pageSize;
		}
		
		//构造函数
		public DownloadTask(MyCaseDAO dao, int type, String cellPhone)
		{
			this.dao = dao;
			this.type = type;
			this.cellPhone = cellPhone;
		}
		
		//构造函数
		public DownloadTask(MyCaseDAO dao, int type, String cellPhone, String itemCode)
		{
			this.dao = dao;
			this.type = type;
			this.cellPhone = cellPhone;
			this.itemCode = itemCode;
		}
		
		/** 啟動下載任務 */
		public void start()
		{
			// Page 1 with isRefresh false, so this load shows the dialog and rebuilds the list.
			DownloadAsyncTask downloadAsyncTask = new DownloadAsyncTask(dao,
					page, pageSize, type, cellPhone, itemCode,false);
			downloadAsyncTask.execute();

			// 獲取下一頁記錄
			dao.getMyCaseBO().getStepLoadListView().setStepLoadEvents(new CaseDownloadLoadEvents(this));
		}
	}
}
