// Stand-in for the video SDK's play event listener (2004 begin, 2005 progress, 2006 end).
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle bundle);

    void onNetStatus(TXVodPlayer player, Bundle bundle);
}
