package com.elbebex.connect.autoconn;

/** Result of a password query. */
public final class QueryResult {
    /**
     * A new result is unfinished and unsuccessful, with no password or error message. queryApPwd
     * returns it unchanged for modes it does not query.
     */
    private String password = null;

    private boolean success = false;

    private boolean overQuota = false;

    private String errorMsg = null;

    private boolean finished = false;

    private boolean pending = false;

    /**
     * @return the password
     */
    public final String getPassword() {
        return password;
    }

    /**
     * @param password the password to set
     */
    public final void setPassword(String password) {
        this.password = password;
    }

    /**
     * @return the finished
     */
    public final boolean isFinished() {
        return finished;
    }

    /**
     * Marks the query as finished.
     */
    public final void markFinished() {
        this.finished = true;
    }

    public final void markOverQuota() {
        this.overQuota = true;
    }

    /**
     * @return the success
     */
    public final boolean isSuccess() {
        return success;
    }

    /**
     * @param success the success to set
     */
    public final void setSuccess(boolean success) {
        this.success = success;
    }

    public final String getErrorMsg() {
        return errorMsg;
    }

    public final void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
