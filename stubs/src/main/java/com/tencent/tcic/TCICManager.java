// Stand-in for the classroom SDK manager; this machine has no X5 web core for a classroom.
package com.tencent.tcic;

public class TCICManager {
    private static final TCICManager INSTANCE = new TCICManager();

    public static TCICManager getInstance() {
        return INSTANCE;
    }

    public boolean isX5InstallSuccess() {
        return false;
    }
}
