/*
 * Represents a fetch's status and agency as two strings bound to the JSON keys "status" and
 * "agency"; the fields are public, so callers can bypass the setters.
 */
package media.api.model.result;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FetchBean {
    public FetchBean() {

    }

    @JsonProperty("status")
    public String status;
    @JsonProperty("agency")
    public String agency;

    public String getStatus() {
        return this.status;
    }

    @Override
    public String toString() {
        return "FetchBean [status=" + status + ", agency=" + agency + "]";
    }

    public String getAgency() {
        return this.agency;
    }

    /**
     * Unannotated, so Jackson uses the no-argument constructor; this one serves code that builds a
     * bean directly.
     */
    public FetchBean(String status, String agency) {
        this.status = status;
        this.agency = agency;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }
}
