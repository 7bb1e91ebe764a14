/*
 * Holds a server IP and port as strings, trimming whitespace both when stored and when read.
 */
package zoe.mobile.mhpublic.BEAN;

public class PreferenceVo {
	private String serverIP;
	private String serverPort;

	public void setServerIP(String serverIP) {
		// Trimming on set means a null argument throws here, and each getter also trims, so both
		// values must be set before they are read.
		this.serverIP = serverIP.trim();
	}

	public String getServerIP() {
		return this.serverIP.trim();
	}

	public void setServerPort(String serverPort) {
		this.serverPort = serverPort.trim();
	}

	public String getServerPort() {
		return this.serverPort.trim();
	}
}
