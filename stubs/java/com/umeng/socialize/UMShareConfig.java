// Stand-in for the Umeng share SDK: the share settings given to UMShareAPI.setShareConfig.
package com.umeng.socialize;

public class UMShareConfig {

    public boolean isNeedAuthOnGetUserInfo;
}
