/*
 * Observer registry contract: attach and detach manage listeners, and each notify method fans one
 * Bluetooth event out to the attached observers.
 */
package com.brivaza.android.bluetoothCallback;

public interface Subject {
	public abstract void attach(Observer observer);
	public abstract void detach(Observer observer);
	public abstract void notifyObserver();
	public abstract void onServicesDiscoveredNotifyObserver(boolean result);
	public abstract void onCharacteristicReadNotifyObserver();
	public abstract void onCharacteristicChangedNotifyObserver();	
	public abstract void onConnectionStateChangeNotifyObserver();
	public abstract void onScanResultNotifyObserver();
	public abstract void onDescriptorReadNotifyObserver();		
}
