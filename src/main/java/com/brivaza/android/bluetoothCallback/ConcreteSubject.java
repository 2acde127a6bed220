/*
 * Keeps a list of observers and forwards Bluetooth events to them. Each notify method first reads
 * the event values from static getters on BLE. It then walks a snapshot of the list and calls the
 * matching observer method. Because the snapshot is a clone, observers attached or detached during
 * a pass only affect later passes.
 */
package com.brivaza.android.bluetoothCallback;

import android.bluetooth.BluetoothDevice;

import com.brivaza.android.ble.BLE;

import java.util.Enumeration;
import java.util.UUID;
import java.util.Vector;

public class ConcreteSubject implements Subject {

	/**
	 * Raw Vector: an observer attached twice is notified twice, and detach removes only its first
	 * occurrence.
	 */
	private Vector observersVector;
	
	public ConcreteSubject() {
		this.observersVector = new Vector();
	}
	
	public void attach(Observer observerToAttach) {
		observersVector.add(observerToAttach);
	}

	public void detach(Observer observerToRemove) {
		observersVector.remove(observerToRemove);	
	}

	public void notifyObserver() {
		Enumeration e = observers();
		while (e.hasMoreElements()) {
			Observer o = (Observer)(e.nextElement());
			o.update();
		}
	}
	
	public Enumeration observers() {
		// Cloning lets attach and detach run while an enumeration is in use without changing that
		// enumeration.
		return ((Vector) observersVector.clone()).elements();
	}

	public void onCharacteristicChangedNotifyObserver() {
		// Values are read once before the loop, so every observer receives the same ones.
		final byte[] data = BLE.getCharacteristicChangedValue();
		Enumeration e = observers();
		while (e.hasMoreElements()) {
			Observer o = (Observer)(e.nextElement());
			o.onCharacteristicChanged(data);		
		}
	}

	public void onCharacteristicReadNotifyObserver() {
		final byte[] characteristicRead = BLE.getCharacteristicReadValue();
		final UUID uuid = BLE.getCharUuid();
		final int status = BLE.getStatus();
		Enumeration e = observers();
		while (e.hasMoreElements()) {
			Observer o = (Observer)(e.nextElement());
			o.onCharacteristicRead(characteristicRead, uuid, status);
		}
	}

	public void onConnectionStateChangeNotifyObserver() {
		final BluetoothDevice device = BLE.getBluetoothDevice();
		final int status = BLE.getStatus();
		final int newState = BLE.getNewState();
		Enumeration e = observers();
		while (e.hasMoreElements()) {
			Observer o = (Observer)(e.nextElement());
			o.onConnectionStateChange(device, status, newState);
		}
	}

	public void onDescriptorReadNotifyObserver() {
		final byte[] descriptorRead = BLE.getDescriptorReadValue();
		final UUID uuid = BLE.getCharUuid();
		final int status = BLE.getStatus();
		Enumeration e = observers();
		while (e.hasMoreElements()) {
			Observer o = (Observer)(e.nextElement());
			o.onDescriptorRead(descriptorRead, uuid, status);
		}
		
	}

	public void onScanResultNotifyObserver() {
		final BluetoothDevice device = BLE.getBluetoothDevice();
		final int rssi = BLE.getRssi();
		final byte[] scanRecord = BLE.getScanRecord();
		Enumeration e = observers();
		while (e.hasMoreElements()) {
			Observer o = (Observer)(e.nextElement());			
			o.onScanResult(device, rssi, scanRecord);
		}
	}

	public void onServicesDiscoveredNotifyObserver(boolean result) {
		final BluetoothDevice device = BLE.getBluetoothDevice();
		Enumeration e = observers();
		while (e.hasMoreElements()) {
			// true is passed on as status 1 and false as 0.
			if(result == true) {
				Observer o = (Observer)(e.nextElement());				
				o.onServicesDiscovered(device, 1);				
			}
			else {
				Observer o = (Observer)(e.nextElement());				
				o.onServicesDiscovered(device, 0);
			}
		}
	}
}
