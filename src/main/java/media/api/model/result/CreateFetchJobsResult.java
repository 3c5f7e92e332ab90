/*
 * Carries a fetch job's id and wait value, read from the JSON keys "id" and "Wait", on top of the
 * response headers inherited from HeaderResponse.
 */
package media.api.model.result;

import com.fasterxml.jackson.annotation.JsonProperty;

import com.obs.services.model.HeaderResponse;

public class CreateFetchJobsResult extends HeaderResponse {

	public CreateFetchJobsResult() {

	}

	@JsonProperty("id")
	public String jobId;
	/**
	 * A primitive int, so a missing "Wait" key leaves 0 rather than null.
	 */
	@JsonProperty("Wait")
	public int wait;

	public int getWait() {
		return this.wait;
	}

	public String getJobId() {
		return this.jobId;
	}

	public void setWait(int wait) {
		this.wait = wait;
	}

	@Override
	public String toString() {
		return "CreateAsynchFetchJobsResult [id=" + this.jobId + ", Wait=" + this.wait + "]";
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	/**
	 * Routes both values through the setters instead of assigning the fields directly.
	 */
	public CreateFetchJobsResult(String jobId, int wait) {
		setJobId(jobId);
		setWait(wait);
	}
}
