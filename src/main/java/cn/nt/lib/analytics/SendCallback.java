package cn.nt.lib.analytics;

import java.util.List;

/**
 * Result of one report: the records it carried and the sender that keeps them when sending failed.
 */
public class SendCallback implements ResultCallback<BaseResponse2> {
    private final ReportSender reportSender;
    private final List<EventRecord> records;

    public SendCallback(ReportSender reportSender, List<EventRecord> records) {
        this.reportSender = reportSender;
        this.records = records;
    }

    public ReportSender getReportSender() {
        return reportSender;
    }

    public List<EventRecord> getRecord() {
        return records;
    }

    public void onSent(BaseResponse2 response) {
        Logger.log("report sent: " + (response == null ? "" : response.msg));
    }
}
