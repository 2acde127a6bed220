package brivaza.androidnin.device;

/**
 * 单例设计。线程安全，用时才加载。
 */
class DeviceManager$SingletonHolder {
	static final DeviceManager INSTANCE = new DeviceManager();
	
	private DeviceManager$SingletonHolder() {
	}
}
