/*
 * Empty marker interface that declares no methods or constants.
 */
package com.pelvania.caijing.common;

interface VideoTag{
	
}
