/*
 * Comparator for sorting SurveyQuestionBO lists by getQuestionOrder in ascending order.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.survey.SurveyQuestionBO;
import cn.com.pelrara.publicinspect.vote.VoteActivity;

import java.util.Comparator;

/**
 * 按 QuesOrder 由小到大排列问题。
 */
public final class QuestionOrderComparator implements Comparator<SurveyQuestionBO>
{
    final VoteActivity activity;

    public QuestionOrderComparator(VoteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public int compare(SurveyQuestionBO lhs, SurveyQuestionBO rhs)
    {
        // For example, 3 against 7 gives -1, 7 against 3 gives 1, and equal orders give 0, so a
        // stable sort such as Collections.sort keeps their list order.
        return lhs.getQuestionOrder() < rhs.getQuestionOrder() ? -1 : (lhs.getQuestionOrder() == rhs.getQuestionOrder() ? 0 : 1);
    }
}
