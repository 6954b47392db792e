package com.zalneno.smw.map.model;

/**
 * 用户基本信息（GloableParams.GET_BASIC_INFO 的应答 body）；只被解析，字段未被读取
 */
public class User extends BaseBean {
}
