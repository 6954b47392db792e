/*
 * Base class for the app-supplied listener. The subclass named in
 * SettingConfig.templateListenerClass is built by reflection and consulted first on each template
 * click.
 */
package com.zalneno.dfh_sdk.template.listener.base;

import com.zalneno.dfh_sdk.template.model.TemplateOnClickRequest;
import com.zalneno.dfh_sdk.template.model.TemplateOnClickResponse;
import com.zalneno.dfh_sdk.template.model.TemplateTitleLayoutInfo;

/**
 * 应用的模板监听类的基类：SettingConfig.templateListenerClass 指名的类（需有无参构造函数），
 * 服务被点击时先交给它处理。
 */
public abstract class TemplateListenerBase {

	public abstract TemplateTitleLayoutInfo setTemplateTitleLayout();

	public abstract TemplateOnClickResponse templateOnClickListener(TemplateOnClickRequest request);
}
