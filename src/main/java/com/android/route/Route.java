package com.android.route;

public class Route {

	/**
	 * Route keys, matched exactly and with case against the module part of a URI; two constants
	 * must not share a string, or the later ROUTE constant would replace the earlier one in
	 * RouteMgr's map.
	 */
	private interface KEY{
		
		//路由
		
		String CORDOVA = "cordova";
		String SEARCH = "DCServiceSearch";
		String DCServiceSelection = "DCServiceSelection";
		String DCServiceCombination = "DCServiceCombination";
		String TRANSFER = "transfer";
		String LOGIN = "login";
		String CONTAINER = "ContainerActivity";
		String SELECTPOSITION = "SelectPositionActivity";
		String QUESTIONLIST = "DCQuestionAndAnwserList";
		String WEATHER = "DCWeatherViewController";
		String REGISTER = "RegisterActivity";
		String REGISTER_CONFIME = "RegisterConfirmActivity";
		String QUESTIONDETAIL = "QuestionDetailActivity";
		String FORGOTPWD = "ForgotPasswordActivity";
		String SETTINGS = "settings";
		String ABOUT = "about";
		String FEEDBACK = "feedback";
		String FEEDBACK_LIST = "feedback_list";
		String PROFILE = "profile";
		String MODIFY_PASSWORD = "modify_password";
		String MODIFY_PHONE = "modify_phone";
		String COLLECT = "MyCollectActivity";
		
		String MSG_MAIN = "msg_main";
		String MSG_LIST = "DCMsgList";
		String MODIFY_USERINFO = "modify_userinfo";
		String NEWS_DETAIL = "news_detail";
		String MAP = "map";
		
		String SETTING = "DCSettingsViewController";
		String PAY = "pay";
		String NEWS = "DCNewsContainer";
		String USER_CENTER = "user_center";
		
	}
	
	/**
	 * Target class names, handed unchanged to Class.forName, so each must be a fully qualified
	 * name for its route to resolve; a name that cannot be loaded makes RouteMgr.jumpTo return
	 * false. Two keys may share a value, as SETTINGS and SETTING do here.
	 */
	private interface VALUE{
		
		String CORDOVA = "com.dceast.lib.cordova.WebViewActivity";
		String SEARCH = "com.dceast.lib.service.HotSearchActivity";
		String DCServiceSelection = "com.dceast.lib.service.CategoryActivity";
		String DCServiceCombination = "com.dceast.lib.service.ServiceCombinationActivity";
		String TRANSFER = "TransferActivity";
		String LOGIN = "com.dceast.lib.usercenter.LoginActivity";
		String CONTAINER = "com.dceast.lib.question.ContainerActivity";
		String SELECTPOSITION = "com.dceast.lib.question.SelectPositionActivity";
		String QUESTIONLIST = "com.dceast.lib.question.QuestionListActivity";
		String WEATHER = "com.dceast.lib.weather.activity.WeatherActivity";
		String REGISTER = "com.dceast.lib.usercenter.RegisterActivity";
		String REGISTER_CONFIME = "com.dceast.lib.usercenter.RegisterConfirmActivity";
		String QUESTIONDETAIL = "com.dceast.lib.question.QuestionDetailActivity";
		String FORGOTPWD = "com.dceast.lib.usercenter.ForgotPasswordActivity";
		String SETTINGS = "com.dceast.lib.usercenter.SettingsActivity";
		String ABOUT = "com.dceast.lib.usercenter.AboutActivity";
		String FEEDBACK = "com.dceast.lib.usercenter.FeedbackActivity";
		String FEEDBACK_LIST = "com.dceast.lib.usercenter.FeedbackListActivity";
		String PROFILE = "com.dceast.lib.usercenter.ProfileActivity";
		String MODIFY_PASSWORD = "com.dceast.lib.usercenter.ModifyPasswordActivity";
		String MODIFY_PHONE = "com.dceast.lib.usercenter.ModifyPhoneActivity";
		String COLLECT = "MyCollectActivity";
		
		String MSG_MAIN = "com.dceast.lib.usercenter.MsgBoxActivity";
		String MSG_LIST = "com.dceast.lib.usercenter.MsgListActivity";
		String MODIFY_USERINFO = "com.dceast.lib.usercenter.ModifyUserInfoActivity";
		String NEWS_DETAIL = "com.dceast.lib.news.NewsDetailActivity";
		String MAP = "MapActivity";
		
		String SETTING = "com.dceast.lib.usercenter.SettingsActivity";
		String PAY = "com.pay.alipay.PayActivity";
		
	}

	/**
	 * Declaration order matters only if keys repeat, since RouteMgr fills its map in values()
	 * order. CORDOVA is also the route RouteMgr picks for every http and https URI.
	 */
	public enum ROUTE{
		
		CORDOVA(KEY.CORDOVA,VALUE.CORDOVA),
		SEARCH(KEY.SEARCH,VALUE.SEARCH),
		DCServiceSelection(KEY.DCServiceSelection,VALUE.DCServiceSelection),
		DCServiceCombination(KEY.DCServiceCombination,VALUE.DCServiceCombination),
		TRANSFER(KEY.TRANSFER,VALUE.TRANSFER),
		LOGIN(KEY.LOGIN,VALUE.LOGIN),
		CONTAINER(KEY.CONTAINER,VALUE.CONTAINER),
		SELECTPOSITION(KEY.SELECTPOSITION,VALUE.SELECTPOSITION),
		QUESTIONLIST(KEY.QUESTIONLIST,VALUE.QUESTIONLIST),
		WEATHER(KEY.WEATHER,VALUE.WEATHER),
		REGISTER(KEY.REGISTER,VALUE.REGISTER),
		REGISTER_CONFIME(KEY.REGISTER_CONFIME,VALUE.REGISTER_CONFIME),
		QUESTIONDETAIL(KEY.QUESTIONDETAIL,VALUE.QUESTIONDETAIL),
		FORGOTPWD(KEY.FORGOTPWD,VALUE.FORGOTPWD),
		SETTINGS(KEY.SETTINGS,VALUE.SETTINGS),
		ABOUT(KEY.ABOUT,VALUE.ABOUT),
		FEEDBACK(KEY.FEEDBACK,VALUE.FEEDBACK),
		FEEDBACK_LIST(KEY.FEEDBACK_LIST,VALUE.FEEDBACK_LIST),
		PROFILE(KEY.PROFILE,VALUE.PROFILE),
		MODIFY_PASSWORD(KEY.MODIFY_PASSWORD,VALUE.MODIFY_PASSWORD),
		MODIFY_PHONE(KEY.MODIFY_PHONE,VALUE.MODIFY_PHONE),
		COLLECT(KEY.COLLECT,VALUE.COLLECT),
		
		MSG_MAIN(KEY.MSG_MAIN,VALUE.MSG_MAIN),
		MSG_LIST(KEY.MSG_LIST,VALUE.MSG_LIST),
		MODIFY_USERINFO(KEY.MODIFY_USERINFO,VALUE.MODIFY_USERINFO),
		NEWS_DETAIL(KEY.NEWS_DETAIL,VALUE.NEWS_DETAIL),
		MAP(KEY.MAP,VALUE.MAP),
		
		SETTING(KEY.SETTING,VALUE.SETTING),
		PAY(KEY.PAY,VALUE.PAY);
		
		private String key;
		private String value;
		
		ROUTE(String key, String value) {
			this.key = key;
			this.value = value;
		}
		
		public String getKey() {
			return key;
		}
		/**
		 * The setters change the enum constant for the whole process, but RouteMgr copies the
		 * pairs when its instance is created, so a change made after the first getRouteMgr call
		 * does not alter routing.
		 */
		public void setKey(String key) {
			this.key = key;
		}
		public String getValue() {
			return value;
		}
		public void setValue(String value) {
			this.value = value;
		}
		
	}
}
