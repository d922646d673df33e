/*
 * Runs an in-place XOR over the first bytes of a video file on an AsyncTask background thread.
 * Encrypted files get an ASCII tag appended at the end, so each direction can tell whether the
 * file is already in the target state. The constructor fixes the mode and the callback, and
 * execute is given the file path. doInBackground passes it to runCipher, which picks encryptFile
 * or decryptFile, and the Boolean result reaches handleResult on the main thread through
 * onPostExecute. The XOR key for each byte is its own index, so the same loop serves both
 * directions.
 */
package com.lanvonia.lanvonia.utils.crypto;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.blankj.utilcode.util.CloseUtils;
import com.lanvonia.lanvonia.utils.HttpLogger;
import com.lanvonia.lanvonia.utils.ToastUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * 对视频文件加解密的异步任务
 * 只对文件头部逐字节异或处理，加密标示追加在文件尾部
 * 写文件采用内存映射的方式，就是mappedByteBuffer
 */

public class VideoCipherTask extends AsyncTask<String, Void, Boolean> {

    /**
     * This field is static, so it applies to every task. While it is true, runCipher returns true
     * at once and neither file method runs, so handleResult sees success in both modes.
     */
    private static boolean bypass = true;   // 为true时跳过加解密，直接返回成功
    /**
     * runCipher and handleResult both treat any value other than 1 as decryption.
     */
    private int mode;   // 1：加密，2：解密
    private Runnable callback;  // 加解密完成后的回调

    /**
     * The tag's length, 8, sets how many trailing bytes both methods read and how many bytes
     * encryptFile appends.
     */
    private final static String MARKER = "lanvonia";  // 加密标示符
    private final static int HEAD_LENGTH = 95; //前95个字节用于加密

    @Override
    protected Boolean doInBackground(String... params) {
        // Runs off the main thread, and only params[0] is ever read, only when bypass is false.
        return runCipher(params);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // Runs on the main thread after doInBackground, so the callback and the toast both run
        // there.
        handleResult(success);
    }

    /**
     * @param mode  1：加密，2：解密
     * @param callback 加解密完成后的回调
     */
    public VideoCipherTask(int mode, Runnable callback) {
        this.mode = mode;
        this.callback = callback;
    }

    protected Boolean runCipher(String[] params) {
        if (bypass) return true;
        if (mode == 1) {    // 加密
            return encryptFile(params[0]);
        } else {    // 2：解密
            return decryptFile(params[0]);
        }
    }

    /**
     * success is never null here because runCipher returns an autoboxed boolean. In decryption
     * mode the callback runs only on success, and a failure shows a toast instead.
     */
    protected void handleResult(Boolean success) {
        if (mode == 1) {    // 加密
            // 加密不管成功与失败都进行回调处理
            if (callback != null) {
                callback.run();
            }
        } else {    // 2：解密
            if (success && callback != null) {
                callback.run();
            } else if (!success) {
                ToastUtils.show("视频解密失败");
            }
        }

    }

    /** 对文件进行加密，通过追加标示符对加密的文件进行区分
     *
     * @param filePath  视频文件的绝对路径
     * @return 返回true为成功，返回false为失败
     */
    private boolean encryptFile(String filePath) {
        RandomAccessFile randomAccessFile = null;
        try {
            // An empty or null path, or a missing file, returns false before anything is opened,
            // and in encryption mode that still leads to the callback.
            if (TextUtils.isEmpty(filePath)) {
                return false;
            }
            File file = new File(filePath);
            if (file == null || !file.exists()) {  //文件不存在
                return false;
            }
            randomAccessFile = new RandomAccessFile(file, "rw");
            long fileSize = randomAccessFile.length();  // 添加密钥前，文件总长度
            // For example, a 40-byte file gives headLength 40, while a 5 MB file gives 95.
            int headLength = fileSize < HEAD_LENGTH ? (int) fileSize : HEAD_LENGTH;   // 原文件长度小于HEAD_LENGTH时，取整个长度
            // For a file shorter than 8 bytes keyStart is negative, so seek throws an IOException
            // and the catch block returns false.
            long keyStart = randomAccessFile.length() - MARKER.length();    //加密标示在文件的尾部
            byte[] keyByte = new byte[MARKER.length()];
            randomAccessFile.seek(keyStart);
            randomAccessFile.read(keyByte, 0, MARKER.length());
            String key = new String(keyByte);   // 当前读取到的文件尾部密钥串
            // A file that already ends with the tag is left untouched and still reports true, so
            // running encryption twice does not XOR the head back to plain bytes.
            if (!MARKER.equals(key)) {  // 尾部不含有密钥串，说明没有加密过
                HttpLogger.error("encrypt 不存在密钥，说明未加密，进行加密");
                randomAccessFile.write(keyByte);// 上边读什么内容，就写什么内容回去
                randomAccessFile.seek(fileSize);
                // The tag is written before the head is mapped, and the file ends up 8 bytes
                // longer, so decryptFile finds the tag at length minus 8.
                randomAccessFile.writeBytes(MARKER);//在文件尾部加上密钥串
                FileChannel fileChannel = randomAccessFile.getChannel();
                // start为0，size为HEAD_LENGTH
                MappedByteBuffer mappedByteBuffer = fileChannel.map(FileChannel.MapMode.READ_WRITE, 0, HEAD_LENGTH);
                // Only headLength bytes are changed. Example: the byte at index 3 with value 0x10
                // becomes 0x13, and the same XOR in decryptFile turns it back to 0x10.
                for (int i = 0; i < headLength; i++) {
                    // Index 0 is XORed with 0, so the first byte never changes. For another
                    // example, index 94 (0x5E) turns 0xFF into 0xA1.
                    mappedByteBuffer.put(i, (byte) (mappedByteBuffer.get(i) ^ i));
                }
                // force writes the mapped changes to the storage device before the channel is
                // closed.
                mappedByteBuffer.force();
                ((Buffer) mappedByteBuffer).clear();
                // Closing the channel also closes the RandomAccessFile it came from.
                fileChannel.close();
                randomAccessFile.close();
                HttpLogger.error("数据加密成功");
                return true;
            } else {
                randomAccessFile.close();
                HttpLogger.error("encrypt 已密钥，不做处理，读取的加密密钥：" + key);
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closes the file quietly on every exit path, including the early returns and
            // exceptions.
            CloseUtils.closeIOQuietly(randomAccessFile);
        }
    }

    /** 解密尾部带有加密标示的文件
     *
     * @param filePath 视频文件的绝对路径
     * @return 返回true为成功，返回false为失败
     */
    private boolean decryptFile(String filePath) {
        RandomAccessFile randomAccessFile = null;
        try {
            if (TextUtils.isEmpty(filePath)) {
                return false;
            }
            File file = new File(filePath);
            if (file == null || !file.exists()) {  //文件不存在
                return false;
            }
            randomAccessFile = new RandomAccessFile(file, "rw");
            long fileSize = randomAccessFile.length();    //缓存原文件大小
            int headLength = fileSize < HEAD_LENGTH ? (int) fileSize : HEAD_LENGTH;   // 原文件长度小于HEAD_LENGTH时，取整个长度
            // For a file tagged by encryptFile this is the length the file had before encryption.
            // A file shorter than 8 bytes makes it negative, and the method ends in the catch
            // block with false.
            long keyWrite = randomAccessFile.length() - MARKER.length();//去除添加的“加密标记”后的长度
            byte[] keyByte = new byte[MARKER.length()];
            randomAccessFile.seek(keyWrite);
            randomAccessFile.read(keyByte, 0, MARKER.length()); //读取添加在文件尾部的“加密标记”
            String key = new String(keyByte);
            // A file without the tag counts as already plain, so decryption reports true and the
            // callback still runs.
            if (!MARKER.equals(key)) {  //当前文件未加密
                HttpLogger.error("decrypt 未加密，把读出的内容写回去");
                randomAccessFile.seek(keyWrite);
                randomAccessFile.write(keyByte);
                randomAccessFile.close();
                return true;
            } else {
                HttpLogger.error("decrypt 已加密，进行解密，读取的解密密钥：" + key);
            }
            // Truncating first removes the tag, so a second decryption finds no tag and does not
            // XOR the head again.
            randomAccessFile.setLength(keyWrite);

            FileChannel fileChannel = randomAccessFile.getChannel();
            MappedByteBuffer mappedByteBuffer = fileChannel.map(FileChannel.MapMode.READ_WRITE, 0, HEAD_LENGTH);
            // XORs each byte with its index again, which restores the bytes encryptFile changed.
            for (int i = 0; i < headLength; i++) {
                mappedByteBuffer.put(i, (byte) (mappedByteBuffer.get(i) ^ i));
            }
            mappedByteBuffer.force();
            ((Buffer) mappedByteBuffer).clear();
            fileChannel.close();
            randomAccessFile.close();
            HttpLogger.error("数据解密成功");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            CloseUtils.closeIOQuietly(randomAccessFile);
        }
    }



}
