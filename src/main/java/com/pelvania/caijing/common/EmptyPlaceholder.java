/*
 * Class with no members, so it carries no state or behavior.
 */
package com.pelvania.caijing.common;

public class EmptyPlaceholder {
}
