/*
 * Shows one credit exchange record, read-only. onCreate binds the layout's text views and wires
 * the back button to finish. It then takes a CreditDelBO from the intent extra "ExchangedId" and
 * copies its fields into the views once; nothing refreshes them later. When that key is absent,
 * the default-constructed record held in exchangedBo is shown instead. The loading progress bar
 * and load-failure view are looked up but not otherwise used here.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.widget.ProgressBarWithText;

public class CreditExcDetailActivity extends BaseActivity
{

    // 自身的变量
    private Button backButton;// 标题后退按钮
    private TextView resultView;// 兑换内容结果
    private TextView telephoneView;
    private TextView creditCountView;
    private TextView creditTimeView;
    private TextView creditStateView;
    private TextView creditChangeView;
    /**
     * Starts as an empty record so the display code below has an object to read when the intent
     * carries no "ExchangedId" key.
     */
    private CreditDelBO exchangedBo = new CreditDelBO();
    private TextView loadFailView;
    private ProgressBarWithText loadingProgress;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit_detail_activity);

        // 初始化页面
        backButton = (Button) findViewById(R.id.credit_exchangeeddetail_backButton);
        loadingProgress = (ProgressBarWithText) findViewById(R.id.credit_exchangeeddetail_list_data_overtimepross);
        loadFailView = (TextView) findViewById(R.id.credit_exchangeeddetail_load_data_fail);
        resultView = (TextView) findViewById(R.id.credit_exchangeeddetai_result);
        telephoneView = (TextView) findViewById(R.id.credit_exchangeeddetai_telphone);
        creditCountView = (TextView) findViewById(R.id.credit_exchangeeddetai_credit_count_right);
        creditTimeView = (TextView) findViewById(R.id.credit_exchangeeddetai_credit_time_right);
        creditStateView = (TextView) findViewById(R.id.credit_exchangeeddetai_credit_state_right);
        creditChangeView = (TextView) findViewById(R.id.credit_exchangeeddetai_credit_change_right);
        // 点击事件监听
        backButton.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        // 获取传值
        if (getIntent().getExtras().containsKey("ExchangedId"))
            exchangedBo = (CreditDelBO) getIntent().getExtras().getSerializable("ExchangedId");
        // 设置显示信息
        resultView.setText(exchangedBo.getExchangedCount() + exchangedBo.getExchangedUnit()
                + exchangedBo.getExchangedTypeName());
        telephoneView.setText(exchangedBo.getTelPhone());
        // Appending "" turns the number into text; a bare int would select TextView.setText(int),
        // which treats it as a string resource id.
        creditCountView.setText(exchangedBo.getUseCredit() + "");
        creditTimeView.setText(exchangedBo.getExchangedTime());
        creditStateView.setText(exchangedBo.getState());
        creditChangeView.setText(exchangedBo.getChangeTime());

    }

}
