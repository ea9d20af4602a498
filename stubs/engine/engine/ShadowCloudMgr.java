// Engine stand-in: CloudMgr's native methods, recorded in EngineLog.
package engine;

import com.valvilia.sexy.CloudMgr;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CloudMgr.class)
public class ShadowCloudMgr {
    @Implementation
    protected void NativeInitJNI() {
        EngineLog.record("CloudMgr.NativeInitJNI");
    }

    @Implementation
    protected void NativeNotifyCloudFileList(String[] names) {
        EngineLog.record("NativeNotifyCloudFileList", (Object) names);
    }

    @Implementation
    protected void NativeNotifyCloudLoadFile(String name, byte[] data, long size) {
        EngineLog.record("NativeNotifyCloudLoadFile", name, data, size);
    }

    @Implementation
    protected void NativeNotifyZenvaDexFile(String name, boolean success) {
        EngineLog.record("NativeNotifyZenvaDexFile", name, success);
    }

    @Implementation
    protected void NativeNotifyCloudSignIn(boolean success) {
        EngineLog.record("NativeNotifyCloudSignIn", success);
    }
}
