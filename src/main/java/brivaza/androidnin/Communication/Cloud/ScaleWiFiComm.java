/*
 * Talks to a Wi-Fi body-composition scale over UDP using the frame format described in the block
 * comment below. UDPSearch sends the info request and records the answering scale's address in
 * deviceAddress. Every other command sends to that address, so they all need a successful search
 * first. Each request goes through command, which builds the frame in send, waits for a reply and
 * leaves it in commandReturn. AnalysisCommand decodes measuring packets passed in from outside
 * into userDate and the weight fields.
 */
package brivaza.androidnin.Communication.Cloud;

import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.Random;

import brivaza.androidnin.Communication.BlueTeeth.XXTEA;

public class ScaleWiFiComm {

    /**
     * Created lazily by send and shared with ScaleWiFiCommCheckTask, which may close it; the next
     * send then opens a fresh one.
     */
    public MulticastSocket udpSocket;

    /**
     * Set by a successful UDPSearch and cleared by ScaleWiFiCommCheckTask.
     */
    public boolean isIdpsInfoReady;

    /**
     * HS5 Wi-Fi protocol, one frame a UDP datagram: phone -> scale B0 LEN STATE SEQ A9 CMD params CKS, scale -> phone
     * A0 LEN STATE SEQ A9 CMD data CKS (LEN = total - 3, CKS = sum(STATE..last) & 0xFF). F1 -> F0 IDPS (protocol 16,
     * signature 16, firmware 3, hardware 3, producer 16, model 16, serial 16, name 16, MAC 6); FA R1 -> FB ID, R1, R2
     * (16 each) or FE busy; FC R2 -> FD or FF; C0 cloud host and path, C1 server host, C2 server path; 20 date ->
     * 20 user slots (20 x 4 bytes, FFFFFFFF free); 21 user, number -> 21 [0 = done]; 22 user, number, 5 bytes -> 22
     * [0 = done]; 23 -> 23 sent, not sent, records (18 bytes: date 6, weight 2, fat 2, water 2, muscle 2, skeleton,
     * visceral fat level, DCI 2); 24 closes. Measuring, the scale sends to UDP 8000: 32 weight, 34 error, 38 weight,
     * fat, water, muscle, skeleton, visceral fat level, DCI (weight and percentages in tenths, two bytes high first).
     */
    // where the search goes: the Wi-Fi network's broadcast address unless system property hs5.search.address names one
    public static String searchAddress = System.getProperty("hs5.search.address");
    // the scale's command port (system property hs5.port)
    public static int scalePort = Integer.getInteger("hs5.port", 10000);

    /**
     * Static, so it reflects the latest Identification by any instance; it is true only when the
     * scale answered FE.
     */
    public static boolean scaleBusy = false;
    public InfoIDPS idpsInfo = new InfoIDPS();
    /**
     * Holds the last reply from command, from the A9 byte up to but not including the checksum;
     * each later command overwrites it.
     */
    public byte[] commandReturn;
    /**
     * Filled by AnalysisCommand from a 38 packet, with values kept in tenths as received.
     */
    public UserData userDate = new UserData();
    /**
     * Both counts come from the last TransmitMemData reply.
     */
    public int numTransmitThisTime;
    public int numNotTransmit;

    private WifiManager mWifiManager;
    private InetAddress deviceAddress;
    /**
     * Starts at 1 and advances by 2, wrapping at 256, so the numbers command sends stay odd: 1, 3,
     * ..., 255, then 1 again.
     */
    private int commandSequenceID = 1;
    private byte[] Ka = new byte[16];
    private float weightRealTimeVal;
    private float weightFinalVal;
    /**
     * Both flags are cleared by CreateMeasureConnection and set by AnalysisCommand: the first on a
     * 38 packet, the second on a 34 packet.
     */
    private boolean isMeasureWeightEnd;
    private boolean isDeviceError;

    public ScaleWiFiComm(WifiManager wifiManager) {
        mWifiManager = wifiManager;
    }

    private void send(InetAddress address, byte state, int sequenceId, byte command, byte[] params) throws IOException {
        // A socket closed by ScaleWiFiCommCheckTask or CloseConnection is replaced here. Broadcast
        // is enabled for UDPSearch, and the one-second timeout bounds each receive in command.
        if (udpSocket == null || udpSocket.isClosed()) {
            udpSocket = new MulticastSocket();
            udpSocket.setBroadcast(true);
            udpSocket.setSoTimeout(1000);
        }
        // Seven bytes of framing surround the parameters: header, LEN, STATE, SEQ, A9, CMD and
        // checksum.
        byte[] frame = new byte[params.length + 7];
        frame[0] = (byte) 0xB0;
        // With no parameters, as for F1, LEN is 4 in a 7-byte frame.
        frame[1] = (byte) (params.length + 4);
        frame[2] = state;
        frame[3] = (byte) sequenceId;
        frame[4] = (byte) 0xA9;
        frame[5] = command;
        for (int i = 0; i < params.length; i++) {
            frame[i + 6] = params[i];
        }
        // Byte additions wrap, giving the sum modulo 256. For F1 with sequence 1, the bytes 00,
        // 01, A9 and F1 add up to 411, so the checksum is 0x9B.
        for (int i = 2; i < frame.length - 1; i++) {
            frame[frame.length - 1] += frame[i];
        }
        udpSocket.send(new DatagramPacket(frame, frame.length, address, scalePort));
    }

    // sends a command and waits a second for the scale's answer: commandReturn is the answer from A9 on, without CKS
    private byte[] command(InetAddress address, byte command, byte[] params) {
        try {
            // Requests go out with STATE 0; SendACK is the only caller that sends a different
            // state.
            send(address, (byte) 0, commandSequenceID, command, params);
            // The counter advances right after sending, so a failed exchange still uses up its
            // number.
            commandSequenceID = (commandSequenceID + 2) & 0xFF;
            byte[] buffer = new byte[1024];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            // Datagrams that do not start with A0 are skipped. Each receive can wait up to the
            // one-second socket timeout, and a timeout throws, which makes command return null.
            do {
                udpSocket.receive(packet);
            } while (buffer[0] != (byte) 0xA0);
            // Recording the sender is how UDPSearch learns the scale's address from a broadcast
            // reply; every reply updates it.
            deviceAddress = packet.getAddress();
            // A reply of n bytes gives n-5 bytes copied from offset 4: A9 at index 0, the command
            // at 1 and data from 2, with the checksum left out.
            commandReturn = new byte[packet.getLength() - 5];
            for (int i = 0; i < commandReturn.length; i++) {
                commandReturn[i] = buffer[i + 4];
            }
            return commandReturn;
        } catch (IOException e) {
            // Timeouts and socket errors become null, which the boolean commands report as false.
            return null;
        }
    }

    /**
     * Decodes a fixed-width field with the platform charset and trims it, which removes spaces and
     * control bytes such as trailing zeros at either end.
     */
    private String text(byte[] data, int start, int length) {
        return new String(data, start, length).trim();
    }

    public boolean UDPSearch() {
        try {
            InetAddress address;
            if (searchAddress != null) {
                address = InetAddress.getByName(searchAddress);
            } else {
                DhcpInfo dhcp = mWifiManager.getDhcpInfo();
                int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
                address = InetAddress.getByAddress(new byte[] { (byte) broadcast, (byte) (broadcast >> 8),
                        (byte) (broadcast >> 16), (byte) (broadcast >> 24) });
            }
            byte[] idps = command(address, (byte) 0xF1, new byte[0]);
            // Only an F0 reply counts. The offsets below are those of the IDPS layout shifted by 2
            // for the A9 and command bytes.
            if (idps == null || idps[1] != (byte) 0xF0) {
                return false;
            }
            idpsInfo.protocoleVersion = text(idps, 2, 16);
            idpsInfo.signature = text(idps, 18, 16);
            // Version bytes are joined as decimal numbers, so 1, 2, 3 becomes 1.2.3.
            idpsInfo.hardwareCodeVersion = idps[34] + "." + idps[35] + "." + idps[36];
            idpsInfo.hardwareVersion = idps[37] + "." + idps[38] + "." + idps[39];
            idpsInfo.producer = text(idps, 40, 16);
            idpsInfo.model = text(idps, 56, 16);
            idpsInfo.sequnceNum = text(idps, 72, 16);
            idpsInfo.deviceName = text(idps, 88, 16);
            idpsInfo.deviceIP = deviceAddress.getHostAddress();
            idpsInfo.deviceMac = "";
            // The six MAC bytes become uppercase hex without separators; for example, 0x0A
            // followed by 0x1B starts the text as 0A1B.
            for (int i = 104; i < 110; i++) {
                idpsInfo.deviceMac += String.format("%02X", idps[i] & 0xFF);
            }
            isIdpsInfoReady = true;
            return true;
        } catch (IOException e) {
            // Thrown by the name lookup or address building; a failed exchange already shows up as
            // null from command.
            return false;
        }
    }

    // R1 out; the scale's ID, R1' and R2' back; K = XXTEA(ID, Ka), R2 = XXTEA(R2', K) out; FD when R2 is right
    public boolean Identification() {
        byte[] r1 = new byte[16];
        new Random().nextBytes(r1);
        byte[] answer = command(deviceAddress, (byte) 0xFA, r1);
        // Recorded before the result check, so callers can tell a busy scale from a failed
        // exchange.
        scaleBusy = answer != null && answer[1] == (byte) 0xFE;
        if (answer == null || answer[1] != (byte) 0xFB) {
            return false;
        }
        byte[] deviceID = new byte[16];
        byte[] r2Stroke = new byte[16];
        // In the FB reply, the ID sits at 2..17 and R2' at 34..49; R1' at 18..33 is not copied.
        for (int i = 0; i < 16; i++) {
            deviceID[i] = answer[2 + i];
            r2Stroke[i] = answer[34 + i];
        }
        byte[] K = XXTEA.encrypt(deviceID, Ka);
        answer = command(deviceAddress, (byte) 0xFC, XXTEA.encrypt(r2Stroke, K));
        // Succeeds only when the scale answers FD; an FF answer or no answer gives false.
        return answer != null && answer[1] == (byte) 0xFD;
    }

    public boolean set_commCloud1(String host, String path) {
        // Host and path are sent as one byte string with no separator, encoded in the platform's
        // default charset.
        return command(deviceAddress, (byte) 0xC0, (host + path).getBytes()) != null;
    }

    public boolean SetServerAddr1(byte[] address) {
        return command(deviceAddress, (byte) 0xC1, address) != null;
    }

    public boolean SetServerAddr2(byte[] address) {
        return command(deviceAddress, (byte) 0xC2, address) != null;
    }

    public boolean CreateManagermentConnection(byte[] date) {
        byte[] answer = command(deviceAddress, (byte) 0x20, date);
        // A reply of 82 bytes is A9, the command byte and the 20 four-byte user slots.
        return answer != null && answer.length == 82;
    }

    public boolean CreateMeasureConnection(byte user, byte[] WEIGHT_NUM) {
        // Cleared before the request so that results from a previous measurement are not reported.
        isMeasureWeightEnd = false;
        isDeviceError = false;
        byte[] answer = command(deviceAddress, (byte) 0x21,
                new byte[] { user, WEIGHT_NUM[0], WEIGHT_NUM[1], WEIGHT_NUM[2], WEIGHT_NUM[3] });
        // The first data byte is the status, where 0 means the scale accepted the request.
        return answer != null && answer[2] == 0;
    }

    public boolean CreateNewUser(byte user, byte[] WEIGHT_NUM, byte UseRealKG_LB, byte UserSex, byte UserBirthYear,
            byte UserHeightCM_INCH, byte UseAthleteMode) {
        // The user slot, the four-byte number and the five profile bytes make up the ten
        // parameters.
        byte[] answer = command(deviceAddress, (byte) 0x22, new byte[] { user, WEIGHT_NUM[0], WEIGHT_NUM[1],
                WEIGHT_NUM[2], WEIGHT_NUM[3], UseRealKG_LB, UserSex, UserBirthYear, UserHeightCM_INCH, UseAthleteMode });
        return answer != null && answer[2] == 0;
    }

    // the next stored records of the connected user: commandReturn holds them after the two counts
    public void TransmitMemData() {
        byte[] answer = command(deviceAddress, (byte) 0x23, new byte[0]);
        if (answer != null) {
            // The records stay in commandReturn from index 4, 18 bytes each; without a reply, both
            // counts keep their old values.
            numTransmitThisTime = answer[2];
            numNotTransmit = answer[3];
        }
    }

    public void CloseConnection() {
        // Sends the close command, ignoring any reply, then closes the socket so that the next
        // send opens a new one.
        command(deviceAddress, (byte) 0x24, new byte[0]);
        udpSocket.close();
    }

    public void SendACK(int sequenceId, byte command, byte param1, byte param2) {
        try {
            // Acknowledgements use STATE A0 and the caller's sequence number rather than
            // commandSequenceID, and they do not wait for an answer.
            send(deviceAddress, (byte) 0xA0, sequenceId, command, new byte[] { param1, param2 });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private int twoBytes(byte[] data, int start) {
        // High byte first, so 0x02 followed by 0x9E gives 670.
        return (data[start] & 0xFF) * 256 + (data[start + 1] & 0xFF);
    }

    // a measuring packet from A9 on
    public void AnalysisCommand(byte[] data) {
        // data[1] is the command byte because the packet starts at A9.
        if (data[1] == 0x32) {
            // Converts tenths to units, so 670 becomes 67.0.
            weightRealTimeVal = twoBytes(data, 2) / 10f;
        } else if (data[1] == 0x34) {
            isDeviceError = true;
        } else if (data[1] == 0x38) {
            weightFinalVal = twoBytes(data, 2) / 10f;
            // Stored raw, so a weight of 67.0 is 670 here, while weightFinalVal holds 67.0.
            userDate.weight = twoBytes(data, 2);
            userDate.fat = twoBytes(data, 4);
            userDate.water = twoBytes(data, 6);
            userDate.muscle = twoBytes(data, 8);
            userDate.skeleton = data[10] & 0xFF;
            userDate.vFatLevel = data[11] & 0xFF;
            userDate.DCI = twoBytes(data, 12);
            isMeasureWeightEnd = true;
        }
    }

    public float getWeightRealTimeVal() {
        return weightRealTimeVal;
    }

    public float getWeightFinalVal() {
        return weightFinalVal;
    }

    public boolean getIsMeasureWeightEnd() {
        return isMeasureWeightEnd;
    }

    public boolean getIsDeviceError() {
        return isDeviceError;
    }

    public String getDEVICE_MAC() {
        return idpsInfo.deviceMac;
    }

    /**
     * Device details parsed by UDPSearch; every field starts as an empty string.
     */
    public class InfoIDPS {

        String protocoleVersion;

        String signature;

        String hardwareCodeVersion;

        String hardwareVersion;

        String producer;

        String model;

        String sequnceNum;

        String deviceName;

        String deviceIP;

        public String deviceMac;

        public InfoIDPS() {
            this.protocoleVersion = new String();

            this.signature = new String();

            this.hardwareCodeVersion = new String();

            this.hardwareVersion = new String();

            this.producer = new String();

            this.model = new String();

            this.sequnceNum = new String();

            this.deviceName = new String();

            this.deviceIP = new String();

            this.deviceMac = new String();

        }
    }

    /**
     * One measurement in the scale's raw units. AnalysisCommand fills the body values, while the
     * date fields stay at 0 in this class.
     */
    public class UserData implements Parcelable {

        private static final long serialVersionUID = 101L;

        public int year;

        public int month;

        public int day;

        public int hour;

        public int minute;

        public int second;

        public int weight;

        public int fat;

        public int water;

        public int muscle;

        public int skeleton;

        public int vFatLevel;

        public int DCI;

        public UserData() {
            this.year = 0;
            this.month = 0;
            this.day = 0;
            this.hour = 0;
            this.minute = 0;
            this.second = 0;
            this.weight = 0;
            this.fat = 0;
            this.water = 0;
            this.muscle = 0;
            this.skeleton = 0;
            this.vFatLevel = 0;
            this.DCI = 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {

        }
    }

}
