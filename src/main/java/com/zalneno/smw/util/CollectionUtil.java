package com.zalneno.smw.util;

import java.util.Collection;

/**
 * @Description: 集合工具类
 */
public class CollectionUtil {

    /**
     * @return true when the collection is null or has no element
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
