/*
 * Mutable holder for the login outcome that LoginReporter sends, mostly plain getters and setters.
 * Two fields are translated: the QoS algorithm is stored as an int but read back as a name, and
 * the result code is mapped to a small status value when it is set.
 */
package com.netease.nrtc.reporter.login;

public class LoginInfo2 {
    private String uid;
    private String cid;
    private boolean meetingMode;
    private boolean audioRecord;
    private boolean videoRecord;
    private int recordType;
    private boolean hostSpeaker;
    private String serverIp;
    private int qosAlgorithm;
    private int result;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public boolean isMeetingMode() {
        return meetingMode;
    }

    public void setMeetingMode(boolean meetingMode) {
        this.meetingMode = meetingMode;
    }

    public boolean isAudioRecord() {
        return audioRecord;
    }

    public void setAudioRecord(boolean audioRecord) {
        this.audioRecord = audioRecord;
    }

    public boolean isVideoRecord() {
        return videoRecord;
    }

    public void setVideoRecord(boolean videoRecord) {
        this.videoRecord = videoRecord;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public boolean isHostSpeaker() {
        return hostSpeaker;
    }

    public void setHostSpeaker(boolean hostSpeaker) {
        this.hostSpeaker = hostSpeaker;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    /**
     * Any nonzero value, including negatives, reads as "BBR"; only 0, which is also the field's
     * default, reads as "GCC".
     */
    public String getQosAlgorithm() {
        if (qosAlgorithm == 0) {
            return "GCC";
        } else {
            return "BBR";
        }
    }

    public void setQosAlgorithm(int qosAlgorithm) {
        this.qosAlgorithm = qosAlgorithm;
    }

    public int getResult() {
        return result;
    }

    /**
     * Maps the raw code onto the stored result: 200 becomes 0, 101 becomes -1, and anything else
     * (for example 404) becomes -2. The raw code is not kept, and until this is called getResult
     * returns the default 0.
     */
    public void setResultCode(int resultCode) {
        if (resultCode == 200) {
            this.result = 0;
        } else if (resultCode == 101) {
            this.result = -1;
        } else {
            this.result = -2;
        }
    }
}
