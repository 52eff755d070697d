/*
 * Static helpers that read a whole text file into a string and append text to a file, creating
 * parent folders if needed. Each method prints I/O errors instead of throwing them.
 */
package com.evtatix.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 描述： 文件的读取和写入工具类
 */
public class FileUtils {

    /**
     * 
     * 读取文件的方法
     * @param filePath
     * @return
     */
    public static String readFile(String filePath) {
        File file = new File(filePath);
        StringBuilder result = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));// 构造一个BufferedReader类来读取文件

            String s = null;
            while ((s = br.readLine()) != null) {// 使用readLine方法，一次读一行
                // Each line gets "\r\n", so the result always ends with a line break, and the
                // file's own line endings are replaced.
                result.append(s + "\r\n");
            }
            br.close();
        } catch (IOException e) {
            // On a missing or unreadable file, the error is printed and the text read so far is
            // returned, possibly an empty string.
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }

        return result.toString();
    }

    /**
     * 把指定的内容保存到指定的文件中
     * @param filePath
     * @param content
     */
    public static void appendToFile(String filePath, String content) {
        try {
            File internalFile = new File(filePath);
            if (!internalFile.exists()) {
                internalFile.getParentFile().mkdirs();
            }

            // The second argument opens the file in append mode, so each call adds to the end.
            FileWriter fileWriter = new FileWriter(filePath, true);

            fileWriter.write(content);

            fileWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}
