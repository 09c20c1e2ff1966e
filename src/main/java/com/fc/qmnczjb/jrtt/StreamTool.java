/*
 * Small stream helpers: read drains an InputStream into a byte array, and output opens a file for
 * reading.
 */
package com.fc.qmnczjb.jrtt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class StreamTool {

    //从InputStream中读取数据
    public static byte[] read(InputStream inStream) throws Exception{
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        // Copies in 1024-byte chunks until read returns -1, then closes the stream it was given.
        while((len = inStream.read(buffer)) != -1){
            outStream.write(buffer, 0, len);
        }
        inStream.close();
        return outStream.toByteArray();
    }
    /**
     * Returns null when the file cannot be opened, after printing the stack trace, so callers must
     * check for null.
     */
    public FileInputStream output(String path){
            File file = new File(path);
            FileInputStream fileInputStream=null;
            try {
                fileInputStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            return fileInputStream;
    }
}
