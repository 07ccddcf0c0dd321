/*
 * Handles the survey page buttons: back asks before exiting, previous and next move currentPage,
 * and the title's right button submits. Submit walks every question and builds three comma-joined
 * strings. These are the chosen or filled item ids, the matching scores (1 per choice, or the
 * typed text for a blank), and the indices of questions that are fully answered. It compares
 * answered units with required units. When some are missing it lists the missing question numbers;
 * otherwise it shows a progress dialog and starts SurveySubmitTask on a new thread with the id and
 * score strings.
 */
package cn.com.pelrara.publicinspect.vote;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.SurveySubmitTask;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.survey.SurveyItemBO;
import cn.com.pelrara.publicinspect.survey.SurveyQuestionBO;
import cn.com.pelrara.publicinspect.util.Logger;

import java.util.List;

class VoteClickListener implements View.OnClickListener {
    final VoteActivity activity;

    VoteClickListener(VoteActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.vote_back:
            activity.showExitConfirm();
            break;
        case R.id.vote_title_right_btn:
            // 获取问题的选择信息
            if (activity.phoneNumber == null || "".equals(activity.phoneNumber)) {
                activity.makeToast("对不起，您的电话号码为空，不能参与调查");
                return;
            }
            if (activity.questions == null || activity.questions.size() == 0) {
                activity.makeToast("对不起，问题列表为空");
                return;
            }
            StringBuilder scoreItems = new StringBuilder();
            StringBuilder scores = new StringBuilder();
            StringBuilder pages = new StringBuilder();
            SurveyQuestionBO question = null;
            int answeredQuestionCount = 0;
            int questionsCount = 0;
            for (int i = 0; i < activity.questions.size(); i++) {
                question = activity.questions.get(i);
                // Questions with no options are logged and skipped, so they add to neither count.
                if (question == null || question.getItemList() == null || question.getItemList().size() == 0) {
                    Logger.warn("[VoteActivity]", question.getQuestionName() + "问题选项个数为0 ，id 为 ：" + question.getQuestionID());
                    continue;
                }
                List<SurveyItemBO> subItems = question.getItemList();
                SurveyItemBO item = null;
                switch (question.getQuestionType()) {
                case 0:
                case 1:// 判断题
                    // A single-choice or true/false question counts as one unit, and only its
                    // first chosen item is sent.
                    questionsCount++;
                    for (int j = 0; j < subItems.size(); j++) {
                        item = subItems.get(j);
                        if (item == null) {
                            continue;
                        }
                        if (item.getIsChoosed() == 1) {
                            pages.append(i).append(",");
                            scoreItems.append(item.getItemID() + ",");
                            scores.append(1 + ",");// 1分
                            answeredQuestionCount++;
                            break;// 单选只有一个
                        }
                    }
                    break;
                case 2://多选
                    questionsCount++;
                    // Every chosen item of a multi-choice question is sent, but the question adds
                    // one answered unit and one pages entry, at its first chosen item.
                    boolean mutiFlag = true;
                    for (int j = 0; j < subItems.size(); j++) {
                        item = subItems.get(j);
                        if (item == null) {
                            continue;
                        }
                        if (item.getIsChoosed() == 1) {
                            scoreItems.append(item.getItemID() + ",");
                            scores.append(1 + ",");
                            if (mutiFlag) {
                                answeredQuestionCount++;
                                pages.append(i).append(",");
                                mutiFlag = false;
                            }
                        }
                    }
                    break;
                case 3://填空题
                    int filledBlanks = 0;
                    for (int j = 0; j < subItems.size(); j++) {
                        item = subItems.get(j);
                        // Each blank counts as its own unit. Example: 3 blanks with 2 filled adds
                        // 3 required and 2 answered, and the question index is not added to pages.
                        questionsCount++;
                        if (item == null || item.getContent() == null||"".equalsIgnoreCase(item.getContent())) {
                            continue;
                        }
                        scoreItems.append(item.getItemID() + ",");
                        // A comma typed in an answer becomes a full-width one, so the comma-joined
                        // score list keeps one entry per item.
                        scores.append(item.getContent().replace(",", "，") + ",");
                        filledBlanks++;
                        answeredQuestionCount++;
                    }
                    if (filledBlanks == subItems.size()) {
                        pages.append(i).append(",");
                    }
                    break;
                default:
                    break;
                }
            }
            // At least one answer was found past this point, so at least one id was appended to
            // scoreItems.
            if (answeredQuestionCount == 0) {
                activity.makeToast("对不起，您没有填写任何选项");
            } else {
                // Removes the trailing comma from both lists; they are appended in step, so both
                // are non-empty together.
                if (scoreItems.length() > 0) {
                    scoreItems.deleteCharAt(scoreItems.length() - 1);
                    scores.deleteCharAt(scores.length() - 1);
                }
                if (answeredQuestionCount < questionsCount) {
                    String s = "";
                    String ss = pages.toString();
                    // Lists 1-based numbers of questions not in pages. The contains check matches
                    // whole entries, so "1," does not match inside "11,".
                    for (int i = 0; i < activity.questions.size(); i++) {
                        if (!("," + ss).contains("," + i + ",")) {
                            s = s + (i + 1) + "、";
                        }
                    }
                    // Example: with 3 questions and pages "0,2,", s becomes "2、", and cutting at
                    // the last separator gives "您还有第2题没有作答".
                    Toast.makeText(activity, "您还有第" + s.substring(0, s.lastIndexOf("、")) + "题没有作答，不能提交...", Toast.LENGTH_SHORT)
                         .show();
                } else {
                    String scoreItemstr = scoreItems.toString();
                    String scorestr = scores.toString();
                    // The dialog is created once and reused on later submissions; it is shown only
                    // if it is not already on screen.
                    if (activity.progressDialog == null) {
                        activity.progressDialog = new ProgressDialog(activity);
                        activity.progressDialog.setTitle("请稍候");
                        activity.progressDialog.setMessage("正在上报中，请稍候...");
                    }
                    if (!activity.progressDialog.isShowing()) {
                        activity.progressDialog.show();
                    }
                    Thread thread = new Thread(new SurveySubmitTask(activity, scoreItemstr, scorestr), " report public survey" + activity.SURVEY_ID);
                    thread.start();
                }
            }
            break;
        case R.id.vote_before_page:
            // The page is changed and shown before updateNavigationButtons clamps it, so this
            // relies on the hidden buttons at each end.
            activity.currentPage--;
            VoteActivity.showCurrentQuestion(activity);
            VoteActivity.updateNavigationButtons(activity);
            break;
        case R.id.vote_next_page:
            activity.currentPage++;
            VoteActivity.showCurrentQuestion(activity);
            VoteActivity.updateNavigationButtons(activity);
            break;
        default:
            break;
        }
    }
}
