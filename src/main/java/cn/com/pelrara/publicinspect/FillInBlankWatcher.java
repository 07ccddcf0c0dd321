/*
 * Keeps a SurveyItemBO's content in step with a text field by writing the field's whole current
 * text into the item on every change.
 */
package cn.com.pelrara.publicinspect;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.pelrara.publicinspect.survey.SurveyItemBO;
import cn.com.pelrara.publicinspect.vote.VoteAdaptor;

public final class FillInBlankWatcher implements TextWatcher {
    public FillInBlankWatcher(VoteAdaptor.FillInBlankAdapter adapter, SurveyItemBO item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on each edit, so the item holds the full text after every keystroke. The before and
        // after callbacks do nothing.
        this.item.setContent(s.toString());
    }

    final VoteAdaptor.FillInBlankAdapter adapter;
    final SurveyItemBO item;
}
