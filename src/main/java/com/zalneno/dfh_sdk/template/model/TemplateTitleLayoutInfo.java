package com.zalneno.dfh_sdk.template.model;

/**
 * 模板监听类给出的标题栏布局；为 null 时用默认标题栏
 */
public class TemplateTitleLayoutInfo {
}
