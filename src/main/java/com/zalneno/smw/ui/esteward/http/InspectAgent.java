/*
 * Client for the inspection-case endpoints under ServerConfig.getInspectUrl(): updating a case,
 * paging the case list, fetching one case, deleting several cases and reading an unread count.
 * Each method fills a parameter map and calls sendPostRequest. In the callback, only status 200
 * with a non-null body counts as success, and Gson parses that body into the method's response
 * class. Results and failures are posted through mHandler to the looper thread that first called
 * obtain(). Error bodies become HttpStatusModel, and unreadable ones become error "999998". Only
 * uploadCase and getQuestionInspectList pass the access-ticket header; the other three pass null
 * in that position.
 */
package com.zalneno.smw.ui.esteward.http;

import android.content.ContentValues;
import android.os.Handler;

import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.manager.base.newAgen.BaseAgent;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.httpUtils.HttpStatusModel;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.model.BaseResp;
import com.zalneno.smw.model.CaseInspectDetailResp;
import com.zalneno.smw.model.CaseInspectResp;
import com.zalneno.smw.model.UnreadNumResp;
import com.zalneno.smw.util.UserUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：巡检接口管理类
 */
public class InspectAgent extends BaseAgent {
    /**
     * Fixed when the class initializes; each method appends a path such as "urban/page".
     */
    private static final String BASE_URL = ServerConfig.getInspectUrl();
    /**
     * Bound to the looper of the thread whose obtain() call builds the instance. Every result in
     * this class is posted there.
     */
    private Handler mHandler = new Handler();
    private Gson mGson;

    /**
     * Private, so the only instance comes from InspectAgentHolder. It installs InspectRestCreator
     * and the one Gson that all five callbacks share.
     */
    private InspectAgent() {
        mRestCreator = new InspectRestCreator();
        mGson = new Gson();
    }

    /**
     * Lazy holder idiom: the instance, and with it mHandler, is created on the first call.
     */
    public static InspectAgent obtain() {
        return InspectAgentHolder._INS;
    }

    /**
     * 巡检问题上账接口
     * @param caseId
     * @param isReal
     * @param replenishPosition
     * @param context
     * @param images
     * @param cb
     */
    public void uploadCase(int caseId, int isReal, String replenishPosition, String context, List<String> images, final HttpCallBack<BaseResp> cb) {
        LogUtil.logD(this.getClass().getSimpleName(), "uploadCase");
        // caseId goes into the map as an Integer, while isReal is turned into text: isReal 1 is
        // sent as "1".
        String url = BASE_URL + "urban/updateCase";
        HashMap<String, Object> params = new HashMap<>();
        params.put("caseId", caseId);
        params.put("isReal", isReal+"");
        params.put("replenishPosition", replenishPosition);
        params.put("context", context);
        // The images list goes into the map as a List; turning it into request data is left to
        // sendPostRequest.
        params.put("images", images);
        ContentValues header = new ContentValues(1);
        // The ticket is read through SpUtils on every call, so a ticket saved after the agent was
        // built is still used.
        String accessCookie = SpUtils.getStringToSp(AppContext.appContext, CachConstants.CURRENT_ACCESS_TICKET);
        header.put(CachConstants.CURRENT_ACCESS_TICKET, accessCookie);
        // The header built above is passed as the last argument, which is how the ticket reaches
        // the request.
        sendPostRequest(url, params, new AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, final String returnJson) {
                // Example: status 200 with a body leads to parsing; status 200 with a null body,
                // or any other status, goes to the failure branch.
                if (statusCode == 200 && returnJson != null) {
                    //success
                    final BaseResp bean;
                    try {
                        // Only Gson parsing happens here. BaseResp's contents are not examined, so
                        // whatever the server reports inside a 200 body is passed to onSuccess.
                        bean = mGson.fromJson(returnJson, BaseResp.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                cb.onFailed("999998", "请求失败,解析异常");
                            }
                        });
                        // Prevents the onSuccess post below from also running once the parse
                        // failure has been posted.
                        return;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onSuccess(bean);
                        }
                    });
                } else {
                    //failed
                    HttpStatusModel statusModel;
                    try {
                        // Gson returns null for a null or empty body. That case is then handled
                        // like a parse failure in the catch below.
                        statusModel = mGson.fromJson(returnJson, HttpStatusModel.class);
                        if (statusModel == null) throw new IllegalStateException();
                    } catch (Exception e) {
                        e.printStackTrace();
                        statusModel = new HttpStatusModel();
                        statusModel.error = "999998";
                        statusModel.message = "请求失败,解析异常";
                    }
                    // statusModel is assigned in both the try and the catch, so it is copied into
                    // a final local that the Runnable can capture.
                    final HttpStatusModel finalStatusModel = statusModel;
                    if (finalStatusModel != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                cb.onFailed(finalStatusModel.error, finalStatusModel.message);
                            }
                        });
                    }

                }
            }
        }, 0, header);
    }

    /**
     * 获取质询巡检问题列表
     * @param pageNo
     * @param pageSize
     * @param cb
     */
    public void getQuestionInspectList(String caseType, String pageNo, String pageSize, final HttpCallBack<CaseInspectResp> cb) {
        LogUtil.logD(this.getClass().getSimpleName(), "getQuestionInspectList");
        // Requests one page of cases of the given caseType. orderBy and orderType are always empty
        // strings, and userId comes from UserUtil at call time.
        String url = BASE_URL + "urban/page";
        HashMap<String, Object> params = new HashMap<>();
        params.put("caseType", caseType);
        params.put("orderBy", "");
        params.put("orderType", "");
        // pageNo and pageSize are sent as the caller's strings, with no range or numeric check
        // here.
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("userId", UserUtil.getUserId());
        ContentValues header = new ContentValues(1);
        String accessCookie = SpUtils.getStringToSp(AppContext.appContext, CachConstants.CURRENT_ACCESS_TICKET);
        // Same ticket header as uploadCase, read fresh for this call.
        header.put(CachConstants.CURRENT_ACCESS_TICKET, accessCookie);
        sendPostRequest(url, params, new AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, final String returnJson) {
                if (statusCode == 200 && returnJson != null) {
                    //success
                    final CaseInspectResp bean;
                    try {
                        // An empty 200 body makes Gson return null without throwing, so onSuccess
                        // can receive a null CaseInspectResp.
                        bean = mGson.fromJson(returnJson, CaseInspectResp.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                cb.onFailed("999998", "请求失败,解析异常");
                            }
                        });
                        // Returning here keeps exactly one of the two posts for a
                        // successful-status response.
                        return;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onSuccess(bean);
                        }
                    });
                } else {
                    //failed
                    HttpStatusModel statusModel;
                    try {
                        // A JSON error body fills HttpStatusModel's error and message, which are
                        // passed on unchanged in onFailed.
                        statusModel = mGson.fromJson(returnJson, HttpStatusModel.class);
                        // A null result from an empty or null body is rethrown so that the catch
                        // supplies the "999998" fallback.
                        if (statusModel == null) throw new IllegalStateException();
                    } catch (Exception e) {
                        e.printStackTrace();
                        statusModel = new HttpStatusModel();
                        statusModel.error = "999998";
                        statusModel.message = "请求失败,解析异常";
                    }
                    final HttpStatusModel finalStatusModel = statusModel;
                    if (finalStatusModel != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                cb.onFailed(finalStatusModel.error, finalStatusModel.message);
                            }
                        });
                    }

                }
            }
        }, 0, header);
    }

    /**
     * 获取巡检问题详情
     * @param id
     * @param cb
     */
    public void getQuestionInspectDetail(String id, final HttpCallBack<CaseInspectDetailResp> cb) {
        LogUtil.logD(this.getClass().getSimpleName(), "getQuestionInspectDetail");
        // Fetches one case by id and, unlike the two methods above, sends null as the header
        // argument.
        String url = BASE_URL + "urban/info";
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        ContentValues header = new ContentValues(1);
        sendPostRequest(url, params, new AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, final String returnJson) {
                    // Success still needs both status 200 and a non-null body.
                    if (statusCode == 200 && returnJson != null) {
                    //success
                    final CaseInspectDetailResp bean;
                    try {
                        // A body that is not valid JSON for CaseInspectDetailResp throws, and the
                        // failure post below reports "999998".
                        bean = mGson.fromJson(returnJson, CaseInspectDetailResp.class);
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
                    //failed
                    HttpStatusModel statusModel;
                    try {
                        statusModel = mGson.fromJson(returnJson, HttpStatusModel.class);
                        if (statusModel == null) throw new IllegalStateException();
                    } catch (Exception e) {
                        e.printStackTrace();
                        statusModel = new HttpStatusModel();
                        statusModel.error = "999998";
                        statusModel.message = "请求失败,解析异常";
                    }
                    final HttpStatusModel finalStatusModel = statusModel;
                    // Always true after the fallback above, so onFailed is always posted on this
                    // branch.
                    if (finalStatusModel != null) {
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
     * 批量删除问题列表
     * @param ids
     * @param cb
     */
    public void batchDeleteCases(List<String> ids, final HttpCallBack<BaseResp> cb) {
        LogUtil.logD(this.getClass().getSimpleName(), "batchDeleteCases");
        // Sends the whole id list under ids in one request; an empty list is still sent.
        String url = BASE_URL + "urban/deleteList";
        HashMap<String, Object> params = new HashMap<>();
        params.put("ids", ids);
        sendPostRequest(url, params, new AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, final String returnJson) {
                if (statusCode == 200 && returnJson != null) {
                    //success
                    final BaseResp bean;
                    try {
                        // The result is only parsed into BaseResp; whether the deletions happened
                        // is left to the caller to read from it.
                        bean = mGson.fromJson(returnJson, BaseResp.class);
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
                    //failed
                    HttpStatusModel statusModel;
                    try {
                        // The same error-body handling as the other methods: parsed codes pass
                        // through, and null or unreadable bodies become "999998".
                        statusModel = mGson.fromJson(returnJson, HttpStatusModel.class);
                        if (statusModel == null) throw new IllegalStateException();
                    } catch (Exception e) {
                        e.printStackTrace();
                        statusModel = new HttpStatusModel();
                        statusModel.error = "999998";
                        statusModel.message = "请求失败,解析异常";
                    }
                    final HttpStatusModel finalStatusModel = statusModel;
                    if (finalStatusModel != null) {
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
     * 获取未读消息数接口
     * @param cb
     */
    public void getReadNum(final HttpCallBack<UnreadNumResp> cb) {
        LogUtil.logD(this.getClass().getSimpleName(), "getReadNum");
        // Asks for the unread count of the user that UserUtil reports at call time, with no ticket
        // header.
        String url = BASE_URL + "urban/readNum";
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", UserUtil.getUserId());
        sendPostRequest(url, params, new AgentCallback() {
            @Override
            public void onObjectReceived(int statusCode, final String returnJson) {
                if (statusCode == 200 && returnJson != null) {
                            //success
                    final UnreadNumResp bean;
                    try {
                        // Gson fills UnreadNumResp from the body; a parse exception goes to the
                        // "999998" failure post instead.
                        bean = mGson.fromJson(returnJson, UnreadNumResp.class);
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
                    //failed
                    HttpStatusModel statusModel;
                    try {
                        statusModel = mGson.fromJson(returnJson, HttpStatusModel.class);
                        // Forces a null parse result into the catch so that it gets the same
                        // fallback as malformed JSON.
                        if (statusModel == null) throw new IllegalStateException();
                    } catch (Exception e) {
                        e.printStackTrace();
                        statusModel = new HttpStatusModel();
                        statusModel.error = "999998";
                        statusModel.message = "请求失败,解析异常";
                    }
                    final HttpStatusModel finalStatusModel = statusModel;
                    if (finalStatusModel != null) {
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
     * Sends every response string through parseDefault before the base agent hands the result to
     * the callbacks; responseCode is not used here.
     */
    private class InspectRestCreator extends RestCreator {

        protected InspectRestCreator() {
            super();
        }

        @Override
        protected JSONObject parseResponseStr(String responseStr, int responseCode) {
            return parseDefault(responseStr);
        }
    }

    private static class InspectAgentHolder {
        /**
         * Created when obtain() first loads this holder class.
         */
        private static InspectAgent _INS = new InspectAgent();
    }

}
