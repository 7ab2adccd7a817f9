// Stand-in for the classroom SDK's web cache settings, the type CacheManager's native setConfig takes.
package com.tencent.tiw.cache;

public class TIWCacheConfig {
}
