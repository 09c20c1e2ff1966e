/*
 * Reads and writes small text files in two hidden directories at the root of shared external
 * storage. One kind is a list file with one entry per line; the other holds a single uid value.
 * Each file name is a fixed prefix plus the caller's name. Every method first requires the storage
 * state to be MEDIA_MOUNTED. appendListEntry writes lines that containsListEntry can match again,
 * and writeUidFile replaces the content that readUidFile returns. Failures inside the read and
 * write steps are caught and end in false or an empty string.
 */
package app.util;

import android.os.Environment;

import androidx.annotation.RestrictTo;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FileUtil {
    public static final String TAG = "FileUtil";
    /**
     * A leading dot makes this directory hidden; together with LIST_PREFIX, a fileName of "a"
     * resolves to .zjx/zjx_f_list_a under the storage root.
     */
    public static final String ZJX_DIR = ".zjx";
    public static final String LIST_PREFIX = "zjx_f_list_";
    /**
     * Together with UID_PREFIX, a fileName of "a" resolves to .hbbxsdk/hbbx_game_act_uid_a under
     * the storage root.
     */
    public static final String HBBX_DIR = ".hbbxsdk";
    public static final String UID_PREFIX = "hbbx_game_act_uid_";

    /**
     * 监测名单文件是否为空, true-非空, false-为空
     */
    public static boolean isListFileNonEmpty(String fileName) {
        try {
            // When storage is absent or not mounted, this check skips all file access and the
            // method falls through to return false.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                File srcFile = new File(sdcardDir + File.separator + ZJX_DIR, LIST_PREFIX + fileName);

                if (!srcFile.exists()) {
                    System.err.println("file is not exists");
                    return false;
                }
                // Only the byte length is compared, so a file that exists with zero bytes counts
                // as empty, and the content is never read.
                long size = srcFile.length();
                return size > 0;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 查找数据是否在名单中,true-是, false-否
     */
    public static boolean containsListEntry(String fileName, String data) {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                File srcFile = new File(sdcardDir + File.separator + ZJX_DIR, LIST_PREFIX + fileName);
                if (!srcFile.exists()) {
                    System.err.println("file is not exists");
                    return false;
                }
                FileInputStream inputStream = null;
                DataInputStream dataInputStream = null;
                try {
                    inputStream = new FileInputStream(srcFile);
                    dataInputStream = new DataInputStream(inputStream);
                    String line = null;
                    // Each line is compared whole with equals. readLine drops the CRLF that
                    // appendListEntry adds, so an entry appended as "abc" is read back as "abc"
                    // and matches.
                    while ((line = dataInputStream.readLine()) != null) {
                        if (data.equals(line)) {
                            break;
                        }
                    }
                    // line stays null only when the loop reached end of file without breaking,
                    // which means no line matched.
                    if (line == null) {
                        inputStream.close();
                        dataInputStream.close();
                        return false;
                    }
                    inputStream.close();
                    dataInputStream.close();
                    return true;
                } catch (Exception e) {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (dataInputStream != null) {
                        dataInputStream.close();
                    }
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (dataInputStream != null) {
                        dataInputStream.close();
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 读取文件中保存的uid
     */
    public static String readUidFile(String fileName) {
        String uid = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            File srcFile = new File(sdcardDir + File.separator + HBBX_DIR, UID_PREFIX + fileName);
            // A missing file returns the same empty string as unmounted storage or an empty stored
            // uid, so callers cannot tell these cases apart.
            if (!srcFile.exists()) {
                System.err.println("file is not exists");
                return "";
            }
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(srcFile);
                // The buffer is sized from available(), and the whole content becomes the uid in
                // the default charset without trimming.
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                uid = new String(buffer);
            } catch (Exception e) {
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }


        }
        return uid;
    }

    /**
     * 将uid写入到sd卡的文件中
     */
    public static boolean writeUidFile(String fileName, String uid) {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                File dir = new File(sdcardDir + File.separator + HBBX_DIR);
                File destFile = new File(sdcardDir + File.separator + HBBX_DIR + File.separator + UID_PREFIX + fileName);
                if (!dir.exists()) {
                    // mkdir creates only the last path level, which works here because the storage
                    // root already exists.
                    dir.mkdir();
                }
                FileOutputStream outputStream = null;
                try {
                    // Opening without the append flag truncates the file, so each call replaces
                    // any uid written earlier.
                    outputStream = new FileOutputStream(destFile);
                    byte[] buffer = uid.getBytes();
                    outputStream.write(buffer);
                    // true is returned before the finally block closes the stream, and a failure
                    // during close is only printed, so the result does not change.
                    return true;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 将数据写入到本地文件中
     */
    public static boolean appendListEntry(String fileName, String data) {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                File dir = new File(sdcardDir + File.separator + ZJX_DIR);
                File destFile = new File(sdcardDir + File.separator + ZJX_DIR + File.separator + LIST_PREFIX + fileName);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                FileOutputStream outputStream = null;
                try {
                    // Append mode keeps earlier entries, and duplicates are not checked, so
                    // appending "abc" twice leaves two "abc" lines.
                    outputStream = new FileOutputStream(destFile, true);
                    byte[] buffer = data.getBytes();
                    outputStream.write(buffer);
                    // The CRLF terminator is what lets containsListEntry's readLine split the file
                    // back into separate entries.
                    byte[] newLine = "\r\n".getBytes();
                    outputStream.write(newLine);
                    return true;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }
}
