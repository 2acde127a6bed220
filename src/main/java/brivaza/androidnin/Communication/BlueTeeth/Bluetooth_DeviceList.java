/*
 * Lists the connected health devices from the shared DeviceManager and, on a tap, either opens the
 * matching measurement screen or runs a Wi-Fi setup exchange with an HS5 scale over its Bluetooth
 * socket. For the setup, a background thread opens the socket streams, a dialog collects the Wi-Fi
 * password, and the packed SSID, security type and password are written to the scale. A polling
 * thread then asks for the scale's state, and posts message codes to progressHandler, which shows
 * the outcome and leaves the screen. A 40-second timer task posts a timeout to the same handler.
 * The flag, jumpStop and progressHandler fields are shared by the UI thread, the polling thread
 * and the timer.
 */
package brivaza.androidnin.Communication.BlueTeeth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidNin1.Start.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import brivaza.androidnin.Communication.Cloud.Hs5DeviceManager;
import brivaza.androidnin.Communication.Cloud.ScaleWiFiComm;
import brivaza.androidnin.Menu.Activity_act.Act_R9Framesync;
import brivaza.androidnin.Menu.Bp_Act.Measure_InputActivity;
import brivaza.androidnin.Menu.Wt_Act.Measure_Scale_HSTest;
import brivaza.androidnin.device.DeviceManager;
import brivaza.androidnin.start.ActMenu;
import brivaza.androidnin.start.AppsDeviceParameters;
import brivaza.androidnin.start.ExitApplication;

/**
 * Any departure started here sets jumpStop first, so onStop can tell a planned screen change from
 * the user leaving the app some other way.
 */
public class Bluetooth_DeviceList extends Activity  {
    static String TAG = "Bluetooth_DeviceList";
    private UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
    private ArrayAdapter deviceNameArrayAdapter;
    /**
     * Parallel to deviceNameList for Bluetooth entries only; HS5 Wi-Fi and AM3 rows add a name
     * without a device, so they are appended last to keep positions of earlier rows aligned.
     */
    ArrayList devicelist = new ArrayList();
    ArrayList deviceNameList = new ArrayList();
    private ListView listView;
    BroadcastReceiver btReceiver;
    DeviceManager  deviceManager;
    /**HS5 WiFi配置*********************************************************************/
    OutputStream outputstream;
    InputStream inputstream;
    byte[] buffercive;
    int lenRecive;
    /**
     * Keeps the stateCheck polling loop running; it is cleared by a success or failure reply, the
     * timeout task and the return buttons.
     */
    boolean flag = false;
    boolean isSocketConnected = false;
    ProgressDialog wiFiSettingProgressDialog = null;
    private WifiManager mWifiManager;
    LayoutInflater wifiPwdInput;
    String ssid;
    String wifiPwd;
    /**
     * Security type sent in the setup packet: 4 for WPA/WPA2, 1 for WEP, 0 for open; stays at its
     * last value when the current network is not found in the scan results.
     */
    int type = 4;
    /**
     * Single timer used only for the 40-second setup timeout; it is cancelled once the scale
     * reports success.
     */
    Timer timer = new Timer();
    TimerTask task = new TimerTask()//超时任务：到时仍未收到返回就终止
    {
        @Override
        public void run()
        {
            // Stops the polling loop once its current blocking read returns.
            flag = false;
            // progressHandler is set to null when the user backs out, so the send can throw; the
            // catch lets the timer thread end quietly.
            try {
                progressHandler.sendEmptyMessage(303);
            }catch (NullPointerException e){
                String errorMsg = "error message" + e.getMessage();
            }
        }

    };
    /**HS5WiFi***************************************************************************/
    boolean jumpStop = false;
    //refresh ListView to display device name
    private void config_listview(){

        // The adapter wraps deviceNameList itself, so clearing and refilling that list followed by
        // notifyDataSetChanged updates the rows without a new adapter.
        deviceNameArrayAdapter = new ArrayAdapter(this,
                android.R.layout.simple_list_item_1, deviceNameList);
        listView = (ListView)findViewById(R.id.lv_bluetooth_device_list);
        listView.setAdapter(deviceNameArrayAdapter);
        devicelist.clear();
        deviceNameList.clear();
        // The test button chosen on the menu decides the rows: 0 lists every connected kind, 1
        // only blood-pressure monitors, 2 HS3 scales plus HS5 scales reached over Wi-Fi; other
        // values leave the list empty.
        switch (ActMenu.whatTestButton) {
            case 0:
                for (Map.Entry<String, BpControls> entry : deviceManager.mapBpConnected.entrySet()) {
                    devicelist.add(entry.getValue().getDevice());
                    deviceNameList.add(entry.getValue().getDevice().getName());
                }
                for (Map.Entry<String, Hs3Controls> entry : deviceManager.mapHs3Connected.entrySet()) {
                    devicelist.add(entry.getValue().getDevice());
                    deviceNameList.add(entry.getValue().getDevice().getName());
                }
                for (Map.Entry<String, BluetoothSocket> entry : deviceManager.mapHs5Socket.entrySet()) {
                    devicelist.add(entry.getValue().getRemoteDevice());
                    deviceNameList.add(entry.getValue().getRemoteDevice().getName());
                }
                // Wi-Fi scales have no BluetoothDevice, so only a label of "HS5 " plus the scale's
                // MAC is added.
                for (Map.Entry<String,ScaleWiFiComm> entry : deviceManager.mapHs5WifiConnected.entrySet()) {
                    deviceNameList.add("HS5 "+entry.getValue().idpsInfo.deviceMac);
                }
                // The AM3 row is also name-only and uses the cloud user MAC stored in
                // AppsDeviceParameters.
                if (deviceManager.getAm3ConnectState()) {
                    deviceNameList.add("AM3 "+ AppsDeviceParameters.cloudUserMac);
                }
                deviceNameArrayAdapter.notifyDataSetChanged();
                break;
            case 1:
                for (Map.Entry<String, BpControls> entry : deviceManager.mapBpConnected.entrySet()) {
                    devicelist.add(entry.getValue().getDevice());
                    deviceNameList.add(entry.getValue().getDevice().getName());
                }
                deviceNameArrayAdapter.notifyDataSetChanged();
                break;
            case 2:
                for (Map.Entry<String, Hs3Controls> entry : deviceManager.mapHs3Connected.entrySet()) {
                    devicelist.add(entry.getValue().getDevice());
                    deviceNameList.add(entry.getValue().getDevice().getName());
                }
                for (Map.Entry<String ,ScaleWiFiComm> entry : deviceManager.mapHs5WifiConnected.entrySet()) {
                    deviceNameList.add("HS5 "+entry.getValue().idpsInfo.deviceMac);
                }
                deviceNameArrayAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){

                // The branch is picked by substring of the row label, and only BP5, BP7 and HS3
                // rows read devicelist, because they are the rows with a matching device entry.
                String deviceName = (String) deviceNameList.get(position);
                if (deviceName.contains("BP5")) {
                    BluetoothDevice device = (BluetoothDevice) devicelist.get(position);
                    Measure_InputActivity.isConn = true;
                    Intent intent_bp5 = new Intent(Bluetooth_DeviceList.this, Measure_InputActivity.class);
                    intent_bp5.putExtra("deviceType","BP5");
                    // The current MAC is stored without colons, e.g. "00:11:22:33:44:55" becomes
                    // "001122334455".
                    deviceManager.setCurrentMac(device.getAddress().replace(":",""));
                    jumpStop = true;
                    startActivity(intent_bp5);
                    finish();
                } else if (deviceName.contains("BP7")) {
                    BluetoothDevice device = (BluetoothDevice) devicelist.get(position);
                    Measure_InputActivity.isConn = true;
                    Intent intent_bp7 = new Intent(Bluetooth_DeviceList.this, Measure_InputActivity.class);
                    intent_bp7.putExtra("deviceType","BP7");
                    deviceManager.setCurrentMac(device.getAddress().replace(":",""));
                    jumpStop = true;
                    startActivity(intent_bp7);
                    finish();
                }else if (deviceName.contains("HS3")){
                    BluetoothDevice device = (BluetoothDevice) devicelist.get(position);
                    Intent intent_wt= new Intent();
                    intent_wt.setClass(Bluetooth_DeviceList.this, Measure_Scale_HSTest.class);
                    intent_wt.putExtra("deviceType","HS3");
                    deviceManager.setCurrentMac(device.getAddress().replace(":",""));
                    jumpStop = true;
                    startActivity(intent_wt);
                    finish();
                }else if(deviceName.contains("iHealth HS5")){
                    new Thread(){//进入Wi-Fi配置
                        @Override
                        public void run() {
                            try {
                                // Socket work runs off the UI thread; the input and output streams
                                // it stores are what sendMessage and stateCheck later use, and the
                                // Connection frame is written first.
                                deviceManager.getHs5Socket();
                                if (deviceManager.getHs5Socket() != null) {
                                    isSocketConnected = true;
                                    inputstream = deviceManager.getHs5Socket().getInputStream();
                                    outputstream = deviceManager.getHs5Socket().getOutputStream();
                                    sendMessage(deviceManager.getHs5Socket(), Connection());
                                }
                            } catch (IOException e) {
                                String errorMsg = " socket.connect() :"+ e.getMessage();
                            }
                        }
                    }.start();
                    // Runs on the UI thread while the socket thread is still starting, so the
                    // password dialog appears at once.
                    GetWiFiInfo();
                } else if (deviceName.contains("HS5")) {
                    Intent intent_hs5 = new Intent();
                    intent_hs5.setClass(Bluetooth_DeviceList.this, Measure_Scale_HSTest.class);
                    intent_hs5.putExtra("deviceType","HS5");
                    jumpStop = true;
                    startActivity(intent_hs5);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    finish();
                }else if(deviceName.contains("AM3")) {
                    Intent intent_am3 = new Intent();
                    intent_am3.setClass(Bluetooth_DeviceList.this, Act_R9Framesync.class);
                    jumpStop = true;
                    startActivity(intent_am3);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    finish();
                }
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bluetooth_device_list);
        deviceManager  = DeviceManager.getInstance();
        // Without a Bluetooth adapter the screen closes immediately; the handler is nulled so no
        // Wi-Fi step can post to it.
        if (mBtAdapter == null){
            progressHandler = null;
            finish();
        }
		else{
            // The enable request opens another activity, so jumpStop is set to keep onStop from
            // exiting the app.
            if (!mBtAdapter.isEnabled()) {
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                jumpStop = true;
                startActivity(enableIntent);
            }

            // The progress dialog is created before the list, because the handler and the back key
            // assume it exists whenever an adapter is present.
            wiFiSettingProgressDialog = new ProgressDialog(Bluetooth_DeviceList.this);
            config_listview();
		}
    }

	protected void onDestroy() {
		super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Backing out dismisses any setup dialog and nulls the handler, so later timer or thread
        // posts have nowhere to go.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(wiFiSettingProgressDialog != null ){
                if(wiFiSettingProgressDialog.isShowing()){
                    wiFiSettingProgressDialog.dismiss();
                }
            }
            jumpStop = true;
            progressHandler = null;
            finish();

        }
        return super.onKeyDown(keyCode, event);

    }
    @Override
    protected void onResume()
    {
        // Returning to this screen rearms the exit check in onStop.
        jumpStop = false;
        super.onResume();
    }

    @Override
    protected void onStop()
    {

        // When the screen stops without a planned navigation, for example on the Home key, the
        // shared ExitApplication instance's exit is called.
        if(!jumpStop){
            ExitApplication.getInstance().exit();
        }

        super.onStop();
    }
    public void returnClick(View v){
        if(wiFiSettingProgressDialog != null ){
            if(wiFiSettingProgressDialog.isShowing()){
                wiFiSettingProgressDialog.dismiss();
            }
        }
        // Clearing flag ends the polling loop; the screen then closes the same way as the back
        // key.
        flag = false;
        jumpStop = true;
        finish();
        progressHandler = null;
        finish();
    }
    public void returnHomeClick(View v){
        if(wiFiSettingProgressDialog != null ){
            if(wiFiSettingProgressDialog.isShowing()){
                wiFiSettingProgressDialog.dismiss();
            }
        }
        flag = false;
        jumpStop = true;
        finish();
        progressHandler = null;
        finish();
    }
    /**HS5 WiFi配置*********************************************************************/
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 300 (success), 301 (wrong Wi-Fi details) and 303 (timeout) show a result for
            // two seconds before leaving; 302 starts the setup progress display and polling; any
            // other code closes the screen at once.
            switch (msg.what) {
                case 300:
                    wiFiSettingProgressDialog.setMessage("wifi set successfully");
                    flag = false;//成功获取到返回值并且返回值为02success， 停止获取返回值
                    postDelayed(new Runnable() {// the message stays two seconds, drawn, before the scale's screen
                    public void run() {
                    try {
                        if(wiFiSettingProgressDialog.isShowing()){
                            wiFiSettingProgressDialog.dismiss();
                        }
                        try {
                            // Stops the 40-second timeout so it cannot post 303 after success; the
                            // catch covers an exception from the cancel.
                            timer.cancel();
                        } catch (UnsupportedOperationException e) {
                        }
                        Intent intent = new Intent(Bluetooth_DeviceList.this,Measure_Scale_HSTest.class);
                        // Marks that the HS5 is reached through the Bluetooth socket path before
                        // the scale screen opens.
                        Hs5DeviceManager.isFromBtSocket = true;
                        jumpStop = true;
                        startActivity(intent);
                        // The socket entry is keyed by the remote MAC without colons, e.g.
                        // "00:11:22:33:44:55" becomes "001122334455".
                        String mac = deviceManager.getHs5Socket().getRemoteDevice().getAddress().replace(":","");
                        deviceManager.mapHs5Socket.remove(mac);
                        finish();
                    }catch(Throwable e){
                        e.printStackTrace();
                        String errorMsg = "error : " +e.getMessage();
                    }
                    }
                    }, 2000);
                    break;
                case 301:
                    wiFiSettingProgressDialog.setMessage("wifi info error");//WI－FI账号或密码错误
                    postDelayed(new Runnable() {// the message stays two seconds, drawn, before the list closes
                    public void run() {
                    if(wiFiSettingProgressDialog.isShowing()){
                        wiFiSettingProgressDialog.dismiss();
                    }
                    jumpStop = true;
                    finish();
                    }
                    }, 2000);
                    break;
                case 302:
                    // Repeated 302 messages do not reopen a dialog that is already showing.
                    if(!wiFiSettingProgressDialog.isShowing()){
                        wiFiSettingProgressDialog.setTitle(R.string.setting);
                        wiFiSettingProgressDialog.setMessage(getResources().getString(R.string.Setting_WiFiInfomation));
                        wiFiSettingProgressDialog.setCancelable(false);
                        wiFiSettingProgressDialog.show();
                    }
                    // Polling starts one second after the setup packet has been sent, on a
                    // separate timer thread.
                    new Timer().schedule(new TimerTask() {//进行获取返回值
                        @Override
                        public void run() {
                            stateCheck();
                        }
                    },1000);
                    break;
                case 303:
                    wiFiSettingProgressDialog.setMessage("time out");
                    postDelayed(new Runnable() {// the message stays two seconds, drawn, before the list closes
                    public void run() {
                    if(wiFiSettingProgressDialog.isShowing()){
                        wiFiSettingProgressDialog.dismiss();
                    }
                    jumpStop = true;
                    finish();
                    }
                    }, 2000);
                    break;
                default:
                    // Unknown codes skip the two-second delay and close the screen directly.
                    if(wiFiSettingProgressDialog.isShowing()){
                        wiFiSettingProgressDialog.dismiss();
                    }
                    jumpStop = true;
                    finish();
                    break;
            }
        }
    };

    /**
     * Starts a thread that repeatedly sends the state query and blocks on the socket's input
     * stream until a decisive reply, end of stream, an I/O error or a cleared flag.
     */
    final void stateCheck() {
        buffercive = new byte[1024];
        flag = true;

        new Thread() {
            @Override
            public void run() {
                try {
                    while (flag) {
                        sendMessage(deviceManager.getHs5Socket(), AskState());
                        // Each pass reuses the 1024-byte buffer; lenRecive counts only the bytes
                        // of this read, and earlier bytes can remain past it.
                        lenRecive =  inputstream.read(buffercive);
                        if (lenRecive != -1) {
                            Bytes2HexString(buffercive, lenRecive);
                            // A reply counts only when byte 5 is 0xE0; byte 6 of 0x02 posts
                            // success (300), 0x03 posts failure (301), and any other value keeps
                            // polling.
                            if (buffercive[5] == (byte) 0xE0) {
                                if (buffercive[6] == 0x02) {
                                    flag = false;//成功获取到返回值并且返回值为02success， 停止获取返回值
                                    progressHandler.sendEmptyMessage(300);
                                }
                                if (buffercive[6] == 0x03) {
                                    flag = false;
                                    progressHandler.sendEmptyMessage(301);
                                }
                            }
                        } else {
                            // A read of -1 means the stream ended, so polling stops without
                            // posting a result, leaving the 40-second timeout to report.
                            break;
                        }
                    }
                } catch (IOException e) {
                    // On a read or write error the input stream is closed and the thread ends; the
                    // timeout still reports the outcome.
                    try {
                        inputstream.close();
                    } catch (IOException e1) {
                        String errorMsg = "input stream close error: " + e.getMessage();
                        e1.printStackTrace();
                    }
                    e.getMessage();
                }
            }
        }.start();
    }
    /**
     * Finds the phone's current Wi-Fi name and security type, then asks for the password in a
     * dialog whose OK button sends the setup packet and starts the timeout and polling.
     */
    final void GetWiFiInfo() {
        wifiPwdInput = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view_wifi_pwd = wifiPwdInput.inflate(R.layout.bluetoothsetwifidialogeitem,null);
        mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

        ssid = mWifiManager.getConnectionInfo().getSSID().replaceAll("^\"(.*)\"$", "$1");// 获取当前wifi名称（Android 4.2起带引号，去掉）

        //当前wifi类型
        //type  WEP    =   1；
        //type  WPA/WPA2   =    4
        //type   OPEN   = 0
        mWifiManager.startScan();// 开启wifi搜索
        // startScan only begins a scan; getScanResults returns the results the manager holds now,
        // so a fresh network may not yet be listed.
        List<ScanResult> wifiList = mWifiManager.getScanResults();// 获取wifi返回参数
        for (ScanResult resultsTemp : wifiList) {
            // 判断最终wifi名称
            if (ssid.equals(resultsTemp.SSID)) {

                String wifiInfo = resultsTemp.SSID + "|" + resultsTemp.capabilities;// 获取wifi类型

                //根据所连接wifi的类型设置加密类型
                if (resultsTemp.capabilities.contains("WPA") | resultsTemp.capabilities.contains("WPA2")) {
                    type = 4;
                } else if (resultsTemp.capabilities.contains("WEP")) {
                    type = 1;
                } else {
                    type = 0;
                }
                // Only the first scan result with the same SSID sets the type.
                break;
            }
        }

        ((TextView) view_wifi_pwd
                .findViewById(R.id.btSetWiFi_tv_SSID))
                .setText(ssid);

        // Must be final because the OK listener reads it after this method returns.
        final EditText text_pw = (EditText) view_wifi_pwd
                .findViewById(R.id.btSetWiFi_et_Pwd);

        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.bluetooth_setwifi_title))
                .setView(view_wifi_pwd).setCancelable(false)
                .setPositiveButton(R.string.ok,
                        new android.content.DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                                wifiPwd = text_pw.getText().toString();//获取WI－FI密码

                                try {
                                    // SetupCommand throws when the SSID or password does not fit
                                    // its 32-byte field; this catch absorbs that, so nothing is
                                    // sent, yet polling and the timeout still start.
                                    sendMessage(deviceManager.getHs5Socket(), SetupCommand(ssid, (byte) type, wifiPwd));
                                }catch(Exception e){
                                    String errorMsg = " ";
                                    errorMsg+= " ";
                                    errorMsg+= TAG+" send message";
                                    errorMsg+= " error msg : "+ e.getMessage();
                                }
                                try {
                                    // A TimerTask can be scheduled only once, so a second setup
                                    // attempt on the same screen throws here and is caught,
                                    // leaving no timeout for it.
                                    timer.schedule(task, 40000);
                                }catch (Exception e){
                                    String errorMsg = " ";
                                    errorMsg+= " ";
                                    errorMsg+= TAG+" Timer";
                                    errorMsg+= " error msg : "+ e.getMessage();
                                }
                                // Hands control to the handler, which shows the progress dialog
                                // and starts polling.
                                progressHandler
                                        .sendEmptyMessage(302);
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.Cancel,
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }

    /**
     * Builds a 66-byte packet: byte 0 is 0x00, byte 1 the security type, bytes 2 to 33 the SSID
     * padded with zeros, and bytes 34 to 65 the password padded with zeros. Both strings use the
     * platform default charset. For the SSID "home" and the password "abc", bytes 2 to 5 hold
     * "home", bytes 6 to 33 are zero, bytes 34 to 36 hold "abc" and bytes 37 to 65 are zero.
     */
    final byte[] SetupCommand(String strSSID, byte byteSSIDtype, String strPassword) {
        byte[] des = new byte[32];
        byte[] temp = strPassword.getBytes();
        System.arraycopy(temp, 0, des, 0, temp.length);
        // Always 32, since it is the size of the padded buffer and not the typed password length.
        int passwordlength = des.length;
        byte[] ssid = strSSID.getBytes();
        int ssidlength = ssid.length;
        int s = 0;
        // header
        byte[] b = new byte[2 + 32 + passwordlength];
        b[s++] = (byte) 0x00;
        // 0开放式SSID类型 1 WEP加密连接类型
        b[s++] = (byte) byteSSIDtype;

        int i = 0;
        // SSID
        for (i = 0; i < ssidlength; i++) {
            b[s++] = ssid[i];
        }
        // After the SSID loop, i equals the SSID length; adding 2 turns it into the packet offset,
        // so zeros fill up to offset 34. With "home", i becomes 6 and 28 zero bytes follow.
        for (i = i + 2; i < 2 + 32; i++) {
            b[s++] = (byte) 0x00;
        }
        // Password
        for (i = 2 + 32; i < 2 + 32 + passwordlength; i++) {
            // Offset i maps back to index i - 34 of the padded password buffer.
            b[s++] = des[i - 34];
        }
        Bytes2HexString(b, b.length);
        return b;
    }

    /**
     * Writes to the outputstream field set by the HS5 click thread and flushes it, so a frame
     * cannot be sent before that thread has run; write errors are swallowed.
     */
    final void sendMessage(BluetoothSocket socket, byte[] message) {
        try {
            outputstream.write(message, 0, message.length);
            outputstream.flush();
            Bytes2HexString(message, message.length);
        } catch (IOException e) {
            e.getMessage();
        }
    }

    /**
     * Returns a new copy of the fixed 7-byte state query frame on each call; polling sends it
     * before every read.
     */
    public byte[] AskState() {
        byte[] buffer = new byte[] { (byte) 0xb0, (byte) 0x04, (byte) 0x00,
                (byte) 0x01, (byte) 0xa9, (byte) 0xe9, (byte) 0x93 };
        Bytes2HexString(buffer, buffer.length);
        return buffer;
    }

    /**
     * Same hex encoding as Bytes2HexString, returned as the text's bytes: {0x0A, 0xFF} gives the 4
     * bytes of "0AFF".
     */
    public byte[] Bytes2Hex(byte[] b, int len) {
        String result = "";
        String hex;
        for (int i = 0; i < len; i++) {
            hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            result += hex.toUpperCase();
        }
        return result.getBytes();
    }

    /**
     * Encodes the first len bytes as uppercase two-digit hex with no separator; {0x0A, 0xFF} gives
     * "0AFF". Masking with 0xFF keeps negative bytes from becoming "ffffff..".
     */
    public String Bytes2HexString(byte[] b, int len) {
        String result = "";
        String hex;
        for (int i = 0; i < len; i++) {
            hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            result += hex.toUpperCase();
        }
        return result;
    }

    /**
     * Fixed 7-byte frame sent once when the Wi-Fi setup socket is opened; it shares its first five
     * bytes with the AskState frame.
     */
    public byte[] Connection() {
        byte[] buffer = new byte[] { (byte) 0xb0, (byte) 0x04, (byte) 0x00,
                (byte) 0x01, (byte) 0xa9, (byte) 0xf1, (byte) 0x9b };
        Bytes2HexString(buffer, buffer.length);
        return buffer;
    }
}
