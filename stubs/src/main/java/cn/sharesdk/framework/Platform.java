// Stands in for ShareSDK's cn.sharesdk.framework.Platform (not on Maven Central). No WeChat app or
// service here: showUser signs in the account set by the system properties stub.wechat.unionid,
// stub.wechat.nickname and stub.wechat.icon; share always goes through. stub.wechat.result
// ("complete", "cancel" or "error") picks the outcome of both. As the real SDK does, the listener is
// called on a worker thread.
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    /** The WeChat client counts as installed. */
    public boolean isClientValid() {
        return true;
    }

    public boolean isAuthValid() {
        return db.get("unionid") != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void showUser(String account) {
        HashMap<String, Object> user = new HashMap<>();
        user.put("unionid", System.getProperty("stub.wechat.unionid", "wx-union-0001"));
        user.put("nickname", System.getProperty("stub.wechat.nickname", "微信用户"));
        user.put("headimgurl", System.getProperty("stub.wechat.icon", ""));
        finish(ACTION_USER_INFOR, user);
    }

    public void share(ShareParams params) {
        finish(ACTION_SHARE, new HashMap<>());
    }

    private void finish(int action, HashMap<String, Object> result) {
        PlatformActionListener l = listener;
        new Thread(() -> {
            if (l == null) {
                return;
            }
            String outcome = System.getProperty("stub.wechat.result", "complete");
            if ("cancel".equals(outcome)) {
                l.onCancel(this, action);
            } else if ("error".equals(outcome)) {
                l.onError(this, action, new Throwable("WeChat error"));
            } else {
                if (action == ACTION_USER_INFOR) {
                    db.put("unionid", (String) result.get("unionid"));
                    db.put("nickname", (String) result.get("nickname"));
                    db.put("icon", (String) result.get("headimgurl"));
                }
                l.onComplete(this, action, result);
            }
        }).start();
    }

    /** What a share sends; WeChat is not reached, so only the calls are taken. */
    public static class ShareParams {
        public void setTitle(String title) {
        }

        public void setText(String text) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setUrl(String url) {
        }

        public void setShareType(int shareType) {
        }
    }
}
