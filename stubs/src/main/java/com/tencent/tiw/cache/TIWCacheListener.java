// Stand-in for the classroom SDK's web cache listener that CacheManager reports results to.
package com.tencent.tiw.cache;

public interface TIWCacheListener {
    void onTIWCacheUpdateResourceCompleted(int result);
}
