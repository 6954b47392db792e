package com.zalneno.dfh_sdk.manager.agent;

import com.zalneno.dfh_sdk.manager.base.BaseAgent;

/**
 * Agent of the information (news) pages. The pagers that hold one make no request through it.
 */
public class VoiceInformationAgent extends BaseAgent {
}
