package com.pelvania.analysis.sdk;

/**
 * The signed-in user, handed to the agent with CCTVAgent.setUserInfo.
 */
public class CCTVUser {
}
