/*
 * Searches question threads by keyword and keeps a short history of the keywords used. onCreate
 * builds the title bar, search box and history list, then loads the saved history from
 * preferences, stored as a JSON list of strings, into mHistoryLst and the adapter. Tapping a
 * history row or using the keyboard's search action calls searchQuestion. Its success callback,
 * run through UIThreadUtil, records the keyword with updateHistory and then either shows a toast
 * that nothing was found or places a SearchResultFragment built from the hits in llContainer.
 * updateHistory and clearHistory both rewrite the saved JSON from mHistoryLst.
 */
package com.zalneno.smw.ui.esteward.fragement;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.manager.proxy.model.QuestionThreadModel;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.QuestionProxy;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.ui.esteward.adapter.SearchHistoryAdapter;
import com.zalneno.smw.util.CollectionUtil;
import com.zalneno.smw.util.PreferencesUtils;
import com.zalneno.smw.util.UIThreadUtil;
import com.zalneno.smw.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zjg.citysoft2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Search screen. It shows the saved history, runs a search when a row is tapped or a keyword is
 * sent with the keyboard's search action, and shows the hits in a SearchResultFragment inside
 * llContainer (an empty box searches nothing). 取消 closes the screen.
 */
public class SearchQuestionActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Page index sent with every search. Nothing in this class changes it, so each search asks for
     * page "0" with PAGE_SIZE "20" rows.
     */
    private int mPageNo = 0;
    private final int PAGE_SIZE = 20;

    private ListView lvHistory;

    private SearchHistoryAdapter historyAdapter;
    List<String> mHistoryLst;

    private Gson mGson = new Gson();
    /**
     * Bundle key under which the hits travel as JSON text. SearchResultFragment reads the same key
     * in setArguments.
     */
    public static String KEY = "search_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_question);

        initView();
        // Must run after initView, which creates the lvHistory and historyAdapter that this call
        // fills or hides.
        initSearchHistory();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        lvHistory.setVisibility(View.GONE);
        // The cast requires every history row view to be a TextView. The row's trimmed text
        // becomes the keyword.
        TextView tv = (TextView) view;
        String searchHint = tv.getText().toString().trim();
        searchQuestion(searchHint);

    }

    private void initView() {
        titleView = new TitleView(getWindow().getDecorView());
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getSearchPanel().setVisibility(View.VISIBLE);
        titleView.setRightText("取消");
        titleView.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final EditText etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false, so the default handling still runs for them.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                String keyword = etSearch.getText().toString().trim();
                // The search action is consumed even when the box is empty or holds only spaces,
                // and in that case nothing is searched.
                if (!TextUtils.isEmpty(keyword)) {
                    lvHistory.setVisibility(View.GONE);
                    searchQuestion(keyword);
                }
                return true;
            }
        });

        lvHistory = (ListView) findViewById(R.id.lvHistory);

        // The clear button sits in a list footer, so it scrolls with the rows and is hidden
        // whenever lvHistory is hidden.
        View convertView = getLayoutInflater().inflate(R.layout.widget_button, null);
        Button btnClaer = (Button) convertView.findViewById(R.id.btnClearHistory);
        btnClaer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clearHistory();

            }
        });
        lvHistory.addFooterView(convertView);
        historyAdapter = new SearchHistoryAdapter(this);
        lvHistory.setAdapter(historyAdapter);

        lvHistory.setOnItemClickListener(this);
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

    private void initSearchHistory() {

        String jsonHistory = PreferencesUtils.getSearchHistory(this);
        // When no history has been stored, Gson yields null here, and the else branch below
        // handles that.
        mHistoryLst = mGson.fromJson(jsonHistory, new TypeToken<List<String>>() {
        }.getType());

        if (!CollectionUtil.isEmpty(mHistoryLst)) {
            lvHistory.setVisibility(View.VISIBLE);
            historyAdapter.addList(mHistoryLst);
        } else {
            // A fresh empty list, so that updateHistory, which does nothing on null, can still
            // record and save later keywords.
            mHistoryLst = new ArrayList<String>();
            lvHistory.setVisibility(View.GONE);
        }
    }

    private void searchQuestion(final String keyword) {

        // Both paging values are sent as strings. A failed request changes neither the history nor
        // the shown results.
        QuestionProxy.getInstance(SearchQuestionActivity.this).searchQuestion(mPageNo + "", PAGE_SIZE + "", keyword,
                new QuestionProxy.SearchQuestionCallback() {
                    @Override
                    public void onSuccess(int returnCode, final List<QuestionThreadModel> list) {

                        UIThreadUtil.runOnUiThread(SearchQuestionActivity.this, new UIThreadUtil.CallBack() {
                            @Override
                            public void runOnUiThread() {


                                // The keyword is stored only after a successful reply, and this
                                // includes a reply with no hits.
                                updateHistory(keyword);

                                if (CollectionUtil.isEmpty(list)) {
                                    Utils.showToast(SearchQuestionActivity.this, "没有搜索到相关内容");
                                } else {
                                    SearchResultFragment searchResultFragment = new SearchResultFragment();

                                    Bundle args = new Bundle();
                                    // The hits are passed as JSON text rather than as objects, and
                                    // SearchResultFragment parses them back.
                                    args.putString(KEY, mGson.toJson(list));

                                    searchResultFragment.setArguments(args);

                                    FragmentManager fm = getSupportFragmentManager();
                                    FragmentTransaction ft = fm.beginTransaction();
                                    // replace removes the results of any earlier search held in
                                    // llContainer.
                                    ft.replace(R.id.llContainer, searchResultFragment);
                                    // This allows the commit after the activity has saved its
                                    // state, since the reply can arrive late. A plain commit()
                                    // would throw IllegalStateException in that case.
                                    ft.commitAllowingStateLoss();
                                }

                            }
                        });


                    }

                    @Override
                    public void onFailed(int returnCode) {

                    }
                });
    }

    /**
     * An existing copy is removed first so each keyword is kept once. The keyword goes to the end;
     * with 10 entries already, the oldest (first) one is dropped. The list is saved as JSON on every
     * call, but the adapter is not refreshed here.
     */
    private synchronized void updateHistory(String newKeyword) {
        if (mHistoryLst != null) {
            if (mHistoryLst.contains(newKeyword)) {
                mHistoryLst.remove(newKeyword);
            }
            // Example: with 10 entries that already include the keyword, the removal leaves 9, so
            // the keyword just moves to the end and nothing is dropped. A stored list longer than
            // 10 is also cut in the else branch, down to its newest 9 entries plus the keyword.
            if (mHistoryLst.size() < 10) {

                mHistoryLst.add(newKeyword);
            } else {
                // copy, since the sublist is a view that clear() would invalidate
                List<String> temp = new ArrayList<String>(mHistoryLst.subList(mHistoryLst.size() - 9, mHistoryLst.size()));
                mHistoryLst.clear();
                mHistoryLst.addAll(temp);
                mHistoryLst.add(newKeyword);
            }
            PreferencesUtils.saveSearchHistory(SearchQuestionActivity.this, mGson.toJson(mHistoryLst));
        }
    }

    private synchronized void clearHistory() {
        // Creates the list if it is still null, so the empty JSON list is written either way.
        if (mHistoryLst == null) {
            mHistoryLst = new ArrayList<String>();
        }
        mHistoryLst.clear();
        PreferencesUtils.saveSearchHistory(SearchQuestionActivity.this, mGson.toJson(mHistoryLst));
        historyAdapter.clearList();
        // Hiding lvHistory also hides the footer clear button. Only initSearchHistory in onCreate
        // shows the list again, and only when the saved history is not empty.
        lvHistory.setVisibility(View.GONE);
    }

}
