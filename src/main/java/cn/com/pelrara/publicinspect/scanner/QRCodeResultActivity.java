/*
 * Shows the text of a decoded QR code: the back button finishes the activity, and the text view is
 * filled from the "result" string extra that QRCodeScanerActivity.handleDecode puts into the
 * intent for results that are not opened as URLs.
 */
package cn.com.pelrara.publicinspect.scanner;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;

/**
 * 二维码扫描结果
 */
public class QRCodeResultActivity extends BaseActivity {

    private Button backButton;
    private TextView resultText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_result);

        backButton = (Button) findViewById(R.id.scanner_result_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                finish();
            }
        });
        resultText = (TextView) findViewById(R.id.tv_qr_result);
        String qrResult = getIntent().getStringExtra("result");
        resultText.setText(qrResult);

    }
}
