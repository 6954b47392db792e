package com.zalneno.dfh_sdk.manager.proxy.model;

/**
 * The shopping service's answer to a paid order (Gson target of the answer's body). Its callers
 * only learn that the order went through; they read none of its fields.
 */
public class ShoppingPayResultModel {
}
