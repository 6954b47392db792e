package com.garvelor.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Scans a bar code for the page (request 405) through the barcode scanner app's SCAN action and answers
 * unionId and result (the code's text). Without a scanner app, or cancelled, it ends with no answer.
 */
public class SignCodeActivity extends Activity {
    private static final int REQUEST_SCAN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), REQUEST_SCAN);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "未找到扫码应用", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            Intent result = new Intent();
            result.putExtra("unionId", getIntent().getStringExtra("unionId"));
            result.putExtra("result", data.getStringExtra("SCAN_RESULT"));
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
