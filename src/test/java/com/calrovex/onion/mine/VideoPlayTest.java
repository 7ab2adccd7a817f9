/*
 * Launches the video player from a bare Robolectric activity with a URL on the test server,
 * follows the started intent, and checks that the window shows the replay title and that the
 * player view shows that URL marked as playing.
 */
package com.calrovex.onion.mine;

import static com.calrovex.onion.AppDriver.decor;
import static com.calrovex.onion.AppDriver.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrovex.onion.AppDriver;
import com.calrovex.onion.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {

    @Test
    public void playsTheGivenUrl() {
        String url = AppDriver.server() + "media/replay.mp4";
        // A set-up plain Activity serves only as the caller here; the third argument, 1, is passed
        // through as given.
        VideoPlayActivity.launch(Robolectric.buildActivity(Activity.class).setup().get(), url, 1);
        VideoPlayActivity a = AppDriver.follow(VideoPlayActivity.class);
        assertTrue(texts(decor(a)).contains("回放视频"));
        assertTrue(texts(a.findViewById(R.id.video_play_super)).contains(url + " · 播放中"));
    }
}
