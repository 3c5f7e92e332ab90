/*
 * Declares one overloaded send per request kind, each returning the reply as a String, plus a
 * lookup from a REST path to a DueAmountRequest. Java picks the overload by the argument's static
 * type, so a variable declared with a supertype selects that supertype's overload.
 */
package app.core.oef.client;

import java.util.List;

import app.core.oef.model.BasicRequest;
import app.core.oef.model.CardDetailsRequest;
import app.core.oef.model.CardRequest;
import app.core.oef.model.CardTransDetailsRequest;
import app.core.oef.model.CustomerCardRequest;
import app.core.oef.model.DueAmountPayRequest;
import app.core.oef.model.DueAmountRequest;
import app.core.oef.model.InfoRequest;
import app.core.oef.model.IssueCardInfoRequest;
import app.core.oef.model.IssueCardRequest;
import app.core.oef.model.ListTxRequest;
import app.core.oef.model.RequestBeanWrapper;
import app.core.oef.model.RequestItem;
import app.core.oef.model.SetCardPinRequest;
import app.core.oef.model.ShowCardPinRequest;
import app.core.oef.model.SimpleRequest;
import app.core.oef.model.UpdateCardLimitRequest;
import app.core.oef.model.common.CommonRequest;

public interface OefClient {
	
	
	
	String send(CommonRequest request) throws OefException;
	
	

	String send(BasicRequest request) throws OefException;
	
	/**
	 * This overload, and the SimpleRequest and ShowCardPinRequest ones, declare no OefException,
	 * unlike the other send methods.
	 */
	String send(InfoRequest request);

	String send(SimpleRequest request);

	/**
	 * Differs from send(String appId) only by the extra callingModule argument, so arity alone
	 * selects between the two String overloads.
	 */
	String send(String appId, String callingModule) throws OefException;
	
	String send(UpdateCardLimitRequest updateCardLimitRequest) throws OefException;
	
	String send(ShowCardPinRequest showCardPinRequest);

	/**
	 * Takes a whole array of issue-card requests in one call; the encrypt flag applies to the call
	 * as a whole, not to each element.
	 */
	String send(IssueCardRequest[] issueCardRequest, boolean encrypt) throws OefException;
	
	String send(IssueCardInfoRequest issueCardInfoRequest) throws OefException;
	
	
	
	String send(CardDetailsRequest cardDetailsRequest) throws OefException;
	
	String send(CardTransDetailsRequest CARDTRANS_DETAILS_Request) throws OefException;
	
	
	String send(CustomerCardRequest customerCardRequest)throws OefException;
	
	/**
	 * The hasTxn flag is the only thing besides the request that this call receives.
	 */
	String send(DueAmountRequest dueAmountRequest, boolean hasTxn) throws OefException;
	
	String send(DueAmountPayRequest dueAmountPayRequest) throws OefException;
	
	
	String send(ListTxRequest listTxRequest) throws OefException;
	
	
	
	String send(SetCardPinRequest setCardPinRequest) throws OefException;
	
	String send(CardRequest cardRequest) throws OefException;
	

	String send(String appId) throws OefException;
	
	String send(List<RequestItem> request) throws OefException;
	
	String send(RequestBeanWrapper requestBeanWrapper) throws OefException;

	/**
	 * The only member that is not a send: it maps a REST path to a DueAmountRequest and declares
	 * no exception.
	 */
	DueAmountRequest lookup(String restPath);

	

}
