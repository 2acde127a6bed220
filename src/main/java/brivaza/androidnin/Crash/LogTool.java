/*
 * Writes timestamped text entries into per-category log files under the external storage root and
 * reads such files back as UTF-8 text. Each save method builds its target path from SDCardRoot. If
 * the file is absent, the new entry is prefixed with a device header giving brand, model, OS
 * release, locale country and language. Otherwise the whole old file is read through readSDFile
 * and joined with the new entry. The combined text goes to write2SDFromInput, which creates the
 * directory and file and overwrites the file, so every append rewrites the full file.
 */
package brivaza.androidnin.Crash;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

public class LogTool {
    @SuppressWarnings("unused")
    private final String TAG = "LogTool";
    /**
     * Absolute external storage path, set only by the constructor; all paths here are this string
     * followed by a directory beginning with "/".
     */
    private String SDCardRoot;
    /**
     * Shared scratch field overwritten by the Bluetooth, Command, Exception and Tone save methods
     * just before they use it; saveErrorLog2SD leaves it alone.
     */
    private String fileName;
    private Context context;

    @SuppressWarnings("unused")
    public LogTool() {
        // 得到当前外部存储设备的目录( /SDCARD )
        SDCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Reads the file in one read into a buffer sized by available() and decodes it as UTF-8; on a
     * missing file or I/O error it prints the trace and returns the empty string, so a save then
     * writes "" + "\r" + entry.
     */
    public static String readSDFile(String fileName) {
        String res = "";
        File file = new File(fileName);

        try {
            FileInputStream fis = new FileInputStream(file);
            int length = fis.available();

            byte[] buffer = new byte[length];
            fis.read(buffer);

            fis.close();
            res = new String(buffer, "UTF-8");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * 在SD卡上创建文件
     *
     * @param fileName 文件名
     * @return File 返回的是创建的文件
     * @throws IOException
     */
    @SuppressWarnings("static-access")
    public File createFileInSDCard(String fileName, String dir) throws IOException {
        // For dir "/logcat/Tone" and name "ConnectLog.txt" this yields
        // "<root>/logcat/Tone/ConnectLog.txt"; dir must start with "/" and not end with one, and
        // an existing file is returned untouched because createNewFile's result is ignored.
        File file = new File(SDCardRoot + dir + File.separator + fileName);
        file.createNewFile();
        return file;
    }

    /**
     * 在SD卡上创建目录（文件夹）
     *
     * @param dirName 目录名字
     * @return File 返回的是创建的目录
     */
    @SuppressWarnings("static-access")
    public File createSDDir(String dirName) {
        // mkdirs prints false both when the directory already exists and when creation fails, so
        // the returned File alone does not show the directory is there.
        File dir = new File(SDCardRoot + dirName + File.separator);
        System.out.println("creat dir:" + dir.mkdirs());
        return dir;
    }

    public boolean deleteLog(String fileName) {

        File fileBT, fileTone, fileERR;
        fileBT = fileTone = fileERR = null;
        boolean flag = false;
        // Only these three names are matched; any other name, such as "Exception.txt", or a file
        // that does not exist, returns false, and a null name throws from equals.
        if (fileName.equals("ScanLog.txt")) {
            fileBT = new File(SDCardRoot + "/logcat/BlueTooth/" + fileName);
            if (fileBT.exists())
                flag = fileBT.delete();
        } else if (fileName.equals("ConnectLog.txt")) {
            fileTone = new File(SDCardRoot + "/logcat/Tone/" + fileName);
            if (fileTone.exists())
                flag = fileTone.delete();
        } else if (fileName.equals("CommandLog.txt")) {
            fileERR = new File(SDCardRoot + "/logcat/Command/" + fileName);
            if (fileERR.exists())
                flag = fileERR.delete();
        }
        return flag;
    }

    /**
     * 判断SD卡上的文件是否存在
     */
    public boolean isFileExist(String fileName, String dir) {
        File file = new File(SDCardRoot + dir + File.separator + fileName);
        return file.exists();
    }

    /**
     * An entry is the current millis, a newline, then the content, and entries are joined by "\r":
     * a first call with "abc" at 1000 writes header + "\r\r1000\nabc", and a later call with "def"
     * at 2000 leaves the file as that text + "\r2000\ndef".
     */
    public boolean saveBlueTooth2SD(String content) {
        fileName = "ScanLog.txt";
        File file = new File(SDCardRoot + "/logcat/BlueTooth/" + fileName);
        long currentTime = System.currentTimeMillis();
        String input = currentTime + "\n";
        input += content;
        File myLogFile;
        if (file.exists() == false) {
            String separate = "手机品牌:" + Build.BRAND + " 手机型号:" + Build.MODEL + " 系统版本:" + Build.VERSION.RELEASE;
            separate += " 国家:" + Locale.getDefault().getCountry() + " 语言:" + Locale.getDefault().getLanguage() + "\r" + "\r";
            myLogFile = write2SDFromInput("/logcat/BlueTooth", fileName, separate + input);
        } else {
            String oldContent = this.readSDFile(SDCardRoot + "/logcat/BlueTooth/" + fileName);
            myLogFile = write2SDFromInput("/logcat/BlueTooth", fileName, oldContent + "\r" + input);
        }

        // True means write2SDFromInput returned a file and it exists after the call.
        if (myLogFile != null && myLogFile.exists())
            return true;
        else
            return false;
    }

    /**
     * Same steps as saveBlueTooth2SD, targeting "/logcat/Command/CommandLog.txt".
     */
    public boolean saveCommand2SD(String content) {
        fileName = "CommandLog.txt";
        File file = new File(SDCardRoot + "/logcat/Command/" + fileName);
        long currentTime = System.currentTimeMillis();
        String input = currentTime + "\n";
        input += content;
        File myLogFile;
        if (file.exists() == false) {
            String separate = "手机品牌:" + Build.BRAND + " 手机型号:" + Build.MODEL + " 系统版本:" + Build.VERSION.RELEASE;
            separate += " 国家:" + Locale.getDefault().getCountry() + " 语言:" + Locale.getDefault().getLanguage() + "\r" + "\r";
            myLogFile = write2SDFromInput("/logcat/Command", fileName, separate + input);
        } else {
            String oldContent = this.readSDFile(SDCardRoot + "/logcat/Command/" + fileName);
            myLogFile = write2SDFromInput("/logcat/Command", fileName, oldContent + "\r" + input);
        }

        if (myLogFile != null && myLogFile.exists())
            return true;
        else
            return false;
    }

    public boolean saveErrorLog2SD(String content) {
        // The existence check joins filePath_Error and fileName_Error directly, while
        // write2SDFromInput puts File.separator between them, so those LogUploadMethod values must
        // make both forms name the same file.
        File file = new File(SDCardRoot + LogUploadMethod.filePath_Error + LogUploadMethod.fileName_Error);
        long currentTime = System.currentTimeMillis();
        String input = currentTime + "\n";
        input += content;
        File myLogFile;
        if (file.exists() == false) {
            String separate = "手机品牌:" + Build.BRAND + " 手机型号:" + Build.MODEL + " 系统版本:" + Build.VERSION.RELEASE;
            separate += " 国家:" + Locale.getDefault().getCountry() + " 语言:" + Locale.getDefault().getLanguage() + "\r" + "\r";
            myLogFile = write2SDFromInput(LogUploadMethod.filePath_Error, LogUploadMethod.fileName_Error, separate + input);
        } else {
            String oldContent = this.readSDFile(SDCardRoot + LogUploadMethod.filePath_Error + LogUploadMethod.fileName_Error);
            myLogFile = write2SDFromInput(LogUploadMethod.filePath_Error, LogUploadMethod.fileName_Error, oldContent + "\r" + input);
        }

        if (myLogFile != null && myLogFile.exists())
            return true;
        else
            return false;
    }

    /**
     * The exception's stack trace is rendered into a string through a StringWriter and PrintWriter
     * and stored as the entry content in "/logcat/Exception/Exception.txt", a file deleteLog has
     * no branch for.
     */
    public boolean saveException2SD(Exception ex) {
        String info = null;
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer, true);
        ex.printStackTrace(printWriter);
        info = writer.toString();
        fileName = "Exception.txt";
        File file = new File(SDCardRoot + "/logcat/Exception/" + fileName);
        long currentTime = System.currentTimeMillis();
        String input = currentTime + "\n";
        input += info;
        File myLogFile;
        if (file.exists() == false) {
            String separate = "手机品牌:" + Build.BRAND + " 手机型号:" + Build.MODEL + " 系统版本:" + Build.VERSION.RELEASE;
            separate += " 国家:" + Locale.getDefault().getCountry() + " 语言:" + Locale.getDefault().getLanguage() + "\r" + "\r";
            myLogFile = write2SDFromInput("/logcat/Exception", fileName, separate + input);
        } else {
            String oldContent = this.readSDFile(SDCardRoot + "/logcat/Exception/" + fileName);
            myLogFile = write2SDFromInput("/logcat/Exception", fileName, oldContent + "\r" + input);
        }

        if (myLogFile != null && myLogFile.exists())
            return true;
        else
            return false;
    }

    /**
     * Same steps as saveBlueTooth2SD, but the Tone directory holds a file named "ConnectLog.txt",
     * which is the name deleteLog maps to that directory.
     */
    public boolean saveTone2SD(String content) {
        fileName = "ConnectLog.txt";
        File file = new File(SDCardRoot + "/logcat/Tone/" + fileName);
        long currentTime = System.currentTimeMillis();
        String input = currentTime + "\n";
        input += content;
        File myLogFile;
        if (file.exists() == false) {
            String separate = "手机品牌:" + Build.BRAND + " 手机型号:" + Build.MODEL + " 系统版本:" + Build.VERSION.RELEASE;
            separate += " 国家:" + Locale.getDefault().getCountry() + " 语言:" + Locale.getDefault().getLanguage() + "\r" + "\r";
            myLogFile = write2SDFromInput("/logcat/Tone", fileName, separate + input);
        } else {
            String oldContent = this.readSDFile(SDCardRoot + "/logcat/Tone/" + fileName);
            myLogFile = write2SDFromInput("/logcat/Tone", fileName, oldContent + "\r" + input);
        }

        if (myLogFile != null && myLogFile.exists())
            return true;
        else
            return false;
    }

    /**
     * 将字符串内容写入到SD卡上的文件中
     */
    public File write2SDFromInput(String path, String fileName, String content) {
        // getBytes uses the platform default charset, UTF-8 on Android, which matches the UTF-8
        // decoding in readSDFile.
        InputStream input = new ByteArrayInputStream(content.getBytes());
        File file = null;
        OutputStream output = null;
        try {
            // The directory is made before the file because createNewFile needs its parent to
            // exist.
            createSDDir(path);
            file = createFileInSDCard(fileName, path);
            // FileOutputStream is opened without the append flag, so it truncates the file and
            // content must carry the file's entire new text.
            output = new FileOutputStream(file);
            byte buffer[] = new byte[4 * 1024];
            int temp;
            // Copies in 4 KB chunks: 10,000 bytes are read as 4096, 4096 and 1808, then -1 ends
            // the loop.
            while ((temp = input.read(buffer)) != -1) {
                output.write(buffer, 0, temp);
            }
            output.flush();
        } catch (Exception e) {
            // Every exception is printed and swallowed; if directory or file creation throws, file
            // stays null and the save methods report false.
            e.printStackTrace();
        } finally {
            try {
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}
