// Stand-in for the video SDK's on-demand player handle that play events name as their source.
package com.tencent.rtmp;

public class TXVodPlayer {
}
