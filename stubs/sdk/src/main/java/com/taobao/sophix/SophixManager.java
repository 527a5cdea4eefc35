// Stand-in for the Sophix hot-fix SDK's SophixManager (com.taobao.sophix, not served): plain stand-in, no patch is ever queried or loaded.
package com.taobao.sophix;

public class SophixManager {

    private static final SophixManager instance = new SophixManager();

    public static SophixManager getInstance() {
        return instance;
    }

    public void queryAndLoadNewPatch() {
    }
}
