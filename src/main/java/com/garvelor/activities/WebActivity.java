/*
 * Hosts a web page fragment inside a screen with a configurable header and relays messages between
 * the page and the screen. initView reads options from the starting intent, builds the header,
 * then adds a WebViewActivity fragment that gets mHandler and reports its own handler back through
 * an OnCreateHandler callback. Messages posted to mHandler are dispatched by their what code to
 * header changes, location replies, file downloads, key bindings or closing with a result. Replies
 * go back to the page as what 1008 messages carrying a jsmodel, and back requests as what 1001.
 * Downloads run on a worker thread and reach the main thread only through RefreshUI.
 */
package com.garvelor.activities;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.zalneno.smw.util.LocationUtils;
import com.garvelor.WebViewActivity;
import com.garvelor.jsmodels.jsmodel;
import com.garvelor.webview.AndroidBugWorkaround;
import com.garvelor.webview.Common;
import com.garvelor.webview.DownloadFileModel;
import com.garvelor.webview.FileUtils;
import com.garvelor.webview.HeaderDo;
import com.garvelor.webview.InterfaceCall;
import com.garvelor.webview.OnCreateHandler;
import com.zjg.citysoft2.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends AppCompatActivity {

    /**
     * Extras of the starting intent, read once in initView; the code looks up url, unionId, snop,
     * header and left in it.
     */
    private Bundle parmas;
    /**
     * The fragment's own handler, stored only when the fragment calls back through
     * OnCreateHandler; it stays null until then, which is why sendBack falls back to finish.
     */
    private Handler webViewHandler;
    /**
     * Each listener here gets every onActivityResult call before this screen's own handling; the
     * getter lets other code add listeners.
     */
    private List<InterfaceCall.OnActivityResult> onActivityResults = new LinkedList<InterfaceCall.OnActivityResult>();

    public List<InterfaceCall.OnActivityResult> getOnActivityResults() {
        return onActivityResults;
    }

    public HeaderDo getHeaderDo() {
        return headerDo;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public Bundle getBundleParams() {
        return parmas;
    }

    /**
     * Created and initialised in initView; every header change in doNextHandler goes through it,
     * so nothing may use it before initView runs.
     */
    private HeaderDo headerDo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means the framework restores no earlier
        // fragments, so initView always adds exactly one fresh fragment, even after recreation.
        super.onCreate(null);
        setContentView(R.layout.activity_main2);
        initView();
    }

    /**
     * Created with no Looper argument, so it binds to the thread that constructs the activity (the
     * main thread); messages sent from the download thread through RefreshUI therefore run here on
     * the main thread.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // 701: open the downloaded file, 702: close this screen
            if (msg.what == 701) {
                File file = new File((String)msg.obj);
                WebActivity.this.openFile(file, WebActivity.this.getApplicationContext());
            }
            else if (msg.what == 702) {
                WebActivity.this.finish();
            }
            else
            {
                // Every other code goes to doNextHandler, which is also public and can be called
                // directly.
                MessageNext(msg.what, msg.obj);
            }
        }
    };

    /**
     * Lets code on any thread reach the main thread; downLoad uses it for 701, 702 and 10000.
     */
    public void RefreshUI(int what, Object obj) {
        Message msg = mHandler.obtainMessage(what, obj);
        mHandler.sendMessage(msg);
    }

    /**
     * Builds a VIEW intent for a local file; from API 24 a content URI from FileProvider is used,
     * with authority package name + ".provider" and the type taken from the content resolver,
     * while older versions use a plain file URI with Common.getMIMEType.
     */
    private void openFile(File file, Context context)
    {
        Intent intent = new Intent();
        intent.addFlags(268435456);
        intent.setAction("android.intent.action.VIEW");
        if (Build.VERSION.SDK_INT >= 24)
        {
            Uri uri = FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".provider", file);
            intent.addFlags(1);
            intent.setDataAndType(uri, context.getContentResolver().getType(uri));
        }
        else {
            intent.setDataAndType(Uri.fromFile(file), Common.getMIMEType(file));
        }
        try {
            // If no installed app handles the intent, startActivity throws and the catch shows a
            // short toast instead of crashing.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "没有可打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    private void MessageNext(int what, Object obj) {
        doNextHandler(what ,obj);
    }

    /**
     * Ignores its argument and always returns false; it drops the translucent flag, lets content
     * lay out behind the status bar and draws the bar background itself in transparent colour.
     */
    boolean initTransformStatusBar(AppCompatActivity mActivity) {
        Window w = getWindow();
        w.clearFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN  | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(Color.TRANSPARENT);
        return false;
    }

    /**
     * Order matters: parmas must be read before any getBundleParams lookup, and headerDo must be
     * initialised before its title and listener are set; for snop, header and left only the exact
     * value "0" changes anything (secure window, hidden header, hidden left button), and a missing
     * key keeps the default.
     */
    public void initView() {
        initTransformStatusBar(this);
        AndroidBugWorkaround.assistActivity(this);
        parmas = getIntent().getExtras();
        headerDo = new HeaderDo(R.id.titleBar, this);
        headerDo.init();
        getHeaderDo().setHeaderTitle("");
        getHeaderDo().setLeftClickListener(new InterfaceCall.IHeaderClick() {
            @Override
            public void onClick(View view) {
                sendBack();
            }
        });
        if ("0".equals(getBundleParams().getString("snop"))) {
            WebActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        if ("0".equals(getBundleParams().getString("header"))) {
            headerDo.setShowHeader(false);
        }
        if ("0".equals(getBundleParams().getString("left"))) {
            headerDo.setShowLeftClick(false);
        }
        // The fragment is fully configured before commit: handler, handler callback, activity,
        // empty JavaScript lists, and arguments holding only the url.
        FragmentTransaction ft = getFragmentManager().beginTransaction();

        WebViewActivity webViewActivity = new WebViewActivity();
        webViewActivity.setHandler(getHandler());
        // Until this callback runs, webViewHandler is null, so sendBack finishes the screen
        // directly.
        webViewActivity.setOnCreateHandler(new OnCreateHandler(){
            @Override
            public void onCreate(Handler handler) {
                webViewHandler = handler;
            }
        });
        webViewActivity.setActivity(this);
        webViewActivity.setOnPreLoadJavaScript(new LinkedList<>());
        webViewActivity.setOnLoadJavaScript(new LinkedList<>());
        Bundle bd = new Bundle();
        bd.putString("url", getBundleParams().getString("url"));
        webViewActivity.setArguments(bd);
        ft.add(R.id.fragment_content, webViewActivity);
        ft.commit();
    }

    /**
     * Dispatches page requests by code; Bundle payloads must hold the keys read below, since
     * several are compared with equals and would throw if absent.
     */
    public void doNextHandler(int what, Object obj) {

        Message mes = new Message();
        Bundle bundle = new Bundle();
        jsmodel jsmodel = new jsmodel();
        switch (what) {
            case 10001:
                // close this page and hand the action back to the opener
                bundle.putString("unionId", getBundleParams().getString("unionId"));
                // An empty action sends closeCount 0. Otherwise the action is URL-decoded, parsed
                // as JSON and closeCount is stored one lower; if parsing fails the exception is
                // swallowed and no closeCount is put, so the opener's getInt reads 0.
                if (obj.toString().equals("")) {
                    bundle.putString("action", obj.toString());
                    bundle.putInt("closeCount", 0);
                } else {
                    bundle.putString("action", obj.toString());
                    try {
                        String str = Common.toURLDecoder(obj.toString());
                        JSONObject json = new JSONObject(str);
                        int closecount = json.getInt("closeCount");
                        bundle.putInt("closeCount", closecount - 1);
                    } catch (JSONException e) {
                    }
                }
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // If the opener is a WebActivity using request code 10004, the count walks up the
                // chain: JSON closeCount 3 makes this screen send 2, the next screen sends 1 and
                // closes, the next sends 0 and closes, and the one above replies to its page. So
                // closeCount N closes N screens here, and 0 or 1 closes only this one.
                WebActivity.this.setResult(Activity.RESULT_OK, intent);
                WebActivity.this.finish();
                break;
            case 10008:
                sendBack();
                break;
            case 10009:
                // configure the left header button
                Bundle bf = (Bundle) obj;
                if ("1".equals(bf.getString("isShow"))) {
                    final String unionId = bf.getString("unionId");
                    headerDo.setShowLeftClick(true);
                    // An empty imgUrl hides the image but the button stays clickable.
                    if (!bf.getString("imgUrl").equals("")) {
                        headerDo.setShowLeft(true);
                        headerDo.setLeftImage(bf.getString("imgUrl"));
                    }
                    else {
                        headerDo.setShowLeft(false);
                    }

                    if (!bf.getString("title").equals("")) {
                        headerDo.setLeftTitle(bf.getString("title"));
                    }
                    if (!bf.getString("color").equals("")) {
                        headerDo.setLeftTitleColor(bf.getString("color"));
                    }
                    // Replaces the default back listener from initView; the click now replies to
                    // the page with the captured unionId, and String.valueOf turns a missing
                    // unionId into "null".
                    headerDo.setLeftClickListener(new InterfaceCall.IHeaderClick() {
                        @Override
                        public void onClick(View view) {
                            jsmodel jsmodel = new jsmodel();
                            jsmodel.setUnionId(String.valueOf(unionId));
                            sendActionHandle(jsmodel);
                        }
                    });
                } else {
                    headerDo.setShowLeftClick(false);
                }
                break;
            case 10007:
                // configure the right header button
                Bundle fr = (Bundle) obj;
                if ("1".equals(fr.getString("isShow"))) {
                    final String rightButton = fr.getString("title");
                    final String unionId = fr.getString("unionId");
                    headerDo.setShowRightClick(true);
                    if (!fr.getString("imgUrl").equals("")) {
                        headerDo.setShowRight(true);
                        headerDo.setRightImage(fr.getString("imgUrl"));
                    }
                    else{
                        headerDo.setShowRight(false);
                    }
                    if (!rightButton.equals("") && !rightButton.equals("closeBtn")) {
                        headerDo.setRightTitle(fr.getString("title"));
                    }
                    if (!fr.getString("color").equals("")) {
                        headerDo.setRightTitleColor(fr.getString("color"));
                    }
                    headerDo.setRightClickListener(new InterfaceCall.IHeaderClick() {
                        @Override
                        public void onClick(View view) {
                            if (rightButton.equals("closeBtn")) {
                                WebActivity.this.finish();
                            } else {
                                jsmodel jsmodel = new jsmodel();
                                jsmodel.setUnionId(String.valueOf(unionId));
                                sendActionHandle(jsmodel);
                            }
                        }
                    });

                } else {
                    headerDo.setShowRightClick(false);
                }
                break;
            case 10011:
                Bundle bund = (Bundle) obj;
                // After setting the title, replies with an empty unionId.
                headerDo.setHeaderTitle(bund.getString("title"));
                jsmodel js = new jsmodel();
                js.setUnionId("");
                sendActionHandle(js);
                break;
            case 10012:
                Bundle bundleColor = (Bundle) obj;
                String unionId = bundleColor.getString("unionId");
                if (!bundleColor.getString("titlecolor").equals("")) {
                    headerDo.setBackColor(bundleColor.getString("titlecolor"));
                }
                if (!bundleColor.getString("color").equals("")) {
                    headerDo.setTitleColor(bundleColor.getString("color"));
                }

                // Only "1" shows the header; any other value hides it.
                if (bundleColor.getString("isShow").equals("1")) {
                    headerDo.setShowHeader(true);
                } else {
                    headerDo.setShowHeader(false);
                }
                jsmodel = new jsmodel();
                jsmodel.setUnionId(String.valueOf(unionId));
                sendActionHandle(jsmodel);
                break;
            case 10013:
                // report the last known position to the page
                String lon, lat;
                // Reads the shared last known location; when none is set yet, no reply is sent at
                // all, so the page gets no callback.
                Location loac = LocationUtils.location;
                if (loac != null) {

                    jsmodel.setUnionId(String.valueOf(((Bundle) obj).getString("unionId")));
                    lon = String.valueOf(loac.getLongitude());
                    lat = String.valueOf(loac.getLatitude());
                    // Values are sent as strings, longitude first, then latitude.
                    jsmodel.bundle.add(lon);
                    jsmodel.bundle.add(lat);
                    sendActionHandle(jsmodel);
                }
                break;
            case 10000:
                // Also receives the download failure text posted by downLoad.
                headerDo.setHeaderTitle(obj.toString());
                break;
            case 10005:
                // The header title switches to a downloading text while the file is fetched on a
                // worker thread.
                headerDo.setHeaderTitle("文件下载中...");
                DownloadFileModel model = (DownloadFileModel) obj;
                openAttachFile(model.getUrl(), model.getFileName());
                Toast downloadToast = Toast.makeText(this , "下载中！", Toast.LENGTH_SHORT);
                downloadToast.setGravity(Gravity.CENTER, 0,0);
                downloadToast.show();
                break;
            case 10006:
                // first array element is the unionId, the rest are the values
                String obj1 = obj.toString();
                jsmodel lb = new jsmodel();
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(obj1);
                    lb.setUnionId(jsonArray.getString(0));
                    for (int i = 1; i < jsonArray.length(); i++) {
                        lb.bundle.add(jsonArray.getString(i));
                    }

                    sendActionHandle(lb);

                } catch (JSONException e) {
                }
                break;
            case 10010:
                // register a page handler for a hardware key
                Bundle bunk = (Bundle) obj;
                // keyType must be the decimal key code, since onKeyDown looks keys up with
                // String.valueOf(keyCode); for example keyType "4", isAction "1", unionId "7" maps
                // code 4 to 7. Any other isAction stores 0, which restores default handling. A
                // non-numeric unionId throws NumberFormatException.
                String keyType = bunk.getString("keyType");
                if ("1".equals(bunk.getString("isAction"))) {
                    backKeys.put(keyType, Integer.parseInt(bunk.getString("unionId")));
                }
                else {
                    backKeys.put(keyType, 0);
                }
                break;

        }
    }

    /**
     * Maps key codes (as decimal strings) to page unionIds; 0 or no entry means default handling.
     * Written by doNextHandler and read by onKeyDown, both on the main thread.
     */
    private Map<String, Integer> backKeys = new HashMap<String, Integer>();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // An unmapped key and a key mapped to 0 take the same path.
        Integer backKey = backKeys.get(String.valueOf(keyCode));
        if (backKey == null) {
            backKey = 0;
        }
        if (backKey == 0) {
            // Back is always consumed and routed through sendBack so the page decides; other
            // unmapped keys get default handling.
            if (keyCode==KeyEvent.KEYCODE_BACK){
                sendBack();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        else {
            // A mapped key is consumed and its unionId sent to the page instead of any default
            // action.
            jsmodel jsmodel = new jsmodel();
            jsmodel.setUnionId(String.valueOf(backKey));
            sendActionHandle(jsmodel);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Listeners run on every result, including cancelled ones and those with no data, before
        // the code below.
        for(InterfaceCall.OnActivityResult er : getOnActivityResults()){
            er.onNext(requestCode, resultCode, data, WebActivity.this);
        }
        jsmodel jsmodel = new jsmodel();
        // Results without data are ignored here apart from the listeners.
        if (null != data) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                switch (requestCode) {
                    // 405 replies with unionId and one result value; 403, 404 and 406 reply with
                    // path then fileName.
                    case 405:
                        jsmodel.setUnionId(bundle.getString("unionId"));
                        jsmodel.bundle.add(bundle.getString("result"));
                        sendActionHandle(jsmodel);
                        break;
                    case 403:
                    case 404:
                    case 406:
                        jsmodel.bundle.add(bundle.getString("path"));
                        jsmodel.bundle.add(bundle.getString("fileName"));
                        jsmodel.setUnionId(bundle.getString("unionId"));
                        sendActionHandle(jsmodel);
                        break;
                    // Counterpart of case 10001: a count of 0 or below delivers the action to this
                    // page with the sender's unionId, a positive count closes this screen too and
                    // passes the count on one lower.
                    case 10004:
                        // pass the result further up while closeCount is positive
                        int i =  bundle.getInt("closeCount");
                        if (i <= 0 ) {
                            jsmodel.setUnionId(bundle.getString("unionId"));
                            jsmodel.setJson(bundle.getString("action"));
                            sendActionHandle(jsmodel);
                        }
                        else {
                            // The forwarded unionId becomes this screen's own starting unionId;
                            // the action is stored again unchanged.
                            bundle.putString("unionId", getBundleParams().getString("unionId"));
                            bundle.putString("action", bundle.getString("action"));
                            bundle.putInt("closeCount", i-1);
                            Intent it = new Intent();
                            it.putExtras(bundle);
                            WebActivity.this.setResult(Activity.RESULT_OK, it);
                            WebActivity.this.finish();
                        }
                        break;
                }
            } else {
                Bundle bundle = data.getExtras();
                // For 403, 404 and 406 a failed or cancelled result still replies with two empty
                // values, so the page callback always fires.
                if(requestCode == 406 ||
                        requestCode == 404 ||
                        requestCode == 403) {
                    jsmodel.bundle.add("");
                    jsmodel.bundle.add("");
                    jsmodel.setUnionId(bundle.getString("unionId"));
                    sendActionHandle(jsmodel);
                }
            }
        }
    }

    private void openAttachFile(String url, String fileName) {
        downLoad(url, fileName);
    }

    /**
     * Downloads on a new thread with 5-second connect and read timeouts; only status 200 saves a
     * file, and any exception posts a failure title through RefreshUI.
     */
    public void downLoad(final String path, final String FileName) {

        new Thread(new Runnable() {
            public void run() {
                try {
                    URL url = new URL(path);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setReadTimeout(5000);
                    conn.setConnectTimeout(5000);
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestMethod("GET");
                    if (conn.getResponseCode() == 200) {
                        InputStream inputStream = conn.getInputStream();
                        FileOutputStream fs = null;
                        FileUtils fileUtils = new FileUtils();
                        // Target is a folder named after the package on external storage, with
                        // FileName appended.
                        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getPackageName() +"/";
                        String savePathString = savePath + FileName;
                        File file1 = new File(savePath);
                        // Canonical paths resolve ".." parts, so a FileName like "../x" lands
                        // outside baseDir and the download stops before writing; "report.pdf"
                        // stays inside and passes.
                        String baseDir = file1.getCanonicalPath() + File.separator;
                        if (!new File(savePathString).getCanonicalPath().startsWith(baseDir)) {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            conn.disconnect();
                            return;
                        }
                        // The folder is created only after the check; getCanonicalPath works on
                        // paths that do not exist yet.
                        if (!file1.exists()) {
                            file1.mkdirs();
                        }
                        if (inputStream != null) {
                            try {
                                fs = new FileOutputStream(savePathString);
                                byte[] buffer = new byte[1024];
                                int ch = 0;
                                // read returns -1 at end of stream; each chunk of up to 1024 bytes
                                // is written as read.
                                while ((ch = inputStream.read(buffer)) != -1) {

                                    fs.write(buffer, 0, ch);
                                }
                                fs.flush();
                            } finally {
                                if (fs != null) {
                                    fs.close();
                                }
                                inputStream.close();
                                conn.disconnect();
                            }
                        }
                        // Messages are handled in send order, so the file viewer is started before
                        // 702 finishes this screen.
                        RefreshUI(701, savePathString);
                        RefreshUI(702, "");
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    RefreshUI(10000, "下载失败！");
                }
            }

        }).start();
    }


    /**
     * Replies go to the fragment as what 1008; webViewHandler must already be set by the fragment
     * callback.
     */
    private void sendActionHandle(jsmodel model) {

        Message mes = new Message();
        mes.what = 1008;
        mes.obj = model;
        webViewHandler.sendMessage(mes);
    }

    /**
     * Sends what 1001 so the page handles back itself; without a fragment handler the screen just
     * finishes.
     */
    private void sendBack() {
        Message mes = new Message();
        mes.what = 1001;
        mes.obj = "";
        if (webViewHandler != null) {
            webViewHandler.sendMessage(mes);
        }
        else {
            finish();
        }
    }
}
