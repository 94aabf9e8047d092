package com.alvivex.database;

/**
 * A row of the offline queue together with its upload status and the server's answer.
 */
public class ServerLog extends Y3Query {
	private String status, serverlog, serverlogdetail;

	public void setStatus(String status) {
		this.status = status;
	}

	public void setServerlog(String serverlog) {
		this.serverlog = serverlog;
	}

	public void setServerlogdetail(String serverlogdetail) {
		this.serverlogdetail = serverlogdetail;
	}
}
