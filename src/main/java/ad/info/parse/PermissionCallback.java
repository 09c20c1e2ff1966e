/*
 * Callback receiving app package name lists through onData, with onStart and complete
 * notifications.
 */
package ad.info.parse;

import java.util.List;

public interface PermissionCallback {
    public void onStart();
    /**
     * @param packagesList 应用包名列表
     */
    public void onData(List<String> packagesList);

    /**
     * 完成所有操作
     */
    public void complete();
}
