/*
 * Single-method callback through which an oaid string is handed to the caller.
 */
package ad.info.parse;

/**
 * oaid获取回调
 */
public interface OaidCallback {

    void onResult(String oaid);

}
