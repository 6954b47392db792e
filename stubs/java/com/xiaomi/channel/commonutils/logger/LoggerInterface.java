// Stand-in for the Xiaomi push SDK: the logger an app hands to Logger.setLogger. Nothing is pushed.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {

    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
