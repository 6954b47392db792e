package com.zalneno.smw.template.T1000.model;

/**
 * 短信验证码的业务类型："01" 绑定手机号，"03" 注册，"04" 找回密码，"08" 验证码登录。
 * 每天的发送次数按类型记在 login_verify_send_time_/login_verify_send_count_ 加类型的键下。
 */
public class MsgCode {
	public String BUSINESS_TYPE;
}
