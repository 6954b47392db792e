package com.zalneno.dfh_sdk.manager.proxy.model.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Answer of UserProxy.getCollectionList: the collected services, each as Gson reads it.
 */
public class GetCollectionListResponse {

    private List<Object> items;

    public static GetCollectionListResponse parseList(String jsonStr) {
        GetCollectionListResponse response = new GetCollectionListResponse();
        response.items = new Gson().fromJson(jsonStr, new TypeToken<List<Object>>(){}.getType());
        return response;
    }
}
