/*
 * Holder class with one package-visible static string, initially empty.
 */
package brivaza.androidnin.Menu.Wt_Act;

/**
 * 结果的分享文字：Twitter 分享做不出图片时分享这段文字（此树中无处设置）
 */
class ResultActivity {
	static String setString = "";
}
