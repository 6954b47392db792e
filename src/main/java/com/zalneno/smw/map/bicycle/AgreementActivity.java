/*
 * Shows one of two agreement pages in a WebView, chosen by the string extra "agreement_type". Type
 * 2 loads GloableParams.AGREEMENT_RENTAL under the borrow-agreement title, and 3 loads
 * AGREEMENT_DEPOSIT under the deposit-agreement title. A missing or non-numeric extra closes the
 * screen.
 */
package com.zalneno.smw.map.bicycle;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.map.GloableParams;
import com.zjg.citysoft2.R;

public class AgreementActivity extends BaseActivity{
    private WebView wv_agreement;
    /**
     * -1 marks an extra that could not be read as a number.
     */
    private int type;        //协议类型 2是公共租赁协议，3是押金协议

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        initView();
    }

    private void initView(){
        String typeStr = getIntent().getStringExtra("agreement_type");
        try {
            // A null or non-numeric extra makes parseInt throw, and the catch maps both cases to
            // -1 so the switch closes the screen.
            type = Integer.parseInt(typeStr);
        }catch (Exception ex){
            ex.printStackTrace();
            type = -1;
        }
        wv_agreement = (WebView) findViewById(R.id.wv_agreement);

        titleView = new TitleView(getWindow().getDecorView());
        titleView.setVisibility(View.VISIBLE);

        // Any number other than 2, 3 or -1 matches no case, so no title text is set and no page is
        // loaded.
        switch (type){
            case 2:
                titleView.setTitleText(getString(R.string.title_borrow_agreement));
                wv_agreement.loadUrl(GloableParams.AGREEMENT_RENTAL);
                break;

            case 3:
                titleView.setTitleText(getString(R.string.title_deposit_agreement));
                wv_agreement.loadUrl(GloableParams.AGREEMENT_DEPOSIT);
                break;

            case -1:
                // finish() only asks the activity to close and the method keeps running, so the
                // back button below is still set up.
                finish();
                break;
        }

        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }
}
