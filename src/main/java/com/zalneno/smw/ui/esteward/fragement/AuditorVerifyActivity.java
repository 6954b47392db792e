/*
 * Shows an auditor's instruction screen for one event passed in through the launching Intent, and
 * closes at once if none was passed. On creation it configures the image picker, binds the views,
 * asks AuditorVerifyAgent for any existing answer and puts a 220-character limit on the input. If
 * an answer comes back, the screen turns read-only: it shows that text and hides the input,
 * counter and publish button. Otherwise the user types an instruction and presses publish, which
 * checks the text and posts it. A successful post returns RESULT_OK and closes the screen, while
 * failures of either request are dropped without any message.
 */
package com.zalneno.smw.ui.esteward.fragement;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringLookup;
import com.zalneno.dfh_sdk.base.dbadapter.DatabaseCallback;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.model.QuestionThreadModel;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.util.GlideImageLoader;
import com.zalneno.smw.util.JumpUtil;
import com.zalneno.smw.util.UIThreadUtil;
import com.zalneno.smw.util.Utils;
import com.lzy.imagepicker.ImagePicker;
import com.zjg.citysoft2.R;

import java.util.HashMap;
import java.util.List;

public class AuditorVerifyActivity extends BaseActivity implements View.OnClickListener, DatabaseCallback.ListQueryerCallBack {
    private Button btnPublish;
    private EditText etComment;
    
    
    /**
     * Trimmed instruction text. checkInput stores it and answerQuestion sends it, so
     * answerQuestion must run only after checkInput has accepted the text.
     */
    private String mContent;
    /**
     * Event received from the Intent. Both requests read its event id, and onCreate finishes
     * before any view setup when it is null, so later code uses it without a null check.
     */
    private QuestionThreadModel mQuestionThreadModel;
    
    private TextView etCount;
    /**
     * Character limit for the instruction. The counter hint shows the typed and remaining counts
     * against it, e.g. 0 and 220 at start.
     */
    private final int MAX_COUNT = 220;
    private AuditorVerifyAgent auditorVerifyAgent = new AuditorVerifyAgent();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mQuestionThreadModel = JumpUtil.getIntentData(getIntent(), QuestionThreadModel.class);
        if (mQuestionThreadModel == null) {
            finish();
            return;
        }
        // Order matters here: initView must bind etCount before initData writes its hint, and must
        // bind etComment before initWatcher attaches to it.
        setContentView(R.layout.activity_auditor_verify);
        initImagePicker();
        initView();
        initData();
        initWatcher();
    }
    
    
    

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_publish:
                // Publishing happens only when checkInput accepts the text; that check also stores
                // the text in mContent for answerQuestion.
                if (checkInput()) this.answerQuestion();
                break;
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setSelectLimit(3);    //选中数量限制
        imagePicker.setShowCamera(false);  //是否显示拍照按钮
        imagePicker.setCrop(false);        //是否允许裁剪
    }

    private void initView() {
        btnPublish = (Button) findViewById(R.id.btn_publish);
        etCount = (TextView) findViewById(R.id.et_count);
        etComment = (EditText) findViewById(R.id.et_comment);
        btnPublish = (Button) findViewById(R.id.btn_publish);
        btnPublish.setOnClickListener(this);
        // The title bar is built over the window's decor view with an empty title. Its back button
        // simply finishes the activity without setting a result.
        titleView = new TitleView(getWindow().getDecorView());
        titleView.setTitleText("");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        // The answer request is issued first, then the counter hint is seeded with 0 typed and 220
        // remaining.
        initAnswer();
        etCount.setHint(String.format(getString(R.string.txt_count_hint_format), 0, MAX_COUNT));
    }
    
    private void initWatcher() {
        etComment.addTextChangedListener(new TextWatcher() {
            private CharSequence temp; //变化后的文本
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the hint on every edit; with 15 characters typed it shows 15 and 205.
                int leftCount = MAX_COUNT - s.length();
                etCount.setHint(String.format(getString(R.string.txt_count_hint_format), s.length(), leftCount));
                selectionStart = etComment.getSelectionStart();
                selectionEnd = etComment.getSelectionEnd();
                // When an edit pushes the text past 220, the character just before the cursor is
                // deleted and the text is written back. temp holds the text seen in onTextChanged.
                // For example, typing a 221st character at the end removes that character again.
                // One pass removes only that single character.
                if (temp.length() > MAX_COUNT) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    etComment.setText(s);
                    etComment.setSelection(tempSelection);//恢复光标位置
                }
            }
        });
    }


    private boolean checkInput() {
        // Whitespace-only input trims to nothing and is rejected with a toast. Accepted text stays
        // in mContent.
        mContent = etComment.getText().toString().trim();

        //监测是否为空
        if (mContent == null || "".equals(mContent)) {
            Utils.showToastAtPostion(this, "批示内容不能为空");
            return false;
        }
        return true;
    }

    public void answerQuestion() {
        String url = CityConfig.getEventUrl() + "";
        HashMap<String, Object> params = new HashMap<>();
        // Sends the event id, a token read from shared preferences and the trimmed text. The
        // ContentValues entry and tag 7 are handed to the agent, which passes them on to
        // sendPostRequest.
        params.put("EVENT_ID", mQuestionThreadModel.getEventId());
        params.put("TOKEN", SpUtils.getStringToSp(this, StringLookup.lookup("")));
        params.put("CONTENT", mContent);
        ContentValues contentValues = new ContentValues(1);

        contentValues.put(StringLookup.lookup(""), SpUtils.getStringToSp(this, StringLookup.lookup("")));
        auditorVerifyAgent.sendVerifyAgent(url, params, new AuditorVerifyAgent.SendAnswerCallback() {

            @Override
            public void onSuccess(String content) {
                // The result and finish are posted through UIThreadUtil, so they run on the UI
                // thread whichever thread delivers the callback.
                UIThreadUtil.runOnUiThread(AuditorVerifyActivity.this, new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        setResult(RESULT_OK);
                        finish();
                        Utils.showToast(AuditorVerifyActivity.this, "");
                    }
                });
            }

            // Both failure paths are empty, so a failed post leaves the screen open with the text
            // still in place and no message.
            @Override
            public void onFailed(String error) {
            }

            @Override
            public void onFailed(int errorCode) {

            }
        }, 7, contentValues);
    }
    
    /**
     * Asks for an existing answer to this event. It uses the same event id, token and
     * ContentValues entry as answerQuestion, but sends no content.
     */
    public void initAnswer() {
        String url = CityConfig.getEventUrl() + "";
        HashMap<String, Object> params = new HashMap<>();
        params.put("EVENT_ID", mQuestionThreadModel.getEventId());
        params.put("TOKEN", SpUtils.getStringToSp(this, StringLookup.lookup("")));
        ContentValues contentValues = new ContentValues(1);

        contentValues.put(StringLookup.lookup(""), SpUtils.getStringToSp(this, StringLookup.lookup("")));
        auditorVerifyAgent.getVerifyAgent(url, params, new AuditorVerifyAgent.SendAnswerCallback() {

            @Override
            public void onSuccess(String general_answer) {
                UIThreadUtil.runOnUiThread(AuditorVerifyActivity.this, new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        // Any success switches the screen to read-only: the returned text fills
                        // contentLabel, and the input, counter and publish button are hidden, so
                        // nothing more can be published here. A reply without answer_content still
                        // counts as success and leaves an empty label.
                        AuditorVerifyActivity.this.findViewById(R.id.contentLabel).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.contentLabel)).setText(general_answer);
                        AuditorVerifyActivity.this.findViewById(R.id.et_comment).setVisibility(View.GONE);
                        AuditorVerifyActivity.this.findViewById(R.id.et_count).setVisibility(View.GONE);
                        AuditorVerifyActivity.this.findViewById(R.id.btn_publish).setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onFailed(String error) {
            }

            @Override
            public void onFailed(int errorCode) {

            }
        }, 7, contentValues);
    }
    
    /**
     * Required by ListQueryerCallBack; query results are ignored here.
     */
    @Override
    public void onQueryComplete(List list) {

    }
}
