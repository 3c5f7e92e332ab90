package cn.nt.lib.analytics;

/**
 * Result of one report: the record it carried and the sender that keeps it when sending failed.
 */
public class SendCallback implements ResultCallback<BaseResponse2> {
    private final ReportSender reportSender;
    private final EventRecord record;

    public SendCallback(ReportSender reportSender, EventRecord record) {
        this.reportSender = reportSender;
        this.record = record;
    }

    public ReportSender getReportSender() {
        return reportSender;
    }

    public EventRecord getRecord() {
        return record;
    }

    public void onSent(BaseResponse2 response) {
        Logger.log("report sent: " + (response == null ? "" : response.msg));
    }
}
