// Stand-in for tongdun's FMCallback (cn.tongdun.android.shell.inter).
package cn.tongdun.android.shell.inter;

public interface FMCallback {
    void onEvent(String blackBox);
}
