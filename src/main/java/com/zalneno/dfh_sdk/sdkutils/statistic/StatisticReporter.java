package com.zalneno.dfh_sdk.sdkutils.statistic;

import android.content.Context;
import android.os.Handler;

import com.zalneno.dfh_sdk.StringLookup;
import com.zalneno.dfh_sdk.sdkutils.statistic.listener.StatisticListener;

/**
 * 统计工具
 *
 */
public class StatisticReporter {
	private StatisticListener listener = null;
	private Handler handler = null;
	private boolean running = false;
	private boolean paused = false;
	private boolean enabled = false;
	private long delayMillis= 0;
	private Context context = null;
	//自身单列对象
	private static StatisticReporter instance;

	/**
	 * 初始化方法，只在第一次调用时创建单实例
	 * @param context
	 * @param listener
	 * @return
	 */
	public static StatisticReporter init(Context context, StatisticListener listener ){
		if( instance == null)
			instance = new StatisticReporter(context, listener);
		return instance;
	}
	
	private StatisticReporter( Context context, StatisticListener listener ){
		this.context = context;
		this.listener = listener;
    	handler = new Handler();
	}
	
	/**
	 * 获取单实例对象
	 * @return
	 */
	public static StatisticReporter getInstance(){
		return instance;
	}
	
    public class PeriodicTask extends StatisticTask{
    	private boolean stopped;
    	StatisticReporter reporter = StatisticReporter.this;
        @Override
        public void run() {
        	StatisticReporter.getInstance().trackCustom(StringLookup.get(""),
    				StringLookup.get(""));
        	if(stopped){
        		return;
        	}
            super.run();
            if( reporter.running && reporter.delayMillis > 0)
            	reporter.handler.postDelayed(this, reporter.delayMillis);
        }

        protected PeriodicTask() {
            super(null);
        }
    }
    
    /**
     * 设置运行状态
     * @param running
     */
    public void setRunning( boolean running){
    	this.running = running;
    }
    
    /**
     * 获取所使用的监听
     * @return
     */
    public StatisticListener getListener(){
    	return listener;
    }
    
    /**
     * 设置 开始
     * @param paused
     */
    public void setPaused(boolean paused){
    	this.paused = paused;
    }
    /**
     * 统计页面浏览及访问次数
     * @param context
     * @param controller 动作控制器
     * @param page 页面标识
     */
    public void trackPage(Context context, String controller, String page){
    }
    
    /**
     * 统计动作发生次数
     * @param context
     * @param controller 动作控制器
     * @param page 页面标识
     * @param action 动作标识
     */
    public void trackAction( Context context, String controller, String page, String action){
    }
    
    /**
     * 统计事件
     * @param context
     * @param controller 动作控制器
     * @param page 页面标识
     * @param event 事件标识
     * @param eventType 事件类型
     * @param value 数量
     * @param param 参数
     */
    public void trackEvent(Context context, String controller, String page, String event, String eventType, String value, String param){
    }
    
    /**
     * 统计事件
     * @param context
     * @param controller 动作控制器
     * @param page 页面标识
     * @param action 动作标识
     * @param event 事件标识
     * @param eventType 事件类型
     * @param value 数量
     * @param param 参数
     */
    public void trackEventFull( Context context, String controller, String page, String action, String event, String eventType, String value, String param){
    }
    
    /**
     * 统计自定义动作访问次数
     * @param controller 动作控制器
     * @param action 动作标识
     */
    public void trackCustom( String controller, String action){
    }
    
    /**
     * 提交数据，可选
     */
    public void flush(){
    }
    
    /**
     * 统计错误
     * @param context
     * @param action 动作标识
     * @param type 错误类型
     */
    public void trackError(Context context, String action, String type){
    }
    
    /**
     * 统计崩溃事件
     * @param context
     * @param handler 处理控制器
     * @param activity
     * @param url 自定义URL
     * @param controller 动作控制器
     * @param action 动作标识
     * @param errorMsg 错误信息
     * @param extra 附加参数
     */
    public void trackCrash(Context context, String handler, String activity, String url, String controller, String action, String errorMsg, String extra){
    }
    
    /**
     * 统计启动事件
     * @param context
     * @param url 自定义URL
     * @param tag 标识
     * @param controller 动作控制器
     * @param action 动作标识
     * @param cityCode 城市编码
     * @param channel 频道
     * @param extra 附加参数
     */
    public void trackLaunch(Context context, String url, String tag, String controller, String action, String cityCode, String channel, String extra){
    }
}
