package com.evtatix.entity;

/**
 * The cloud switch for connecting (stored as JSON under "AuthEvent"):
 * fields.authStatus 1 = connect, 0 = refuse the next lockNum connections.
 */
public class ServiceDate {

    private Fields fields;

    public Fields getFields() {
        return fields;
    }

    public static class Fields {
        private int authStatus;
        private int lockNum;

        public int getAuthStatus() {
            return authStatus;
        }

        public void setAuthStatus(int authStatus) {
            this.authStatus = authStatus;
        }

        public int getLockNum() {
            return lockNum;
        }

        public void setLockNum(int lockNum) {
            this.lockNum = lockNum;
        }
    }
}
