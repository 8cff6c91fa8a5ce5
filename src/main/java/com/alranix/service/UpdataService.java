/*
 * Downloads one file from a URL on a background thread and post-processes it on the handler's
 * thread. downloadFile keeps the URL and target folder in fields, streams the response into that
 * folder under the URL's last path segment, and reports each stage to the handler through
 * sendMessage. On DOWNLOAD_OK the handler extracts a .zip into the same folder and deletes the
 * archive, or only opens and closes a .jpg or .png. The byte counters and the URL and path fields
 * are shared by both threads, so a new download must not start until the previous DOWNLOAD_OK has
 * been handled.
 */
package com.alranix.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class UpdataService {

    /**
     * Byte counts for the current download, reset to 0 when a download starts and once
     * DOWNLOAD_OK has been handled.
     */
    int fileSize = 0;
    int downloadSize = 0;
    private static UpdataService instance;
    public static Activity _activity;

    private String _url = "";
    private String _pathString = "";
    private static final String TAG = "IndexActivity";


    /**
     * Message codes for sendMessage. The handler logs the first two and processes the file on
     * DOWNLOAD_OK, while DOWNLOAD_ERROR has no case and only reaches super.handleMessage.
     */
    private static final int DOWNLOAD_PREPARE = 0;//开始下载
    private static final int DOWNLOAD_WORK = 1;//正在下载
    private static final int DOWNLOAD_OK = 2;//成功
    private static final int DOWNLOAD_ERROR = 3;//错误


    public void init(Activity activity){
        _activity = activity;
    }
    public static UpdataService getInstance(){
        if(instance == null){
            instance = new UpdataService();
        }
        return instance;
    }
    public void downloadFile(String url,String path){

        // Later calls overwrite these, and getPath reads them again when the handler runs.
        _url = url;
        _pathString = path;
        // Only downloadSize is reset here; fileSize is overwritten by the Content-Length below.
        downloadSize = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 使用URL直接下载
                    URL url = new URL(_url);

                    // 获取网络连接
                    URLConnection connection = url.openConnection();
                    connection.connect();

                    // 获得网络输入流
                    InputStream inputStream = connection.getInputStream();
                    // 获取文件的大小
                    fileSize = connection.getContentLength();

                    // getContentLength returns -1 when the server sends no length, so such
                    // responses are reported as errors, as are empty ones.
                    if (fileSize < 1 || inputStream == null) {
                        // 下载文件错误
                       sendMessage(DOWNLOAD_ERROR);
                        return;
                    } else {
                        // 下载准备
                        sendMessage(DOWNLOAD_PREPARE);

                        // The file is named _pathString plus the last URL segment, e.g. path
                        // "/data/res/" and URL ".../pack.zip" give "/data/res/pack.zip"; without
                        // the trailing separator it would be "/data/respack.zip".
                        FileOutputStream fileOutputStream = new FileOutputStream(
                                getPath());
                        byte[] byteBuffer = new byte[8192];
                        while (true) {
                            // Each pass reads up to 8192 bytes, adds the count to downloadSize and
                            // posts DOWNLOAD_WORK, so the handler gets one progress message per
                            // read.
                            int numread = inputStream.read(byteBuffer);
                            if (numread == -1) {
                                break;
                            }
                            fileOutputStream.write(byteBuffer, 0, numread);
                            downloadSize += numread;

                            // 下载中
                            sendMessage(DOWNLOAD_WORK);
                        }
                        sendMessage(DOWNLOAD_OK);
                        inputStream.close();
                        fileOutputStream.close();

                    }

                } catch (Exception e) {
                    // Any failure, from a malformed URL to a write error, posts DOWNLOAD_ERROR.
                    sendMessage(DOWNLOAD_ERROR);
                    e.printStackTrace();
                }
            }
        }).start();

    }
    private String getPath() throws IOException {
        // Plain concatenation, so _pathString must end with a separator. A URL ending in "/" gives
        // an empty file name, making the path the folder itself.
        return _pathString
                + _url.substring(_url.lastIndexOf("/") + 1);
    }
    private String getFolderPath() throws IOException {
        return _pathString;
    }

    /**
     * A Handler built with no Looper argument binds to the looper of the thread that creates this
     * instance, which is the first getInstance caller. That thread must have a Looper or
     * construction throws, and handleMessage runs on it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_PREPARE:
                    Log.e(TAG, "\u6d93\ufffd\u53e1:" + fileSize);
                    break;
                case DOWNLOAD_WORK:
                    Log.e(TAG, "\u5bb8\u8e6d\u7b05\u675e\ufffd" + downloadSize);
                    // Integer percent, e.g. 40960 of 102400 bytes gives 40. downloadSize * 100L is
                    // long arithmetic, so it cannot overflow for any int size.
                    Log.e(TAG, "\u5bb8\u8e6d\u7b05\u675e\u65a4\u7d30" + (downloadSize * 100L) / fileSize + "%");
                    break;
                case DOWNLOAD_OK:
                    // 下载完成
                    try {
                        // Images are only opened and closed, which checks that the file exists and
                        // can be read. A FileNotFoundException lands in the catch below and skips
                        // the counter reset.
                        if (getPath().endsWith(".jpg") || getPath().endsWith(".png")) {
                            FileInputStream fileInputStream = new FileInputStream(
                                    getPath());
                            fileInputStream.close();
                        } else if (getPath().endsWith(".zip")) {

                            // Extracts into the same folder the archive was saved to; upZipFile
                            // deletes the archive when done.
                            upZipFile(getPath(), getFolderPath());

                        }

                        // Reached only if processing raised no IOException; otherwise the counters
                        // keep their last values.
                        downloadSize = 0;//重置参数
                        fileSize = 0;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    break;
            }
            super.handleMessage(msg);
        };
    };

    /**
     * 发送消息到handler
     *
     * @param id
     *            常量名
     */
    private void sendMessage(int id) {
        // Each stage gets a fresh Message, queued to the handler's looper in the order sent.
        Message msg = new Message();
        msg.what = id;
        handler.sendMessage(msg);
    }
    /**
     * 解开zip文件
     *
     * @param strZipFilePath
     *            zip文件路径
     * @param strSaveFolderPath
     *            解开文件存放的路径，该路径文件夹必须存在
     */
    public int upZipFile(String strZipFilePath, String strSaveFolderPath) throws ZipException, IOException {

        ZipFile zipFile = new ZipFile(new File(strZipFilePath));

        Enumeration<? extends ZipEntry> entryEnum = zipFile.entries();
        byte[] buffer = new byte[1024];
        // Walks every entry. Directories are created one level deep, files are written to the path
        // from getRealFileName, and any entry whose path resolves outside the save folder is
        // skipped with a warning.
        while (entryEnum.hasMoreElements()) {
            ZipEntry ze = entryEnum.nextElement();
            if (ze.isDirectory()) {
                Log.d("upZipFile", "ze.getName() = " + ze.getName());
                String dirstr = strSaveFolderPath + ze.getName();
                // The entry path is re-decoded by taking its ISO-8859-1 bytes and reading them as
                // GB2312, the same conversion getRealFileName applies to each path segment.
                String str = new String(dirstr.getBytes("8859_1"), "GB2312");
                Log.d("upZipFile", "str = "+str);
                File f = new File(str);
                if (!isInsideFolder(new File(strSaveFolderPath), f)) {
                    Log.w("upZipFile", "skip entry outside folder: " + ze.getName());
                    continue;
                }
                // mkdir creates only the last level and returns false if a parent is missing or
                // the folder already exists; file entries create their own parents in
                // getRealFileName.
                f.mkdir();
                continue;
            }

            Log.d("upZipFile", "ze.getName() = " + ze.getName());
            File baseFolder = new File(strSaveFolderPath);
            // Checked on the raw entry name here, then again below on the re-decoded path from
            // getRealFileName, since the conversion can change the path.
            if (!isInsideFolder(baseFolder, new File(strSaveFolderPath + File.separator + ze.getName()))) {
                Log.w("upZipFile", "skip entry outside folder: " + ze.getName());
                continue;
            }
            File outFile = getRealFileName(strSaveFolderPath, ze.getName());
            if (!isInsideFolder(baseFolder, outFile)) {
                Log.w("upZipFile", "skip entry outside folder: " + ze.getName());
                continue;
            }
            OutputStream os = new BufferedOutputStream(
                    new FileOutputStream(outFile));
            InputStream is = new BufferedInputStream(zipFile.getInputStream(ze));
            int readLen = 0;
            // Copies in 1024-byte reads into a buffered file stream; closing os flushes the buffer
            // to disk.
            while ((readLen = is.read(buffer, 0, 1024)) != -1) {
                os.write(buffer, 0, readLen);
            }
            is.close();
            os.close();
        }
        zipFile.close();

        // The archive is deleted only after every entry has been handled, since any exception
        // above leaves the method first. When control gets here the return value is 0.
        deleteFile(new File(strZipFilePath));

        Log.d("upZipFile", "finishssssssssssssssssssss");
        return 0;
    }

    /**
     * Compares canonical paths, which resolve "." and ".." and symbolic links. The separator
     * appended to the base keeps a sibling with a longer name out, e.g. base "/data/res" accepts
     * "/data/res/a" but rejects "/data/res2/a"; the base itself also counts as inside.
     */
    private static boolean isInsideFolder(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }

    /**
     * Splits the entry name on "/", re-decodes each segment, joins all but the last as folders
     * under baseDir and creates them with mkdirs, then appends the last as the file name. E.g.
     * baseDir "/d" and "a/b/c.txt" create "/d/a/b" and give "/d/a/b/c.txt". A name with no "/" is
     * used under baseDir without re-decoding.
     */
    public static File getRealFileName(String baseDir, String absFileName) {
        String[] dirs = absFileName.split("/");
        File ret = new File(baseDir);
        String substr = null;
        if (dirs.length > 1) {
            for (int i = 0; i < dirs.length - 1; i++) {
                substr = dirs[i];

                try {
                    substr = new String(substr.getBytes("8859_1"), "GB2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ret = new File(ret, substr);

            }
            Log.d("upZipFile", "1ret = "+ret);
            if (!ret.exists())
                ret.mkdirs();
            substr = dirs[dirs.length - 1];
            try {
                substr = new String(substr.getBytes("8859_1"), "GB2312");
                Log.d("upZipFile", "substr = "+substr);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ret = new File(ret, substr);
            Log.d("upZipFile", "2ret = "+ret);
            return ret;
        } else{
            ret = new File(ret, absFileName);
        }

        return ret;
    }

    /**
     * 删除一个文件
     */

    public void deleteFile(File f) {

        // Deletes f only when it exists and is a regular file. For a path that does not exist,
        // isDirectory() is false as well, so that branch ends in the log line.
        if (f.exists()) { // 判断文件是否存在

            if (f.isFile()) { // 判断是否是一个文件

                f.delete();// 删除这个文件

            }

        } else {

            if (f.isDirectory()) { // 如果它是一个目录

                File delFile[] = f.listFiles(); // 声明目录下所有的文件 files[];

                int i = f.listFiles().length; // 初始化文件长度

                for (int j = 0; j < i; j++) { // 遍历目录下所有的文件

                    deleteFile(delFile[j]); // 把每个文件用这个方法进行迭代

                }

                f.delete(); // 删除文件夹
            }  else {
                Log.d("deleteFile", "\u93c2\u56e6\u6b22\u6d93\u5d85\u74e8\u9366\ue7d2\u7d12\n");
            }

        }

    }


}
