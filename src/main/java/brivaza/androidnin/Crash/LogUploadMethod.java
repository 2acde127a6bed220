/*
 * Uploads locally stored log files and one-time usability records through a CommCloudLogcatV5
 * instance built from the supplied Context. Each public upload method checks its precondition on
 * the caller's thread, then starts a new Thread that runs the matching Runnable. Results never
 * come back to the caller: they show only as a deleted log file or an updated SharedPreferences
 * entry. Log text is read whole with LogTool.readSDFile and sent in pieces of at most 3000
 * characters, each tagged with a type code from "1" to "5". Every exception raised in a worker is
 * caught and printed inside that worker thread.
 */
package brivaza.androidnin.Crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

public class LogUploadMethod {
    // SD卡根路径
    static String SDCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    // 程序崩溃日志文件存放路径和文件名
    public static String filePath_Error = "/logcat/Nin1_V1_Error";
    public static String fileName_Error = "/ErrorLog.txt";

    // 程序异常日志文件存放文件名
    public static String filePath_Exception = SDCardRoot + "/logcat/Nin1_V1_Exception/ExceptionLog.txt";

    // 扫描日志文件存放文件名和路径
    public static String filePath_Scan = SDCardRoot + "/logcat/Nin1_V1_Scan/ScanLog.txt";

    // 连接日志文件存放文件名和路径
    public static String filePath_Connect = SDCardRoot + "/logcat/Nin1_V1_Connect/ConnectLog.txt";

    // 收发指令日志文件存放文件名和路径
    public static String filePath_Command = SDCardRoot + "/logcat/Nin1_V1_Command/CommandLog.txt";

    Context context;
    /**
     * Created in the constructor from the same Context and used for every upload; a true return
     * from its calls is the only success signal the code acts on.
     */
    CommCloudLogcatV5 comm;
    //有应用使用，开启安卓应用可用性上传
    private static final String ENABLE_APP_SP_NAME = "usabilityforAPP_Nin1_V1";
    //某设备有应用连接，开启安卓应用连接设备可用性上传，记录连接设备的MAC
    private static final String ENABLE_DEVICE_SP_NAME = "usabilityforDevice_Nin1_V1";
    //某设备有应用使用蓝牙连接，开启安卓应用连接设备可用性上传，记录连接设备的MAC
    private static final String ENABLE_DEVICE_BLE = "bleabilityforDevice_Nin1_V1";
    private static final String TAG = "LogUploadMethod";

    String logdata;

    /**
     * The Context is kept for the SharedPreferences reads and writes in the usability methods, and
     * is also handed to the cloud client.
     */
    public LogUploadMethod(Context context) {
        super();
        this.context = context;
        comm = new CommCloudLogcatV5(context);
    }

    /*******************************************
     * 上传崩溃日志
     ****************************************/
    Runnable errorlogUpload = new Runnable() {

        @Override
        public void run() {
            try {
                // Only the newest 3000 characters of the crash log are kept for sending. For 7000
                // characters, sectionNumber is 7000/3000 = 2, plus 1 for the remainder, so 3. The
                // first pass cuts logdata to its last 3000 characters. From then on the length is
                // no longer above 3000, so each later pass takes the upload branch, and the file
                // is deleted once an upload returns true.
                String logdata = LogTool.readSDFile(SDCardRoot + filePath_Error + fileName_Error);
                int sectionNumber = logdata.length() / 3000;
                int DataLength = logdata.length();
                String test = "崩溃TXT文件长度 = " + DataLength;
                if (logdata.length() % 3000 != 0) {
                    sectionNumber++;
                }
                String text = "崩溃TXT内容分段 = " + sectionNumber;
                if (logdata.length() > 3000) {
                    for (int i = 0; i < sectionNumber; i++) {
                        if (logdata.length() > 3000) {
                            logdata = logdata.substring(logdata.length() - 3000, logdata.length());

                        } else {
                            //上传logdata,如果成功需要把崩溃文件删除
                            if (comm.logUpload("1", logdata)) {
                                File file = new File(SDCardRoot + filePath_Error + fileName_Error);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        }
                    }
                } else {
                    // Text of 3000 characters or fewer goes up in one call. The file is removed
                    // only after a true result, so a failed upload leaves it for the next attempt.
                    if (comm.logUpload("1", logdata)) {
                        File file = new File(SDCardRoot + filePath_Error + fileName_Error);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }

            } catch (ConnectTimeoutException e) {
                e.printStackTrace();
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Starts the crash-log worker only when the file exists; otherwise nothing happens, and the
     * caller gets no signal either way.
     */
    public void errorlogUoload() {

        if (new File(SDCardRoot + filePath_Error + fileName_Error).exists()) {
            String s = "errorlogUoload 路径 :" + SDCardRoot + filePath_Error + fileName_Error + " --存在";
            new Thread(errorlogUpload).start();
        } else {
            String s = "errorlogUoload 路径 :" + SDCardRoot + filePath_Error + fileName_Error + " --不存在";
        }

    }

    /*******************************************
     * 上传异常日志
     ****************************************/
    Runnable exceptionlogUpload = new Runnable() {

        @Override
        public void run() {
            try {
                // Uses type code "2"; the scan, connect and command workers follow this same flow
                // with their own path and code.
                String logdata = LogTool.readSDFile(filePath_Exception);
                int sectionNumber = logdata.length() / 3000;
                // Ceiling division: 6001 characters gives 2 from the division plus 1 for the
                // remainder, so 3 pieces; exactly 6000 gives 2.
                if (logdata.length() % 3000 != 0) {
                    sectionNumber++;
                }
                // Trace for 7000 characters (3 pieces): pass 0 sends characters 0–2999 and keeps
                // 4000; pass 1 sends the next 3000 and keeps 1000; pass 2 sends the last 1000 and
                // deletes the file on success. At exactly 6000, pass 1 sees 3000, which is not
                // above 3000, so it takes the final branch.
                if (logdata.length() > 3000) {
                    for (int i = 0; i < sectionNumber; i++) {
                        if (logdata.length() > 3000) {
                            String a = logdata.substring(0, 3000);
                            boolean scanBoolean = comm.logUpload("2", a);
                            String s = "上传异常日志：" + scanBoolean;
                            // A failed piece ends the run and leaves the file untouched. The next
                            // run rereads the whole file, so pieces that already went through are
                            // sent again.
                            if (!scanBoolean) return;
                            // Drops the piece just sent, so the next pass starts at the following
                            // character.
                            logdata = logdata.substring(3000);

                        } else {
                            //上传最后一段,如果成功需要把日志文件删除
                            if (comm.logUpload("2", logdata)) {
                                File file = new File(filePath_Exception);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        }
                    }
                } else {
                    // Text of 3000 characters or fewer, including an empty string, is sent in a
                    // single call.
                    if (comm.logUpload("2", logdata)) {
                        File file = new File(filePath_Exception);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }

            } catch (ConnectTimeoutException e) {
                e.printStackTrace();
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Existence is checked here, before the thread starts; the worker then reads the path again
     * itself.
     */
    public void exceptionlogUoload() {

        if (new File(filePath_Exception).exists()) {
            new Thread(exceptionlogUpload).start();
        }

    }

    /*******************************************
     * 上传扫描日志
     ****************************************/
    Runnable scanlogUpload = new Runnable() {

        @Override
        public void run() {
            try {
                String logdata = LogTool.readSDFile(filePath_Scan);
                int sectionNumber = logdata.length() / 3000;
                if (logdata.length() % 3000 != 0) {
                    sectionNumber++;
                }
                if (logdata.length() > 3000) {
                    for (int i = 0; i < sectionNumber; i++) {
                        if (logdata.length() > 3000) {
                            String a = logdata.substring(0, 3000);
                            // Scan-log pieces use type code "3"; otherwise the flow matches the
                            // exception-log worker.
                            boolean scanBoolean = comm.logUpload("3", a);
                            String s = "上传扫描日志：" + scanBoolean;
                            if (!scanBoolean) return;
                            logdata = logdata.substring(3000);

                        } else {
                            //上传最后一段,如果成功需要把日志文件删除
                            if (comm.logUpload("3", logdata)) {
                                File file = new File(filePath_Scan);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        }
                    }
                } else {
                    if (comm.logUpload("3", logdata)) {
                        File file = new File(filePath_Scan);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }

            } catch (ConnectTimeoutException e) {
                e.printStackTrace();
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Starts the scan worker only if the scan log file is present at call time.
     */
    public void scanlogUoload() {

        if (new File(filePath_Scan).exists()) {
            new Thread(scanlogUpload).start();
        }

    }

    /*******************************************
     * 上传连接日志
     ****************************************/
    Runnable connectlogUpload = new Runnable() {

        @Override
        public void run() {
            try {
                String logdata = LogTool.readSDFile(filePath_Connect);
                int sectionNumber = logdata.length() / 3000;
                if (logdata.length() % 3000 != 0) {
                    sectionNumber++;
                }
                if (logdata.length() > 3000) {
                    for (int i = 0; i < sectionNumber; i++) {
                        if (logdata.length() > 3000) {
                            String a = logdata.substring(0, 3000);
                            // Connect-log pieces use type code "4", with the same chunk,
                            // stop-on-failure and delete-on-success flow.
                            boolean scanBoolean = comm.logUpload("4", a);
                            String s = "上传连接日志：" + scanBoolean;
                            if (!scanBoolean) return;
                            logdata = logdata.substring(3000);

                        } else {
                            //上传最后一段,如果成功需要把日志文件删除
                            if (comm.logUpload("4", logdata)) {
                                File file = new File(filePath_Connect);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        }
                    }
                } else {
                    if (comm.logUpload("4", logdata)) {
                        File file = new File(filePath_Connect);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }

            } catch (ConnectTimeoutException e) {
                e.printStackTrace();
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Starts the connect worker only if the connect log file is present at call time.
     */
    public void connectlogUoload() {

        if (new File(filePath_Connect).exists()) {
            new Thread(connectlogUpload).start();
        }

    }

    /*******************************************
     * 上传收发指令日志
     ****************************************/
    Runnable commandlogUpload = new Runnable() {

        @Override
        public void run() {
            try {
                String logdata = LogTool.readSDFile(filePath_Command);
                int sectionNumber = logdata.length() / 3000;
                if (logdata.length() % 3000 != 0) {
                    sectionNumber++;
                }
                if (logdata.length() > 3000) {
                    for (int i = 0; i < sectionNumber; i++) {
                        if (logdata.length() > 3000) {
                            String a = logdata.substring(0, 3000);
                            // Command-log pieces use type code "5", with the same chunk,
                            // stop-on-failure and delete-on-success flow.
                            boolean scanBoolean = comm.logUpload("5", a);
                            String s = "上传收发指令日志：" + scanBoolean;
                            if (!scanBoolean) return;
                            logdata = logdata.substring(3000);

                        } else {
                            //上传最后一段,如果成功需要把日志文件删除
                            if (comm.logUpload("5", logdata)) {
                                File file = new File(filePath_Command);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        }
                    }
                } else {
                    if (comm.logUpload("5", logdata)) {
                        File file = new File(filePath_Command);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }

            } catch (ConnectTimeoutException e) {
                e.printStackTrace();
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Starts the command worker only if the command log file is present at call time.
     */
    public void commandlogUoload() {

        if (new File(filePath_Command).exists()) {
            new Thread(commandlogUpload).start();
        }

    }

    /*******************************************
     * 安卓应用可用性
     ****************************************/
    public void usabilityforAPPUpload(final String machineType) {
        // Per-app flag kept in SharedPreferences: 0, the default when unset, means no usability
        // record has been accepted yet; 1 means one has.
        SharedPreferences devicestates = context.getSharedPreferences(ENABLE_APP_SP_NAME,
                Context.MODE_PRIVATE);
        String usability = "------usability = (1：可用 0：不可用)" + devicestates.getInt("usability", 0);
        // The flag is read here on the caller's thread but written only by the worker after
        // success, so every call made before a successful upload starts a new attempt.
        if (devicestates.getInt("usability", 0) == 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Type "1" marks app usability. A false result or an exception leaves the
                        // flag at 0, so a later call tries again.
                        if (comm.usabilityUpload("1", machineType)) {//成功后保存下来
                            SharedPreferences.Editor editor = context.getSharedPreferences(ENABLE_APP_SP_NAME,
                                    Context.MODE_PRIVATE).edit();
                            editor.putInt("usability", 1);
                            // commit() writes synchronously on this worker thread, so the flag is
                            // stored before the thread ends.
                            editor.commit();
                        }
                    } catch (ConnectTimeoutException e) {
                        e.printStackTrace();
                    } catch (SocketTimeoutException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /*******************************************
     * 安卓应用连接可用性
     ****************************************/
    public void usabilityforDeviceUpload(final String mac, final String machineType) {
        SharedPreferences devicestates = context.getSharedPreferences(ENABLE_DEVICE_SP_NAME,
                Context.MODE_PRIVATE);
        // Known MACs are stored as one comma-joined string under "Device"; the default "" means
        // none are recorded yet.
        final String macAll = devicestates.getString("Device", "");
        String deviceMacs = "------usabilityforDevice ---- 取本地保存的MAC串 = " + macAll;
        // This is a plain substring test: a MAC that occurs anywhere inside the stored string
        // counts as known. An empty mac matches any string, so no upload starts for it.
        if (!macAll.contains(mac)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Type "2" marks device-connection usability; only a true result records
                        // the MAC.
                        if (comm.usabilityUpload("2", machineType)) {
                            SharedPreferences.Editor editor = context.getSharedPreferences(ENABLE_DEVICE_SP_NAME,
                                    Context.MODE_PRIVATE).edit();
                            // Appends to the string read before the thread began: from "" the
                            // first save is ",AA", then ",AA,BB".
                            editor.putString("Device", macAll + "," + mac);
                            editor.commit();
                            String device = "保存后获取到的MAC集 = "
                                    + context.getSharedPreferences(ENABLE_DEVICE_SP_NAME,
                                    Context.MODE_PRIVATE).getString("Device", "");
                        }
                    } catch (ConnectTimeoutException e) {
                        e.printStackTrace();
                    } catch (SocketTimeoutException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    public void bleabilityforDeviceUpload(final String mac, final String machineType) {
        SharedPreferences devicestates = context.getSharedPreferences(ENABLE_DEVICE_BLE,
                Context.MODE_PRIVATE);
        // BLE records use a separate preference file, under the same "Device" key.
        final String macAll = devicestates.getString("Device", "");
        String deviceMacs = "------bleabilityforDevice ---- 取本地保存的MAC串 = " + macAll;
        if (!macAll.contains(mac)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Type "3" marks BLE usability; only a true result records the MAC.
                        if (comm.usabilityUpload("3", machineType)) {
                            SharedPreferences.Editor editor = context.getSharedPreferences(ENABLE_DEVICE_BLE,
                                    Context.MODE_PRIVATE).edit();
                            // Only the latest MAC is stored here, replacing the previous one. The
                            // check above therefore skips just a repeat of the most recent device:
                            // connecting A, then B, then A uploads three times.
                            editor.putString("Device", mac);
                            editor.commit();
                            String device = "ble 保存后获取到的MAC集 = "
                                    + context.getSharedPreferences(ENABLE_DEVICE_BLE,
                                    Context.MODE_PRIVATE).getString("Device", "");
                        }
                    } catch (ConnectTimeoutException e) {
                        e.printStackTrace();
                    } catch (SocketTimeoutException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

}
