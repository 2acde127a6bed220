package brivaza.androidnin.Menu.Wt_Act;

/**
 * 公用 Wi-Fi 秤的测量：为 true 时测量界面收到结果就存入数据库（开始这种测量的界面不在此树中，无处置 true）
 */
public class Measure_Scale_Start_Measuring {
	public static boolean isPublicWifiScale = false;
}
