/*
 * A plain holder for one TB_ShareToMail row: an account and an address to share with.
 * DataBaseOperator.values() reads both getters to insert it.
 */
package brivaza.androidnin.DB;

public class Data_TB_ShareToMail {
	private String iHealthCloud;			//iHealth账号
	private String mailAddress;			//分享的邮箱

	public String getMailAddress() {
		return mailAddress;
	}

	public String getiHealthCloud() {
		return iHealthCloud;
	}

	public void setMailAddress(String mailAddress) {
		this.mailAddress = mailAddress;
	}

	public void setiHealthCloud(String iHealthCloud) {
		this.iHealthCloud = iHealthCloud;
	}

}
