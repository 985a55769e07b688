/*
 * Factory methods that build a pool, wrap it in a ThreadExecutor and return it as IExecutor, so
 * callers see only executeNamed and remove. createExceedWaitPool takes core and maximum sizes.
 * createCachedPool takes only the keep-alive time and the tag.
 */
package cn.dreamtobe.threadpool;

import java.util.concurrent.TimeUnit;

public class ThreadPools {

    public static IExecutor createExceedWaitPool(int corePoolSize,
                                                 int maximumPoolSize,
                                                 long keepAliveTime,
                                                 TimeUnit unit,
                                                 String prefixTag) {
        return new ThreadExecutor(new RealExecutors.ExceedWaitExecutor(
                corePoolSize, maximumPoolSize, keepAliveTime, unit, prefixTag));
    }

    public static IExecutor createCachedPool(long keepAliveTime,
                                             TimeUnit unit,
                                             String prefixTag) {
        return new ThreadExecutor(new RealExecutors.CachedPoolExecutor(keepAliveTime, unit, prefixTag));
    }
}
