/*
 * Builds request headers for RequestInfo callers. It starts from the service's default header,
 * then adds an MD5 signature of the body made with the service key and a flow code taken from the
 * current time. After that it copies in whichever of the caller's qn, appId, agent and source are
 * set.
 */
package com.fennelin.sso.sdk.para;

import com.fennelin.sso.sdk.service.EucAPIException;
import com.fennelin.sso.sdk.service.EucService;
import com.fennelin.sso.sdk.service.JBody;
import com.fennelin.sso.sdk.service.JHead;
import com.fennelin.sso.sdk.service.Md5SignUtil;
import com.fennelin.sso.sdk.service.RequestInfo;

public class OAuthParametric implements AuthParametric<RequestInfo>{

	@Override
	public JHead getVeriHeader(JBody jBody,EucService s,RequestInfo info)  {
		JHead head=s.buildDefaultRequestHeader();
		
		try{
			String sign = getSign(jBody, s.getKey());
			head.setSign(sign);
			// Flow code is the current epoch time in milliseconds, written as a decimal string.
			head.setFlowCode(System.currentTimeMillis()+"");
			if(info!=null){
				// Each field is copied only when it is non-null, so the default header's values
				// stay in place otherwise.
				if(info.getQn()!=null)head.setQn(info.getQn());
				if(info.getAppId()!=null)head.setAppId(info.getAppId());
				if(info.getAgent()!=null)head.setAgent(info.getAgent());
				if(info.getSource()!=null)head.setSource(info.getSource());
			}
		}catch(EucAPIException ex){
			
		}
		return head;
	}

	@Override
	public String getSign(JBody jBody, String key) throws EucAPIException {
		return Md5SignUtil.sign(jBody, key);
	}

}
