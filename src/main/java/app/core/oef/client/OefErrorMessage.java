/*
 * Holds an error reply's message, code and request id; Jackson maps the JSON keys message, code
 * and request_id onto the public fields.
 */
package app.core.oef.client;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OefErrorMessage {
	
	@JsonProperty("message")
	public String message;
	
	@JsonProperty("code")
	public String code;

	@JsonProperty("request_id")
	public String requestId;

	/**
	 * Lets Jackson create an empty instance before filling the fields.
	 */
	public OefErrorMessage() { }
	
	public String getRequestId() {
		return requestId;
	}

	public String getMessage() {
		return message;
	}
	
	/**
	 * Null fields appear as the text null, because string concatenation renders them that way.
	 */
	@Override
	public String toString() {
		return "OefExceptionMessage [" +
				"message=" + message + ", " +
				"code=" + code + ", " +
				"request_id=" + requestId + "]";
	}

	public String getCode() {
		return code;
	}

	public OefErrorMessage(String message, String code, String requestId) {
	
		this.message = message;
		this.code = code;
		this.requestId = requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setCode(String code) {
		this.code = code;
	}

	
	
	

}
