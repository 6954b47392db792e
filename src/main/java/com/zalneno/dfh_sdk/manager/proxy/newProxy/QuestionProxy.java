/*
 * Sends every request to the question service through QuestionAgent, with a ticket header read at
 * call time. List calls go through Answer, which drops the reply for a null callback and screens
 * out bad answers before onBody parses the body with Gson. Action calls use done() to report a
 * bare success. AnswerQuestion handles its answer directly. Upload and publish use verified(),
 * which keeps the string codes and rtnMsg. The paths returned by uploadImageOfVoice, joined with
 * commas, are what imageUrl expects in AnswerQuestion and publishQuestionOfVoice.
 */
package com.zalneno.dfh_sdk.manager.proxy.newProxy;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.manager.proxy.model.QuestionCommentModel;
import com.zalneno.dfh_sdk.manager.proxy.model.QuestionDraftModel;
import com.zalneno.dfh_sdk.manager.proxy.model.QuestionEvaluateModel;
import com.zalneno.dfh_sdk.manager.proxy.model.QuestionThreadModel;
import com.zalneno.dfh_sdk.manager.proxy.model.request.DraftQuestionRequest;
import com.zalneno.dfh_sdk.utils.SpUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * e管家（市民问政）：问题列表、搜索、我的问题、草稿、关注、评论、评价、发布和图片上传。
 * 请求发往问政服务（CityConfig.getEventUrl50() 加接口名），用户的 access ticket 放在请求头里。
 * 应答为 head（rtnCode "000000" 为成功，rtnMsg）加 body。
 * 回调里的 int 结果码：成功时为 0；失败时为服务端的 rtnCode（非数字时为 -1），
 * 或没有正常应答时的 HTTP 状态（连不上为 0）。
 */
public class QuestionProxy extends BaseProxy {

    private static final String SUCCESS = "000000";

    private static QuestionProxy sInstance = null;

    private QuestionAgent mQuestionAgent;

    private QuestionProxy(Context context) {
        super(context);
    }

    /**
     * Lazily creates the single proxy, and the first Context is the one kept for reading the
     * ticket.
     */
    public static synchronized QuestionProxy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new QuestionProxy(context);
        }
        return sInstance;
    }

    @Override
    protected void initialize() {
        mQuestionAgent = new QuestionAgent();
    }

    /**
     * 问题列表一页：按提问日期（yyyy/MM/dd，起止）和状态（"8" 已解决）过滤，为 null 的条件不发送。
     * body 为 {total, list:[问题]}；回调的两个列表都是这一页。
     */
    public void getQuestionList(String pageNo, String pageSize, String beginDate, String endDate, String status,
                                String typeId, String areaCode, String userId, String keyword,
                                final QuestionListCallback callback) {
        // page() starts the map with PAGE_NO and PAGE_SIZE, and the filters are added on top of
        // those keys.
        HashMap<String, Object> params = page(pageNo, pageSize);
        params.put("BEGIN_DATE", beginDate);
        params.put("END_DATE", endDate);
        params.put("STATUS", status);
        params.put("TYPE_ID", typeId);
        params.put("AREA_CODE", areaCode);
        params.put("USER_ID", userId);
        params.put("KEYWORD", keyword);
        // Answer returns without calling anything when callback is null, so onBody and onFailure
        // below never see a null callback.
        mQuestionAgent.post("getQuestionList", params, ticketHeader(), new Answer(callback) {
            @Override
            void onBody(JSONObject content) {
                List<QuestionThreadModel> list = threads(listOf(content));
                // The result code is always 0 on success, and the same list object is passed for
                // both arguments, so a change to one is a change to the other.
                callback.onSuccess(0, list, list);
            }

            @Override
            void onFailure(int code, String msg) {
                callback.onFailed(code);
            }
        });
    }

    /**
     * 我发表的问题一页：回调收到总数、页码和这一页
     */
    public void getMyQuestionList(final String pageNo, String pageSize, final QuestionListCallback callback) {
        mQuestionAgent.post("getMyQuestionList", page(pageNo, pageSize), ticketHeader(), new Answer(callback) {
            @Override
            void onBody(JSONObject content) {
                JSONObject body = content.optJSONObject("body");
                // The page number is echoed from the request: "3" gives 3, while null or "abc"
                // gives -1. The total is 0 when the body is missing.
                callback.onSuccess(body != null ? body.optInt("total") : 0, toInt(pageNo), threads(listOf(content)));
            }

            @Override
            void onFailure(int code, String msg) {
                callback.onFailed(code);
            }
        });
    }

    /**
     * 我暂存的问题（草稿）一页
     */
    public void getDraftQuestionList(String pageNo, String pageSize, final DraftQuestionCallback callback) {
        // Drafts are parsed as QuestionDraftModel, not as the thread type that threads() uses.
        mQuestionAgent.post("getDraftQuestionList", page(pageNo, pageSize), ticketHeader(), new Answer(callback) {
            @Override
            void onBody(JSONObject content) {
                // A missing list parses as empty, so onSuccess never receives null.
                List<QuestionDraftModel> list = mQuestionAgent.parse(listOf(content),
                        new TypeToken<List<QuestionDraftModel>>() {
                        }.getType());
                callback.onSuccess(0, list);
            }

            @Override
            void onFailure(int code, String msg) {
                callback.onFailed(code);
            }
        });
    }

    /**
     * 我关注的问题一页
     */
    public void getFavouriteQuestion(String pageNo, String pageSize, final FavouriteQuestionCallback callback) {
        mQuestionAgent.post("getFavouriteQuestion", page(pageNo, pageSize), ticketHeader(), new Answer(callback) {
            @Override
            void onBody(JSONObject content) {
                // This uses the same {total, list} body shape as the question list, but only the
                // list is passed on and the total is dropped.
                callback.onSuccess(0, threads(listOf(content)));
            }

            @Override
            void onFailure(int code, String msg) {
                callback.onFailed(code);
            }
        });
    }

    /**
     * 按关键字搜索问题，一页
     */
    public void searchQuestion(String pageNo, String pageSize, String keyword, final SearchQuestionCallback callback) {
        HashMap<String, Object> params = page(pageNo, pageSize);
        // KEYWORD is the only filter here, added on top of the page keys.
        params.put("KEYWORD", keyword);
        mQuestionAgent.post("searchQuestion", params, ticketHeader(), new Answer(callback) {
            @Override
            void onBody(JSONObject content) {
                callback.onSuccess(0, threads(listOf(content)));
            }

            @Override
            void onFailure(int code, String msg) {
                callback.onFailed(code);
            }
        });
    }

    /**
     * 关注问题
     */
    public void favouriteQuestion(String eventId, QuestionProxyCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("EVENT_ID", eventId);
        // done() reports only success or an int code, and with a null callback the answer is
        // dropped.
        mQuestionAgent.post("favouriteQuestion", params, ticketHeader(), done(callback));
    }

    /**
     * 取消关注
     */
    public void cancelFavouriteQuestion(String eventId, QuestionProxyCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("EVENT_ID", eventId);
        mQuestionAgent.post("cancelFavouriteQuestion", params, ticketHeader(), done(callback));
    }

    /**
     * 一个问题的回复一页：body 为 {govList:[政府回复], netList:[网民评论]}
     */
    public void getCommentList(String pageNo, String pageSize, String eventId, String type,
                               final QuestionCommentCallback callback) {
        HashMap<String, Object> params = page(pageNo, pageSize);
        params.put("EVENT_ID", eventId);
        params.put("TYPE", type);
        mQuestionAgent.post("getCommentList", params, ticketHeader(), new Answer(callback) {
            @Override
            void onBody(JSONObject content) {
                JSONObject body = content.optJSONObject("body");
                // One type serves both lists, and a missing body or a missing array gives an empty
                // list for that side only.
                Type listType = new TypeToken<List<QuestionCommentModel>>() {
                }.getType();
                List<QuestionCommentModel> govList = mQuestionAgent.parse(
                        body != null ? body.optJSONArray("govList") : null, listType);
                List<QuestionCommentModel> netList = mQuestionAgent.parse(
                        body != null ? body.optJSONArray("netList") : null, listType);
                callback.onSuccess(0, govList, netList);
            }

            @Override
            void onFailure(int code, String msg) {
                callback.onFailed(code);
            }
        });
    }

    /**
     * 提问者对已解决问题的评价：body 为评价数组，效率在前、质量在后
     */
    public void getEvaluateList(String eventId, final EvaluateQuestionCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("EVENT_ID", eventId);
        mQuestionAgent.post("getEvaluateList", params, ticketHeader(), new Answer(callback) {
            @Override
            void onBody(JSONObject content) {
                // Here the body is the array itself, not a {total, list} object; any other shape
                // gives an empty list.
                List<QuestionEvaluateModel> list = mQuestionAgent.parse(content.optJSONArray("body"),
                        new TypeToken<List<QuestionEvaluateModel>>() {
                        }.getType());
                callback.onSuccess(list);
            }

            @Override
            void onFailure(int code, String msg) {
                callback.onFailed(code);
            }
        });
    }

    /**
     * 评价：grade 与 type 按位置对应（如 "7.0,8.0" 与 "1,2"：1 效率，2 质量）
     */
    public void addEvaluate(String eventId, String content, String grade, String type, QuestionProxyCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("EVENT_ID", eventId);
        params.put("CONTENT", content);
        params.put("GRADE", grade);
        params.put("TYPE", type);
        // grade and type are sent exactly as given, so keeping their positions paired is up to the
        // caller.
        mQuestionAgent.post("addEvaluate", params, ticketHeader(), done(callback));
    }

    /**
     * 评论（回答）问题：imageUrl 为上传后的图片路径，逗号分隔；body 为回答 id
     */
    public void AnswerQuestion(String eventId, String content, String imageUrl, final SendAnswerCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("EVENT_ID", eventId);
        params.put("CONTENT", content);
        params.put("IMAGE_URL", imageUrl);
        mQuestionAgent.post("AnswerQuestion", params, ticketHeader(), new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject content) {
                // callback must not be null here, since nothing checks it. The HTTP status goes to
                // the int overload; for example, 502 gives onFailed(502).
                if (status != 200 || content == null) {
                    callback.onFailed(status);
                    return;
                }
                String rtnCode = rtnCode(content);
                if (SUCCESS.equals(rtnCode)) {
                    // optString returns the body as text, so a numeric id becomes its digits, and
                    // a missing body gives "".
                    callback.onSuccess(content.optString("body"));
                } else {
                    // The rtnCode stays as text and goes to onFailed(String), so a code such as
                    // "E01" is not reduced to -1.
                    callback.onFailed(rtnCode);
                }
            }
        });
    }

    /**
     * 上传一张图片（Base64）：body 为图片在图片服务器上的路径
     */
    public void uploadImageOfVoice(String imgStr, String imgName, VertifyLoginCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("IMG_STR", imgStr);
        params.put("IMG_NAME", imgName);
        // Unlike done(), verified() keeps rtnCode as text and also passes rtnMsg along.
        mQuestionAgent.post("CW4002", params, ticketHeader(), verified(callback));
    }

    /**
     * 发布问题：x 经度，y 纬度，imageUrl 为上传后的图片路径（逗号分隔）；从草稿发布时带草稿 id。
     * body 为问题编号
     */
    public void publishQuestionOfVoice(String title, String content, String x, String y, String address,
                                       String imageUrl, String typeId, String draftId, VertifyLoginCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("TITLE", title);
        params.put("CONTENT", content);
        params.put("ADDRESS", address);
        // The area comes from the current city configuration, not from the caller, unlike the
        // AREA_CODE filter in getQuestionList.
        params.put("AREA_CODE", CityConfig.getCityCode());
        params.put("IMAGE_URL", imageUrl);
        params.put("X", x);
        params.put("Y", y);
        params.put("TYPE_ID", typeId);
        params.put("DRAFT_ID", draftId);
        // This goes through verified(), so a refusal reports rtnMsg as well as the text code.
        mQuestionAgent.post("CW4001", params, ticketHeader(), verified(callback));
    }

    /**
     * 暂存问题（新草稿，或带草稿 id 时修改该草稿）
     */
    public void addDraftQuestion(DraftQuestionRequest request, QuestionProxyCallback callback) {
        // Copies the request's fields one by one; there is no TYPE_ID or AREA_CODE here, unlike
        // publishQuestionOfVoice.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("TITLE", request.getTitle());
        params.put("CONTENT", request.getContent());
        params.put("ADDRESS", request.getAddress());
        params.put("IMAGE_URL", request.getImageUrl());
        params.put("X", request.getX());
        params.put("Y", request.getY());
        params.put("DRAFT_ID", request.getDraftId());
        mQuestionAgent.post("addDraftQuestion", params, ticketHeader(), done(callback));
    }

    /**
     * Every paged request starts from this map, and each caller adds its own keys to it.
     */
    private static HashMap<String, Object> page(String pageNo, String pageSize) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("PAGE_NO", pageNo);
        params.put("PAGE_SIZE", pageSize);
        return params;
    }

    private ContentValues ticketHeader() {
        // Built per request, so the ticket most recently stored is the one sent.
        ContentValues header = new ContentValues(1);
        header.put(CachConstants.CURRENT_ACCESS_TICKET,
                SpUtils.getStringToSp(mContext, CachConstants.CURRENT_ACCESS_TICKET));
        return header;
    }

    private List<QuestionThreadModel> threads(JSONArray array) {
        // Shared by the four question-list calls, so each of them parses elements as
        // QuestionThreadModel.
        return mQuestionAgent.parse(array, new TypeToken<List<QuestionThreadModel>>() {
        }.getType());
    }

    /** the list of a {total, list} body */
    private static JSONArray listOf(JSONObject content) {
        JSONObject body = content.optJSONObject("body");
        // Returns null for a missing body or list, and parse then turns that null into an empty
        // list.
        return body != null ? body.optJSONArray("list") : null;
    }

    private static String rtnCode(JSONObject content) {
        // Returns "" when head is missing, which callers treat as a failure because it differs
        // from SUCCESS.
        JSONObject head = content.optJSONObject("head");
        return head != null ? head.optString("rtnCode") : "";
    }

    private static String rtnMsg(JSONObject content) {
        JSONObject head = content.optJSONObject("head");
        return head != null ? head.optString("rtnMsg") : "";
    }

    private static int toInt(String code) {
        try {
            // Used for both rtnCode and page numbers: "100003" gives 100003, while "", null, "8a"
            // or a value beyond int range gives -1.
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private BaseAgent.AgentCallback done(final QuestionProxyCallback callback) {
        // Success carries no data, so content is ignored. Failures keep only the int code and drop
        // msg.
        return new Answer(callback) {
            @Override
            void onBody(JSONObject content) {
                callback.onSuccess();
            }

            @Override
            void onFailure(int code, String msg) {
                callback.onFailed(code);
            }
        };
    }

    /**
     * 没有正常应答时 onFailed(HTTP 状态)，服务端拒绝时 onFailed(rtnCode, rtnMsg)，成功时 onSuccess(body)
     */
    private static BaseAgent.AgentCallback verified(final VertifyLoginCallback callback) {
        return new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject content) {
                // With a null callback the answer is dropped without any call, just as in Answer.
                if (callback == null) {
                    return;
                }
                if (status != 200 || content == null) {
                    // The status becomes text for the one-argument overload, so 404 gives
                    // onFailed("404"), and a 200 with no parsed object gives "200".
                    callback.onFailed(Integer.toString(status));
                    return;
                }
                String rtnCode = rtnCode(content);
                if (SUCCESS.equals(rtnCode)) {
                    callback.onSuccess(content.optString("body"));
                } else {
                    callback.onFailed(rtnCode, rtnMsg(content));
                }
            }
        };
    }

    /** Sorts an answer into a success (onBody) or a failure code (onFailure). */
    private abstract static class Answer implements BaseAgent.AgentCallback {
        /**
         * Held only to test for null; the subclasses call the callback they captured themselves.
         */
        private final Object mCallback;

        Answer(Object callback) {
            mCallback = callback;
        }

        @Override
        public void onObjectReceived(int status, JSONObject content) {
            // With no callback nothing is parsed, so a null callback also skips the Gson work in
            // onBody.
            if (mCallback == null) {
                return;
            }
            // A missing or non-200 answer skips rtnCode parsing, so the HTTP status becomes the
            // code and msg is empty.
            if (status != 200 || content == null) {
                onFailure(status, "");
                return;
            }
            String rtnCode = rtnCode(content);
            // Only the exact text "000000" counts as success; "0" or "000000 " does not.
            if (SUCCESS.equals(rtnCode)) {
                onBody(content);
            } else {
                // A non-numeric rtnCode, including the "" from a missing head, reaches onFailure
                // as -1.
                onFailure(toInt(rtnCode), rtnMsg(content));
            }
        }

        abstract void onBody(JSONObject content);

        abstract void onFailure(int code, String msg);
    }

    private static class QuestionAgent extends BaseAgent {

        void post(String service, HashMap<String, Object> params, ContentValues header, AgentCallback callback) {
            // The service name is appended to the base address; for example, uploads post to
            // getEventUrl50() + "CW4002".
            sendPostRequest(CityConfig.getEventUrl50() + service, params, callback, 0, header);
        }

        <T> List<T> parse(JSONArray array, Type type) {
            // Passing "[]" for a null array makes Gson return an empty list, whereas null text
            // would make it return null.
            return mGson.fromJson(array != null ? array.toString() : "[]", type);
        }
    }

    /**
     * 问题列表的回调：getQuestionList 用第一个 onSuccess（结果码、列表、这一页），
     * getMyQuestionList 用第二个（总数、页码、这一页）
     */
    public interface QuestionListCallback {
        void onSuccess(int returnCode, List<QuestionThreadModel> list, List<QuestionThreadModel> threads);

        void onSuccess(int total, int page, List<QuestionThreadModel> list);

        /**
         * Receives the HTTP status, the numeric rtnCode, or -1, and the status is 0 when the
         * service is unreachable. A code of 0 here therefore does not mean success, even though
         * onSuccess passes 0.
         */
        void onFailed(int returnCode);
    }

    public interface DraftQuestionCallback {
        void onSuccess(int code, List<QuestionDraftModel> list);

        void onFailed(int code);
    }

    public interface FavouriteQuestionCallback {
        void onSuccess(int code, List<QuestionThreadModel> list);

        void onFailed(int code);
    }

    public interface SearchQuestionCallback {
        void onSuccess(int code, List<QuestionThreadModel> list);

        void onFailed(int code);
    }

    public interface QuestionProxyCallback {
        void onSuccess();

        /**
         * Receives the same codes as the list callbacks: the HTTP status, the numeric rtnCode, or
         * -1.
         */
        void onFailed(int code);
    }

    public interface QuestionCommentCallback {
        void onSuccess(int code, List<QuestionCommentModel> govList, List<QuestionCommentModel> netList);

        void onFailed(int code);
    }

    public interface EvaluateQuestionCallback {
        void onSuccess(List<QuestionEvaluateModel> list);

        void onFailed(int code);
    }

    /**
     * 评论的回调：onSuccess 收到回答 id；服务端拒绝时 onFailed(rtnCode)，没有正常应答时 onFailed(HTTP 状态)
     */
    public interface SendAnswerCallback {
        void onSuccess(String answerId);

        void onFailed(String code);

        void onFailed(int status);
    }

    /**
     * 需要登录的上传和发布的回调：onSuccess 收到 body（图片路径或问题编号）；
     * 没有正常应答时 onFailed(HTTP 状态)，服务端拒绝时 onFailed(rtnCode, rtnMsg)
     */
    public interface VertifyLoginCallback {
        void onSuccess(String result);

        void onFailed(String msg);

        void onFailed(String code, String msg);
    }
}
