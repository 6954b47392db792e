/*
 * Shows a fixed list of search hits handed over as JSON in its arguments. setArguments parses the
 * hits and onResume gives them to the adapter once, with pull-to-refresh turned off because this
 * fragment fetches nothing.
 */
package com.zalneno.smw.ui.esteward.fragement;

import android.os.Bundle;

import com.zalneno.dfh_sdk.manager.proxy.model.QuestionThreadModel;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BaseQuestionFragment {

    List<QuestionThreadModel> list = new ArrayList<QuestionThreadModel>();

    private Object mFilledAdapter;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        // A missing key gives a null string, which Gson turns into a null list.
        String jsonStr = args.getString(SearchQuestionActivity.KEY);

        list = new Gson().fromJson(jsonStr, new TypeToken<List<QuestionThreadModel>>() {
        }.getType());
    }

    @Override
    public void onResume() {
        super.onResume();

        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

        // mFilledAdapter records which adapter has already received the hits. A later onResume on
        // the same adapter adds nothing, while a new adapter instance gets filled again.
        if (mFilledAdapter != mAdapter) {
            mAdapter.addList(list);
            mFilledAdapter = mAdapter;
        }
    }

    @Override
    public void getQuestionThreadList() {

    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }
}
