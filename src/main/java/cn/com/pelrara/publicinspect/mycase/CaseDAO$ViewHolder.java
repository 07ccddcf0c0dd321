/*
 * Caches the child views of one case item layout so that CaseDAO.updateCaseListItemData can fill
 * them without looking each one up again. The constructor finds every field once, by resource id
 * under the given root view, and casts it to its declared widget type. If the layout lacks an id,
 * that field is left null; if the view under an id is a different widget type, construction throws
 * ClassCastException. CaseDAO.getView builds one holder over the inflated share layout and hands
 * it on to be filled.
 */
package cn.com.pelrara.publicinspect.mycase;

import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.widget.XGridView;

public class CaseDAO$ViewHolder
{
    /**
     * Containers and text views of the item, grouped by the layout column or row their names point
     * to. updateCaseListItemData writes text into ptn, typename and eventTime, but not into the
     * left container itself.
     */
    public LinearLayout case_list_item_left;
    public TextView     case_list_item_ptn;
    public TextView     case_list_item_typename_txt;
    public TextView     case_list_item_eventTime_txt;

    // 提交失败时使用的
    public TextView     retry_send;
    public TextView     del_failedreport;
    public TextView     is_send;

    /**
     * updateCaseListItemData gives the content, address, type name and stage text to the text
     * views in this group. It changes visibility only for the response container.
     */
    public RelativeLayout case_list_item_right_top;
    public TextView     case_list_item_content_txt;
    /**
     * The Gallery is looked up alongside the XGridView below, but only the XGridView is given an
     * ImageAdapter and a transparent selector.
     */
    public Gallery      img_gallery_temp;
    public XGridView       img_gallery;
    public TextView     case_list_item_address_txt;
    public LinearLayout case_list_item_address_llt;
    public TextView     case_list_item_check_state_txt;
    public TextView     case_list_item_check_statename_txt;
    public LinearLayout case_list_item_check_state_llt;
    /**
     * updateCaseListItemData fills the response text view with the check opinion. It hides the
     * response container unless the case has state 9 and a non-empty opinion.
     */
    public TextView     case_list_item_response_txt;
    public LinearLayout case_list_item_response_llt;
    public TextView     case_list_item_state_txt;
    public ImageView    case_list_item_state_img;
    /**
     * This view receives bo.getCurStage() as-is, not the label that CaseDAO.getStateName maps from
     * the state id.
     */
    public TextView     case_list_item_statename_txt;
    public LinearLayout case_list_item_state_llt;
    public LinearLayout case_list_item_right_mid;
    public ImageView    case_list_item_share_img;
    /**
     * Shows the like count when it is above zero, and an empty string otherwise. CaseDAO.goodCase
     * passes this view and the good image to GoodClickThread when a like is sent.
     */
    public TextView     case_list_item_good_text;
    public ImageView    case_list_item_good_img;
    public RelativeLayout     case_list_item_satisfy;
    public LinearLayout case_list_item_right_bottom;

    public ImageView case_list_item_type_img;

    /**
     * Filled, in this order of preference, from a cached head file, then a server image loaded by
     * Picasso, then a female or male default drawable.
     */
    public ImageView case_list_item_head_img;

    public TextView case_list_item_report_name;

    /**
     * The inflated root that every lookup searches. CaseDAO.getView returns this same view for
     * drawing into the share bitmap.
     */
    public View rootView;
    /**
     * v must already be inflated from a layout that holds these ids. All the findViewById work
     * happens here once, so later updates only use the stored references.
     */
    public CaseDAO$ViewHolder(View v)
    {
        rootView = v;
        case_list_item_type_img=(ImageView)rootView.findViewById( R.id.case_list_item_type_img );
        case_list_item_head_img=(ImageView)rootView.findViewById( R.id.case_list_item_head_img );
        case_list_item_report_name=(TextView)rootView.findViewById( R.id.case_list_item_report_name );
        case_list_item_left=(LinearLayout)rootView.findViewById( R.id.case_list_item_left );
        case_list_item_ptn=(TextView)rootView.findViewById( R.id.case_list_item_ptn );
        case_list_item_typename_txt=(TextView)rootView.findViewById( R.id.case_list_item_typename_txt );
        case_list_item_eventTime_txt=(TextView)rootView.findViewById( R.id.case_list_item_eventTime_txt );

        // 提交失败时使用的
        retry_send=(TextView)rootView.findViewById( R.id.retry_send );
        del_failedreport=(TextView)rootView.findViewById( R.id.del_failedreport );
        is_send=(TextView)rootView.findViewById( R.id.is_send );

        case_list_item_right_top=(RelativeLayout)rootView.findViewById( R.id.case_list_item_right_top );
        case_list_item_content_txt=(TextView)rootView.findViewById( R.id.case_list_item_content_txt );
        img_gallery_temp=(Gallery)rootView.findViewById( R.id.img_gallery_temp );
        img_gallery=(XGridView)rootView.findViewById( R.id.img_gallery );
        case_list_item_address_txt=(TextView)rootView.findViewById( R.id.case_list_item_address_txt );
        case_list_item_address_llt=(LinearLayout)rootView.findViewById( R.id.case_list_item_address_llt );
        case_list_item_check_state_txt=(TextView)rootView.findViewById( R.id.case_list_item_check_state_txt );
        case_list_item_check_statename_txt=(TextView)rootView.findViewById( R.id.case_list_item_check_statename_txt );
        case_list_item_check_state_llt=(LinearLayout)rootView.findViewById( R.id.case_list_item_check_state_llt );
        case_list_item_response_txt=(TextView)rootView.findViewById( R.id.case_list_item_response_txt );
        case_list_item_response_llt=(LinearLayout)rootView.findViewById( R.id.case_list_item_response_llt );
        case_list_item_state_txt=(TextView)rootView.findViewById( R.id.case_list_item_state_txt );
        case_list_item_state_img=(ImageView)rootView.findViewById( R.id.case_list_item_state_img );
        case_list_item_statename_txt=(TextView)rootView.findViewById( R.id.case_list_item_statename_txt );
        case_list_item_state_llt=(LinearLayout)rootView.findViewById( R.id.case_list_item_state_llt );
        case_list_item_right_mid=(LinearLayout)rootView.findViewById( R.id.case_list_item_right_mid );
        case_list_item_share_img=(ImageView)rootView.findViewById( R.id.case_list_item_share_img );
        case_list_item_good_text=(TextView)rootView.findViewById( R.id.case_list_item_good_text );
        case_list_item_good_img=(ImageView)rootView.findViewById( R.id.case_list_item_good_img );
        case_list_item_satisfy=(RelativeLayout)rootView.findViewById( R.id.case_list_item_satisfy );
        case_list_item_right_bottom=(LinearLayout)rootView.findViewById( R.id.case_list_item_right_bottom );

    }
}
