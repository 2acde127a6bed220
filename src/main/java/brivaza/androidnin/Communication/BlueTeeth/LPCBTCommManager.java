/*
 * Builds outgoing frames that start with 0xB0 and checks incoming frames that start with 0xA0.
 * Every frame shown here has its length byte equal to the array length minus 3, and its last byte
 * holds the low 8 bits of the sum of bytes 2 through the second-last. Each packing method puts the
 * shared static commandSeqNum into byte 3 and advances it by two. Each incoming frame that passes
 * isACK or unPackageData resets the counter to one more than the received sequence.
 */
package brivaza.androidnin.Communication.BlueTeeth;

 public class LPCBTCommManager {
    private String TAG = "BlueToothComManager";
    /**
     * Static, so all instances and the static packageData share it; each constructor call resets
     * it to 1.
     */
    public static int commandSeqNum = 1;
    /**
     * Byte 3 of the last accepted frame, sign-extended, so 0xFE becomes -2; the later (byte) cast
     * still writes 0xFF after adding one.
     */
    private int commandSeqNumRec = 0;
    public byte stateId;
    /**
     * Byte 5 of the last frame accepted by unPackageData; isACK leaves it unchanged.
     */
    public byte commandId;

    public LPCBTCommManager() {

        commandSeqNum = 1;
    }

    /**
     * The caller must keep Startpoint+Length within bt, or an ArrayIndexOutOfBoundsException is
     * thrown.
     */
    private byte[] BufferCut(byte[] bt, int Startpoint, int Length) {
        byte[] Info = new byte[Length];
        for (int i = Startpoint; i < Startpoint + Length; i++) {
            Info[i - Startpoint] = bt[i];
        }

        return Info;
    }

    private String Bytes2HexString(byte[] b, int size) {
        String ret = "";
        String hex;
        for (int i = 0; i < size; i++) {
            hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            ret += hex.toUpperCase();
        }
        return ret;

    }

    /**
     * Builds a seven-byte command with byte 2 fixed to 0 and byte 4 to 0xAA; for example, sequence
     * 1 and command 0x05 give a checksum of (0+1+0xAA+5) & 0xFF = 0xB0.
     */
    public static byte[] packageData(byte CommandID) {
        byte aux[] = new byte[7];

        aux[0] = (byte) 0xB0;
        aux[1] = (byte) 0x04;
        aux[2] = (byte) 0x00;
        aux[3] = (byte) commandSeqNum;
        commandSeqNum += 2;
        aux[4] = (byte) 0xAA;
        aux[5] = (byte) CommandID;
        aux[6] = (byte) (aux[2] + aux[3] + aux[4] + aux[5]);
        return aux;

    }

    /**
     * Accepts only six-byte frames with the 0xA0 header, length byte 3, a matching checksum over
     * bytes 2 to 4 and 0xAA at byte 4; on success it stores byte 2 in stateId and resets the send
     * counter.
     */
    public boolean isACK(byte[] value) {
        if (value.length != 6) {
            return false;
        }
        if (value[0] != (byte) 0xA0) {
            String TAG1 = TAG;
            return false;
        }
        if (value[1] != value.length - 3) {
            String TAG1 = TAG;
            return false;
        }
        byte checkSum = 0;
        // The sum wraps within a byte, matching the (byte) cast used when frames are built.
        for (int i = 2; i < value.length - 1; i++) {
            checkSum = (byte) (checkSum + value[i]);
        }

        if (value[value.length - 1] != checkSum) {
            String TAG1 = TAG;
            return false;
        }
        if (value[4] != (byte) 0xAA) {
            String TAG1 = TAG;
            return false;
        }

        stateId = value[2];
        commandSeqNumRec = value[3];
        // For example, a received sequence of 6 sets the next outgoing sequence to 7.
        if (commandSeqNum != commandSeqNumRec + 1) {
            commandSeqNum = commandSeqNumRec + 1;
        }
        return true;

    }

    /**
     * Six-byte reply that echoes ACkId in byte 2 and has 0xAA at byte 4; it has the layout isACK
     * accepts, but with the 0xB0 header.
     */
    public byte[] packageACKlower(byte ACkId) {

        byte aux[] = new byte[6];
        aux[0] = (byte) 0xB0;
        aux[1] = (byte) 0x03;
        aux[2] = (byte) ACkId;
        aux[3] = (byte) commandSeqNum;
        commandSeqNum += 2;
        aux[4] = (byte) 0xAA;
        aux[5] = (byte) (aux[2] + aux[3] + aux[4]);


        String logData = TAG;
        String logAdd = "ACK  " + Bytes2HexString(aux, aux.length);
        return aux;

    }

    /**
     * DataLength is written at byte 5 as given, and the payload follows from byte 6; for example,
     * two data bytes give a nine-byte frame with length byte 6, and null data gives seven bytes
     * with length byte 4.
     */
    public byte[] packageData1(byte CommandID, byte FunctionID,
                               byte DataLength, byte[] data) {

        int Length = 0;
        if (data != null) {
            Length = data.length;
        }
        byte aux[] = new byte[Length + 7];
        aux[0] = (byte) 0xB0;

        aux[1] = (byte) (Length + 4);
        aux[2] = CommandID;
        aux[3] = (byte) (commandSeqNum);
        commandSeqNum += 2;
        aux[4] = FunctionID;
        aux[5] = DataLength;
        // Adds sign-extended bytes as an int; keeping only the low 8 bits at the end gives the
        // same result as a byte-wise sum.
        int checkSum = aux[2] + aux[3] + aux[4] + aux[5];

        for (int i = 0; i < Length; i++) {
            aux[i + 6] = data[i];
            checkSum += aux[i + 6];
        }
        aux[Length + 6] = (byte) checkSum;

        return aux;
    }

    /**
     * Like packageData1 but without the DataLength byte, so the payload starts at byte 5 and a
     * null payload gives a six-byte frame.
     */
    public byte[] packageData2(byte CommandID, byte FunctionID, byte[] data) {

        int Length = 0;
        if (data != null) {
            Length = data.length;
        }
        byte aux[] = new byte[Length + 6];
        aux[0] = (byte) 0xB0;
        aux[1] = (byte) (Length + 3);
        aux[2] = CommandID;

        aux[3] = (byte) (commandSeqNum);
        commandSeqNum += 2;
        aux[4] = FunctionID;
        int checkSum = aux[2] + aux[3] + aux[4];

        for (int i = 0; i < Length; i++) {
            aux[i + 5] = data[i];
            checkSum += aux[i + 5];
        }
        aux[Length + 5] = (byte) checkSum;

        return aux;

    }

    /**
     * Accepts 7 to 20 byte frames with the same header, length, checksum and 0xAA checks as isACK,
     * so six-byte ACK frames return null here. It then records state, sequence and commandId. It
     * returns bytes 4 to the end (marker, command, data and checksum); for example, an eight-byte
     * frame yields four bytes.
     */
    public byte[] unPackageData(byte[] value) {
        if (value.length > 20 || value.length < 7) {
            if ((value.length == 6)) {
                String TAG1 = TAG;
                String TAG2 = TAG;
                return null;
            } else {
                String TAG1 = TAG;
                String TAG2 = TAG;
                return null;
            }
        }
        if (value[0] != (byte) 0xA0) {
            String TAG1 = TAG;
            String TAG2 = TAG;
            return null;
        }
        if (value[1] != value.length - 3) {
            String TAG1 = TAG;
            String TAG2 = TAG;
            return null;
        }
        byte checkSum = 0;
        for (int i = 2; i < value.length - 1; i++) {
            checkSum = (byte) (checkSum + value[i]);
        }

        if (value[value.length - 1] != checkSum) {
            String TAG1 = TAG;
            String TAG2 = TAG;
            return null;
        }
        if (value[4] != (byte) 0xAA) {
            String TAG1 = TAG;
            String TAG2 = TAG;
            return null;
        }
        // These fields are updated only after every check has passed, so a rejected frame leaves
        // the previous state and sequence unchanged.
        stateId = value[2];
        commandSeqNumRec = value[3];
        if (commandSeqNum != commandSeqNumRec + 1) {
            commandSeqNum = commandSeqNumRec + 1;
        }
        commandId = value[5];
        byte[] aux = BufferCut(value, 4, value.length - 4);

        return aux;

    }
}
