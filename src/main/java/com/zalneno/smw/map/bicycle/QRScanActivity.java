/*
 * Overrides only the result handling of the inherited scan screen; the scanned code is read from
 * the "SCAN_RESULT" extra.
 */
package com.zalneno.smw.map.bicycle;

import android.content.Intent;

import com.garvelor.activities.SignCodeActivity;
import com.zalneno.smw.map.GloableParams;

/**
 * 扫码借车：与 SignCodeActivity 一样经扫码应用扫站点设备码，扫到后打开借车页 BorrowSuccessActivity
 * （GloableParams.QR_CODE 为扫到的码）并关闭；取消时只关闭
 */
public class QRScanActivity extends SignCodeActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            startActivity(new Intent(this, BorrowSuccessActivity.class)
                    .putExtra(GloableParams.QR_CODE, data.getStringExtra("SCAN_RESULT")));
        }
        // Finishes for every result, including a cancelled scan.
        finish();
    }
}
