/*
 * Reads files bundled in the app's assets, as text or as raw bytes, through the global application
 * context. Exceptions are printed and swallowed. The text readers then return an empty or partial
 * string; the byte reader returns null if the asset could not be opened.
 */
package com.telbevio.drivecar.util;

import com.telbevio.drivecar.GlobalApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetsUtils {

    /**
     * Lines are joined without their line breaks. Because the return sits in finally, an exception
     * yields whatever text was read before it.
     */
    public static String getFromAssets(String filePath){

        String result="";
        try {
            InputStreamReader inputReader = new InputStreamReader(GlobalApplication.getGlobalContext().getAssets().open(filePath));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line;
            while((line = bufReader.readLine()) != null)
                result += line;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            return result;
        }
    }

    public static byte[] getAssetsStyle(String filePath){
        byte[] data = null;
        InputStream inputStream = null;
        try {
            inputStream = GlobalApplication.getGlobalContext().getAssets().open(filePath);
            // Sizes the buffer from available() and fills it with one read call.
            int len = inputStream.available();
            data = new byte[len];
            inputStream.read(data);
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return data;
    }

    //从assets的文件中获取字符串
    public static String getFromAssetsFile(String fileName){
        String result = "";
        try {
            InputStream is = GlobalApplication.getGlobalContext().getAssets().open(fileName);
            int lenght = is.available();
            byte[]  buffer = new byte[lenght];
            is.read(buffer);
            // Decodes the bytes with the platform default charset, which is UTF-8 on Android.
            result = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
