/*
 * Fragment form of the scan result screen: onCreate inflates the qrcode_result layout once, sets
 * up title and back button through buildTitle, and fills the text view from the "ScannerResult"
 * argument stored by QRCodeScanerFragment; onCreateView returns that same inflated view.
 */
package cn.com.pelrara.publicinspect.scanner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseFragment;
import cn.com.pelrara.publicinspect.jinjiang.R;

/**
 * 二维码扫描结果
 */

public class QRCodeResultFragment extends BaseFragment {

    private ViewGroup rootView;

    private TextView resultText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = (ViewGroup) LayoutInflater.from(getMainActivity()).inflate(R.layout.qrcode_result, null);
        buildTitle("扫描结果", true, rootView, R.id.scanner_result_title, R.id.scanner_result_back);

        resultText = (TextView) rootView.findViewById(R.id.tv_qr_result);
        // With no arguments the exception is swallowed and the text view keeps its layout text.
        try {
            String qrResult = getArguments().getString("ScannerResult");
            resultText.setText(qrResult);
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView;
    }

}
