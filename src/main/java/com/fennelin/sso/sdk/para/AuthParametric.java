/*
 * Contract for building a signed request header from a body, an EucService and caller info of type
 * T.
 */
package com.fennelin.sso.sdk.para;

import com.fennelin.sso.sdk.service.EucAPIException;
import com.fennelin.sso.sdk.service.EucService;
import com.fennelin.sso.sdk.service.JBody;
import com.fennelin.sso.sdk.service.JHead;

public interface AuthParametric<T> {

	public abstract JHead getVeriHeader(JBody jBody,EucService s,T info);

	public abstract String getSign(JBody jBody, String key) throws EucAPIException ;
}
