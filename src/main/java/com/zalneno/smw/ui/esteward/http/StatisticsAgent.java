/*
 * Sends case statistics POST requests to the inspect server and turns each reply into a typed
 * response or an error pair for the caller. One lazily built instance, reached through obtain(),
 * owns one Gson for parsing and one Handler for delivery. Each public method fills a string-keyed
 * map with form values and passes it, with an endpoint path appended to BASE_URL, to the inherited
 * sendPostRequest. Its AgentCallback then parses the body with Gson. Each reply leads to exactly
 * one posted call of onSuccess or onFailed, so results reach callers on the Handler's thread, not
 * on the thread that invoked the callback.
 */
package com.zalneno.smw.ui.esteward.http;

import android.os.Handler;

import com.zalneno.dfh_sdk.manager.base.newAgen.BaseAgent;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.httpUtils.HttpStatusModel;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.model.BaseResp;
import com.zalneno.smw.model.CaseCloseRankResp;
import com.zalneno.smw.model.CaseFlowInfoResp;
import com.zalneno.smw.model.CaseStatusStatisticsResp;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Subclasses BaseAgent to reuse its request sending. What this class adds is the endpoint list and
 * the parse-and-deliver pattern, which all four request methods repeat.
 */
public class StatisticsAgent extends BaseAgent {
    /**
     * Read once when the class is initialized, so a later change to the inspect URL in
     * ServerConfig does not reach this agent. Every endpoint is this value plus a relative path
     * with no leading slash, so it must end with a separator.
     */
    private static final String BASE_URL = ServerConfig.getInspectUrl();
    private Gson mGson;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the agent, which is
     * the thread making the first obtain() call. That thread must have a Looper or construction
     * fails, and every callback later runs on it.
     */
    private Handler mHandler = new Handler();

    /**
     * Private, so instances come only from the holder. It installs the inspect RestCreator on the
     * inherited mRestCreator field before any request can be sent.
     */
    private StatisticsAgent() {
        mRestCreator = new InspectRestCreator();
        mGson = new Gson();
    }

    /**
     * Returns the shared instance. The holder class, and with it the agent, is initialized on the
     * first call, and class loading guarantees a single construction even when several threads
     * call at once.
     */
    public static StatisticsAgent obtain() {
        return StatisticsAgentHolder._INS;
    }

    /**
     * Posts the date range as beginDate and endDate and delivers a CaseCloseRankResp. The strings
     * go into the map exactly as given, including null.
     */
    public void getCaseCloseRankList(final String beginDate, final String endDate, final HttpCallBack<CaseCloseRankResp> cb) {
        LogUtil.logD(getClass().getSimpleName(), "getCaseCloseRankList");
        String url = BASE_URL + "urbanLeader/jadeptlist";
        final HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("beginDate", beginDate);
        map.put("endDate", endDate);

        sendPostRequest(url, map, new AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, String responseStr) {
                // Success needs both a 200 status and a body. For example, status 200 with a null
                // body goes to the else branch, where Gson returns null for null input and the
                // fixed code and message are sent.
                if (statusCode == 200 && responseStr != null) {
                    final CaseCloseRankResp bean;
                    try {
                        // A malformed body throws here, but an empty body yields null without
                        // throwing, so onSuccess can receive a null bean.
                        bean = mGson.fromJson(responseStr, CaseCloseRankResp.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                cb.onFailed("999998", "请求失败,解析异常");
                            }
                        });
                        // Returning keeps the success post below from also running, so only one
                        // callback fires per reply.
                        return;
                    }
                    // bean is final so the Runnable can capture it. The post hands delivery over
                    // to the Handler's thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onSuccess(bean);
                        }
                    });
                } else {
                    // Non-200 replies are read as an HttpStatusModel so the server's own error and
                    // message can reach the caller. The fixed parse-failure pair is used only when
                    // that read fails.
                    HttpStatusModel statusModel = null;
                    try {
                        statusModel = mGson.fromJson(responseStr, HttpStatusModel.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        statusModel = new HttpStatusModel();
                        statusModel.error = "999998";
                        statusModel.message = "请求失败,解析异常";
                    }
                    // Gson returns null for a null or empty body, so that case also gets the fixed
                    // code and message.
                    if (statusModel == null) {
                        statusModel = new HttpStatusModel();
                        statusModel.error = "999998";
                        statusModel.message = "请求失败,解析异常";
                    }
                    if (statusModel != null) {
                        // Copied to a final local because the anonymous Runnable can capture only
                        // effectively final variables, and statusModel is reassigned above.
                        final HttpStatusModel finalStatusModel = statusModel;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                cb.onFailed(finalStatusModel.error, finalStatusModel.message);
                            }
                        });
                    }
                }
            }
        }, 0, null);
    }


    /**
     * Posts a paging request for one case status. status, index and pageSize are all sent as
     * strings, so any number format is left to the caller.
     */
    public void getCaseFlowInfo(final String status, final String index, final String pageSize, final HttpCallBack<CaseFlowInfoResp> cb) {
        LogUtil.logD(getClass().getSimpleName(), "getCaseFlowInfo");
        String url = BASE_URL + "urbanLeader/caseinfoFlow";
        final HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("status", status);
        map.put("index", index);
        map.put("pageSize", pageSize);

        sendPostRequest(url, map, new AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, String responseStr) {
                if (statusCode == 200 && responseStr != null) {
                    final CaseFlowInfoResp bean;
                    try {
                        bean = mGson.fromJson(responseStr, CaseFlowInfoResp.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                cb.onFailed("999998", "请求失败,解析异常");
                            }
                        });
                        return;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onSuccess(bean);
                        }
                    });
                } else {
                    HttpStatusModel statusModel = null;
                    try {
                        statusModel = mGson.fromJson(responseStr, HttpStatusModel.class);
                        // Throwing on null sends a null or empty body into the catch below, so it
                        // gets the same fixed code and message as a body Gson cannot parse.
                        if (statusModel == null) throw new IllegalStateException();
                    } catch (Exception e) {
                        e.printStackTrace();
                        statusModel = new HttpStatusModel();
                        statusModel.error = "999998";
                        statusModel.message = "请求失败,解析异常";
                    }
                    if (statusModel != null) {
                        final HttpStatusModel finalStatusModel = statusModel;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                cb.onFailed(finalStatusModel.error, finalStatusModel.message);
                            }
                        });
                    }
                }
            }
        }, 0, null);
    }

    /**
     * Takes no range: it always sends beginDate and endDate as empty strings. It then parses into
     * CaseStatusStatisticsResp with the same delivery rules as the methods above.
     */
    public void statisticsCaseStatus(final HttpCallBack<CaseStatusStatisticsResp> cb) {
        LogUtil.logD(getClass().getSimpleName(), "statisticsCaseStatus");
        String url = BASE_URL + "urbanLeader/caseStatusan";
        final HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("beginDate", "");
        map.put("endDate", "");

        sendPostRequest(url, map, new AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, String responseStr) {
                if (statusCode == 200 && responseStr != null) {
                    final CaseStatusStatisticsResp bean;
                    try {
                        bean = mGson.fromJson(responseStr, CaseStatusStatisticsResp.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                cb.onFailed("999998", "请求失败,解析异常");
                            }
                        });
                        return;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onSuccess(bean);
                        }
                    });
                } else {
                    HttpStatusModel statusModel = null;
                    try {
                        statusModel = mGson.fromJson(responseStr, HttpStatusModel.class);
                        if (statusModel == null) throw new IllegalStateException();
                    } catch (Exception e) {
                        e.printStackTrace();
                        statusModel = new HttpStatusModel();
                        statusModel.error = "999998";
                        statusModel.message = "请求失败,解析异常";
                    }
                    if (statusModel != null) {
                        final HttpStatusModel finalStatusModel = statusModel;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                cb.onFailed(finalStatusModel.error, finalStatusModel.message);
                            }
                        });
                    }
                }
            }
        }, 0, null);
    }

    /**
     * Fetches one case by id and parses the reply only as the generic BaseResp. Callers therefore
     * get whatever fields BaseResp declares, not a detail-specific type.
     */
    public void getCaseDetailInfo(final String caseId, final HttpCallBack<BaseResp> cb) {
        LogUtil.logD(getClass().getSimpleName(), "getCaseDetailInfo");
        String url = BASE_URL + "urbanLeader/caseinfoDetail";
        final HashMap<String, Object> map = new HashMap<String, Object>();
        // The id is sent as the raw string.
        map.put("id", caseId);

        sendPostRequest(url, map, new AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, String responseStr) {
                if (statusCode == 200 && responseStr != null) {
                    final BaseResp bean;
                    try {
                        bean = mGson.fromJson(responseStr, BaseResp.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                cb.onFailed("999998", "请求失败,解析异常");
                            }
                        });
                        return;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onSuccess(bean);
                        }
                    });
                } else {
                    HttpStatusModel statusModel = null;
                    try {
                        statusModel = mGson.fromJson(responseStr, HttpStatusModel.class);
                        if (statusModel == null) throw new IllegalStateException();
                    } catch (Exception e) {
                        e.printStackTrace();
                        statusModel = new HttpStatusModel();
                        statusModel.error = "999998";
                        statusModel.message = "请求失败,解析异常";
                    }
                    if (statusModel != null) {
                        final HttpStatusModel finalStatusModel = statusModel;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                cb.onFailed(finalStatusModel.error, finalStatusModel.message);
                            }
                        });
                    }
                }
            }
        }, 0, null);
    }

    /**
     * A non-static inner class, so each instance holds a reference to the agent that built it. Its
     * one override supplies parseResponseStr, which maps a response string and status to a
     * JSONObject.
     */
    private class InspectRestCreator extends BaseAgent.RestCreator {
        protected InspectRestCreator() {
        }

        @Override
        protected JSONObject parseResponseStr(String responseStr, int statusCode) {
            // Ignores statusCode and applies the inherited default parsing for every status.
            return this.parseDefault(responseStr);
        }
    }

    /**
     * Initialization-on-demand holder: _INS is created when this class is first touched, which
     * happens only inside obtain().
     */
    private static class StatisticsAgentHolder {
        private static StatisticsAgent _INS = new StatisticsAgent();
    }
}
