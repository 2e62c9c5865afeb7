package com.pelvania.analysis.sdk;

/**
 * The content a screen shows, handed to the agent with CCTVAgent.setContentInfo.
 */
public class CCTVContent {
}
