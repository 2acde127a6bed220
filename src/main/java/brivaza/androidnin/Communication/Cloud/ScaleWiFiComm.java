package brivaza.androidnin.Communication.Cloud;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.MulticastSocket;

public class ScaleWiFiComm {

    public MulticastSocket udpSocket;

    public boolean isIdpsInfoReady;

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
