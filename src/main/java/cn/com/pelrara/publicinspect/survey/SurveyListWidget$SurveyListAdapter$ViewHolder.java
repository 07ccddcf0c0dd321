/*
 * Holds only a reference to the adapter that created it.
 */
package cn.com.pelrara.publicinspect.survey;

public class SurveyListWidget$SurveyListAdapter$ViewHolder {

    final SurveyListWidget$SurveyListAdapter adapter;

    public SurveyListWidget$SurveyListAdapter$ViewHolder(SurveyListWidget$SurveyListAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }
}
