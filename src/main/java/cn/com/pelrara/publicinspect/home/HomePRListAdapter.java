/*
 * Backs a list of at most four public reports. Each row shows its 1-based position, the report
 * time with shortened content, and either a shortened reply opinion or the report's state name.
 * setmData must be called before any rows appear: the list starts null and getCount reports 0
 * until then. Row views are reused through a holder stored as the view's tag.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.HomePRViewHolder;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.mycase.CaseDAO;

import java.util.ArrayList;
import java.util.List;

public class HomePRListAdapter extends BaseAdapter
{
	protected Context context;
	private List<PublicReportBO> reports;
	public List<PublicReportBO> getmData()
	{
		return reports;
	}
	/**
	 * Copies references to the first four reports into a new list, or fewer when data is shorter;
	 * six reports keep the first four, and null gives an empty list.
	 */
	public void setmData(List<PublicReportBO> data)
	{
		
		reports =new ArrayList<PublicReportBO>();
		if(data!=null){
			if(data.size()>=4){
				for(int i=0;i<4;i++)
				{
				reports.add(data.get(i));
				}
			}else
			{
				for(int i=0;i<data.size();i++)
				{
				reports.add(data.get(i));
				}
			}
		}
	}
	
	public HomePRListAdapter(Context context)
	{
		this.context = context;
		reports = null;
		
	}
	
	@Override
	public int getCount()
	{
		return reports == null ? 0 : reports.size();
	}
	
	
	@Override
	public PublicReportBO getItem(int id)
	{
		// Positions at or beyond getCount give null.
		return id < getCount() ? reports.get(id) : null;
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		HomePRViewHolder holder = null;
		
		// A row's layout is inflated and its text fields looked up only once; recycled views reuse
		// the holder taken from their tag.
		if (convertView == null)
		{
			holder = new HomePRViewHolder(this);
			LayoutInflater inflater = LayoutInflater.from(context);
			
			convertView = inflater.inflate(R.layout.home_caselist_item, null);
			holder.countText = (TextView) convertView
				.findViewById(R.id.home_caselist_des);
			holder.nameText = (TextView) convertView
				.findViewById(R.id.home_caselist_order);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.home_caselist_reply_des);
			convertView.setTag(holder);
		}
		else
		{
			holder = (HomePRViewHolder) convertView.getTag();
		}
		
		PublicReportBO pr = getItem(position);

		holder.nameText.setText("[" + ( position + 1 )
					+ "]  ");
		// Content longer than 18 characters is cut to 18 plus ..., so a 25-character text shows
		// only its first 18.
		if(pr.getContent().length()>18){
			holder.countText.setText(pr.getReportTime()+"  "+pr.getContent().substring(0, 18) +"...");
		}else{
			holder.countText.setText(pr.getReportTime()+"  "+pr.getContent().substring(0, pr.getContent().length()));
		}
		// A non-empty opinion is shown, cut to 10 characters plus ... when longer; a null or empty
		// one falls back to the state name from CaseDAO.
		if( pr !=null && !"".equals(pr.getCheckOpinion()) && pr.getCheckOpinion()!=null){
			if(pr.getCheckOpinion().length()>10){
				holder.timeText.setText("回复: "+pr.getCheckOpinion().substring(0, 10)+"...");
			}else{
				holder.timeText.setText("回复: "+pr.getCheckOpinion());
			}
		}else{
		
			holder.timeText.setText( "回复: " + CaseDAO.getStateName(pr.getStateID()));
		}
		return convertView;
	}
	
}
